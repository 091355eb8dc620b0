/*
 * Lets a freighter hand a cargo item to an adjacent squadron. startAction highlights each
 * neighboring TerSquadron that is below its missile maximum and accepts the cargo, then adds a
 * destination marker. takeActionInput rearms the squadron on the chosen hex and removes the cargo
 * from the freighter. isValid runs the same neighbor test without changing the GUI. The cargo
 * given to the constructor is both the item checked with willTakeModifier and the item discarded
 * after rearming.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.ImageIcon;

    public class ASSRearm extends GAction
    {
            public static final ImageIcon argo  = new ImageIcon("missiles.jpg");
            /**
             * Cargo item offered to squadrons; it stays fixed for the life of this action.
             */
            private CargoModifier cargo;

            public ASSRearm(GObject gob, CargoModifier cargo)
            {
                    super(gob, gob.getTBSG());
                    this.cargo = cargo;
            }

            /**
             * Builds the button labelled "[R]earm Squadron", with 'r' matching the bracketed
             * letter and the missile image scaled to w by h.
             */
            public DAMIcon getDAMIcon(int w, int h)
            {
                    DAMIcon tdami = new DAMIcon("[R]earm Squadron",(GameBar)getTBSG().getGUI().get(new GameBarFinder()),
                                                this, 'r',"select",.9 );
                    BufferedImage img = new BufferedImage(w,h,1);
                    Graphics g = img.getGraphics();
                            
                    g.drawImage(argo.getImage(),0,0,w,h,null);

                    tdami.setPic(img);
                    return tdami;
            }
            
            /**
             * Acts only on a JumpDestination. The object at its row and column is cast to
             * TerSquadron, so the chosen hex must hold one of the squadrons highlighted by
             * startAction.
             */
            public void takeActionInput(Object gob)
            {
                    if(gob instanceof JumpDestination)
                    {
                            if(isValidNow())
                            {
                    
                                    ((TerNoncombat)myGObject).rearm((TerSquadron)
                                                            getTBSG().getRegion().get(new ObjectAtLocationFinder(((JumpDestination)gob).row(),
                                                                                            ((JumpDestination)gob).col())));

                                    // Highlights are removed before the cargo is dropped and the
                                    // game bar refreshed.
                                    getTBSG().getGUI().removeAll(new AHTFinder());
                                    ((TerNoncombat)myGObject).getRidOfCargo(cargo,true);
                                    
                                    // Temporary icon for the freighter, removed again once the
                                    // repaint is done.
                                    DAMIcon tdami = SDAMIconCreator.getDAMIcon(myGObject,25,25,"select",.9f);
                                    ((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay(tdami,false);
                                    getTBSG().repaint(false);
                
                                    tdami.remove();                                    
                            }
                            else
                                    handleBadChoice();
                    }
            }
            
            /**
             * Only a TerNoncombat with the FREIGHTER flag searches for targets; any other object
             * adds nothing.
             */
            public boolean startAction(int action)
            {
                    if((myGObject instanceof TerNoncombat) && (((TerNoncombat) myGObject).hasFlag(GUnit.Flag.FREIGHTER)))
                    {
                            TerNoncombat tgm = (TerNoncombat) myGObject;
                            SuperList thlsl  = tgm.getTBSG().getRegion().neighborsOf((int)tgm.location().getY(),(int)tgm.location().getX());
                            ArrayList<ActionHexTile> fin = new ArrayList<ActionHexTile>();
                            Object o;
                            for(int i = 0; i < thlsl.size(); i++)
                            {
                                    // Neighbor locations keep the row in Y and the column in X.
                                    o = getTBSG().getRegion().get(new ObjectAtLocationFinder((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX()));
                            
                                    // All three conditions must hold: the object is a squadron, it
                                    // has fewer secondaries than MAX_MISSILES, and it will take
                                    // this cargo.
                                    if(o instanceof TerSquadron && ((TerSquadron)o).secondaries() < ((TerSquadron)o).MAX_MISSILES && ((TerSquadron)o).willTakeModifier(cargo))
                                            fin.add(new ActionHexTile((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX(),
                                                                      new Color(0,255,0,64),
                                                                      Color.white,
                                                                      getTBSG(),
                                                                      "select",.9));
                            }
                            addAHTGroup(fin);
                            createJD();
                    }
                    // Success is judged from the GUI after addAHTGroup, by counting objects
                    // matched by AHTFinder, rather than from fin directly.
                    return getTBSG().getGUI().occurencesOf(new AHTFinder()) != 0;
            }
            
            /**
             * Same checks as startAction, but it returns true at the first qualifying neighbor and
             * leaves the GUI alone.
             */
            public boolean isValid()
            {
                    if((myGObject instanceof TerNoncombat) && (((TerNoncombat) myGObject).hasFlag(GUnit.Flag.FREIGHTER)))
                    {
                            TerNoncombat tgm = (TerNoncombat) myGObject;
                            SuperList thlsl  = tgm.getTBSG().getRegion().neighborsOf((int)tgm.location().getY(),(int)tgm.location().getX());
                            Object o;

                            for(int i = 0; i < thlsl.size(); i++)
                            {
                                    o = getTBSG().getRegion().get(new ObjectAtLocationFinder((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX()));                                    if(o instanceof TerSquadron && ((TerSquadron)o).secondaries() < ((TerSquadron)o).MAX_MISSILES && ((TerSquadron)o).willTakeModifier(cargo))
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
                    return "Unload Cargo to Depot";
            }
    }
