/*
 * An action tile that stands for a whole set of highlighted hexes instead of one. Both
 * constructors write a code into every valid region tile: 666 marks a hex as not selectable, while
 * chosen hexes get either their element's own code or 0. remove puts every tile back to 666 and
 * clears the highlights. The group's bounds are a 1024-pixel square centered on its hex, yet
 * contains reports no point inside it. tileIsInside and tileCode let callers ask whether a hex is
 * one of the elements and what code it carries.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.sound.sampled.Clip;

public class AHTGroup extends ActionHexTile implements RemoveSpecially {
	
public static final int SIZE=37;
private int r,c;
private Color color,dcolor;
private double x,y;
private boolean hold;
private int gx,gy;
private String selsound;
private double selvol;
/**
 * Stays 0; this is what code() returns for the group itself.
 */
private int mycode;
/**
 * The tiles the group covers; left null by the seven-argument constructor, which remove checks
 * for.
 */
private ArrayList<ActionHexTile> elements;
private BufferedImage img;

public AHTGroup (int row, int column, Color color, Color dcolor, TBSG tbsg, String selsound, double selvol, ArrayList<ActionHexTile> elements) {
	super (row,column,color,dcolor,tbsg,selsound,selvol);
	hold=false;
	this.r = row;
	this.c = column;
	this.color= color;	
	this.dcolor = dcolor;
	// Screen coordinates of the anchor hex; each HexLocation is built only to read one coordinate.
	x = (new HexLocation (row,column)).sx();y = (new HexLocation (row,column)).sy();
	// Bounds reach 512 pixels each way: a center of (300,200) gives x1=-212, y1=-312, x2=812,
	// y2=712.
	setX1 (((int) x)-512);setY1 (((int) y)-512);
	setX2 (x1() + 1024); setY2 (y1() + 1024);
	this.selsound = selsound;
	this.selvol = selvol;
	mycode = 0;
    this.elements = elements;

	// mark all hextiles in region 666
	for (int r=0;r<tbsg.getRegion().rows();r++) {
		for (int c=0; c<tbsg.getRegion().rows();c++) {
			// isValidLocation filters out row and column pairs outside the region.
			if (tbsg.getRegion().isValidLocation (new HexLocation(r,c))) {
				// Every valid tile starts as 666, so only the elements marked below stay
				// selectable.
				tbsg.getRegion().get(r,c).setCode(666);
				}
			}
		}
	// mark all elements with their intended codes 	
	for (int i=0; i<elements.size(); i++) {
		// Each element's tile is found by its row and column, highlighted, and given the element's
		// own code over the 666.
		GHexTile tile = tbsg.getRegion().get(elements.get(i).row(),elements.get(i).col());
		tile.hilightEdges();
		tile.hilightCenter();
		tile.setCode(elements.get(i).code());
		}

	// The region is repainted so the new highlights show at once.
	owner.repaint (true);
	}
	
/**
 * With no element list, every empty valid hex is highlighted and coded 0 and every occupied one is
 * coded 666; AJump uses this form for its jump targets.
 */
public AHTGroup (int row, int column, Color color, Color dcolor, TBSG tbsg, String selsound, double selvol) {
	super (row,column,color,dcolor,tbsg,selsound,selvol);
	hold=false;
	this.r = row;
	this.c = column;
	this.color= color;	
	this.dcolor = dcolor;
	x = (new HexLocation (row,column)).sx();y = (new HexLocation (row,column)).sy();
	setX1 (((int) x)-512);setY1 (((int) y)-512);
	setX2 (x1() + 1024); setY2 (y1() + 1024);
	this.selsound = selsound;
	this.selvol = selvol;
	mycode = 0;

	for (int r=0;r<tbsg.getRegion().rows();r++) {
		for (int c=0; c<tbsg.getRegion().rows();c++) {
			if (tbsg.getRegion().isValidLocation (new HexLocation(r,c))) {
				if (tbsg.getRegion().isTileEmpty(r,c)) {
					GHexTile tile = tbsg.getRegion().get(r,c);
					tile.hilightEdges();
					tile.hilightCenter();				
					tile.setCode(0);
					}
				else {
					tbsg.getRegion().get(r,c).setCode(666);
					}
				}
			}
		}
	owner.repaint (true);
	}

/**
 * Resets every valid tile to unhighlighted and code 666, the same state the element constructor
 * starts from.
 */
public void remove() {
	for (int r=0;r<owner().getRegion().rows();r++) {
		for (int c=0; c<owner().getRegion().rows();c++) {
			if (owner().getRegion().isValidLocation (new HexLocation(r,c))) {
				owner().getRegion().get(r,c).unhilight();
				owner().getRegion().get(r,c).setCode(666);
				}
			}
		}
    // The element list is null for groups built without one, so this guard is needed.
    if (elements != null) {
        for (int i=0; i<elements.size(); i++) {
		    GHexTile tile = owner().getRegion().get(elements.get(i).row(),elements.get(i).col());
    		tile.unhilight();
			}
        }
    owner.repaint (true);
	}

public void update() { 
	}

public void mousePressed (MouseEvent e) { 
	}

public int code() {
	return mycode;
	}

public void mouseReleased (MouseEvent e) { 
	}

/**
 * Moves the bounds opposite to the drag and keeps their size: with x1=-212, x2=812 and dx=10, x1
 * becomes -222 and x2 becomes 802.
 */
public void drag (int dx, int dy) {
	int w = x2()-x1();
	int h = y2()-y1();
	setX1 (x1() - dx);
	setY1 (y1() - dy);
	setX2 (x1() + w);
	setY2 (y1() + h);
	}

public void mouseDragged (MouseEvent e) { 
	}

public int row() {
	return r;
	}

public int col() {
	return c;
	}

public double x() {
	return x;
	}
	
public double y() {
	return y;
	}
	
public Color color() {
	return color;
	}

public Color dColor() {
	return dcolor;
	}
	
public Image getImage (int w,int h) {
    BufferedImage temp = new BufferedImage (w,h,BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = temp.createGraphics();
    g.drawImage (img,(int) x,(int) y,null);
    return temp;
	}
	
/**
 * These three change only the group's own colors, not the region tiles.
 */
public void hilightCenter() {
	color = new Color (0,255,0,64);
	}
	
public void hilightEdges() {
	dcolor = Color.white;
	}
	
public void unhilight() {
	color = Color.black;
	dcolor = Color.gray;
	}

public boolean contains (int tx, int ty) {
	return false;
	}
	
public boolean tileIsInside (HexLocation h) {
    // A probe tile at h's row (y) and column (x) is compared with each element through
    // ActionHexTileFinder.
    ActionHexTileFinder ahtf = new ActionHexTileFinder (new ActionHexTile ((int) h.getY(),(int) h.getX(),Color.green,Color.white,owner(),"select",.1));
    for (int i=0; i<elements.size(); i++) {
        if (ahtf.assess(elements.get(i))) { return true; }
        }
    return false;
	}	
	
public int tileCode (HexLocation h) {
    ActionHexTileFinder ahtf = new ActionHexTileFinder (new ActionHexTile ((int) h.getY(),(int) h.getX(),Color.green,Color.white,owner(),"select",.1));
    for (int i=0; i<elements.size(); i++) {
        if (ahtf.assess(elements.get(i))) { return elements.get(i).code(); }
        }
    // Throws when h is not an element, so callers should first check with tileIsInside.
    throw new RuntimeException ("Tile not found");
	}	
		
public boolean scrollMe() {
	// The group scrolls with the view unless hold is set, and this class only ever sets hold to
	// false.
	return !hold;
	}
	
public String toString() {
	return "AHT("+row()+","+col()+")";
	}

public Clip getClip() {
	// The select sound file is named by selsound with ".wav" appended, played at volume selvol.
	return SoundPlayer.loadSoundAsName (selsound+".wav",selvol,selsound);
	}
	
}
