package tbsg;

/**
 * Finds any DAMIcon object.
 */
public class DAMIconFinder implements Qualifier
{
    /**
     * Check if object is a DAMIcon.
     * @param o An Object to check to see if it is a DAMIcon.
     * @return true if object is of class DAMIcon.
     */
    public boolean assess(Object o)
    {
        // Subclasses of DAMIcon match as well.
        return (o instanceof DAMIcon);
    }
}
