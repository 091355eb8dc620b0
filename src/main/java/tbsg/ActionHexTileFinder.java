package tbsg;

/**
 * Matches the ActionHexTiles on the same row and column as the given tile.
 */
public class ActionHexTileFinder implements Qualifier {
	private ActionHexTile myTile;
	public ActionHexTileFinder(ActionHexTile t) {
		myTile = t;
	}
	public boolean assess(Object o) {
		if (o instanceof ActionHexTile)
			return (((ActionHexTile) o).row() == myTile.row() && ((ActionHexTile) o).col() == myTile.col());
	return false;
	}
}
