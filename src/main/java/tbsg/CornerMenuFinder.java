/*
 * Qualifier matching every CornerMenu instance, subclasses included; any other object or null
 * yields false.
 */
package tbsg;

public class CornerMenuFinder implements Qualifier {
    /************************************************************
     Returns true for all CornerMenus

     ***********************************************************/


    public boolean assess(Object o) {
        return (o instanceof CornerMenu);
    }
}
