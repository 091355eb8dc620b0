/*
 * Qualifier matching every CMIcon instance, subclasses included; null and all other objects give
 * false.
 */
package tbsg;

public class CMIconFinder implements Qualifier {
    /************************************************************
     Returns true for all CMIcons

     ***********************************************************/


    public boolean assess(Object o) {
        return o instanceof CMIcon;
    }
}
