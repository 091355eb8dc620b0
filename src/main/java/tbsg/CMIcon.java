package tbsg;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

public class CMIcon extends GUIComponent implements ActionListener, RemoveSpecially {
    /**
     * ********************************************************
     * <p>
     * An icon of the CornerMenu. It is pulled towards its home
     * position, can be dragged with the mouse, shows a tip text
     * when hovered and is handed to the GameBar when released.
     * scrollMe() returns false, so the icon is not scrolled.
     *
     ********************************************************* */
    public static double A = .3;    //constant for attraction to square
    public static double B = .1;    //constant for friction

    private boolean moved = false;                        //set to true when given proper GX and GY
    private int hx, hy;                            //where selection box is drawn
    private double x, y;                            //location of selection box
    private double vx, vy;                            //velocity of selection box
    private double cx, cy;                            //saved location of selction box
    private String text;                            //display text
    private boolean hold;                            //mouse is pressing down on box
    private CornerMenu parent;                        //CornerMenu this icon is a part of
    private GObject myObject;                        //GObject that this CM applies to
    private char hotkey;                            //CM hotkey for selection & info
    private Image myPic;
    private int mouseOverTime = 0;                        //time mouse is over Icon
    private TipText tt;                                //Tipbox that appears

    public CMIcon(String txt, CornerMenu parentThing) {
        // Starts as a 25 by 25 box on layer 2 at the menu's top-left corner; the first update
        // moves it to its home.
        super(parentThing.x1(), parentThing.y1(), parentThing.x1() + 25, parentThing.y1() + 25, 2, parentThing.owner());
        text = txt;
        parent = parentThing;
        // hx and hy are still 0 here; the home is only computed in the first update.
        x = hx;
        y = hy;
        mouseOverTime = 0;
        myPic = new BufferedImage(25, 25, BufferedImage.TYPE_INT_RGB);
        Graphics g = myPic.getGraphics();
        g.drawString(text, 0, 10);
    }

    public TipText getTipTextObject() {
        return tt;
    }

    public void remove() {
        //nothing special to do on remove
    }

    public void finalize() {
    }

    public boolean scrollMe() {
        return false;
    }

    public String getText() {
        return text;
    }

    public void actionPerformed(ActionEvent e) {
        if (owner().getGUI().indexOf(this) != -1) {
            // mouseOverTime counts action events while the mouse stays inside the box. It resets
            // on leaving and while button 0 is down.
            if (mx >= x1() && mx <= x2() && my >= y1() && my <= y2()) {
                mouseOverTime++;
            } else {
                mouseOverTime = 0;
                owner().getGUI().remove(tt);
            }
            if (mb[0]) {
                mouseOverTime = 0;
                owner().getGUI().remove(tt);
            }

            // The check is == rather than >=, so only one TipText is added per hover.
            if (mouseOverTime == 10) {
                tt = new TipText(text, mx, my, owner());
                tt.setLocation(mx, my);
                owner().getGUI().add(tt);
            }
        }
    }

    public void setObject(GObject g) {
        myObject = g;
    }

    public void update() {

        //initialize display location and size
        if (moved == false) {
            calcHxHy(true);
            moved = true;
            x = hx;
            y = hy;
        }

        //move the icon
        move(new SuperList(), true, owner.getOwner().curWidth(), owner.getOwner().curHeight());
    }

    public Image getImage(int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics g = img.getGraphics();
        if (moved)
            g.drawImage(myPic, 0, 0, null);
        return img;
    }

    public void mousePressed(MouseEvent e) {
        super.mousePressed(e);
        //if highestLayer is this layer and mouse is over, proceed to activate
        if (moved && owner.highestLayer() == getLayer()) {
            if (mx >= x1() && mx <= x2() && my >= y1() && my <= y2()) {
                // Centres the 25 by 25 box on the mouse.
                dragToPos(mx - (x2() - x1()) / 2, my - (y2() - y1()) / 2);
            }
        }
    }

    public void mouseReleased(MouseEvent e) {
        super.mouseReleased(e);
        if (moved) {
            if (hold) {
                mouseOverTime = 0;
                owner().getGUI().remove(tt);
            }
            release();
        }
    }

    public void mouseDragged(MouseEvent e) {
        super.mouseDragged(e);
        if (moved) {
            if (hold) {
                dragToPos(mx - (x2() - x1()) / 2, my - (y2() - y1()) / 2);
            }
            mouseOverTime = 0;
            owner().getGUI().remove(tt);
        }
    }

    public void dragToPos(int x, int y) {

        //saves old selection location
        if (hold == false) {
            cx = this.x;
            cy = this.y;
        }

        //positions selection based on above
        this.x = x;
        this.y = y;
        hold = true;
    }

    public void release() {
        hold = false;
        // Once released, the saved location is the home again, so hx() and hy() report the home.
        cx = hx;
        cy = hy;
        ((GameBar) (owner().getGUI().get(new GameBarFinder()))).trySet(this);
    }

    public void calcHxHy(boolean group) {
        //home position depends on the icon's text
        if (text.equals("End Turn")) {
            hx = 5;
            hy = 5;
        } else if (text.equals("Save & End")) {
            hx = 5;
            hy = 35;
        }
    }

    public void move(SuperList ams, boolean group, int sw, int sh) {
        calcHxHy(group);

        // While the icon is held, its position is the one set by dragToPos; the bounds below still
        // follow it.
        if (!hold) {
            double nvx = 0, nvy = 0; //holds new velocity

            //push towards square
            if (Math.pow(x - hx, 2) + Math.pow(y - hy, 2) > 0) {
                nvx -= A * (x - hx);
                nvy -= A * (y - hy);
            }

            //friction
            if (Math.pow(vx, 2) + Math.pow(vy, 2) > 0) {
                nvx -= B * vx;
                nvy -= B * vy;
            }

            vx = nvx;
            vy = nvy;
            x += vx;
            y += vy;
        } //if(!hold)
        setX1((int) x);
        setY1((int) y);
        // The bounds are always 25 by 25 from the truncated position.
        setX2((int) x + 25);
        setY2((int) y + 25);
    }

    public int x() {
        return (int) x;
    }

    public int y() {
        return (int) y;
    }

    public double vx() {
        return vx;
    }

    public double vy() {
        return vy;
    }

    public String toString() {
        return text;
    }

    public int width(FontMetrics f) {
        return f.stringWidth(text);
    }

    /**
     * While the icon is held, this returns where the drag began instead of the home.
     */
    public int hx() {
        if (hold == false)
            return hx;
        else
            return (int) cx;
    }

    public int hy() {
        if (hold == false)
            return hy;
        else
            return (int) cy;
    }

    public void setText(String txt) {
        text = txt;
    }

    public GObject object() {
        return myObject;
    }

    public char hotkey() {
        return hotkey;
    }

    public void setHotkey(char c) {
        hotkey = c;
    }
}
