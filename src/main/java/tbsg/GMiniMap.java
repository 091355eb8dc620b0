/*
 * Shows a small overview of the board in a Swing applet pane and caches its drawing as a
 * background image. A timer firing every TSTEP milliseconds rebuilds that cache whenever the
 * pane's size changes. calcBG paints one pixel per tile, colored by the owner of the object there
 * and widened to a plus sign when the current player can still use it, with neighboring pixels for
 * each player holding a modifier on that object. With view false it shows the current region plus
 * a green rectangle for the main viewport, and clicks or drags recenter that viewport; with view
 * true it tiles every region into a square grid.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.JApplet;
import javax.swing.Timer;

public class GMiniMap    extends JApplet        implements ActionListener, MouseListener,
                            KeyListener, MouseMotionListener, RemoveSpecially
{
    /**
     * Indexed by player number, both for object owners and for modifier markers; flags and
     * shineflags return arrays of the same length, four.
     */
    public static final Color[] colors = {Color.green, Color.red, Color.cyan, Color.yellow};
    public static final int TSTEP = 10;
    /**
     * Static, so the mode is shared by every minimap instance, and it switches both calcBG and the
     * mouse handlers.
     */
    public static boolean view = false;
    /**
     * These hold the size last used by calcBG, and actionPerformed compares them with the live
     * size to detect a resize.
     */
    public int                WIDTH = 200, HEIGHT = 200;
    public static final String      TITLE     = "MiniMap";
    public Image                    buffer;
    public Graphics                 bufg;
    public TBSG tbsg;
    private int mx, my;
    /**
     * Indexed by button number minus one; the range checks in the handlers keep extra buttons out.
     */
    private boolean[] mb = {false, false, false};
    /**
     * Starts as a 1x1 image so paint has something to draw before the first calcBG.
     */
    private Image bg = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
    private Timer timer;

    public GMiniMap(TBSG iTbsg)
    {
        init();
        tbsg = iTbsg;
    }
    
    /**
     * Registers this object as its own mouse, motion and key listener and starts the
     * resize-polling timer.
     */
    public void init()
    {
        resize(WIDTH, HEIGHT);
        addMouseListener(this);
        addMouseMotionListener(this);
        addKeyListener(this);
        timer = new Timer(TSTEP, this);
        timer.start();
    }
    
    /**
     * Rebuilds the cached background only when keepBackground is false, and does not itself
     * trigger a paint.
     */
    public void repaint(boolean keepBackground)
    {
        if (!keepBackground) calcBG();
    }
    
    public void remove() { timer.stop(); }
    /**
     * Stops the timer and detaches the mouse listeners; the key listener stays registered.
     */
    public void finalize()
    {
        timer.stop();
        removeMouseListener(this);
        removeMouseMotionListener(this);
    }
    
    /**
     * Rebuilds the whole background into a new buffer sized to the component, then makes that
     * buffer the cache. WIDTH and HEIGHT are refreshed first, so the next timer tick sees no size
     * change.
     */
    public void calcBG()
    {
        Graphics g = bg.getGraphics();
        WIDTH = getWidth();
        HEIGHT = getHeight();
        if (!view)
        {
            buffer = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
            bufg = buffer.getGraphics();
            
            for (int r = 0; r < tbsg.getRegion().rows(); r++)
            {
                for (int c = 0; c < tbsg.getRegion().cols(); c++)
                {
                    bufg.setColor(decode(r, c, tbsg.getRegion().getID()));
                    // Scales so that the sx of location (1, cols) maps to WIDTH and the sy of
                    // (rows, 1) maps to HEIGHT; multiplying before dividing keeps integer
                    // precision.
                    int x = new HexLocation(r, c).sx()*WIDTH/new HexLocation(1, tbsg.getRegion().cols()).sx();
                    int y = new HexLocation(r, c).sy()*HEIGHT/new HexLocation(tbsg.getRegion().rows(), 1).sy();
                    // A plus sign marks a tile whose object belongs to the current player and is
                    // untapped; the center pixel is drawn either way.
                    if (shine(r, c, tbsg.getRegion().getID()))
                    {
                        bufg.drawLine(x - 1, y, x + 1, y);
                        bufg.drawLine(x, y - 1, x, y + 1);
                    }
                    bufg.drawLine(x, y, x, y);
                    boolean[] flags = flags(r, c, tbsg.getRegion().getID());
                    // Each player holding a modifier here gets a pixel in their color beside the
                    // tile (0 right, 1 above, 2 left, 3 below), widened to a plus when shineflags
                    // marks it.
                    for (int i = 0; i < flags.length; i++)
                    {
                        if (flags[i])
                        {
                            int xx, yy;
                            switch(i)
                            {
                            case 0:
                                xx = x + 1;
                                yy = y;
                                break;
                            case 1:
                                xx = x;
                                yy = y - 1;
                                break;
                            case 2:
                                xx = x - 1;
                                yy = y;
                                break;
                            case 3:
                                xx = x;
                                yy = y + 1;
                                break;
                            default:
                                xx = x;
                                yy = y;
                            }
                            bufg.setColor(colors[i]);
                            if (shineflags(r, c, tbsg.getRegion().getID())[i]) { bufg.drawLine(xx - 1, yy, xx + 1, yy); bufg.drawLine(xx, yy - 1, xx, yy + 1); }
                            bufg.drawLine(xx, yy, xx, yy);
                        }
                    }
                }
            }
        }
        else
        {
            buffer = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
            bufg = buffer.getGraphics();
        
            // Regions fill a sqrt-by-sqrt grid of equal cells; e.g. 5 regions give sqrt = 3, so
            // with WIDTH 200 region 4 sits at column 1, row 1, at offset (66, 66).
            double regions = tbsg.getMap().numRegions();
            int sqrt = (int)Math.ceil(Math.sqrt(regions));
            for (int reg = 0; reg < (int)regions; reg++)
            {
                int regx = (reg%sqrt)*(WIDTH/sqrt);
                int regy = (reg/sqrt)*(HEIGHT/sqrt);
                for (int r = 0; r < tbsg.getMap().getRegion(reg).rows(); r++)
                {
                    for (int c = 0; c < tbsg.getMap().getRegion(reg).cols(); c++)
                    {
                        bufg.setColor(decode(r, c, reg));
                        // Uses the same scaling as the single-region case, but into one grid cell
                        // with the width reference taken at row 0; regx and regy are added only
                        // when drawing.
                        int x = new HexLocation(r, c).sx()*WIDTH/sqrt/new HexLocation(0, tbsg.getMap().getRegion(reg).cols()).sx();
                        int y = new HexLocation(r, c).sy()*HEIGHT/sqrt/new HexLocation(tbsg.getMap().getRegion(reg).rows(), 1).sy();
                        
                        if (shine(r, c, reg))
                        {
                            bufg.drawLine(regx + x - 1, regy + y, regx + x + 1, regy + y);
                            bufg.drawLine(regx + x, regy + y - 1, regx + x, regy + y + 1);
                        }
                        bufg.drawLine(regx + x, regy + y, regx + x, regy + y);
                        boolean[] flags = flags(r, c, reg);
                        for (int i = 0; i < flags.length; i++)
                        {
                            if (flags[i])
                            {
                                int xx, yy;
                                switch(i)
                                {
                                case 0:
                                    xx = x + 1;
                                    yy = y;
                                    break;
                                case 1:
                                    xx = x;
                                    yy = y - 1;
                                    break;
                                case 2:
                                    xx = x - 1;
                                    yy = y;
                                    break;
                                case 3:
                                    xx = x;
                                    yy = y + 1;
                                    break;
                                default:
                                    xx = x;
                                    yy = y;
                                }
                                bufg.setColor(colors[i]);
                                if (shineflags(r, c, reg)[i]) { bufg.drawLine(regx + xx - 1, regy + yy, regx + xx + 1, regy + yy); bufg.drawLine(regx + xx, regy + yy - 1, regx + xx, regy + yy + 1); }
                                bufg.drawLine(regx + xx, regy + yy, regx + xx, regy + yy);
                            }
                        }
                    }
                }
            }
        }
        // Copies the new buffer onto the previous cache's graphics before replacing the cache.
        g.drawImage(buffer, 0, 0, this);
        bg = buffer;
    }
    
    /**
     * Composes off-screen: the cache is stretched to the current size, the viewport rectangle goes
     * on top, and the result is copied to the screen in one call.
     */
    public void paint(Graphics g)
    {
        BufferedImage temp = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics bufg = temp.getGraphics();
        bufg.drawImage(bg, 0, 0, getWidth(), getHeight(), this);
        bufg.setColor(Color.green);
        
        // Converts the main view's offset and size to minimap pixels with the same factors calcBG
        // uses; the width taken is the owner's curWidth() minus 150.
        if (!view) bufg.drawRect(tbsg.vox()*WIDTH/(new HexLocation(1, tbsg.getRegion().cols()).sx()), tbsg.voy()*HEIGHT/(new HexLocation(tbsg.getRegion().rows(), 1).sy()), (tbsg.getOwner().curWidth()-150)*WIDTH/(new HexLocation(1, tbsg.getRegion().cols()).sx()), tbsg.getOwner().curHeight()*HEIGHT/(new HexLocation(tbsg.getRegion().rows(), 1).sy()));

        g.drawImage(temp, 0, 0, getWidth(), getHeight(), this);
    }
    
    public void update(Graphics g) { paint(g); }
    
    public void close() {}
    
    public int curWidth() { return WIDTH; }
    public int curHeight() { return HEIGHT; }
    
    /**
     * A rebuild happens only when the size differs from the one calcBG last recorded, so an
     * unchanged pane costs just one comparison per tick.
     */
    public void actionPerformed(ActionEvent e) { if (WIDTH != getWidth() || HEIGHT != getHeight()) repaint(false); }

    /**
     * Black for cells without a tile, dark gray for tiles with no object, light gray for unowned
     * objects (owner -1), otherwise the owner's color.
     */
    public Color decode(int r, int c, int reg)
    {
        if (tbsg.getMap().getRegion(reg).isValidLocation(new HexLocation(r, c)))
        {
            GObject temp = (GObject)tbsg.getMap().getRegion(reg).get(new ObjectAtLocationFinder(r, c));
            if (temp == null) return Color.gray.darker();
            if (temp.owner() == -1) return Color.gray.brighter();
            return colors[temp.owner()];
        }
        return Color.black;
    }
    
    /**
     * Records, for each player, whether the object at the cell carries a modifier owned by that
     * player, stopping at the first match. Cells whose object is not a ModifierTaker leave all
     * entries false.
     */
    public boolean[] flags(int r, int c, int reg)
    {
        boolean[] temp = {false, false, false, false};
        for (int p = 0; p < tbsg.numPlayers(); p++)
        {
            if (tbsg.getMap().getRegion(reg).get(new ObjectAtLocationFinder(r, c)) instanceof ModifierTaker)
            {
                SuperList mods = ((ModifierTaker)tbsg.getMap().getRegion(reg).get(new ObjectAtLocationFinder(r, c))).modifiersList();
                for (int i = 0; i < mods.size() && !temp[p]; i++)
                {
                    if (((GModifier)((DAMIcon)mods.get(i)).object()).owner() == p) temp[p] = true;
                }
                mods.clear();
            }
        }
        return temp;
    }
    
    /**
     * Like flags, but a modifier counts only if it is also untapped and owned by the current
     * player, so only the current player's entry can become true.
     */
    public boolean[] shineflags(int r, int c, int reg)
    {
        boolean[] temp = {false, false, false, false};
        for (int p = 0; p < tbsg.numPlayers(); p++)
        {
            if (tbsg.getMap().getRegion(reg).get(new ObjectAtLocationFinder(r, c)) instanceof ModifierTaker)
            {
                SuperList mods = ((ModifierTaker)tbsg.getMap().getRegion(reg).get(new ObjectAtLocationFinder(r, c))).modifiersList();
                for (int i = 0; i < mods.size() && !temp[p]; i++)
                {
                    if (((GModifier)((DAMIcon)mods.get(i)).object()).owner() == p && !((DAMIcon)mods.get(i)).object().isTapped() && ((DAMIcon)mods.get(i)).object().owner() == tbsg.player()) temp[p] = true;
                }
                mods.clear();
            }
        }
        return temp;
    }
    
    /**
     * Text form of decode: '-' for an empty tile, '+' for an unowned object, the first digit of
     * the owner number otherwise, and a space off the board.
     */
    public char letter(int r, int c, int reg)
    {
        if (tbsg.getMap().getRegion(reg).isValidLocation(new HexLocation(r, c)))
        {
            GObject temp = (GObject)tbsg.getMap().getRegion(reg).get(new ObjectAtLocationFinder(r, c));
            if (temp == null) return '-';
            if (temp.owner() == -1) return '+';
            return ("" + temp.owner()).charAt(0);
        }
        return ' ';
    }
    
    /**
     * The instanceof test also rejects null, so an empty cell never shines.
     */
    public boolean shine(int r, int c, int reg)
    {
        if (tbsg.getMap().getRegion(reg).isValidLocation(new HexLocation(r, c)))
        {
            GObject temp = (GObject)tbsg.getMap().getRegion(reg).get(new ObjectAtLocationFinder(r, c));
            if (temp instanceof GObject && temp.owner() == tbsg.player()) return !temp.isTapped();
        }
        return false;
    }

    public void mouseEntered(MouseEvent e)
    {
        mx = e.getX();
        my = e.getY();
    }
    
    public void mouseExited(MouseEvent e)
    {
        mx = e.getX();
        my = e.getY();
    }
    
    public void mouseClicked(MouseEvent e)
    {
        mx = e.getX();
        my = e.getY();
        if (e.getButton() >= 1 && e.getButton() <= mb.length) mb[e.getButton()-1] = false;
    }
    
    /**
     * Inverts the calcBG scaling to turn the pointer position into region pixels, then subtracts
     * half the main view's size so the view centers on that point. E.g. with an sx of 1000 for (1,
     * cols), WIDTH 200 and curWidth() 750, a press at x 100 gives 500 - 300 = 200. In view mode it
     * only repaints.
     */
    public void mousePressed(MouseEvent e)
    {
        mx = e.getX();
        my = e.getY();
        
        if (!view)
        {
            tbsg.setVox(mx*(new HexLocation(1, tbsg.getRegion().cols()).sx())/WIDTH - (tbsg.getOwner().curWidth()-150)/2);
            tbsg.setVoy(my*(new HexLocation(tbsg.getRegion().rows(), 1).sy())/HEIGHT - (tbsg.getOwner().curHeight()-150)/2);
        }
        tbsg.repaint(true);
    }
    
    public void mouseReleased(MouseEvent e)
    {
        mx = e.getX();
        my = e.getY();
        if (e.getButton() >= 1 && e.getButton() <= mb.length) mb[e.getButton()-1] = false;
    }
    
    /**
     * Uses the same recentering as mousePressed, so dragging pans the main view continuously.
     */
    public void mouseDragged(MouseEvent e)
    {
        mx = e.getX();
        my = e.getY();
        
        if (!view)
        {
            tbsg.setVox(mx*(new HexLocation(1, tbsg.getRegion().cols()).sx())/WIDTH - (tbsg.getOwner().curWidth()-150)/2);
            tbsg.setVoy(my*(new HexLocation(tbsg.getRegion().rows(), 1).sy())/HEIGHT - (tbsg.getOwner().curHeight()-150)/2);
        }
        tbsg.repaint(true);
    }
    
    public void mouseMoved(MouseEvent e)
    {
        mx = e.getX();
        my = e.getY();
    }
    
    public void keyTyped(KeyEvent e) {}
    /**
     * Forwards every key press as tbsg.repaint(true).
     */
    public void keyPressed(KeyEvent e) { tbsg.repaint(true); }
    public void keyReleased(KeyEvent e) {}
}
