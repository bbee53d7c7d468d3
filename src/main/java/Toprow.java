/*
 * Score bar: a bold text label on the left and a face icon on the right, both refreshed from the
 * WorldAI counters every time the row is painted.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Toprow with score text and face icon
 */
class Toprow extends JPanel{
    Propo controller;
    Dimension preferredSize = new Dimension(400,30);
    ImageIcon face_smiling;
    ImageIcon face_sunglasses;
    ImageIcon face_ohno;
    ImageIcon face_sleep;
    JLabel label;
    JLabel facelabel;
    JLabel label_time;

    /**
     * Tries the path as a file first; an icon with no width means nothing was loaded, so the same
     * path is then looked up as a resource beside Propo's class.
     */
    private ImageIcon LoadIcon(String f){
        ImageIcon icon = new ImageIcon(f);
        if(icon.getIconWidth() <= 0){
            URL url = Propo.class.getResource(f);
            icon = new ImageIcon(url);
        }
        return icon;
    }
    public Toprow(Propo ctrlr){
    	controller = ctrlr;
        setBackground(Color.white);

        face_smiling = LoadIcon("bitmaps/smile.jpg");
        face_sunglasses = LoadIcon("bitmaps/smile_happy.jpg");
        face_ohno = LoadIcon("bitmaps/smile_ohno.jpg");
        face_sleep = LoadIcon("bitmaps/smile_ohno.jpg");

        setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
        add(Box.createRigidArea(new Dimension(10,0)  ));

        label = new JLabel (""); // no text
        label.setFont(new Font("SansSerif", Font.BOLD, 24));
        label.setAlignmentX(LEFT_ALIGNMENT);
        add(label);

        // Glue pushes the face icon to the right edge while the text stays on the left.
        add(Box.createHorizontalGlue());

        facelabel = new JLabel();
        add(facelabel);
        facelabel.setAlignmentX(RIGHT_ALIGNMENT);
        facelabel.setIcon(face_smiling);

        add(Box.createRigidArea(new Dimension(10,0)  ));

    }
    public Dimension getPreferredSize(){
        return preferredSize;
    }
    public void paintComponent(Graphics g){
        // Before the first judged click the label stays empty and the face stays smiling.
        if(controller.w.Ex > 0){
            if(controller.w.AllOK()){
                label.setText("All of " + controller.w.Ex);
            }else{
                // Percent of hits, rounded; for example 3 hits out of 4 gives "75% of 4".
                int rate = Math.round(100 * controller.w.SuccessRate);
                label.setText("" + rate + "% of " + controller.w.Ex);
            }

            // Sunglasses for a bullseye, smiling for a plain hit, the worried face for a miss.
            if(controller.w.LastOK){
                if(controller.w.BullsEye){
                    facelabel.setIcon(face_sunglasses);
                }else{
                    facelabel.setIcon(face_smiling);
                }
            }else{
                facelabel.setIcon(face_ohno);
            }
        }
        super.paintComponent(g);
    }
}
