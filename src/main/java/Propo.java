/*
 * Entry point and controller for the drill: it stacks the score row, the reference panel and the
 * click panel vertically and owns the shared WorldAI. NewExercise regenerates the figure and
 * repaints all three panels.
 */
import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.JApplet;
import javax.swing.JFrame;

public class Propo extends JApplet {
   DrawArea coordinateArea;
   ScribbleArea coordinateArea2;
   Toprow toprow;
   public WorldAI w;
   public Propo() {}
   public void NewExercise() {
       // The figure is generated from the reference panel's current size, so that panel must
       // already be laid out.
       w.NewExercise(coordinateArea.getSize());
       coordinateArea.repaint();
       coordinateArea2.repaint();
       toprow.repaint();
   }
   public void init()  {
       Propo c = new Propo();
       c.buildUI(getContentPane());
       c.w = new WorldAI();
       c.NewExercise();
   }
   void buildUI(Container container) {
        container.setLayout(new BoxLayout(container,BoxLayout.Y_AXIS));
        toprow = new Toprow(this);
        container.add(toprow);
        coordinateArea = new DrawArea(this);
        container.add(coordinateArea);
        coordinateArea2 = new ScribbleArea(this);
        container.add(coordinateArea2);
        container.doLayout();
   }
   public void updateStats() {

   } 
   public static void main(String[] args) {
       JFrame f = new JFrame("Propo 0.1");
       f.addWindowListener(new WindowAdapter() {
           public void windowClosing(WindowEvent e){
               System.out.println("Exiting.");
               System.exit(0);
           }
       }
       );

       Propo c = new Propo();
       c.w = new WorldAI();
       c.buildUI(f.getContentPane());

       // Packing and showing the frame first gives the panels their real size; NewExercise before
       // this would read a zero size.
       f.pack();
       f.setVisible(true);
       c.NewExercise();
       c.toprow.repaint();
   }
}
