/*
 * Moves a squadron into an adjacent carrier. startAction highlights neighboring TerWarships that
 * have the CARRIER flag, share the squadron's owner and would accept a SquadronModifier for it,
 * then adds a destination marker. takeActionInput wraps the squadron in a new SquadronModifier,
 * attaches it to the chosen carrier and removes the squadron from the region, so afterwards the
 * squadron exists only inside that modifier. isValid repeats the neighbor test without GUI
 * changes.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.ImageIcon;

    public class ASquadEnterCarrier extends GAction
    {
            public static final ImageIcon argo  = new ImageIcon("orion.jpg");



            public ASquadEnterCarrier(GObject gob)
            {
                    super(gob, gob.getTBSG());
            }

            /**
             * Builds the button labelled "Enter [C]arrier", with 'c' matching the bracketed letter
             * and the carrier image scaled to w by h.
             */
            public DAMIcon getDAMIcon(int w, int h)
            {
                    DAMIcon tdami = new DAMIcon("Enter [C]arrier",(GameBar)getTBSG().getGUI().get(new GameBarFinder()),
                                                this, 'c',"select",.9 );
                    BufferedImage img = new BufferedImage(w,h,1);
                    Graphics g = img.getGraphics();
                            
                    g.drawImage(argo.getImage(),0,0,w,h,null);

                    tdami.setPic(img);
                    return tdami;
            }

            
            /**
             * Acts only on a JumpDestination. The object at its hex is cast to TerWarship, so the
             * choice must be one of the highlighted carriers.
             */
            public void takeActionInput(Object gob)
            {
                    if(gob instanceof JumpDestination)
                    {
                            if(isValidNow())
                            {
                    
                                    // The modifier holds the squadron, which keeps the squadron
                                    // reachable after it is taken off the map below.
                                    SquadronModifier loaded = new SquadronModifier((TerWarship)getTBSG().getRegion().get(new ObjectAtLocationFinder(((JumpDestination)gob).row(),
                                                                                            ((JumpDestination)gob).col())),getTBSG(),(TerSquadron)myGObject);
                                    // getLoaded runs before the carrier takes the modifier.
                                    loaded.getLoaded();
                                    ((TerWarship)getTBSG().getRegion().get(new ObjectAtLocationFinder(((JumpDestination)gob).row(),
                                                                                            ((JumpDestination)gob).col()))).takeModifier(loaded);
                                
                                    getTBSG().getGUI().removeAll(new AHTFinder());
                                    // The squadron is removed by its own row and column, after the
                                    // modifier already holds it.
                                    getTBSG().getRegion().remove(new ObjectAtLocationFinder(myGObject.row(),myGObject.col()));
                                
                                    ((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay((DAMIcon)null,false);
                                    // The game bar has just been cleared because the squadron left
                                    // the map; the repaint then runs with true.
                                    getTBSG().repaint(true);                
                            }
                            else
                                    handleBadChoice();
                    }
            }
            
            /**
             * Objects that are not squadrons add nothing. The result is judged by counting objects
             * matched by AHTFinder on the GUI after addAHTGroup.
             */
            public boolean startAction(int action)
            {
                    if(myGObject instanceof TerSquadron)
                    {
                            TerSquadron tgm = (TerSquadron) myGObject;
                            SuperList thlsl  = tgm.getTBSG().getRegion().neighborsOf((int)tgm.location().getY(),(int)tgm.location().getX());
                            ArrayList<ActionHexTile> fin = new ArrayList<ActionHexTile>();
                            Object o;
                            for(int i = 0; i < thlsl.size(); i++)
                            {
                                    o = getTBSG().getRegion().get(new ObjectAtLocationFinder((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX()));
                            
                                    // A fresh trial SquadronModifier is built for each candidate
                                    // only to ask willTakeModifier. Owners are compared by
                                    // reference with ==.
                                    if(o instanceof TerWarship && ((TerWarship)o).hasFlag(GUnit.Flag.CARRIER) && ((TerWarship)o).willTakeModifier(new SquadronModifier((TerWarship)o,getTBSG(),(TerSquadron)myGObject)) && ((TerWarship)o).owner() == myGObject.owner())
                                            fin.add(new ActionHexTile((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX(),
                                                                      new Color(0,255,0,64),
                                                                      Color.white,
                                                                      getTBSG(),
                                                                      "select",.9));
                            }
                            addAHTGroup(fin);
                            createJD();
                    }
                    return getTBSG().getGUI().occurencesOf(new AHTFinder()) != 0;
            }
            
            /**
             * Same four conditions as startAction, returning at the first carrier that meets them.
             */
            public boolean isValid()
            {
                    if(myGObject instanceof TerSquadron)
                    {
                          TerSquadron tgm = (TerSquadron) myGObject;
                          SuperList thlsl  = tgm.getTBSG().getRegion().neighborsOf((int)tgm.location().getY(),(int)tgm.location().getX());
                          Object o;
                          for(int i = 0; i < thlsl.size(); i++)
                          {
                                  o = getTBSG().getRegion().get(new ObjectAtLocationFinder((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX()));                                   
                                  if(o instanceof TerWarship && ((TerWarship)o).hasFlag(GUnit.Flag.CARRIER) && ((TerWarship)o).willTakeModifier(new SquadronModifier((TerWarship)o,getTBSG(),(TerSquadron)myGObject)) && ((TerWarship)o).owner() == myGObject.owner())
                                          return true;
                          }
                    }
                    return false;
            }
            
            public void drawIcon(Graphics g, int w, int h)
            {
                    g.drawImage(argo.getImage(), 0, 0, w, h, null);
            }
            
            public String toString()
            {
                    return "Enter Carrier";
            }
    }
