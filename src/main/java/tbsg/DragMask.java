package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * A half-transparent grey silhouette of a GObject, scrolled with the screen and moved by drag
 * offsets.
 */
public class DragMask extends GUIComponent
{
    private int x,y;
    private GObject myGob;

    /**
     * creates a DragMask for the GObject gob with owner tbsg1.
     * @param gob The GObject.
     * @param tbsg1 The TBSG.
     */
    public DragMask(GObject gob, TBSG tbsg1)
    {
        // The GObject's x and y are treated as its centre: x 100 and width 40 give edges 80 and
        // 120.
        super(gob.x()-gob.w()/2, gob.y()-gob.h()/2, gob.x()+gob.w()/2,
              gob.y()+gob.h()/2, 2, tbsg1);
        x = gob.x(); y = gob.y(); myGob = gob;
    }

    /**
     * scrolls the DragMask with the screen. Overridden GUIComponent method.
     * @return true.
     */
    public boolean scrollMe() { return true; }

    /**
     * getImage returns an Image desiging the shape of the object this mask is
     * made from. Overridden GUIComponent method.
     * @param sw int ignored.
     * @param sh int ignored.
     * @return The Image.
     */
    public Image getImage(int sw, int sh)
    {
        BufferedImage img = new BufferedImage(myGob.w(), myGob.h(),
            BufferedImage.TYPE_INT_ARGB);
        Graphics g = img.getGraphics();
        myGob.mask(g, new Color(128,128,128,128));
        return img;
    }

    /**
     * does nothing. Overridden GUIComponent method.
     */
    public void update() {}

    /**
     * drag moves the DragMask. Overridden GUIComponent method.
     */
    public void drag(int dx, int dy)
    {
        setX1(x1()+dx);
        setY1(y1()+dy);
        // The right and bottom edges are rebuilt from the object's current size rather than
        // shifted.
        setX2(x1()+myGob.w());
        setY2(y1()+myGob.h());
    }

    /**
     * returns the GObject the same exact size and shape of this mask.
     * @return The GObject.
     */
    public GObject object() { return myGob; }
}
