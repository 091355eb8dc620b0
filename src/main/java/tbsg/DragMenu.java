package tbsg;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * A menu of text items that float to their home rows. Dropping one into the box below notifies the
 * owner with the item's text.
 */
public class DragMenu extends GUIComponent
{
    public static final ImageIcon bg = new ImageIcon("nebulamenubg.jpg");
    public static final int LIST_LAYOUT = 0;

    // Holds item list
    private SuperList items = new SuperList();
    private DMItem dest;
    /**
     * Index of the item being dragged, or -1 when none.
     */
    private int hold = -1;
    private int gx, gy; // hold's mouse press locations
    private int layout;
    private String infoText;
    private Graphics g;

    /**
     * creates a DragMenu from the options given by a DragMenuCreator.
     * @param maker The DragMenuCreator to tell it what to make this thing
     * look like.
     */
    public DragMenu(DragMenuCreator maker)
    {
        // These 100 by 100 bounds are replaced with the image size on each getImage.
        super(0,0,100,100,1,maker.maker());
        for (int i=0; i<maker.numOptions(); ++i)
        items.add(new DMItem(i,maker.getOption(i),this));
        dest = new DMItem(0, "Drag Selection Here", this);
        layout = maker.layout();
        infoText = maker.getInfoText();
    }

    public int layout() {return layout;}

    /**
     * draws the background, info text, items and drop target into a new
     * image of the given size.
     */
    public Image getImage(int sw, int sh)
    {
        BufferedImage temp = new BufferedImage(sw, sh,
            BufferedImage.TYPE_INT_RGB);
        // Kept so FM() measures text with the same font used for drawing.
        g = temp.getGraphics();
        g.setColor(Color.gray);
        // Scales the background to cover the whole area, keeping its aspect ratio. A 400x400 image
        // on 800x600 is drawn 800x800, with the overflow clipped.
        g.drawImage(bg.getImage(), 0, 0, (int)(Math.max((double)sw/(double)
            bg.getIconWidth(), (double)sh/(double)bg.getIconHeight())*
            bg.getIconWidth()), (int)(Math.max((double)sw/(double)
            bg.getIconWidth(), (double)sh/(double)bg.getIconHeight())*
            bg.getIconHeight()), null);
        g.setColor(Color.black);
        g.setFont(new Font("Sans Serif", Font.BOLD, 14));
        switch (layout)
        {
            case LIST_LAYOUT:
            // getInfoText must not return null. Empty text still yields one empty line, and a
            // trailing "\n" adds none.
            String rem = new String(infoText);
            SuperList list = new SuperList();
            do
            {
                if (rem.indexOf("\n")!=-1)
                {
                    list.add(rem.substring(0, rem.indexOf("\n")));
                    rem = rem.substring(rem.indexOf("\n")+1);
                }
                else {list.add(rem); rem = "";}
            }
            while(rem.length()!=0);
            // Top of the text block, at most 20: 3 lines on a 600-high area give min(20, 255) =
            // 20.
            int ty = Math.min(20, sh/2-list.size()*15);
            for (int i=0; i<list.size(); ++i)
            g.drawString(list.get(i)+"", sw/2-FM().stringWidth(
                                       list.get(i)+"")/2, ty+15*i);
            break;
        }
        int max = 0;
        for (int i=0; i<items.size(); ++i)
        {
            g.drawString(items.get(i)+"", ((DMItem)items.get(i)).x(), ((DMItem)
                         items.get(i)).y());
            // The check runs before max is raised and is strict, so the drop box takes the text of
            // the first of the widest items.
            if (((DMItem)items.get(i)).width(FM())>max)
            dest.setText(items.get(i)+"");
            max = Math.max(max, ((DMItem)items.get(i)).width(FM()));
        }
        // The drop box is centred and 50 above the bottom. It is 20 wider than the widest item and
        // 40 high.
        dest.dragToPos(sw/2-(max+20)/2, sh-50);
        g.drawRect(dest.x(), dest.y(), max+20, 40);
        setX2(x1()+sw);
        setY2(y1()+sh);
        return temp;
    }

    /**
     * moves all DragMenu items
     */
    public void update()
    {
        for (int i=0; i<items.size(); ++i)
        {
            ((DMItem)items.get(i)).move(dest, items, x2()-x1(), y2()-y1());
        }
    }

    /**
     * Mouse pressed events
     */
    public void mousePressed(MouseEvent e)
    {
        super.mousePressed(e); if (e.getButton()==1)
        for (int i=0; i<items.size(); ++i)
        {
            // The hit box spans the text width and the 10 pixels above its baseline. On overlap
            // the last item in the list wins.
            if (mx>((DMItem)items.get(i)).x() && mx<((DMItem)items.get(i)).x+
                ((DMItem)items.get(i)).width(FM())&& my>((DMItem)items.get(i)).
                y()-10 && my<((DMItem)items.get(i)).y())
            {
                // The press point is kept so dragging moves the item by the mouse offset from
                // where it was grabbed.
                gx=mx; gy=my;
                hold=i;
            }
        }
    }

    /**
     * Mouse dragged events
     */
    public void mouseDragged(MouseEvent e)
    {
        super.mouseDragged(e); if (mb[0] && hold!=-1)
        {
            ((DMItem)items.get(hold))
					.dragToPos(mx-gx+((DMItem)items.get(hold)).hx(),
							   my-gy+((DMItem)items.get(hold)).hy());
        }
    }

    /**
     * Mouse released events
     */
    public void mouseReleased(MouseEvent e)
    {
        super.mouseReleased(e); if (e.getButton()==1 && hold!=-1)
        {
            ((DMItem)items.get(hold)).release();
            // release only clears the hold, so this test still uses the drop position. The item's
            // top-left must lie strictly inside the box.
            if (((DMItem)items.get(hold)).x()>dest.x() && ((DMItem)items.get(
                hold)).y()>dest.y() && ((DMItem)items.get(hold)).x()<dest.x()+
                dest.width(FM())+20 && ((DMItem)items.get(hold)).y()<dest.y()+
                40) owner.notify(this, items.get(hold)+"");
            hold=-1;
        }
    }

    /**
     * returns Graphics FM if g is not null, otw returns 1x1 Graphics FM
     */
    public FontMetrics FM()
    {
        // Before the first getImage, widths come from a 1x1 image's default font, which can differ
        // from the bold 14-point drawing font.
        if (g!=null) return g.getFontMetrics();
        else return new BufferedImage(1,1,BufferedImage.TYPE_INT_RGB).getGraphics
                    ().getFontMetrics();
    }

    /**
     * all DragMenu's do not change their positions - stay immobile and static
     * always.
     * @return false.
     */
    public boolean scrollMe() { return false; }

    // ///////////////////////// INNER MENU ITEM CLASS ///////////////////////
    private class DMItem
    {
        /**
         * Per-item spring constants, a softer pull than DAMIcon's default A of .3.
         */
        public double A = .1;
        public double B = .1;
        private int hx, hy, dpos;
        private double x,y,vx,vy,cx,cy;
        private String text;
        private boolean hold;
        private DragMenu myMenu;

        /**
         * constructor for DMItem. pos is dest position of the item in the
         * menu.
         * @param pos The int position of this item.
         * @param txt The String tooltip text.
         * @param menu1 The DragMenu this item belongs to.
         */
        public DMItem(int pos, String txt, DragMenu menu1)
        {
            text = txt; dpos = pos;
            myMenu = menu1;
        }

        /**
         * used to drag this item to a specific position (e.g, the mouse).
         * @param destx The final x destination of this item.
         * @param desty The final y destination of this item.
         */
        public void dragToPos(int destx, int desty)
        {
            // Keeps the pre-grab position on the first call only; hx() and hy() report it while
            // held.
            if (!hold) {cx=x; cy=y;}
            x = destx; y = desty;
            hold = true;
        }

        /**
         * detaches the item
         */
        public void release()
        {
            hold = false;
            cx = hx; cy = hy;
        }

        /**
         * moves item, as part of a DragMenu based on menu layout
         */
        public void move(DMItem dest, SuperList items, int sw, int sh)
        {
            switch (myMenu.layout())
            {
                case LIST_LAYOUT:
                hx = sw/2-width(myMenu.FM())/2;
                String rem = new String(infoText);
                SuperList list = new SuperList();
                do
                {
                    if (rem.indexOf("\n")!=-1)
                    {
                        list.add(rem.substring(0, rem.indexOf("\n")));
                        rem = rem.substring(rem.indexOf("\n")+1);
                    }
                    else {list.add(rem); rem = "";}
                }
                while(rem.length()!=0);
                int ty = Math.min(20, sh/2-list.size()*15);
                // Items sit 20 apart, centred but never above the info text top. With height 600,
                // 5 items and ty 20, item 2 lands at max(250, 20)+40 = 290.
                hy = Math.max(sh/2-items.size()*10, ty)+20*dpos;
                break;
            }
            // calc velocity if not being dragged
            if (!hold)
            {
                double nvx = 0; double nvy = 0; // nvx stands for new vx,vy
                // if away from home, attract towards it
                if (Math.pow(x-hx, 2) + Math.pow(y-hy,2) > 0)
                {
                    nvx -= A*(x-hx);
                    nvy -= A*(y-hy);
                }
                // if velocity is > 0, damp it
                if (Math.pow(vx, 2) + Math.pow(vy,2) > 0)
                {
                    nvx -= B*vx;
                    nvy -= B*vy;
                }
                vx = nvx; vy = nvy;
                x += vx; y += vy;
            }
        }

        /**
         * returns x position of the DMItem.
         * @return The int x position.
         */
        public int x() { return (int)x; }

        /**
         * returns y position of the DMItem.
         * @return The int y position.
         */
        public int y() { return (int)y; }

        /**
         * returns the x component of velocity for the item in the floating
         * scheme.
         * @return The double x component of velocity.
         */
        public double vx() { return vx; }

        /**
         * returns the y component of velocity for the item in the floating
         * scheme.
         * @return The double y component of velocity.
         */
        public double vy() { return vy; }

        /**
         * override toString to tell you about the item, using the added text
         * which describes it as a tip-text.
         * @return The tip text.
         */
        public String toString() { return text; }

        /**
         * returns the width to the item string representation according to
         * the fontmetrics provided.
         * @return The int width.
         */
        public int width(FontMetrics f) { return f.stringWidth(text); }

        /**
         * returns the hx - home/target x position
         * @return The int x value of the target location of the item.
         */
        public int hx()
        {
            if (!hold) return hx;
            else return (int)cx;
        }

        /**
         * returns the hy - home/target y position
         * @return The int y value of the target location of the item.
         */
        public int hy()
        {
            if (!hold) return hy;
            else return (int)cy;
        }

        /**
         * sets the tip text for the DMItem.
         * @param txt The String tip text.
         */
        public void setText(String txt) { text = txt; }
    }
}
