/*
 * Offers a movement action for a unit. startAction collects every hex within the unit's maximum
 * move range by expanding neighbors step by step, keeps only the empty hexes, and puts them on the
 * GUI as one highlighted group along with a JumpDestination marker. takeActionInput later receives
 * the chosen JumpDestination, moves the unit there and clears those GUI objects. isValid runs the
 * same search without touching the GUI, so it can report whether a move is possible. The jd field
 * is created in startAction and read by isValidNow, so startAction must run before any input is
 * handled.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

    public class AMove extends GAction
    {
            /**
             * Loaded once per class and shared by getDAMIcon and drawIcon.
             */
            private static ImageIcon move = new ImageIcon("move.jpg");
            /**
             * Marker added to the GUI by startAction; isValidNow checks its position.
             */
            private JumpDestination jd;
            public  AMove(GObject gob)
            {
                    super(gob,gob.getTBSG());
            }
            
            /**
             * Builds the action-bar button. The 'm' argument matches the bracketed letter in the
             * label, and the picture is the move image scaled to w by h on an image of type 1,
             * which is BufferedImage.TYPE_INT_RGB.
             */
            public DAMIcon getDAMIcon(int w, int h)
            {
                    DAMIcon        tdami = new DAMIcon("[M]ove",(GameBar)getTBSG().getGUI().get(new GameBarFinder()),
                                                              this,
                                                              'm',
                                                              "select",
                                                              .1);
                    BufferedImage img = new BufferedImage(w,h,1);
                    Graphics g = img.getGraphics();
                    g.setColor(Color.green);
                            g.drawImage(move.getImage(), 0, 0, w, h, null);
                            
                    tdami.setPic(img);
                
                    return tdami;
            }
            
            /**
             * Ignores any input that is not a JumpDestination. For a valid one the steps run in
             * this order: read the target tile's code, move, remove the highlight tiles and
             * destination markers, refresh the game bar with a fresh icon, repaint, queue the warp
             * sound, then discard the temporary icon.
             */
            public void takeActionInput(Object gob)
            {
                    if(gob instanceof JumpDestination)
                    {
                            if(isValidNow())
                            {
                                    // The tile code is passed to move, so it is read before the
                                    // unit changes location.
                                    int code = myGObject.getTBSG().getRegion().get(((JumpDestination)gob).row(),((JumpDestination)gob).col()).code();
                                    
                                    // Objects that are not Moveable still go through the cleanup
                                    // below, but their location does not change.
                                    if(myGObject instanceof Moveable)
                                    {
                                    		((Moveable)myGObject).move(new HexLocation(((JumpDestination)gob).row(),((JumpDestination)gob).col()),
                                                            code);
                                    }
                                    // Both the highlight group and the JumpDestination marker are
                                    // removed, so no old targets stay on screen after the move.
                                    getTBSG().getGUI().removeAll(new AHTFinder());
                                    
                                    getTBSG().getGUI().removeAll(new JDFinder());
                                    
                                    DAMIcon tdami = SDAMIconCreator.getDAMIcon(myGObject,25,25,"move",.9f);
                                    ((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay(tdami,true);
                                    getTBSG().repaint(false);
                                    getTBSG().queueSFX(SoundPlayer.loadSoundAsName("warp.wav",.9,"warp"));
                                
                                    // The icon is only needed while the game bar is set and the
                                    // screen repainted, so it is removed afterwards.
                                    tdami.remove();
                            }
                            else
                                    handleBadChoice();
                    }
            }

            /**
             * Sort key that gives each ActionHexTile its code, which getNeighbors sets to the
             * number of steps from the start hex.
             */
            class AHTCodeSorter implements Evaluator
            {
                    public double evaluate(Object o)
                    {
                            return ((ActionHexTile) o).code();
                    }
            }
            
            /**
             * Returns true only when at least one empty hex lies in range, but the highlight group
             * and the marker are added to the GUI before that result is known.
             */
            public boolean startAction(int action)
            {

                    if(myGObject instanceof GUnit)
                    {
                            GUnit tgm = (GUnit) myGObject;
                            SuperList fin = new SuperList();
                    
                            // getNeighbors returns the same hex several times, once for each path
                            // and depth that reaches it.
                            SuperList thlsl = getNeighbors(tgm.location(),((Moveable)tgm).maxMove());
                            
                            // Sorting by step count fixes the order in which repeated hexes are
                            // met by removeRepeats below.
                            thlsl.sort(new AHTCodeSorter());
                            
                            for(int i = 0; i < thlsl.size(); i++)
                            {
                                    // The finder is built from the tile's row and column; the
                                    // colors and sound given here only fill the constructor.
                                    // Because removeRepeats can shrink the list, the loop re-reads
                                    // size on each pass.
                                    thlsl.removeRepeats(new ActionHexTileFinder(new ActionHexTile(((ActionHexTile)thlsl.get(i)).row(),
                                                          ((ActionHexTile)thlsl.get(i)).col(),
                                                          new Color(0,255,0,64),
                                                          Color.white,
                                                          getTBSG(),
                                                          "select",
                                                          .1)));
                            }
                            
                            // Occupied hexes are dropped, so the unit can only be sent to an empty
                            // tile.
                            for(int i = 0; i < thlsl.size(); i++)
                            {
                                    if(tgm.getTBSG().getRegion().isTileEmpty(((ActionHexTile)thlsl.get(i)).row(),((ActionHexTile)thlsl.get(i)).col()))
                                                  fin.add(thlsl.get(i));
                            }                                
                                
                            // The group's own position and colors come from the first remaining
                            // tile, while fin carries every tile to highlight.
                            tgm.getTBSG().getGUI().add(new AHTGroup(((ActionHexTile)fin.get(0)).row(),((ActionHexTile)fin.get(0)).col(),
                                                                    ((ActionHexTile)fin.get(0)).color(),
                                                                    ((ActionHexTile)fin.get(0)).dColor(),
                                                                    getTBSG(),
                                                                    "select",.1,fin));
                                
                            // The marker starts on the unit's own hex and refers back to this
                            // action.
                            jd = new JumpDestination(tgm.row(),tgm.col(),
                                                     new Color(255,0,0,64),
                                                     Color.white,
                                                     tgm.getTBSG(),
                                                     "warp",.9, this);
                
                            tgm.getTBSG().getGUI().add(jd);
                            return fin.size() != 0;                
                    }
                    return false;
            }
            
            /**
             * Repeats the search from startAction but stops at the first empty hex and adds
             * nothing to the GUI, so it can be called at any time to test availability.
             */
            public boolean isValid()
            {
                    if(myGObject instanceof GUnit)
                    {
                            GUnit tgm = (GUnit) myGObject;
                            SuperList fin = new SuperList();
                            SuperList thlsl = getNeighbors(tgm.location(),((Moveable)tgm).maxMove());
                            
                            thlsl.sort(new AHTCodeSorter());
                            
                            for(int i = 0; i < thlsl.size(); i++)
                                    thlsl.removeRepeats(new ActionHexTileFinder(new ActionHexTile(((ActionHexTile)thlsl.get(i)).row(),
                                                     ((ActionHexTile)thlsl.get(i)).col(),
                                                     new Color(0,255,0,64),
                                                     Color.white,
                                                     getTBSG(),
                                                     "select",
                                                     .1)));

                            for(int i = 0; i < thlsl.size(); i++)
                                    if(tgm.getTBSG().getRegion().isTileEmpty(((ActionHexTile)thlsl.get(i)).row(),((ActionHexTile)thlsl.get(i)).col()))
                                            return true;
                    }
                    return false;
            }
            
            /**
             * Reads the position of jd, so jd must already have been set by startAction. The hex
             * must be a valid map location, and its tile code must not be 666.
             */
            public boolean isValidNow()
            {
                    int r = jd.row();
                    int c = jd.col();
                    
                    if(myGObject.getTBSG().getRegion().isValidLocation(new HexLocation(r,c)))
                    {
                            return (myGObject.getTBSG().getRegion().get(r,c).code() != 666);
                    }
                    return false;
            }
            
            /**
             * Recursive search where n is the number of steps still allowed. Locations store the
             * row in Y and the column in X, hence the getY/getX order in the arguments. Each
             * tile's code is maxMove - n + 1: with maxMove 3, the unit's direct neighbors get code
             * 1, their neighbors code 2, and hexes at depth three code 3.
             */
            public SuperList getNeighbors(HexLocation ghl, int n)
            {
                    SuperList thlsl  = myGObject.getTBSG().getRegion().neighborsOf((int)ghl.getY(),
                                                                                 (int)ghl.getX());
                    // At the last step the neighbors become tiles tagged with "move" and .9.
                    if(n <= 1)
                    {
                            SuperList temp = new SuperList();
                            for(int i = 0; i < thlsl.size(); i++)
                                    temp.add(new ActionHexTile((int)((HexLocation)thlsl.get(i)).getY(),
                                                               (int)((HexLocation)thlsl.get(i)).getX(),
                                                               new Color(0,255,0,64),
                                                               Color.white,
                                                               getTBSG(),
                                                               "move",
                                                               .9,
                                                               ((Moveable)myGObject).maxMove() - n + 1));
                
                            return temp;
                    }
                    else
                    {
                            // Deeper levels first collect all tiles reachable from each neighbor
                            // with one step fewer. They then add the neighbors themselves, tagged
                            // "select" and .1, so each result list covers every depth from 1 up to
                            // n.
                            SuperList temp = new SuperList();
                            for(int i = 0; i < thlsl.size(); i++)
                                    temp.addList(getNeighbors((HexLocation)thlsl.get(i),n-1));
                
                            for(int i = 0; i < thlsl.size(); i++)
                                    temp.add(new ActionHexTile((int)((HexLocation)thlsl.get(i)).getY(),
                                                               (int)((HexLocation)thlsl.get(i)).getX(),
                                                               new Color(0,255,0,64),
                                                               Color.white,
                                                               getTBSG(),
                                                               "select",
                                                               .1,
                                                               ((Moveable)myGObject).maxMove() - n + 1));
                            return temp;
                    }
            }
            
            /**
             * Draws the same move image as the game-bar button, scaled to w by h.
             */
            public void drawIcon(Graphics g, int w, int h)
            {
                    g.drawImage(move.getImage(), 0, 0, w, h, null);
            }
            
            public String toString()
            {
                    return "Move";
            }
    }
