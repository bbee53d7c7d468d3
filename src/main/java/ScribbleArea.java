/*
 * Practice panel where the user clicks to place the hidden point: a press records and judges the
 * click and reveals the answer. A half-second Swing timer then counts two ticks before asking the
 * controller for the next exercise.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Area for quick scribbles
 */
class ScribbleArea extends JPanel{
    PPoint point;
    /**
     * Set to 1 after a click until the next exercise starts; while it is 1, the click and the full
     * ScribbleWorld, including its special point, are painted.
     */
    int pointSet;
    int tCount;
    Propo controller;
    Timer timer;
    Dimension preferredSize = new Dimension(400,300);
    public ScribbleArea(Propo ctrlr){
        controller = ctrlr;
        point = new PPoint();
        pointSet = 0;

        timer = new Timer(500, new ActionListener(){
            public void actionPerformed(ActionEvent evt){
                // With tCount set to 2 on each press, the exercise changes on the second tick,
                // about one second later; a press during the wait resets the count to 2.
                tCount--;
                if(tCount == 0){
                    pointSet = 0;
                    timer.stop();
                    controller.NewExercise();
                }
            }
        }
        );

        setBorder(BorderFactory.createCompoundBorder(
                     BorderFactory.createRaisedBevelBorder(),
                     BorderFactory.createLoweredBevelBorder()));
        setBackground(Color.white);

        setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
        addMouseListener(new MouseAdapter() {
      	   public void mousePressed(MouseEvent e) {
                  point.Set(e.getX() , e.getY() );
                  // The marker radius follows the current figure scale so it matches the size of
                  // the scaled points.
                  point.SetRadius(controller.w.para_pRad * controller.w.currentScaleFactor);
                  controller.w.JudgePoint(point);
                  controller.toprow.repaint();
                  pointSet = 1;
                  repaint();
                  tCount = 2;
                  timer.start();
                }
                    }  
                 );
    }
    public Dimension getPreferredSize(){
        return preferredSize;
    }
    public void paintComponent(Graphics g){
        super.paintComponent(g);

        controller.w.ScribbleWorld.DrawObjects(g);
        if(pointSet == 1){
            point.Draw((Graphics2D)g,Color.blue);
            controller.w.ScribbleWorld.DrawAll(g);
        }


    }
}
