/*
 * Qualifier matching TerCity objects, or DAMIcons whose object's toString() is "Terran City". The
 * int constructor also requires that owner; the no-argument one accepts any owner.
 */
package tbsg;

public class CityFinder implements Qualifier {
    /**
     * Matches for Cities OR Icons representing cities.
     */

    private int owner;
    private boolean useOwner;

    public CityFinder() {
        useOwner = false;
    }

    public CityFinder(int o) {
        owner = o;
        useOwner = true;
    }

    public boolean assess(Object o) {
        if (o instanceof TerCity) {
            return (((TerCity) o).owner() == owner || !useOwner);
        } else if (o instanceof DAMIcon) {
            return ((DAMIcon) o).object().toString().equals("Terran City") && (((DAMIcon) o).object().owner() == owner || !useOwner);
        } else
            return false;
    }
}
