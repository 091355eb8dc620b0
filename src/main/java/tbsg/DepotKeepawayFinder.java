package tbsg;

/**
 * Matches supply depots, which a new depot must keep AFrBuildDepot.KEEPAWAY_RANGE away from.
 */
public class DepotKeepawayFinder implements Qualifier {
	public boolean assess(Object o) {
		return (o instanceof TerDepot);
	}
}
