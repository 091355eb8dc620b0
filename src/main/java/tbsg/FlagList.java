package tbsg;

/**
 * Utility class containing a list of Flags.
 */
public class FlagList
{
    private GUnit.Flag[] flags = new GUnit.Flag[128];
    private int next = 0;

    /**
     * add adds a new Flag f to this list.
     * @param f The Flag to add to the list.
     */
    public void add(GUnit.Flag f)
    {
        // Capacity is fixed at 128, so the 129th add throws ArrayIndexOutOfBoundsException. Slots
        // from flags() on stay null.
        flags[next++] = f;
    }

    /**
     * Number of flags in this list.
     * @return The number of flags.
     */
    public int flags() { return next; }

    /**
     * Flag i in the list.
     * @param i The int index of the flag you need.
     * @return The flag.
     */
    public GUnit.Flag flag(int i) { return flags[i]; }
}
