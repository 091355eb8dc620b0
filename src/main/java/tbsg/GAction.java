package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;

/**
*** Represents game actions like moving and shooting.
**/

public abstract class GAction extends GObject {

    protected GObject myGObject;
    protected JumpDestination jd;

    /** Constructor for the GAction **/
    public GAction(GObject o, TBSG itbsg) {
        super(o.location(), itbsg, -1);
        myGObject = o;
    }

    /**
    * Gets the appearance for this GAction as a DAMIcon of the given size.
    **/
    public abstract DAMIcon getDAMIcon(int w, int h);

    /**
    * Can this GObject be wiped out from existence on one of its actions?  Actions never are.
    **/
    @Override
    public final boolean killMe() {
        return false;
    }

    /**
    * Gets the list of all actions this GAction can perform.
    **/
    public final SuperList actionList() {
        return new SuperList();
    }

    /**Gets the list of all modifiers this GAction can perform.**/
    public final SuperList modifiersList() {
        return new SuperList();
    }

    /**
    * Makes the GObject the right size, 25 by 25.
    **/
    @Override
    public final void setCorrectSize() {
        setW(25);
        setH(25);
    }

    /** Starts the action with the given ID. **/
    public abstract boolean startAction(int ID);

    /** Passes input to the running action. **/
    public abstract void takeActionInput(Object s);

    /**
    * Is this action still valid?
    * Checks that the jump destination is on a valid, usable location of the region.
    **/
    public boolean isValidNow() {
        // jd must be set by createJD before this is called.
        int r = jd.row();
        int c = jd.col();
        if (myGObject.getTBSG().getRegion().isValidLocation(new HexLocation(r, c))) {
            // A tile whose code is 666 counts as unusable even when the location is valid.
            return myGObject.getTBSG().getRegion().get(r, c).code() == 666 ? false : true;
        }
        else {
            return false;
        }
    }

    /**
    * Does nothing for actions.
    **/
    @Override
    public final void select() {

    }

    /** Doesn't draw any mask **/
    @Override
    public final void mask(Graphics g, Color c) {
    }

    /** Doesn't draw anything. **/
    @Override
    public final void paint(Graphics g) {
    }

    /**
    * Removes all AHTGroups and JumpDestinations from the GUI.
    * Needs to be overridden if something else gets added to the program.
    **/
    public void cancel() {
        myGObject.getTBSG().getGUI().removeAll(new AHTFinder());
        myGObject.getTBSG().getGUI().removeAll(new JDFinder());
    }

    /**
    * Adds an AHTGroup to the map.
    **/
    public void addAHTGroup(ArrayList<ActionHexTile> fin) {
        // fin must not be empty. The group takes its row, column and colours from the first tile.
        myGObject.getTBSG().getGUI().add(new AHTGroup(fin.get(0).row(), fin.get(0).col(), fin.get(0).color(), fin.get(0).dColor(), getTBSG(), "select", .1, fin));
    }

    /**
    * Handles a "bad place" choice by cancelling and showing the unit on the game bar again.
    **/
    public void handleBadChoice() {
        cancel();
        // 25 by 25 matches the size set by setCorrectSize.
        DAMIcon tdami = SDAMIconCreator.getDAMIcon(myGObject, 25, 25, "select", .1F);
        ((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay(tdami, true);
    }

    /** Creates a JD to represent the only possible remaining move. **/
    public void createJD() {
        // myGObject must be a GUnit or a GModifier; anything else fails the cast. The JD is placed
        // on the unit's own tile.
        GUnit tgm = myGObject instanceof GUnit ? (GUnit)myGObject : ((GModifier)myGObject).unit();
        jd = new JumpDestination(tgm.row(), tgm.col(), new Color(255, 0, 0, 64), Color.white, tgm.getTBSG(), "warp", .9, this);
        tgm.getTBSG().getGUI().add(jd);
    }

}
