package tbsg;

import java.awt.Color;
import java.awt.Image;

import javax.swing.ImageIcon;

/**
*** A GHexTile which displays a static image, suitable for backdrops.
**/
public class GBackdrop extends GHexTile {
    
    private Image img;
    private int w;
    private int h;
    private int r;
    private int c;
    private String fname;
    
    /** Constructs a backdrop at the given location from the given picture file. */
    public GBackdrop (int row, int col, String pic) {
        // The tile has code 0 and black colours; the picture is supplied through getImage.
        super(row, col, 0, Color.black, Color.black);
        // The picture is loaded from a file path. If it cannot be read, the width and height are
        // -1.
        ImageIcon temp = new ImageIcon(pic);
        w = temp.getIconWidth();
        h = temp.getIconHeight();
        img = temp.getImage();
        fname = pic;
        // Copies kept here are returned by the row() and col() overrides.
        r = row;
        c = col;
      }
    
    @Override
    public Image getImage() {
        return img;
    }
    
    /** The width of the picture **/
    public int w() {
        return w;
    }
    
    /** The height of the picture **/
    public int h() {
        return h;
    }
    
    @Override
    public int row() {
        return r;
    }
    
     @Override
    public int col() {
        return c;
    }
     
     /** Returns the picture file name for this Backdrop. **/
     public String fname() {
         return fname;
     }
}
