package tbsg;

/**
*** The superclass for all decksets.  A TerranDeckSet is one type of deckset.<br>
** Use static method forString to create a deckset from a name.  Possible decksets are just Terran as of now.<br>
** Assigned to a player.
**/
public abstract class GDeckSet {
    
    protected Planet hworld;
    protected TBSG tbsg;
    protected int owner;
    
    /**
    * Returns a new instance of the class you need.
    * @param homeworld The Planet this deckset corresponds to.
    * @param tbsg The reference to the main game board
    **/
    public static GDeckSet forString(String string, Planet homeworld, TBSG tbsg, int owner) {
        // The comparison is case-sensitive, and every name, matched or not, yields a
        // TerranDeckSet.
        if (string.equals("Terran"))
            return new TerranDeckSet(homeworld, tbsg, owner);
        else return new TerranDeckSet(homeworld, tbsg, owner);
    }
    
    /**
    * Creates a new set of Decks for the given Planet.
    **/
    public GDeckSet(Planet homeworld, TBSG tbsg, int owner) {
        hworld = homeworld;
        this.tbsg = tbsg;
        this.owner = owner;
    }
    
    
    /** Checks whether this deckset is still alive. **/
    public abstract boolean alive();
    
    
    public abstract void initialize(int ID);
    
    
    public Planet homeworld() {
        return hworld;
    }
    
}
