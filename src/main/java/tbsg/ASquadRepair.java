/*
 * Rearms and repairs a squadron held as a SquadronModifier in a single step. startAction calls
 * rearmRepair, refreshes the game bar with the modifier's own icon, and repaints if the modifier
 * is tapped afterwards. No tile selection follows, so takeActionInput stays empty.
 */
package tbsg;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

    public class ASquadRepair extends GAction
    {
            public static final ImageIcon mine  = new ImageIcon("shiny.jpg");



            public ASquadRepair(GObject gob)
            {
                    super(gob, gob.getTBSG());
            }
                    
            public DAMIcon getDAMIcon(int w, int h)
            {
                    DAMIcon tdami = new DAMIcon("[R]epair",(GameBar)getTBSG().getGUI().get(new GameBarFinder()),
                                                this, 'r',"select",.9 );
                    BufferedImage img = new BufferedImage(w,h,1);
                    Graphics g = img.getGraphics();
                    
                    g.drawImage(mine.getImage(),0,0,w,h,null);
                    
                    tdami.setPic(img);
                    return tdami;
            }
            
            public void takeActionInput(Object gob)
            {
                    
            }
            
            /**
             * Returns true even when the object is not a SquadronModifier and nothing was done.
             */
            public boolean startAction(int action)
            {
                    if(myGObject instanceof SquadronModifier)
                    {
                            ((SquadronModifier)myGObject).rearmRepair();
                            // Temporary icon, removed once the game bar update and any repaint are
                            // done.
                            DAMIcon temp2 = ((GModifier)myGObject).getDAMIcon(25,25);
                            ((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay(temp2,false);
                            
                            if(((SquadronModifier)myGObject).isTapped())
                              getTBSG().repaint(false);
                            temp2.remove();
                    }
                    return true;
            }
            
            public void drawIcon(Graphics g, int w, int h)
            {
                    // Draws the word "Repair" instead of the image used by getDAMIcon.
                    g.drawString("Repair",0,10);
            }
            
            /**
             * Casts the owning object to Warp, which throws ClassCastException if that object is
             * not one.
             */
            public Warp getWarp()
            {
                      return (Warp) myGObject;
            }
    }
