/*
 * Lets a Moveable object power up its jump drives in a single step. startAction does all the work
 * at once, so no tile selection follows and takeActionInput has nothing to do. After powering up,
 * it shows a DragMask on the game bar for GUnits and repaints.
 */
package tbsg;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

    public class APowerUpForJump extends GAction
    {
            /**
             * Shared image used by both the action-bar button and drawIcon.
             */
            public static final Image capacitor  = new ImageIcon("capacitor.jpg").getImage();


            public APowerUpForJump(GObject gob)
            {
                    super(gob, gob.getTBSG());
            }

            public DAMIcon getDAMIcon(int w, int h)
            {
                    DAMIcon tdami = new DAMIcon("[P]ower up for jump",(GameBar)getTBSG().getGUI().get(new GameBarFinder()),
                                                this, 'p',"warp",.9 );
                    BufferedImage img = new BufferedImage(w,h,1);
                    Graphics g = img.getGraphics();
                
                    g.drawImage(capacitor,0,0,w,h,null);
                    
                    tdami.setPic(img);
                
                    return tdami;
            }
            
            public void takeActionInput(Object gob)
            {
            }

            /**
             * Clears any highlight tiles left on the GUI.
             */
            public void cancel()
            {
                    getTBSG().getGUI().removeAll(new AHTFinder());
            }
            
            /**
             * Returns false, with no effect, for objects that are not Moveable. A Moveable that is
             * not a GUnit is powered up, but the game bar is left unchanged.
             */
            public boolean startAction(int action)
            {
                    if(myGObject instanceof Moveable)
                    {
                          ((Moveable)myGObject).powerUpJumpDrives();
                          if(myGObject instanceof GUnit)
                                  ((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay(new DragMask((GUnit)
                                                                                                                     myGObject,
                                                                                                                     myGObject.getTBSG()));
                          getTBSG().repaint(false);
                          return true;
                    }
                    return false;
            }
            
            /**
             * Always offered, whatever the object is.
             */
            public boolean isValid()
            {
                    return true;
            }
            
            public void drawIcon(Graphics g, int w, int h)
            {
                    g.drawImage(capacitor, 0, 0, w, h, null);
            }
            
            public String toString()
            {
                    return "ACDC";
            }
    }
