/*
 * Shows the reference figure: each repaint clears the white panel, then the controller's DrawWorld
 * draws its points, lines, circles and red special point.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Area with coordinates
 */
class DrawArea extends JPanel{
    Propo controller;
    Dimension preferredSize = new Dimension(400,300);
    public DrawArea(Propo ctrlr){
    	controller = ctrlr;
        setBorder(BorderFactory.createCompoundBorder(
                     BorderFactory.createRaisedBevelBorder(),
                     BorderFactory.createLoweredBevelBorder()));
        setBackground(Color.white);
    }
    public Dimension getPreferredSize(){
        return preferredSize;
    }
    public void paintComponent(Graphics g){
        super.paintComponent(g);
        // Painting relies on controller.w being assigned before the first repaint.
        controller.w.DrawWorld.DrawAll(g);
    }
}
