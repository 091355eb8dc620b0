/*
 * Qualifier that matches single action hex tiles and tile groups alike.
 */
package tbsg;

public class AHTFinder implements Qualifier {

public AHTFinder() { }

public boolean assess (Object obj) {
	return (obj instanceof ActionHexTile) || (obj instanceof AHTGroup);
	}
	
}
