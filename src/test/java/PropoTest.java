/*
 * Drives the game end to end on a real display. start() runs Propo.main, finds the showing frame
 * by its title, and takes the three content-pane panels and the WorldAI they share. Tests then
 * call NewExercise, send synthetic presses to the ScribbleArea and paint panels into off-screen
 * images, checking world fields, pixel colours, the score label and the face icon. Swing work goes
 * through invokeAndWait, so assertions read state only after the event thread has run it. close()
 * disposes whatever frame a test set.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The game's jobs, run through Propo as a player starts it. Needs a display (xvfb-run).
 */
public class PropoTest {
    JFrame frame;
    Toprow top;
    DrawArea draw;
    ScribbleArea scribble;
    WorldAI w;

    /** Starts the game with Propo.main and finds its three panels. */
    void start() throws Exception {
        Propo.main(new String[0]);
        // Frames from earlier tests can still be listed by getFrames after disposal, so isShowing
        // filters them out. If nothing matches, frame stays null and the next line throws
        // NullPointerException.
        for (Frame f : Frame.getFrames())
            if (f.isShowing() && "Propo 0.1".equals(f.getTitle())) frame = (JFrame) f;
        Container c = frame.getContentPane();
        // The casts below rely on this order: Toprow at 0, DrawArea at 1, ScribbleArea at 2. Any
        // other order fails with ClassCastException.
        assertEquals(3, c.getComponentCount());
        top = (Toprow) c.getComponent(0);
        draw = (DrawArea) c.getComponent(1);
        scribble = (ScribbleArea) c.getComponent(2);
        // The tests read and change world state only through this reference, taken from the
        // DrawArea's controller.
        w = draw.controller.w;
    }

    @After
    public void close() throws Exception {
        // frame is null when start() failed before assigning it; the applet test sets it itself.
        if (frame != null) SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    /** A press on the ScribbleArea, radii scaled radii to the right of the special point. */
    void pressAt(float radii) throws Exception {
        PPoint sp = w.ScribbleWorld.SpecialPoint;
        // The offset is radii in units of para_pRad times currentScaleFactor. For example,
        // pressAt(1.5) with para_pRad 10 and scale 2 presses 30 pixels right of the special point,
        // at its rounded y.
        int x = Math.round(sp.x() + radii * w.para_pRad * w.currentScaleFactor);
        MouseEvent e = new MouseEvent(scribble, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                InputEvent.BUTTON1_DOWN_MASK, x, Math.round(sp.y()), 1, false, MouseEvent.BUTTON1);
        // invokeAndWait returns only after the listeners have handled the press, so the caller can
        // assert right away.
        SwingUtilities.invokeAndWait(() -> scribble.dispatchEvent(e));
    }

    BufferedImage paint(Component c) throws Exception {
        // Throws IllegalArgumentException if the component has zero width or height, for example
        // before it is laid out.
        BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> c.paint(img.getGraphics()));
        return img;
    }

    /**
     * Exact colour match on the low 24 bits; it returns at the first matching pixel.
     */
    boolean has(BufferedImage img, int rgb) {
        for (int x = 0; x < img.getWidth(); x++)
            for (int y = 0; y < img.getHeight(); y++)
                if ((img.getRGB(x, y) & 0xFFFFFF) == rgb) return true;
        return false;
    }

    /** The points, the special point and each circle's two frame corners. */
    List<PPoint> corners(World world) {
        // The order is fixed: pdata, then SpecialPoint, then two corners per circle. Index i
        // therefore names the same feature in DrawWorld and ScribbleWorld.
        List<PPoint> l = new ArrayList<>();
        for (Object p : world.pdata) l.add((PPoint) p);
        l.add(world.SpecialPoint);
        for (Object o : world.cdata) {
            Ellipse2D.Float c = (Ellipse2D.Float) o;
            l.add(new PPoint(c.x, c.y, 0));
            l.add(new PPoint(c.x + c.width, c.y + c.height, 0));
        }
        return l;
    }

    boolean inBox(double x, double y, double border, Dimension d) {
        // border is a fraction cut from each side, with one pixel of slack on the low side. With
        // border 0.3 and width 400, x must lie in [119, 280].
        return x >= border * d.width - 1 && x <= (1 - border) * d.width
                && y >= border * d.height - 1 && y <= (1 - border) * d.height;
    }

    void assertInside(World world, Dimension d) {
        // At least one point or circle must exist; otherwise the corner checks would pass on
        // almost nothing.
        assertTrue(world.pdata.size() + world.cdata.size() > 0);
        for (PPoint p : corners(world)) assertTrue(inBox(p.x(), p.y(), 0, d));
        // Stricter than inBox, which lets the special point reach -1.
        assertTrue(world.SpecialPoint.x() > 0 && world.SpecialPoint.y() > 0);
    }

    @Test
    public void startOpensTheWindowWithAFirstExercise() throws Exception {
        start();
        assertTrue(frame.isShowing());
        assertInside(w.DrawWorld, draw.getSize());
        assertInside(w.ScribbleWorld, scribble.getSize());
    }

    @Test
    public void newExerciseLaysOutEachKindAndScribbleWorldIsAScaledCentredCopy() throws Exception {
        start();
        Dimension d = draw.getSize();
        boolean[] seen = new boolean[3];
        for (int n = 0; n < 100; n++) {
            SwingUtilities.invokeAndWait(() -> w.NewExercise(d));
            World dw = w.DrawWorld;
            PPoint sp = dw.SpecialPoint;
            // Kinds are told apart by counts: one circle, else one line, else the random-points
            // layout.
            if (dw.cdata.size() == 1) { // PointsOnCircle
                seen[2] = true;
                Ellipse2D.Float c = (Ellipse2D.Float) dw.cdata.get(0);
                PPoint centre = new PPoint((float) c.getCenterX(), (float) c.getCenterY(), 0);
                float rad = c.width / 2;
                assertTrue(inBox(centre.x(), centre.y(), 0.3, d));
                // Expected radius is 0.85 times the centre's distance to the nearest edge,
                // truncated. A centre at (150, 200) in 400×600 gives min 150, then 127.5, then
                // 127.
                assertEquals((int) (0.85 * Math.min(Math.min(centre.x(), d.width - centre.x()),
                        Math.min(centre.y(), d.height - centre.y()))), rad, 0.01);
                // With no points, the special point may be anywhere inside the circle. Otherwise
                // pdata[0] is the centre, pdata[1] lies on the circle, and the special point is on
                // it at least a 2r·sin 5° chord away. For r = 100 that chord is about 17.4.
                if (dw.pdata.isEmpty()) {
                    assertTrue(sp.Distance(centre) <= rad + 0.01);
                } else {
                    PPoint p = (PPoint) dw.pdata.get(1);
                    assertEquals(0, centre.Distance((PPoint) dw.pdata.get(0)), 0.01);
                    assertEquals(rad, p.Distance(centre), 0.01);
                    assertEquals(rad, sp.Distance(centre), 0.01);
                    assertTrue(sp.Distance(p) >= 2 * rad * Math.sin(Math.toRadians(5)) - 0.01);
                    assertEquals(2, dw.ldata.size());
                    assertEquals(1, w.ScribbleWorld.ldata.size());
                }
            } else if (dw.ldata.size() == 1) { // ProportionalLine
                seen[1] = true;
                PPoint a = (PPoint) dw.pdata.get(0), b = (PPoint) dw.pdata.get(1);
                Line2D l = (Line2D) dw.ldata.get(0);
                float len = a.Distance(b);
                assertTrue(len >= 90);
                assertTrue(l.getX1() == a.x() && l.getY1() == a.y() && l.getX2() == b.x() && l.getY2() == b.y());
                // The point lies on the segment when its two distances add up to len, and its
                // distance from b is 20% to 80% of len. Otherwise it must sit in the central box.
                boolean onLine = Math.abs(sp.Distance(a) + sp.Distance(b) - len) < 0.01
                        && sp.Distance(b) >= 0.2 * len - 0.01 && sp.Distance(b) <= 0.8 * len + 0.01;
                assertTrue(onLine || inBox(sp.x(), sp.y(), 0.3, d));
            } else { // RandomPoints
                seen[0] = true;
                assertEquals(5, dw.pdata.size());
                assertTrue(inBox(sp.x(), sp.y(), 0.3, d));
                List<PPoint> ps = corners(dw);
                for (int i = 0; i < ps.size(); i++) {
                    // Every pair, the special point included, must be more than 30 apart and
                    // within a 5% margin.
                    assertTrue(inBox(ps.get(i).x(), ps.get(i).y(), 0.05, d));
                    for (int j = i + 1; j < ps.size(); j++) assertTrue(ps.get(i).Distance(ps.get(j)) > 30);
                }
            }
            // ScribbleWorld: every distance times currentScaleFactor, the whole centred in the panel.
            List<PPoint> from = corners(dw), to = corners(w.ScribbleWorld);
            float minx = Float.MAX_VALUE, miny = Float.MAX_VALUE, maxx = -Float.MAX_VALUE, maxy = -Float.MAX_VALUE;
            for (int i = 0; i < from.size(); i++) {
                for (int j = i + 1; j < from.size(); j++) {
                    float dd = from.get(i).Distance(from.get(j));
                    // Tolerance is 1% of the distance plus 0.01, so long spans allow float
                    // rounding after scaling.
                    assertEquals(dd * w.currentScaleFactor, to.get(i).Distance(to.get(j)), 0.01 * dd + 0.01);
                }
                minx = Math.min(minx, to.get(i).x()); maxx = Math.max(maxx, to.get(i).x());
                miny = Math.min(miny, to.get(i).y()); maxy = Math.max(maxy, to.get(i).y());
            }
            assertTrue(inBox(minx, miny, 0, d) && inBox(maxx, maxy, 0, d));
            // The midpoint of the scribble bounding box must lie within 1.5 px of the centre of d,
            // the DrawArea size.
            assertEquals(d.width / 2.0, (minx + maxx) / 2, 1.5);
            assertEquals(d.height / 2.0, (miny + maxy) / 2, 1.5);
        }
        assertTrue(seen[0] && seen[1] && seen[2]);
    }

    @Test
    public void pressIsJudgedBullsEyeHitOrMiss() throws Exception {
        start();
        // Before any press, no pure red is drawn.
        assertFalse(has(paint(scribble), 0xFF0000));
        pressAt(0);
        assertTrue(w.LastOK && w.BullsEye);
        // 1.5 radii lands away from the centre but still counts as a hit; 3 radii is a miss.
        pressAt(1.5f);
        assertTrue(w.LastOK && !w.BullsEye && w.AllOK());
        pressAt(3);
        assertFalse(w.LastOK || w.BullsEye || w.AllOK());
        assertEquals(3, w.Ex);
        assertEquals(2, w.ExOK);
        // Two hits in three presses give 2/3.
        assertEquals(2f / 3, w.SuccessRate, 1e-6);
        BufferedImage img = paint(scribble);
        // After the miss, both pure blue and pure red appear.
        assertTrue(has(img, 0x0000FF) && has(img, 0xFF0000));
    }

    @Test
    public void scoreLineShowsAllOfNOrTheRoundedPercentage() throws Exception {
        start();
        pressAt(0);
        pressAt(1.5f);
        // paint(top) comes before each read of the label text.
        paint(top);
        assertEquals("All of 2", top.label.getText());
        pressAt(3);
        paint(top);
        // 2/3 is 66.67%, which rounds to 67.
        assertEquals("67% of 3", top.label.getText());
    }

    @Test
    public void faceFollowsBullsEyeHitAndMiss() throws Exception {
        start();
        // The faces follow the press order: bull's eye, hit, miss. assertSame checks the same icon
        // object, not an equal one.
        ImageIcon[] faces = {top.face_sunglasses, top.face_smiling, top.face_ohno};
        float[] at = {0, 1.5f, 3};
        for (int i = 0; i < 3; i++) {
            pressAt(at[i]);
            paint(top);
            assertSame(faces[i], top.facelabel.getIcon());
            // A positive width shows the image actually loaded.
            assertTrue(faces[i].getIconWidth() > 0);
        }
    }

    @Test
    public void nextExerciseComesTwoTicksAfterThePress() throws Exception {
        start();
        PPoint old = w.DrawWorld.SpecialPoint;
        long t0 = System.currentTimeMillis();
        pressAt(3);
        assertEquals(1, scribble.pointSet);
        // Polls for up to 5 s; the empty invokeAndWait flushes events already queued before each
        // check.
        while (scribble.pointSet == 1 && System.currentTimeMillis() - t0 < 5000) {
            Thread.sleep(20);
            SwingUtilities.invokeAndWait(() -> {});
        }
        // The next exercise must not arrive sooner than 900 ms after the press.
        assertTrue(System.currentTimeMillis() - t0 >= 900);
        assertEquals(0, scribble.pointSet);
        // A different SpecialPoint object shows that a new exercise was built.
        assertNotSame(old, w.DrawWorld.SpecialPoint);
        assertInside(w.ScribbleWorld, scribble.getSize());
    }

    @Test
    public void appletInitBuildsTheGameInItsContentPane() throws Exception {
        // The applet path skips Propo.main. A frame hosts the applet and init() runs in the same
        // event-thread task.
        Propo applet = new Propo();
        frame = new JFrame();
        SwingUtilities.invokeAndWait(() -> {
            applet.setPreferredSize(new Dimension(400, 630));
            frame.add(applet);
            frame.pack();
            frame.setVisible(true);
            applet.init();
        });
        Container c = applet.getContentPane();
        assertTrue(c.getComponent(0) instanceof Toprow && c.getComponent(2) instanceof ScribbleArea);
        draw = (DrawArea) c.getComponent(1);
        assertInside(draw.controller.w.DrawWorld, draw.getSize());
        // ScribbleWorld is checked against the DrawArea size here.
        assertInside(draw.controller.w.ScribbleWorld, draw.getSize());
    }
}
