/*
 * Generates and scores the exercises: NewExercise clears both worlds, picks one of three figure
 * types, writes the same figure into DrawWorld and ScribbleWorld, then rescales and recentres only
 * ScribbleWorld. JudgePoint compares a click with ScribbleWorld's special point, using
 * currentScaleFactor from the last rescale, and updates the counters Toprow shows. Each world gets
 * its own PPoint objects because Scale and Shift change points in place.
 */
import java.awt.Dimension;
import java.awt.geom.Line2D;
import java.util.Date;

/**
 * WorldAI
 */
public class WorldAI {
    /**
     * Ex counts judged clicks and ExOK the hits among them; SuccessRate is their ratio.
     */
    int Ex;
    int ExOK;
    float SuccessRate;
    boolean LastOK;
    boolean BullsEye;
    public World DrawWorld;
    public World ScribbleWorld;
    float currentScaleFactor = 1.0f;
    //-----parameters to play with-------//
    int para_numPoints = 5;
    int para_minDist = 30;
    float para_border = 0.05f;
    float para_sborder = 0.30f;
    float para_pRad = 4.0f;
    //-----------------------------------//
    Date startdate;

    WorldAI() {
        Ex = 0;
        ExOK = 0;
        BullsEye = false;
        LastOK = true;
        SuccessRate = 0.0f;
        DrawWorld = new World();
        ScribbleWorld = new World();
    }

    public void JudgePoint(PPoint p) {
        Ex++;
        BullsEye = false;
        // A hit lands within two marker radii of the special point and a bullseye within one; with
        // para_pRad 4 and scale 1.5 that is 12 and 6 pixels.
        if (ScribbleWorld.DistanceFromSpecialPoint(p) <= 2 * para_pRad * currentScaleFactor) {
            ExOK++;
            LastOK = true;
            if (ScribbleWorld.DistanceFromSpecialPoint(p) <= para_pRad * currentScaleFactor) {
                BullsEye = true;
            }
        } else {
            LastOK = false;
        }
        if (Ex != 0)
            SuccessRate = (float) ExOK / Ex;
    }

    public boolean AllOK() {
        if (Ex == ExOK)
            return true;
        return false;
    }

    public void NewExercise(Dimension dsize) {
        DrawWorld.Empty();
        ScribbleWorld.Empty();
        int ran;
        while (true) {
            // Math.random returns values in [0,1), so this gives 1, 2 or 3, and 0 only for an
            // exact zero draw, which the loop redraws.
            ran = (int) Math.ceil(Math.random() * 3);
            if (ran != 0) {
                break;
            }
        }
        switch (ran) {
        case 1:
            RandomPoints(dsize);
            break;
        case 2:
            ProportionalLine(dsize);
            break;
        case 3:
            PointsOnCircle(dsize);
            break;
        default:
            ProportionalLine(dsize);
        }
        rescale(dsize);
    }

    /**
     * Uniform value in [b, 1-b); b of 0.05 keeps 5% margins on each side, while 0.30 confines a
     * coordinate to the middle 40%.
     */
    private float ranborder(float b) {
        return (1 - 2 * b) * (float) Math.random() + b;
    }

    private float random2(float a, float b) {
        float r0 = (float) Math.random();
        return b * r0 + (1 - r0) * a;
    }

    private void rescale(Dimension dd) {
        // The lower bound makes the closest pair at least para_minDist apart after scaling, but
        // never drops below half size.
        float fmin = Math.max(0.5f, para_minDist / ScribbleWorld.minDistance());
        PPoint s = ScribbleWorld.ULCorner();
        s.Scale(-1);
        // Moving the upper-left corner to the origin lets the scale below grow the figure away
        // from (0,0) and makes LRCorner its width and height.
        ScribbleWorld.Shift(s);
        PPoint p = ScribbleWorld.LRCorner();
        // Largest scale that fits the panel less 10 pixels, reduced by both borders; a 400x300
        // panel and a 200x100 figure give min(1.95, 2.9) * 0.9 = 1.755.
        float fmax = (float) (Math.min((dd.width - 10) / p.x(), (dd.height - 10) / p.y()) * (1.0 - 2.0 * para_border));

        if (fmin < fmax) {
            currentScaleFactor = random2(fmin, fmax);
            ScribbleWorld.Scale( currentScaleFactor );
        } else {
            currentScaleFactor = 1;
        }
        PPoint q = ScribbleWorld.LRCorner();
        // Centres the figure by splitting the leftover space equally between both sides.
        float xshift = (dd.width - q.x()) / 2;
        float yshift = (dd.height - q.y()) / 2;
        PPoint v = new PPoint(xshift,yshift,0);
        ScribbleWorld.Shift(v);
    }
    
    public void RandomPoints(Dimension dsize){

       int randx,randy;
       int k = 0;

       randx = (int)((double) dsize.width * ranborder(para_sborder));
       randy = (int)((double) dsize.height * ranborder(para_sborder));
       PPoint p = new PPoint(randx,randy,para_pRad);
       DrawWorld.SetSpecialPoint(p);
       p = new PPoint(randx,randy,para_pRad);
       ScribbleWorld.SetSpecialPoint(p);
       while ( k < para_numPoints ){
          randx = (int)((double) dsize.width * ranborder(para_border));
          randy = (int)((double) dsize.height * ranborder(para_border));
          p = new PPoint(randx,randy,para_pRad);
          // A candidate is kept only if it is farther than para_minDist from the special point and
          // from every point kept so far; drawing repeats until para_numPoints are kept.
          if(DrawWorld.minDistance(p) > para_minDist){
             k++;
             DrawWorld.AddPoint(p);
             p = new PPoint(randx,randy,para_pRad);
             ScribbleWorld.AddPoint(p);
          }
       }
    }
    
    public void ProportionalLine(Dimension dsize){
       int randx1,randx2;
       int randy1,randy2;
       PPoint pr1,pr2;

       randx1 = (int)((double) dsize.width * ranborder(para_border));
       randy1 = (int)((double) dsize.height * ranborder(para_border));
       pr1 = new PPoint(randx1,randy1,para_pRad);
       // The second endpoint is redrawn until it is at least three times para_minDist, 90 pixels,
       // from the first.
       while(true){
          randx2 = (int)((double) dsize.width * ranborder(para_border));
          randy2 = (int)((double) dsize.height * ranborder(para_border));
          pr2 = new PPoint(randx2,randy2,para_pRad);

          // constraint for the distance
          if( pr1.Distance(pr2) >= para_minDist * 3) break;
       }
       DrawWorld.AddPoint( new PPoint(randx1,randy1,para_pRad) );
       DrawWorld.AddPoint( new PPoint(randx2,randy2,para_pRad) );
       ScribbleWorld.AddPoint( new PPoint(randx1,randy1,para_pRad) );
       ScribbleWorld.AddPoint( new PPoint(randx2,randy2,para_pRad) );
       DrawWorld.Add( new Line2D.Float(randx1,randy1,randx2,randy2) );
       ScribbleWorld.Add( new Line2D.Float(randx1,randy1,randx2,randy2) );
       
       if(Math.random() > 0.5){
          int randx3,randy3;
          randx3 = (int)((double) dsize.width * ranborder(para_sborder));
          randy3 = (int)((double) dsize.height * ranborder(para_sborder));
          DrawWorld.SetSpecialPoint( new PPoint(randx3,randy3,para_pRad) );
          ScribbleWorld.SetSpecialPoint( new PPoint(randx3,randy3,para_pRad) );
       }else{
          // With t from ranborder(0.2f) in [0.2, 0.8), the special point lies on the segment at
          // fraction t from the second endpoint toward the first; for (100,50), (300,250) and t
          // 0.25 it is (250,200).
          PPoint pr3 = new PPoint(randx1 - randx2 , randy1 - randy2 ,0);
          pr3.Scale( ranborder(0.2f) );
          PPoint sp = new PPoint(randx2,randy2,para_pRad);
          sp.Shift(pr3);
          DrawWorld.SetSpecialPoint( sp );
          ScribbleWorld.SetSpecialPoint( sp.Clone() );
       }
    }

    public void PointsOnCircle(Dimension dsize){
       int randx,randy;
       int randrad;
       float randangle;
       PPoint sp,p;
       randx = (int)((double) dsize.width * ranborder(para_sborder));
       randy = (int)((double) dsize.height * ranborder(para_sborder));
       p = new PPoint(randx,randy,para_pRad);
       float rad_fraction = 0.85f;
       // Radius is 85% of the distance from the centre to the nearest panel edge, keeping the
       // circle inside; a centre of (200,150) in 400x300 gives 127.
       randrad = (int)( rad_fraction * Math.min( 
             Math.min(
                  Math.min(randx ,dsize.width-randx ) , 
                  randy) , 
             dsize.height-randy )
       );
       DrawWorld.AddCircle(randx,randy,randrad, para_pRad);
       ScribbleWorld.AddCircle(randx,randy,randrad, para_pRad);
       if(Math.random() < 0.5){
          DrawWorld.AddPoint(p);
          ScribbleWorld.AddPoint( p.Clone() );
          randangle = random2(0, (float)(2 * Math.PI));
          p = new PPoint(
                (float)(randx + randrad * Math.cos(randangle) ),
                (float)(randy + randrad * Math.sin(randangle) ),
                para_pRad);
          DrawWorld.AddPoint(p);
          ScribbleWorld.AddPoint( p.Clone() );
          // The second angle is 10 to 350 degrees past the first, so the two radii never coincide.
          randangle += random2( 10*(float)(2*Math.PI/360) , 350*(float)(2*Math.PI/360) );
          sp = new PPoint(
                (float)(randx + randrad * Math.cos(randangle) ),
                (float)(randy + randrad * Math.sin(randangle) ),
                para_pRad);
          DrawWorld.SetSpecialPoint(sp);
          ScribbleWorld.SetSpecialPoint( sp.Clone() );
          DrawWorld.Add( new Line2D.Float(randx,randy,p.x() , p.y()) );
          DrawWorld.Add( new Line2D.Float(randx,randy,sp.x() , sp.y() ) );
          // ScribbleWorld gets only the first radius; the radius to the special point appears in
          // the reference figure only.
          ScribbleWorld.Add( new Line2D.Float(randx,randy,p.x() , p.y()) );
       }else{
          randangle = random2(0, (float)(2 * Math.PI));
          // In this case the special point lies inside the circle at a random angle and distance
          // from the centre.
          float randdist = random2(0, randrad);
          sp = new PPoint(
                (float)(randx + randdist * Math.cos(randangle) ),
                (float)(randy + randdist * Math.sin(randangle) ),
                para_pRad);
          DrawWorld.SetSpecialPoint(sp);
          ScribbleWorld.SetSpecialPoint( sp.Clone() );
       }
    }

}
