/*
 * A hexagonal GUI tile pinned to a grid cell, whose screen bounds are the cell's pixel position
 * minus the owner's view offset. A left press inside the hex sets hold and lifts the tile to layer
 * 2. While held, each drag shifts the bounds by the mouse delta. A left release hands the tile to
 * the GameBar found in the GUI, drops it to layer 0 and snaps the bounds back to the cell. x and y
 * stay fixed world coordinates, so contains() and the reset both work from them.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.sound.sampled.Clip;

public class ActionHexTile extends GUIComponent {
    /**
     * r, c define the row / column that the tile is mapped to
     * color * dcolor are the colors used to draw the hex tile
     * x * y are the pixel location to start drawing the tile at
     * selsound is the sound to be used with getClip()
     * selvol is the volume in [0, 1] that selsound is to be played at
     * mycode is the value for the function code() to return. Applicable within
     * the class, standard return is 0
     */

    public static final int SIZE = 37;
    private int r;
    private int c;
    private Color color;
    private Color dcolor;
    private double x;
    private double y;
    private boolean hold = false;
    private int gx;
    private int gy;
    private String selsound;
    private double selvol;
    /**
     * Returned by code(); the seven-argument constructor sets it to 0.
     */
    private int mycode;

    public ActionHexTile(int row, int column, Color colr, Color dColr, TBSG tbsg1, String selectionSound, double volume) {
        // Both corners start at the same point, the cell position less the view offset, so the
        // bounds begin with zero width and height.
        super(new HexLocation(row, column).sx()-tbsg1.vox(), new HexLocation(row, column).sy()-tbsg1.voy() ,
                new HexLocation(row, column).sx()-tbsg1.vox(), new HexLocation(row, column).sy()-tbsg1.voy(), 0, tbsg1);
        r = row;
        c = column;
        color = colr;
        dcolor = dColr;
        x = (new HexLocation(row, column)).sx();
        y = (new HexLocation(row, column)).sy();
        selsound = selectionSound;
        selvol = volume;
        mycode = 0;
    }

    /**
     * Same as the other constructor except that code() returns codenum.
     */
    public ActionHexTile(int row, int column, Color colr, Color dColr, TBSG tbsg1, String selectionSound, double volume, int codenum) {
        super(new HexLocation(row, column).sx()-tbsg1.vox(), new HexLocation(row, column).sy()-tbsg1.voy() ,
                new HexLocation(row, column).sx()-tbsg1.vox(), new HexLocation(row, column).sy()-tbsg1.voy(), 0, tbsg1);
        r = row;
        c = column;
        color = colr;
        dcolor = dColr;
        x = (new HexLocation(row, column)).sx();
        y = (new HexLocation(row, column)).sy();
        selsound = selectionSound;
        selvol = volume;
        mycode = codenum;
    }

    public void update() { }

    @Override
    public void mousePressed(MouseEvent e) {
        super.mousePressed(e);
        // mx and my are screen coordinates; adding the view offset turns them into the world
        // coordinates that contains() tests against.
        if(e.getButton() == 1 && contains(mx + owner.vox(), my + owner.voy())) {
            hold = true;
            setLayer(2);
        }
    }

    public int code() {
        return mycode;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if(e.getButton() == 1) {
            // Only a press that began inside the tile reaches the GameBar, together with the
            // selection sound and volume.
            if(hold) {
                ((GameBar)(owner.getGUI().get(new GameBarFinder()))).trySet(this, selsound, selvol);
            }
            hold = false;
            setLayer(0);
            // Width and height are kept while the top-left corner is reset to the cell position
            // under the current view offset, undoing any drag.
            int w = x2() - x1();
            int h = y2() - y1();
            setX1((int)(x - owner.vox()));
            setY1((int)(y - owner.voy()));
            setX2(x1() + w);
            setY2(y1() + h);
        }
    }

    public void drag(int dx, int dy) {
        int w = x2() - x1();
        int h = y2() - y1();
        setX1(x1() - dx);
        setY1(y1() - dy);
        setX2(x1() + w);
        setY2(y1() + h);
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        // Saved before super.mouseDragged updates mx and my, so the difference is the move since
        // the last event; moving from 100 to 110 gives dx = -10, and drag() adds 10 to x1.
        int omx = mx;
        int omy = my;
        super.mouseDragged(e);
        if(hold) {
            drag(omx - mx, omy - my);
        }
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

    public Image getImage(int w, int h) {
        BufferedImage temp = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics g = temp.getGraphics();
        int[] px = new int[6];
        int[] py = new int[6];
        for(int i=0; i<6; i++) {
            // Six vertices at 60° steps with radius SIZE, around a center at 60 plus the fraction
            // of x; the cast truncates, so x = 100.5 puts vertex 0 at 97.
            px[i] = (int)(SIZE * Math.cos((Math.PI/3) * i) + 60 + x % 1);
            // The vertical center is GHexTile.SIZE times cos 30°, the half-height of a hex of that
            // size, plus the fraction of y.
            py[i] = (int)(SIZE * Math.sin((Math.PI/3) * i) + GHexTile.SIZE * Math.cos(Math.PI/6) + y % 1);
        }
        Polygon p = new Polygon(px, py, 6);
        g.setColor(color);
        g.fillPolygon(p);
        g.setColor(dcolor);
        g.drawPolygon(p);
        return temp;
    }

    public void hilightCenter() {
        // Green at alpha 64, so the fill is translucent.
        color = new Color(0, 255, 0, 64);
    }

    public void hilightEdges() {
        dcolor = Color.white;
    }

    public void unhilight() {
        // Resets to black and gray, not to the colors passed to the constructor.
        color = Color.black;
        dcolor = Color.gray;
    }

    public boolean contains(int tx, int ty) {
        int[] px = new int[6];
        int[] py = new int[6];
        for(int i=0; i<6; i++) {
            px[i] = (int)(SIZE * Math.cos((Math.PI/3) * i) + 60 + x % 1);
            py[i] = (int)(SIZE * Math.sin((Math.PI/3) * i) + GHexTile.SIZE * Math.cos(Math.PI/6) + y % 1);
        }
        Polygon p = new Polygon(px, py, 6);
        // The polygon is built as in getImage, then shifted by the integer parts of x and y, so tx
        // and ty are world coordinates.
        p.translate((int)x, (int)y);
        return p.contains(tx, ty);
    }

    @Override
    public boolean scrollMe() {
        // False while the tile is held.
        return !hold;
    }

    @Override
    public String toString() {
        return "AHT(" + row() + "," + col() + ")";
    }

    public Clip getClip() {
        // Loads selsound plus ".wav" at volume selvol, under the name selsound.
        return SoundPlayer.loadSoundAsName(selsound + ".wav", selvol, selsound);
    }
}
