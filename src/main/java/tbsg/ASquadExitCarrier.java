/*
 * Launches a squadron stored in a carrier onto an empty hex next to that carrier. The action
 * belongs to the SquadronModifier attached to the carrier. startAction highlights the carrier's
 * empty neighbors and adds a destination marker. takeActionInput puts the squadron back into the
 * region at the chosen hex and detaches the modifier from the carrier. isValid checks only that
 * the carrier has an empty neighbor.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

    public class ASquadExitCarrier extends GAction
    {
            public static final ImageIcon argo = new ImageIcon("move.jpg");
            /**
             * The same object as myGObject, kept already cast; it holds the squadron to launch.
             */
            protected SquadronModifier sm;


            /**
             * The object must be a SquadronModifier at runtime, otherwise the cast throws
             * ClassCastException.
             */
            public ASquadExitCarrier(GObject s)
            {
                    super(s, s.getTBSG());
                    sm = (SquadronModifier)s;
            }

            
            public DAMIcon getDAMIcon(int w, int h)
            {
                    DAMIcon tdami = new DAMIcon("Exit [C]arrier",(GameBar)getTBSG().getGUI().get(new GameBarFinder()),
                                                this, 'c',"select",.9 );
                    BufferedImage img = new BufferedImage(w,h,1);
                    Graphics g = img.getGraphics();
                            
                    g.drawImage(argo.getImage(),0,0,w,h,null);

                    tdami.setPic(img);
                    return tdami;
            }


            /**
             * Order matters here: the squadron is added to the region and placed before the
             * modifier is dropped from the carrier, and the icon is built for the squadron itself.
             */
            public void takeActionInput(Object gob)
            {
                    if(gob instanceof JumpDestination)
                    {
                            if(isValidNow())
                            {
                                    getTBSG().getRegion().add(sm.squad());
                                    sm.squad().setLocation(new HexLocation(((JumpDestination)gob).row(),
                                                           ((JumpDestination)gob).col()));
                                    getTBSG().getGUI().removeAll(new AHTFinder());
                                    ((TerWarship)((GModifier)myGObject).unit()).dropModifier(sm);

                                    // Temporary icon for the launched squadron, removed again
                                    // after the repaint.
                                    DAMIcon tdami = SDAMIconCreator.getDAMIcon(((SquadronModifier)myGObject).squad(),25,25,"move",.9f);
                                    ((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay(tdami,true);
                                    getTBSG().repaint(true);                
                                    tdami.remove();
                            }
                            else
                                    handleBadChoice();
                    }
            }
            
            /**
             * Works only when the modifier is attached to a TerWarship. The carrier's location
             * keeps the row in Y and the column in X.
             */
            public boolean startAction(int action)
            {
                    if(myGObject instanceof GModifier)
                    {
                            if(((GModifier)myGObject).unit() instanceof TerWarship)
                            {
                                    TerWarship tgm = (TerWarship) ((GModifier)myGObject).unit();
                                    SuperList thlsl  = tgm.getTBSG().getRegion().neighborsOf((int)tgm.location().getY(),(int)tgm.location().getX());
                                    SuperList fin = new SuperList();
                                
                                    for(int i = 0; i < thlsl.size(); i++)
                                    {
                                            // Only empty neighbors qualify as launch points.
                                            if(getTBSG().getRegion().isTileEmpty((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX()))
                                                    fin.add(new ActionHexTile((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX(),
                                                                              new Color(0,255,0,64),
                                                                              Color.white,
                                                                              getTBSG(),
                                                                              "select",.9,0));
                                    }
                                    addAHTGroup(fin);
                                    createJD();
                            }
                    }
                    // The result is judged by counting objects matched by AHTFinder on the GUI
                    // after addAHTGroup.
                    return getTBSG().getGUI().occurencesOf(new AHTFinder()) != 0;
            }
            
            /**
             * Returns true at the first empty neighbor of the carrier, without touching the GUI.
             */
            public boolean isValid()
            {
                    if(myGObject instanceof GModifier && ((GModifier)myGObject).unit() instanceof TerWarship)
                    {
                            TerWarship tgm = (TerWarship) ((GModifier)myGObject).unit();
                            SuperList thlsl  = tgm.getTBSG().getRegion().neighborsOf((int)tgm.location().getY(),(int)tgm.location().getX());
                            for(int i = 0; i < thlsl.size(); i++)
                                    if(getTBSG().getRegion().isTileEmpty((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX()))
                                            return true;
                    }
                    return false;
            }
            
            public void drawIcon(Graphics g, int w, int h)
            {
                    g.drawImage(argo.getImage(), 0, 0, w, h, null);
            }
            
            public String toString()
            {
                    return "Exit Carrier";
            }
    }
