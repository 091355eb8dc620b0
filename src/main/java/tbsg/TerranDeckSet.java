/*
 * Decides whether a Terran player is still alive by looking for a Terran city modifier they own:
 * across every planet in every map region when the game uses all planets, otherwise only on the
 * home world. initialize places the first city on the home world.
 */
package tbsg;

import java.util.ArrayList;

// set definition for Terran deck
public class TerranDeckSet extends GDeckSet {
	
	/**
	 * Matches a city object or its icon, recognising the icon by its label prefix.
	 */
	private class CityFinder implements Qualifier {
		public boolean assess(Object o) {
			if (o instanceof TerCity)
				return true;
			if (o instanceof DAMIcon)
				return o.toString().startsWith("Terran [C]ity #");
			return false;
		}
	}

	private class OwnedCityFinder implements Qualifier {
		private int player;
		public OwnedCityFinder(int p) {
			player = p;
		}
		public boolean assess(Object o) {
			// An icon counts only when its label matches and the object behind it belongs to the
			// player.
			if (o instanceof TerCity && ((TerCity)o).owner() == player)
				return true;
			if (o instanceof DAMIcon)
				if (o.toString().startsWith("Terran [C]ity #"))
					if (((DAMIcon)o).object().owner() == player)
						return true;
			return false;
		}
	}

	public TerranDeckSet(Planet p, TBSG itbsg, int own) {
		super(p, itbsg, own);
	}
	
	public boolean alive() {
		if (tbsg.allplanets()) {
			boolean go = false;
			GHexRegion ghr;
			ArrayList planets;
			// The go flag ends both loops as soon as one owned city is found.
			for (int i = 0; i < tbsg.getMap().numRegions() && !go; i++) {
				ghr = tbsg.getMap().getRegion(i);
				planets = ghr.allObjects().getAll(new PlanetFinder());
				for (int j = 0; j < planets.size() && !go; j++) {
					((Planet)planets.get(j)).findOutModifierList();
					if (((Planet)planets.get(j)).modifiersList().occurencesOf(new OwnedCityFinder(owner)) != 0)
						go = true;
				}
				planets.clear();
			} 
			return go;
		} else {
			hworld.findOutModifierList();
			SuperList ml = hworld.modifiersList();
			boolean go = ml.occurencesOf(new OwnedCityFinder(owner)) != 0;
			// Clears the returned list after counting.
			ml.clear();
			return go;
		}
	}
	
	public void initialize(int own) {
		hworld.takeModifier(new TerCity(hworld, tbsg, own, true, 0));
	}

}
