/*
 * Mutable 2D point with a drawing radius; World stores these, scales and shifts them in place, and
 * measures the distances between them.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

public class PPoint {
   float x0, y0;
   float radius;
   PPoint() {}
   PPoint(PPoint p, float r) {
       x0 = p.x();
       y0 = p.y();
       radius = r;
   }
   PPoint(float x,float y,float r){
       x0 = x;
       y0 = y;
       radius = r;
   }
   
   public PPoint Clone() {
       return new PPoint(x(),y(),radius);
   }
   
   public float x() {
       return x0;
   }
   
   public float y() {
       return y0;
   }
   
   public void Print() {
       System.out.println("PPoint.print: " + x0 + "," + y0 + ". rad = " + radius);
   }
   
   /**
    * Euclidean distance computed in double precision, then narrowed to float; for example (0,0) to
    * (3,4) gives 5.
    */
   public float Distance(PPoint p) {
       return (float)Math.sqrt(Math.pow((double) x() - p.x(), 2) + Math.pow((double) y() - p.y(), 2));
   }
   
   public float Length() {
       return Distance( new PPoint(0.0f,0.0f,0) );
   }
   
   public void Set(float x, float y) {
       x0 = x;
       y0 = y;
   }
   public void SetX(float x) {
       x0 = x;
   }
       
   public void SetY(float y) {
       y0 = y;
   }
   
   public void SetRadius(float rad) {
       radius = rad;
   }
   
   /**
    * Scales about the origin, so the drawn radius grows with the coordinates, while Shift moves
    * only the position.
    */
   public void Scale(float s) {
       x0 *= s;
       y0 *= s;
       radius *= s;
   }
   
   public void Shift(PPoint v) {
       x0 += v.x();
       y0 += v.y();
   }
   
   public void Draw(Graphics2D g2, Color col) {
      g2.setColor(col);
      // The centre is truncated to an int before the radius is subtracted, so a point at x 10.7 is
      // drawn around 10.
      Ellipse2D.Float el = new Ellipse2D.Float((int) x() - radius , (int) y() - radius , radius*2 , radius*2 );
      g2.draw(el);
      g2.fill(el);
   }

}
