// Stand-in for an applet host, which Java 17 no longer has. It does the host's part and no more:
// a frame holding a new Propo at the applet's size, shown and laid out, then init() and start().
// Run after the build: java -cp target/classes stubs/AppletViewer.java
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class AppletViewer {
    public static void main(String[] args) throws Exception {
        // All on the event thread, so no paint runs between init() building the panels and
        // creating w.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JFrame f = new JFrame("Propo 0.1 (applet)");
                f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                Propo applet = new Propo();
                applet.setPreferredSize(new Dimension(400, 630));
                f.getContentPane().add(applet);
                f.pack();
                f.setVisible(true);
                applet.init();
                applet.start();
            }
        });
    }
}
