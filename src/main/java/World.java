/*
 * Holds one figure as three lists of points, lines and circles plus a single special point, and
 * offers the geometry WorldAI needs to fit it on screen: nearest distances, a bounding box from
 * ULCorner and LRCorner, and in-place Scale and Shift. Scale works about the origin, so a caller
 * shifts the upper-left corner to zero before scaling. DrawObjects paints only the lists; DrawAll
 * adds the special point in red.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * World
 */
public class World {
    float F_MIN = Float.MIN_VALUE;
    float F_MAX = Float.MAX_VALUE;
    /**
     * Holds PPoint elements; ldata holds Line2D.Float and cdata Ellipse2D.Float, as the casts in
     * every loop expect.
     */
    LinkedList pdata;
    LinkedList ldata;
    LinkedList cdata;
    PPoint SpecialPoint;
    World() {
        pdata = new LinkedList();
        ldata = new LinkedList();
        cdata = new LinkedList();
        SpecialPoint = new PPoint();
    }

    public void AddPoint(PPoint p) {
        pdata.add(p);
    }

    public void Add(Line2D.Float m) {
        ldata.add(m);
    }

    public void Add(Ellipse2D.Float m) {
        cdata.add(m);
    }

    /**
     * Turns a centre and radius rc into the ellipse's bounding frame; a circle at (100,80) with rc
     * 20 gets the frame (80,60,40,40).
     */
    public void AddCircle(float xc,float yc,float rc,float radius) {
        cdata.add(new Ellipse2D.Float(xc-rc , yc-rc, 2*rc , 2*rc) );
    }

    public void Empty() {
        pdata.clear();
        ldata.clear();
        cdata.clear();
    }

    public void SetSpecialPoint(PPoint p) {
        SpecialPoint = p;
    }

    public float DistanceFromSpecialPoint(PPoint p) {
        return p.Distance(SpecialPoint);
    }

    /**
     * Smallest distance from p to the special point or any stored point; with no stored points it
     * is just the distance to the special point.
     */
    public float minDistance(PPoint p) {
        PPoint tmp;
        float dist = DistanceFromSpecialPoint(p);
        for (Iterator it = pdata.iterator(); it.hasNext();) {
            tmp = (PPoint) it.next();
            dist = Math.min(p.Distance(tmp), dist);
        }
        return dist;
    }

    /**
     * Smallest gap among all stored points and between each of them and the special point, or
     * Float.MAX_VALUE when there are no points.
     */
    public float minDistance() {
        PPoint p1;
        PPoint p2;

        float dist = F_MAX;
        int k;

        ListIterator i;

        for (i = pdata.listIterator(); i.hasNext();) {
            p1 = (PPoint)i.next();
            dist = Math.min(dist, DistanceFromSpecialPoint(p1));
            // After p1 is compared with every later point, the iterator steps back k times so the
            // outer loop resumes right after p1, so each pair is visited once.
            k = 0;
            while (i.hasNext()) {
                p2 = (PPoint)i.next();
                k++;
                dist = Math.min(dist, p1.Distance(p2));
            }
            while (k != 0) {
                k--;
                i.previous();
            }

        }
        return dist;
    }

    /**
     * Starts from the special point, so the box always contains it; point radii are ignored,
     * circles contribute their integer bounding rectangles, and lines add nothing on their own.
     */
    public PPoint LRCorner() {
        PPoint v = new PPoint(SpecialPoint,0);
        Rectangle r;

        for (Iterator it = pdata.iterator(); it.hasNext();) {
            PPoint p = (PPoint) it.next();
            v.SetX(Math.max(p.x() , v.x()));
            v.SetY(Math.max(p.y() , v.y()));
        }
        for (Iterator it = cdata.iterator(); it.hasNext();) {
            Ellipse2D c = (Ellipse2D.Float) it.next();
            r = c.getBounds();
            v.SetX(Math.max(r.x + r.width , v.x()));
            v.SetY(Math.max(r.y + r.height , v.y()));
        }
        return v;
    }

    public PPoint ULCorner() {
        PPoint v = new PPoint(SpecialPoint,0);
        Rectangle r;
        for (Iterator it = pdata.iterator(); it.hasNext();) {
            PPoint p = (PPoint) it.next();
            v.SetX(Math.min(p.x() , v.x()));
            v.SetY(Math.min(p.y() , v.y()));
        }
        for (Iterator it = cdata.iterator(); it.hasNext();) {
            Ellipse2D c = (Ellipse2D.Float) it.next();
            r = c.getBounds();
            v.SetX(Math.min(r.x , v.x()));
            v.SetY(Math.min(r.y , v.y()));
        }
        return v;
    }

    public void Scale(float s) {
        for (Iterator it = pdata.iterator(); it.hasNext();) {
            PPoint p = (PPoint) it.next();
            p.Scale(s);
        }
        for (Iterator it = ldata.iterator(); it.hasNext();) {
            Line2D l = (Line2D.Float) it.next();
            // setLine takes doubles and stores them back into the float line.
            l.setLine(l.getX1()*s,l.getY1()*s,l.getX2()*s, l.getY2()*s);
        }
        for (Iterator it = cdata.iterator(); it.hasNext();) {
            Ellipse2D.Float c = (Ellipse2D.Float) it.next();
            // Scaling the whole frame scales the circle's centre and diameter together.
            c.setFrame(c.x*s,c.y*s,c.width*s,c.height*s);
        }
        SpecialPoint.Scale(s);
    }

    public void Shift(PPoint v) {
        for (Iterator it = pdata.iterator(); it.hasNext();) {
            PPoint p = (PPoint) it.next();
            p.Shift(v);
        }
        for (Iterator it = ldata.iterator(); it.hasNext();) {
            Line2D.Float l = (Line2D.Float) it.next();
            l.setLine(l.getX1() + v.x() , l.getY1() + v.y() , l.getX2() + v.x(), l.getY2() + v.y() );
        }
        for (Iterator it = cdata.iterator(); it.hasNext();) {
            Ellipse2D.Float c = (Ellipse2D.Float) it.next();
            c.setFrame(c.x + v.x() , c.y + v.y() , c.width , c.height );
        }
        SpecialPoint.Shift(v);
    }
    public void DrawAll(Graphics g) {
        DrawObjects(g);
        DrawSpecialPoint(g);
    }

    public void DrawSpecialPoint(Graphics g) {
        SpecialPoint.Draw((Graphics2D)g,Color.red);
    }

    public void DrawObjects(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
        // Lines and circle outlines use a 2-pixel black stroke; points are filled in black.
        g2.setStroke(new BasicStroke(2.0f));
        g2.setColor(Color.black);
        for (Iterator it = pdata.iterator(); it.hasNext();) {
            PPoint p = (PPoint)it.next();
            p.Draw(g2,Color.black);
        }
        for (Iterator it = ldata.iterator(); it.hasNext();) {
            Line2D.Float l = (Line2D.Float) it.next();
            g2.draw(l);
        }
        for (Iterator it = cdata.iterator(); it.hasNext();) {
            Ellipse2D.Float c = (Ellipse2D.Float)it.next();
            g2.draw(c);
        }
    }
}
