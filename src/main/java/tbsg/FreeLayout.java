package tbsg;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.io.Serializable;
import java.util.ArrayList;

/**
*
* A LayoutManager which places each Component at explicitly assigned bounds.
**/
public class FreeLayout implements LayoutManager, Serializable {
    /**
     * This is replaced by whichever Container was laid out last, and setData lays out that
     * Container again.
     */
    protected Container myContainer;//layoutData is just position data for myContainer
    protected ArrayList layoutData;

    /**
    * Create a FreeLayout object bound to a Container
    **/
    public FreeLayout(Container container) {
        layoutData = new ArrayList();
        myContainer = container;
    }

    /**
    * Applies the stored bounds to every Component of the Container, registering unknown ones.
    **/
    public void layoutContainer(Container c) {
        myContainer = c;
        // AWT layout must run under the component tree lock.
        synchronized (c.getTreeLock()) {
            Component[] list = c.getComponents();
            for (int i=0; i<list.length; i++) {
                if (listPosition(list[i]) != -1) {
                    // This has happened before.
                    LayoutInfo inf = (LayoutInfo)layoutData.get(listPosition(list[i]));
                    list[i].setBounds(inf.getX(), inf.getY(), inf.getW(), inf.getH());
                }
                else {
                    // This has not happened before.
                    LayoutInfo inf = new LayoutInfo();
                    inf.setComponent(list[i]);
                    list[i].setBounds(inf.getX(), inf.getY(), inf.getW(), inf.getH());
                    layoutData.add(inf);
                }
            }
            c.repaint();
        }
    }

    /**
    * Finds the index of the LayoutInfo for a Component, or -1, so that we don't recreate a LayoutInfo which already exists!
    **/
    public int listPosition(Component c) {
        // Lookup compares by identity and scans linearly; with duplicates, the first entry wins.
        for (int i=0; i<layoutData.size(); i++)
            if (((LayoutInfo)layoutData.get(i)).getComponent() == c)
                return i;
        return -1;
    }

    /**
    * The minimum layout size, always 100 by 100.
    **/
    public Dimension minimumLayoutSize(Container c) {
        // Fixed sizes; the stored bounds of the children are not considered.
        return new Dimension(100, 100);
    }

    /**
    * The preferred layout size, always 100 by 100.
    **/
    public Dimension preferredLayoutSize(Container c) {
        return new Dimension(100, 100);
    }

    /**
    * Removes a component from the Layout's eyes.
    **/
    public void removeLayoutComponent(Component c) {
        // Only the first matching entry is removed.
        if (listPosition(c) != -1) {
            layoutData.remove(listPosition(c));
        }
    }

    /**
    * Add a component to be controlled by the Layout later.
    * @param s This one isn't really used here, but it's there for compatibility purposes.  Put null.
    * @param c The Component to add.
    **/
    public void addLayoutComponent(java.lang.String s, Component c) {
        // There is no duplicate check here.
        LayoutInfo inf = new LayoutInfo();
        inf.setComponent(c);
        layoutData.add(inf);
    }

    /**
    * Assign data for a Component which is already in the panel.
    * @param c The component to set.  If you give a Component which isn't even in the panel yet, it won't work.
    * @param x The x-coordinate for the Component.
    * @param y The y-coordinate for the Component.
    * @param w The width for the Component.
    * @param h The height for the Component.
    **/
    public void setData(Component c, int x, int y, int w, int h) {
        // A Component that is not registered is ignored silently and nothing is laid out.
        int p = listPosition(c);
        if (p != -1) {
            ((LayoutInfo)layoutData.get(p)).setData(x, y, w, h);
            // The layout is reapplied at once so that the new bounds take effect.
            layoutContainer(myContainer);
        }
    }

    /**
    * Adds a Component to the Container, registers it with this layout and lays the Container out again.
    * @param cont The Container to add to.
    * @param comp The Component to add.
    **/
    public void add(Container cont, Component comp) {
        cont.add(comp);
        addLayoutComponent(null, comp);
        layoutContainer(cont);
    }

    /**
    * Holds the bounds assigned to one Component.
    **/
    protected static final class LayoutInfo implements Serializable {
        private int x;
        private int y;
        private int w;
        private int h;
        private java.awt.Component component;

        public void setComponent(java.awt.Component c) {
            component = c;
        }

        public void setData(int x, int y, int w, int h) {
            this.x=x;
            this.y=y;
            this.w=w;
            this.h=h;
        }

        public int getX() {return x;}

        public int getY() {return y;}

        public int getW() {return w;}

        public int getH() {return h;}

        public java.awt.Component getComponent() {return component;}
    }
}
