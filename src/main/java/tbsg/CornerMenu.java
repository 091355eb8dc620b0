package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

public class CornerMenu extends GUIComponent {
    /**
     * ********************************************************
     * <p>
     * A small gray menu in the top left corner holding the
     * "End Turn" and "Save & End" icons. It is not scrolled.
     *
     ********************************************************* */
    private GObject display;
    private boolean showSecondary;        //distinguish showing secondary list

    public CornerMenu(int x1, int y1, int x2, int y2, int level, TBSG own) {
        super(x1, y1, x2, y2, level, own);

        // The icons go into the GUI as separate components; each finds its home from its text.
        owner().getGUI().add(new CMIcon("End Turn", this));
        owner().getGUI().add(new CMIcon("Save & End", this));


    }


    public boolean scrollMe() {
        return false;
    }

    public Image getImage(int sw, int sh) {
        // The image size comes from the menu's bounds; sw and sh are ignored.
        BufferedImage temp = new BufferedImage(x2() - x1(), y2() - y1(), BufferedImage.TYPE_INT_RGB);
        Graphics g = temp.getGraphics();
        g.setColor(Color.gray);
        g.fillRect(0, 0, x2() - x1(), y2() - y1());
        return temp;
    }


    public void update() {
        // Every update pins the menu to 35 by 65 at the top left, whatever bounds the constructor
        // got. This holds the icons homed at y 5 and 35, each 25 tall.
        setX1(0);
        setY1(0);
        setX2(x1() + 35);
        setY2(y1() + 65);
    }

}
