/*
 * Drives whole games through Play and checks the map, the bar and the save files. The first test
 * checks what a fresh game on the sample map sets up. The second adds units that carry modifiers,
 * saves with Save & End, loads that file into a new Play and saves again, so each file is compared
 * with the next. Saves go to the working directory under the name given to the chooser, and
 * removeSaves deletes them after every test.
 */
package tbsg;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Starting, saving and loading a game: M8, G4 and M9 of shared/JOBS.md. */
class GameTest {
	@AfterEach
	void removeSaves() throws Exception {
		// deleteIfExists does nothing when a test failed before writing its save, instead of
		// throwing.
		Files.deleteIfExists(Path.of("first.svg"));
		Files.deleteIfExists(Path.of("second.svg"));
	}

	/**
	 * Counts the modifiers that CityFinder matches for the owner; the tests call
	 * findOutModifierList before every read of modifiersList, as done here.
	 */
	static int cities(Planet planet, int owner) {
		planet.findOutModifierList();
		return planet.modifiersList().occurencesOf(new CityFinder(owner));
	}

	@Test
	void m8StartBuildsTheSystemsACityOnEachHomeworldAndTheBar() throws Exception {
		Play p = Play.game();
		GMap map = p.tbsg.getMap();
		// Player index 0 is shown as Player 1, and Sol is region 0's system name.
		assertEquals("Turn-Based Strategy Game -- Player 1 -- Sol", p.title);
		assertEquals(2, map.numRegions());
		assertEquals("Proxima", map.nameOfSystem(1));
		// Each player starts with one city on its homeworld: player 0 at row 2, col 1 and player 1
		// at row 17, col 1 of region 0.
		assertEquals(1, cities((Planet) p.at(0, 2, 1), 0));
		assertEquals(1, cities((Planet) p.at(0, 17, 1), 1));
		assertEquals(0, cities((Planet) p.at(1, 3, 2), -1) + cities((Planet) p.at(0, 4, 4), -1));
		assertTrue(p.at(0, 10, 4).getInfo().contains("to Proxima."));
		assertEquals(0, ((Warp) p.at(1, 8, 4)).getConnection());
		assertTrue(p.at(0, 9, 2) instanceof Star);
		// That corner of Proxima is an n tile, so no tile is set there; Sol's corner carries the
		// code GMap.read gives every tile.
		assertFalse(map.getRegion(1).isValidLocation(new HexLocation(0, 0)));
		assertEquals(666, map.getRegion(0).get(0, 0).code());
		assertEquals("nebula.jpg", map.getRegion(0).backdrops().get(0).fname());
		assertNotNull(p.bar());
		assertNotNull(p.tbsg.getGUI().get(new CornerMenuFinder()));
		// bangstart plays at once; after 600 ms and two ticks scanning3 is running.
		assertTrue(MenuTest.running("bangstart"));
		Thread.sleep(600);
		p.tick(2);
		assertTrue(MenuTest.running("scanning3"));
	}

	/** Drags the corner menu's icon onto the top box of the bar, answering the file chooser. */
	static void saveAndEnd(Play p, String name) {
		// The answer is set before the drag, so the file chooser that the drop opens receives the
		// name.
		Play.answerChooser(name);
		p.tick(30);
		CMIcon save = (CMIcon) p.tbsg.getGUI().get(o -> o instanceof CMIcon && ((CMIcon) o).getText().equals("Save & End"));
		// The icon is grabbed 12 pixels inside its corner and dropped at (720, 70) on the bar's
		// top box.
		p.drag(save.x1() + 12, save.y1() + 12, 720, 70);
	}

	@Test
	void g4SaveAndEndThenM9LoadGoesOnWithTheNextPlayerAndEverything() throws Exception {
		Play p = Play.game();
		TBSG t = p.tbsg;
		GHexRegion sol = t.getRegion();
		TerWarship carrier = new TerWarship(new HexLocation(5, 1), 0, t, "terran.warships.carriers.fleet");
		// The hit points include -3, and the save line below shows owner, count 4, the four values
		// as they stand, then jump points 1, secondaries 7 and the type.
		carrier.takeModifier(new SquadronModifier(carrier, t, new TerSquadron(new HexLocation(5, 1), t, 0, new int[] {90, 12, -3, 90}, 1, 7, "terran.squadrons.bomber")));
		TerNoncombat freighter = new TerNoncombat(new HexLocation(6, 1), 1, t, "terran.noncombat.freighter");
		// startTurn fills the freighter's turn pools, without which it takes no cargo.
		freighter.startTurn();
		freighter.takeModifier(new CargoModifier(freighter, t, "Resources: 45", 150));
		TerDepot depot = new TerDepot(new HexLocation(7, 2), 0, t);
		depot.takeModifier(new CargoModifier(depot, t, "Weapons:20"));
		sol.add(carrier);
		sol.add(freighter);
		sol.add(depot);
		t.getMap().getRegion(1).add(new TerSquadron(new HexLocation(4, 2), 1, t, "terran.squadrons.interceptor"));
		t.setAllPlanets(true);
		saveAndEnd(p, "first");
		assertEquals(1, t.player());
		List<String> first = Files.readAllLines(Path.of("first.svg"));
		assertEquals(List.of("players2", "    player0Terran", "    player1Terran", "turn1", "allplanets", "maps2"), first.subList(1, 7));
		assertTrue(first.contains("        +SquadronModifier(0, 4, 90, 12, -3, 90, 1, 7, terran.squadrons.bomber)"));
		assertTrue(first.contains("            +CargoModifier(Resources: 45, 150)"));

		Play q = new Play();
		Play.answerChooser("first.svg");
		q.choose("Load Saved Game");
		assertEquals(1, q.tbsg.player());
		assertEquals("Turn-Based Strategy Game -- Player 2 -- Sol", q.title);
		assertTrue(q.tbsg.allplanets());
		// The file has no nowarp line, and reading players switches warps on.
		assertFalse(q.tbsg.nowarp());
		TerNoncombat loaded = (TerNoncombat) q.at(0, 6, 1);
		loaded.findOutModifierList();
		assertEquals(1, loaded.modifiersList().size());
		assertEquals(1, GameTest.cities((Planet) q.at(0, 17, 1), 1));
		// Player 1's turn ends, so the turn wraps to 0; all lines from allplanets on must match
		// the first save.
		saveAndEnd(q, "second");
		List<String> second = Files.readAllLines(Path.of("second.svg"));
		assertEquals("turn0", second.get(4));
		assertEquals(first.subList(5, first.size()), second.subList(5, second.size()));
	}
}
