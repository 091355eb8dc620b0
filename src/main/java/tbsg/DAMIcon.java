package tbsg;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.sound.sampled.Clip;

/**
 * The DAMIcon class is the superclass for all basic slim GUI Component
 * rectangles used for all Run Actions and Set Modifiers choices in the game.
 * The DAMIcon is the slim representation of such a menu choice, next to a
 * small descriptive string.  Note that this class has no actual internal
 * information regarding anything the choices do except for the basic
 * floating and dragging.  All assessment and specific controls for each one
 * are done in the subclasses.
 */
public class DAMIcon extends GUIComponent implements ActionListener, RemoveSpecially
{
    /**
     * Identifying number of this icon; two icons with the same index are
     * considered equal.
     */
    protected int index;
    /**
     * Shared counter for all DAMIcons. Each constructor takes the next value, so icons stay
     * distinct until treatAsCopy gives one another's index.
     */
    private static int nindex = 0;

    /**
     * A and B are parameters used in the floating motion of the icons.  They
     * affect the elasticity of motion.
     */
    public static double A = .3;
    /**
     * Both are static, so changing them changes the motion of every DAMIcon at once.
     */
    public static double B = .1;

    // boolean whether or not this icon has been moved yet.
    private boolean moved = false;

    // fixed and changing hx,hy (home/target x and y) floating motion references
    private int hx, hy;
    /**
     * While held, cx and cy keep the position the icon had when grabbed. After release they are
     * set to the home position.
     */
    private double x, y, vx, vy, cx, cy;

    // basic info to hold
    private String text;
    private boolean hold;
    private GameBar parent;
    private Image myPic; // image stored so icon can be redrawn later
    private GObject myObject;
    private char hotkey;
    private String hotkeys; // for Qualifier based hotkeys like "1234".
    private int mouseOverTime = 0; // tracks how long the mouse has been over
                                   // the icon to determine when to display
    private TipText tt; // TipText display object.
    private String selsound;
    private double selVol;
    private int whichHotkey;

    /**
    * constructor takes a string text, parent GameBar, GObject owner, hotkey,
    * and selection sound file.
    * @param txt The String tooltip text associated with this DAMIcon.
    * @param parentThing The GameBar this DAMIcon has been added to.
    * @param obj Which GObject this icon is based on and affects upon being
    * run.
    * @param hkey The character which will activate this DAMIcon.
    * @param selectionSound The String name of the sound to be used to
    * indicate selection of this item.
    * @param selectionVolume The double volume of the selection sound.
    */
    public DAMIcon(String txt, GameBar parentThing, GObject obj, char hkey,
                   String selectionSound, double selectionVolume)
    {
		super(parentThing.x1(), parentThing.y1(), parentThing.x1()+25,
			parentThing.y1()+25, 2, parentThing.owner());
        text = txt;
        parent = parentThing;
        // hx and hy are still 0 here. The first update computes the real home and snaps x and y to
        // it.
        x = hx; y = hy;
        myObject = obj;
        hotkey = hkey;

        mouseOverTime = 0;
        selsound = selectionSound;
        selVol = selectionVolume;
        index = nindex++;
    }

    /**
     * A second constructor is used by Qualifier based DAMIcon's, where
     * the key is in a String instead of a char.
     * @param txt The String tooltip text associated with this DAMIcon.
     * @param parentThing The GameBar this DAMIcon has been added to.
     * @param obj Which GObject this icon is based on and affects upon being
     * run.
     * @param hkey The String of characters which will activate this
     * DAMIcon.
     * @param selectionSound The String name of the sound to be used to
     * indicate selection of this item.
     * @param selectionVolume The double volume of the selection sound.
     */
    public DAMIcon(String txt, GameBar parentThing, GObject obj, String hkey,
                   String selectionSound, double selectionVolume)
    {
		super(parentThing.x1(), parentThing.y1(), parentThing.x1()+25,
			  parentThing.y1()+25, 2, parentThing.owner());
        text = txt;
        parent = parentThing;
        x = hx; y = hy;
        myObject = obj;
        hotkeys = hkey;

        mouseOverTime = 0;
        selsound = selectionSound;
        selVol = selectionVolume;
        index = nindex++;
    }

    /**
     * treatAsCopy gives this DAMIcon the same index as another, so that the
     * two are considered equal.
     */
    public void treatAsCopy(DAMIcon d)
    {
		index = d.index;
	}

    /**
     * returns the TipText object this DAMIcon uses.
     * @return A reference to the TipText Object.
     */
    public TipText getTipTextObject() { return tt; }

    /**
     * getClip returns a Clip loaded for the selection sound effect of this
     * icon.
     * @return The Clip loaded with the name of the selection sound file.
     */
    public Clip getClip()
    {
		return SoundPlayer.loadSoundAsName(selsound+".wav", selVol, selsound);
	}

    /**
     * DAMIcons do not scroll, so this method returns false.  This is a
     * GUIComponent method - don't call it elsewhere.
     * @return false.
     */
    public boolean scrollMe() { return false; }

    /**
     * remove does nothing for DAMIcon.  Subclasses may override it to clean
     * up anything they hold.
     */
    public void remove()
    {
	}

    /**
     * finalize overrides the default finalize method, empty for DAMIcon.
     */
    public void finalize() {}

    /**
     * actionPerformed is used for loop based events regarding the DAMIcon's
     * Graphic User Interface Component "owner."
     * @param e The ActionEvent which has fired.
     */
    public void actionPerformed(ActionEvent e)
    {
        // only display tip text if this has not been removed and mouse is
        // over the icon
        if (owner().getGUI().indexOf(this) != -1)
        {
            // Hover counts ticks while the mouse is inside the inclusive bounds. Leaving resets
            // the count and removes any balloon.
            if (mx>=x1() && mx<=x2() && my>=y1() && my<=y2())
            { ++mouseOverTime; }
            else
            {
                mouseOverTime = 0;
                owner().getGUI().remove(tt);
            }
            if (mb[0]) // erase when mouse pressed
            {
                mouseOverTime = 0;
                owner().getGUI().remove(tt);
            }
            // Fires only on the tenth consecutive tick; the counter keeps rising afterwards, so
            // the balloon is added once per hover.
            if (mouseOverTime==10) // show a tip text balloon after a while
            {
                tt = new TipText(text, mx, my, owner());
                // Puts the balloon's bottom-right corner at the mouse: an 80x20 tip with the mouse
                // at (300,200) gets its top-left at (220,180).
                tt.setLocation(mx-tt.x2()+tt.x1(), my-tt.y2()+tt.y1());
                owner().getGUI().add(tt);
            }
        }
    }

    /**
     * setObject sets the GObject focus for the icon.
     */
    public void setObject(GObject g)
    {
        myObject = g;
    }

    /**
     * update updates the home x and home y positions, checks if this is an
     * Action or Modifier icon, then calls the appropriate move method.
     */
    public void update()
    {
        // The first call places the icon directly at its home instead of floating in. It also sets
        // moved, which enables dragging and drawing.
        if(!moved)
        {
            if (parent.disstart()instanceof ActionHolder)
            {
                SuperList al = ((ActionHolder)(parent.disstart())).actionList();
                // Membership in the action list decides the layout; any icon not in it is placed
                // as a modifier.
                if(al.indexOf(this)!=-1)
				{ calcHxHy(false); }
                else { calcHxHy(true); }
            }
            else { calcHxHy(true); }
            moved = true;
            x = hx;
            y = hy;
        }
        if (parent.disstart()instanceof ActionHolder)
        {
            SuperList al = ((ActionHolder)(parent.disstart())).actionList();
            if(al.indexOf(this)!=-1)
            {
                move(al, false, owner.getOwner().curWidth(),
					 owner.getOwner().curHeight());
            }
            else
            {
                // Here disstart must also be a ModifierTaker, or the cast throws
                // ClassCastException.
                SuperList ml = ((ModifierTaker)(parent.disstart()))
					.modifiersList();
                move(ml, true, owner.getOwner().curWidth(),
					 owner.getOwner().curHeight());
            }
        }
        else
        {
            SuperList ml = ((ModifierTaker)(parent.disstart())).modifiersList();
            move(ml, true, owner.getOwner().curWidth(), owner.getOwner().curHeight());
        }
    }

    /**
     * getImage returns the storred image snapshot of this icon.
     * @param w The int width.
     * @param h The int height.
     */
    public Image getImage(int w, int h)
    {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics g = img.getGraphics();
        // Until the first update the image stays fully transparent. w and h must be positive for
        // BufferedImage.
        if(moved) g.drawImage(myPic, 0, 0, null);
        return img;
    }

    /**
     * mousePressed is the mouse button down event method for this
     * mouse-listener
     * @param e The MouseEvent.
     */
    public void mousePressed(MouseEvent e)
    {
        super.mousePressed(e);
        // Only the topmost layer takes the press. The icon is centred on the cursor, e.g. mx 100
        // gives a left edge of 88.
        if (moved && owner.highestLayer()==getLayer()&& mx>=x1()&&mx<=x2()&&
			my>=y1()&&my<=y2())
        { dragToPos(mx-(x2()-x1())/2,my-(y2()-y1())/2); }
    }

    /**
     * mouseReleased is the mouse up event method for icon dragging.
     * @param e The MouseEvent.
     */
	public void mouseReleased(MouseEvent e)
	{
		super.mouseReleased(e); if (moved)
		{
			if (hold)
			{
				mouseOverTime = 0;
				owner().getGUI().remove(tt);
			}
			release();
		}
	}

	/**
	 * mouseDragged handles icon dragging whenever the mouse is dragged
	 * across the screen.
	 * @param e The MouseEvent.
	 */
	public void mouseDragged(MouseEvent e)
	{
        super.mouseDragged(e);
        if (moved)
        {
            // Dragging continues only if a hold was started by mousePressed or dragToPos.
            if(hold) dragToPos(mx-(x2()-x1())/2,my-(y2()-y1())/2);
            mouseOverTime = 0;
            owner().getGUI().remove(tt);
        }
    }

    /**
     * setPic is used to store and set the image drawn by this icon.
     * @param pic The image to draw.
     */
    public void setPic(Image pic) { myPic = pic; }

    /**
     * getPic returns the stored image for this icon.
     * @return The image drawn by this icon.
     */
    public Image getPic() { return myPic; }

    /**
    * Drag this icon to a certain place.
    * @param destx The final x destination of this icon.
    * @param desty The final y destination of this icon.
    */
    public void dragToPos(int destx, int desty)
    {
	    // cx and cy are saved only on the first grab, so repeated calls during one drag keep the
	    // original position.
	    if(!hold) {cx = x; cy = y;}
		x = destx; y = desty;
		hold = true;
    }

    /**
     * Stop dragging the icon and let the parent GameBar try to set it.
     */
    public void release()
    {
        hold = false;
        cx = hx; cy = hy;
        parent.trySet(this, selsound, selVol);
    }


	/**
	 * Calculate hx, hy for this icon. Used by main move method, and can be
	 * used by overriding menus which have different ways of calculating their
	 * icon (hx, hy) position.
	 * @param group if a Modifier (true) or Action (false) icon is to be used.
	 */
	public void calcHxHy(boolean group)
	{
		int infoSize = parent.disstart().getInfo().size();
		int leftX = parent.x1(); int topY = parent.y1();
		// The bar must be at least 35 pixels wide, or cols is 0 and the division throws
		// ArithmeticException. Width 120 gives cols 110/25=4 and spacing 110/4=27.
		int cols = (parent.x2()-parent.x1()-10)/25;
		int spacing = (parent.x2()-parent.x1()-10)/cols;
		if(!group)
		{
			SuperList al = ((ActionHolder)(parent.disstart())).actionList();
			hx = leftX+5+spacing*(al.indexOf(this)%cols);
			// Rows are 35 apart. Example: top 0, 3 info lines, width 110, index 5, 4 columns gives
			// column 1 and hy 30+110+30+35=205.
			hy = topY+infoSize*10+parent.x2()-parent.x1()+30+
				al.indexOf(this)/cols*35;
		}
		else
		{
			SuperList ml = ((ModifierTaker)(parent.disstart())).modifiersList();
			hx = leftX+5+spacing*(ml.indexOf(this)%cols);
			if(parent.disstart()instanceof ActionHolder)
			{
				SuperList al = ((ActionHolder)(parent.disstart())).actionList();
				// Modifiers start below al.size()/cols full action rows plus one 35-pixel row.
				// With 6 actions in 4 columns they begin 70 below the first action row.
				hy = topY+infoSize*10+parent.x2()-parent.x1()+30+
					(al.size()/cols)*35+35+ml.indexOf(this)/cols*35;
			}
			else hy = topY+infoSize*10+parent.x2()-parent.x1()+30+
				 ml.indexOf(this)/cols*35;
		}
	}

    /**
     * move recalculates the home position and floats the icon towards it.
     * The list passed is either the actionList for regular Action icons or
     * the modifiersList for Modifier icons.
     */
    public void move(SuperList ams, boolean group, int sw, int sh)
    {
		calcHxHy(group);
		// calc velocity if not being dragged
		if(!hold)
		{
			double nvx = 0; double nvy = 0; // nvx stands for new vx,vy
			// if away from home, attract towards it
			if(Math.pow(x-hx, 2) + Math.pow(y-hy,2) > 0)
			{
				// A damped spring: new velocity is -A*offset - B*old velocity. With A .3, B .1 and
				// the icon 100 right of home, the offset goes 100, 70, 52.
				nvx -= A*(x-hx);
				nvy -= A*(y-hy);
			}
			// if velocity is > 0, damp it
			if(Math.pow(vx, 2) + Math.pow(vy,2) > 0)
			{
				nvx -= B*vx;
				nvy -= B*vy;
			}
			vx = nvx; vy = nvy;
			x += vx; y += vy;
		}
		// Bounds are written every tick, held or not, so a dragged icon shows where the mouse put
		// it. The size stays 25 by 25.
		setX1((int)x);
		setY1((int)y);
		setX2((int)x+25);
		setY2((int)y+25);
	}

    /**
     * x returns the x value of the left border of the icon.
     * @return The int x value of the DAMIcon.
     */
    public int x() { return (int)x; }

    /**
     * y returns the y value of the top border of the icon.
     * @return The int y value of the DAMIcon.
     */
    public int y() { return (int)y; }

    /**
     * vx returns the x component of velocity for the icon in the floating
     * scheme .
     * @return The double x component of velocity.
     */
    public double vx() { return vx; }

    /**
     * vy returns the y component of velocity for the icon in the floating
     * scheme.
     * @return The double y component of velocity.
     */
    public double vy() { return vy; }

    /**
     * override toString to tell you about the icon, using its text and
     * index number.
     * @return A String description of the icon.
     */
    public String toString() { return text+" #"+index; }

    /**
     * returns the width to the icon string representation according to the
     * fontmetrics provided.
     */
    public int width(FontMetrics f) { return f.stringWidth(text); }

    /**
     * hx returns the hx - home/target x position.
     * @return The int x value of the target location of the icon.
     */
    public int hx()
    {
        // While held this reports where the icon was when grabbed, not the live home.
        if (!hold) return hx;
        else return (int)cx;
    }

    /**
     * hy returns the hy - home/target y position.
     * @return The int y value of the target location of the icon.
     */
    public int hy()
    {
        if (!hold) return hy;
        else return (int)cy;
	}

    /**
     * setText sets the String text describing the DAMIcon.
     * @param txt - a specified String to provide a name-tag for the DAMIcon.
     */
    public void setText(String txt) { text = txt; }

    /**
     * returns the GObject this DAMIcon is making use of.
     */
    public GObject object() { return myObject; }

    /**
     * returns the key to use to activate this DAMIcon.  If there is a String
     * of hotkeys, the one selected by whichHotkey is returned, otherwise the
     * single hotkey.
     */
    public char hotkey()
    {
        if(hotkeys==null) return hotkey;
        // whichHotkey must lie between 0 and hotkeys.length()-1, or charAt throws
        // StringIndexOutOfBoundsException.
        return hotkeys.charAt(whichHotkey);
	}

    /**
     * sets the hotkey for the dam icon.
     */
    public void setHotkey(char c) { hotkey = c; }

    /**
     * sets which of the hotkeys in the hotkeys String this icon uses.
     */
    public void setWhichHotkey(int n) { whichHotkey = n; }

    /**
     * returns which of the hotkeys this icon uses.
     */
    public int whichHotkey() { return whichHotkey; }

    /**
     * returns how many hotkeys you can access via this icon.
     * @return the number of hotkeys for this icon.
     */
    public int numHotkeys()
    {
        if(hotkeys!=null) return hotkeys.length();
        return 1;
    }

    /**
     * returns the String of all hotkeys for this DAMIcon. Returns null if
     * only one key is used.
     * @return the hotkeys that can be used to activate this DAMIcon as a
     * String.
     */
    public String hotkeys() { return hotkeys; }

    /**
     * returns the String name of the selection sound source for this
     * DAMIcon.
     * @return the String name of the selection sound source.
     */
    public String selSound() { return selsound; }

    /**
     * returns the volume to play the selection clip at.
     * @return The double volume.
     */
    public double vol() { return selVol; }

    /**
     * returns true if 2 dam icons have the same .index number.
     */
    public boolean equals(Object o)
    {
        // Only the index is compared, so copies made with treatAsCopy equal the original even with
        // different text or object.
        if(o instanceof DAMIcon) return (((DAMIcon)o).index == index);
        return false;
    }
}
