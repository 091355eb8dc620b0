/*
 * Qualifier matching every CargoModifier instance, subclasses included; null and all other objects
 * give false.
 */
package tbsg;

public class CargoFinder implements Qualifier {
    /************************************************************
     Returns true for all CargoModifiers

     ***********************************************************/

    public boolean assess(Object o) {
        return o instanceof CargoModifier;
    }
}
