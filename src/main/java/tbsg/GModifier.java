package tbsg;

/**Represents a <tt>Modifier</tt> that can be placed on <tt>Unit</tt>s in the game.*/

public abstract class GModifier        extends GObject
{
    protected GUnit unit;
    
    /**Constructs a new Modifier at the same location as the given unit.*/
    public GModifier(GUnit unit, TBSG itbsg, int owner)
    {
        // The modifier starts at the unit's location. Its owner is passed separately and need not
        // match the unit's.
        super(unit.location(), itbsg, owner);
        this.unit = unit;
    }
    
    /**Returns a DAMIcon representing this modifier in the current state.*/
    public abstract DAMIcon getDAMIcon(int first, int second);
    
    /**Returns the <tt>Unit</tt> being modified.*/
    public final GUnit unit() { return unit; }
}
