package tbsg;

/**
 * Utility interface for objects that can hold Flags.
 */
public interface FlagHolder
{
    /**
     * hasFlag should return true if the GObject implementing this interface
     * can have flag f.
     * @param f The Flag.
     * @return true if it has Flag f.
     */
    public boolean hasFlag(GUnit.Flag f);
}
