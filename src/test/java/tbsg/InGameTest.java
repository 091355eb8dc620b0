/*
 * Plays the in-game jobs through Play on sample.map. Most tests place units with put, call round,
 * then select an object, type its hotkeys and pick a target tile, and check the tiles, hit points,
 * resources and modifiers that result. The static helpers build locations, find the minimap
 * windows still showing, load cargo onto ships and read one pixel of the bar. Bracketed letters in
 * icon texts are the hotkeys typed.
 */
package tbsg;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/** The jobs in a game, G1 to G13 of shared/JOBS.md, on sample.map with two players. */
class InGameTest {
	/**
	 * Unit type keys, used both to build units and to check what a city built.
	 */
	static final String INTERCEPTOR = "terran.squadrons.interceptor", BOMBER = "terran.squadrons.bomber";
	static final String CARRIER = "terran.warships.carriers.fleet", DESTROYER = "terran.warships.destroyers.escort";
	static final String FREIGHTER = "terran.noncombat.freighter", COLONIZER = "terran.noncombat.colonizer", TENDER = "terran.noncombat.tender";

	static HexLocation at(int row, int col) {
		return new HexLocation(row, col);
	}

	/**
	 * Frame.getFrames also lists hidden frames, so only showing MiniMap frames are counted.
	 */
	static Stream<Frame> minimaps() {
		return Arrays.stream(Frame.getFrames()).filter(f -> f.isShowing() && f.getTitle().equals("MiniMap"));
	}

	/**
	 * startTurn comes first because a ship takes cargo only while its turn pools are full; the
	 * modifier is returned so tests can find it by identity.
	 */
	static CargoModifier load(TerNoncombat ship, String contents) {
		ship.startTurn();
		CargoModifier c = new CargoModifier(ship, ship.getTBSG(), contents);
		ship.takeModifier(c);
		return c;
	}

	@Test
	void g1ArrowsScrollTheMinimapMovesTheViewAndQReopensIt() throws Exception {
		Play p = Play.game();
		p.hold(KeyEvent.VK_DOWN, 3);
		p.tick(1);
		// Three held steps and one tick scroll the view by three SCROLL_RATE steps.
		assertEquals(3 * TBSG.SCROLL_RATE, p.tbsg.voy());
		// The last showing minimap is the one this game opened.
		Frame minimap = minimaps().reduce((a, b) -> b).get();
		GMiniMap gmm = (GMiniMap) ((javax.swing.JFrame) minimap).getContentPane();
		// A press at the minimap's right edge moves the view right, so vox becomes positive.
		gmm.mousePressed(new java.awt.event.MouseEvent(gmm, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, gmm.getWidth() - 1, 0, 1, false, 1));
		assertTrue(p.tbsg.vox() > 0);
		// The resize and the press run on the event thread, where they happen in play.
		Play.onEventThread(() -> {
			gmm.setSize(400, 200);
			gmm.repaint(false);
			gmm.mousePressed(new java.awt.event.MouseEvent(gmm, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 0, 199, 1, false, 1));
		});
		// A press at y 199 of 200 maps to 199/200 of the region's pixel height, less half of the
		// 600 - 150 view height, so that point becomes the centre of the view.
		assertEquals(199 * new HexLocation(p.tbsg.getRegion().rows(), 1).sy() / 200 - (600 - 150) / 2, p.tbsg.voy());
		p.press(KeyEvent.VK_WINDOWS);
		Play.onEventThread(() -> {
			p.tbsg.mousePressed(new java.awt.event.MouseEvent(Play.SOURCE, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 10, 10, 1, false, 4));
			p.tbsg.mouseReleased(new java.awt.event.MouseEvent(Play.SOURCE, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, 10, 10, 1, false, 4));
		});
		long open = minimaps().count();
		// Closing the window removes exactly one showing minimap, and scrolling still works
		// without it.
		minimap.dispatchEvent(new java.awt.event.WindowEvent(minimap, java.awt.event.WindowEvent.WINDOW_CLOSING));
		assertEquals(open - 1, minimaps().count());
		int voy = p.tbsg.voy();
		p.hold(KeyEvent.VK_DOWN, 1);
		assertEquals(voy + TBSG.SCROLL_RATE, p.tbsg.voy());
		// Across the two Q presses the count returns to its value before the close, so one minimap
		// has been reopened.
		p.press(KeyEvent.VK_Q);
		p.press(KeyEvent.VK_Q);
		assertEquals(open, minimaps().count());
		// One step up undoes the step down.
		p.hold(KeyEvent.VK_UP, 1);
		assertEquals(voy, p.tbsg.voy());
	}

	@Test
	void g2SelectingShowsTheObjectItsIconsTipsAndHotkeysNarrow() throws Exception {
		Play p = Play.game();
		Planet home = (Planet) p.at(0, 2, 1);
		p.select(home);
		// Selecting the homeworld puts it at the start of the bar and offers its city.
		assertSame(home, p.bar().disstart());
		assertTrue(p.offers("Terran [C]ity"));
		DAMIcon city = p.icon("Terran [C]ity");
		p.tick(1);
		p.tbsg.mouseMoved(Play.mouse(java.awt.event.MouseEvent.MOUSE_MOVED, city.x1() + 5, city.y1() + 5));
		// Ten ticks hovering over the icon bring up its tip.
		p.tick(10);
		assertNotNull(p.tbsg.getGUI().get(new TipTextFinder()));
		p.type('c');
		assertTrue(p.bar().disstart() instanceof TerCity);
		assertTrue(p.offers("[G]ather") && p.offers("[B]uild [I]nterceptor Squadron") && p.offers("[B]uild [F]reighter"));
		// After b only the build entries stay, each now keyed by its second bracketed letter.
		p.type('b');
		assertFalse(p.offers("[G]ather"));
		assertTrue(p.offers("[B]uild [B]omber Squadron"));
		// i picks the interceptor build, whose ACitySquadron action then waits for a tile.
		p.type('i');
		assertTrue(p.bar().disstart() instanceof ACitySquadron);
		assertNotNull(p.tbsg.getGUI().get(new JDFinder()));
		assertTrue(MenuTest.running("select"));
	}

	@Test
	void g3EndTurnGoesToTheNextPlayerAndRefillsItsUnits() throws Exception {
		Play p = Play.game();
		// Thirty ticks let the corner menu settle before the End Turn icon's corner is read and
		// dragged onto the bar's top box.
		p.tick(30);
		CMIcon end = (CMIcon) p.tbsg.getGUI().get(o -> o instanceof CMIcon && ((CMIcon) o).getText().equals("End Turn"));
		p.drag(end.x1() + 12, end.y1() + 12, 720, 70);
		assertEquals(1, p.tbsg.player());
		assertEquals("Turn-Based Strategy Game -- Player 2 -- Sol", p.title);
		Planet home = (Planet) p.at(0, 17, 1);
		home.findOutModifierList();
		// Player 1's city begins its turn with energy TerCity.MHP.
		assertEquals(TerCity.MHP, ((TerCity) ((DAMIcon) home.modifiersList().get(0)).object()).getEnergy());
		assertTrue(MenuTest.running("newturn"));
	}

	@Test
	void g5CityGathersConstructsAndExpands() throws Exception {
		Play p = Play.game();
		Planet home = (Planet) p.at(0, 2, 1);
		p.select(home);
		p.type('c');
		TerCity city = (TerCity) p.bar().disstart();
		p.type('g');
		assertEquals(63, home.resources(0));
		assertSame(city, p.bar().disstart());
		// Construct costs 5 resources here: 63 after the gather, 58 after the new city.
		p.type('n');
		assertEquals(2, GameTest.cities(home, 0));
		assertEquals(58, home.resources(0));
		p.round();
		home.findOutModifierList();
		TerCity added = (TerCity) ((DAMIcon) home.modifiersList().get(1)).object();
		p.select(home);
		p.tick(1);
		DAMIcon icon = (DAMIcon) p.tbsg.getGUI().get(o -> o instanceof DAMIcon && ((DAMIcon) o).object() == added);
		// Dropping the new city's icon on the bar's top box selects it.
		p.drag(icon.x1() + 12, icon.y1() + 12, 720, 70);
		assertSame(added, p.bar().disstart());
		assertTrue(p.offers("E[x]pand"));
		// Expand raises the city's hit points to 2.
		p.type('x');
		assertEquals(2, added.getHP());
	}

	@Test
	void g5ConstructIsOfferedOnlyWithTheResourcesItSpends() throws Exception {
		Play p = Play.game();
		Planet home = (Planet) p.at(0, 2, 1);
		// Leaves 4 resources, one short of the 5 Construct spends, so it is not offered.
		home.spend(home.resources(0) - 4, 0);
		p.select(home);
		p.type('c');
		assertFalse(p.offers("Co[n]struct"));
		// A negative spend adds one resource, making exactly 5, which Construct then uses up to 0.
		home.spend(-1, 0);
		p.select(home);
		p.type('c');
		p.type('n');
		assertEquals(2, GameTest.cities(home, 0));
		assertEquals(0, home.resources(0));
	}

	@Test
	void g5CityBuildsEachTypeOnTheChosenTile() throws Exception {
		Play p = Play.game();
		Planet home = (Planet) p.at(0, 2, 1);
		// Each pair is the key typed after c and b, and the type the built unit must have.
		String[][] types = {{"i", INTERCEPTOR}, {"b", BOMBER}, {"c", CARRIER}, {"d", DESTROYER}, {"f", FREIGHTER}, {"o", COLONIZER}, {"t", TENDER}};
		for (String[] type : types) {
			// A negative spend adds 200 resources before each build.
			home.spend(-200, 0);
			p.select(home);
			p.type('c');
			p.type('b');
			p.type(type[0].charAt(0));
			// Every build goes on row 1, col 1, which is cleared and followed by a round before
			// the next type.
			p.target(1, 1);
			GObject built = p.at(0, 1, 1);
			assertEquals(type[1], built instanceof TerSquadron ? ((TerSquadron) built).squadType() : built instanceof TerWarship ? ((TerWarship) built).warshipType() : ((TerNoncombat) built).unitType());
			assertEquals(0, built.owner());
			p.tbsg.getRegion().remove(new ObjectAtLocationFinder(1, 1));
			p.round();
		}
	}

	@Test
	void g5CityLoadsAnAdjacentFreighterWithResourcesSentriesOrWeapons() throws Exception {
		Play p = Play.game();
		Planet home = (Planet) p.at(0, 2, 1);
		// Two freighters and a tender, each on the tile its load will target.
		TerNoncombat[] ships = {p.put(0, new TerNoncombat(at(1, 1), 0, p.tbsg, FREIGHTER)), p.put(0, new TerNoncombat(at(3, 1), 0, p.tbsg, FREIGHTER)), p.put(0, new TerNoncombat(at(4, 1), 0, p.tbsg, TENDER))};
		int[][] tiles = {{1, 1}, {3, 1}, {4, 1}};
		// l, s and w load resources, sentries and weapons; the weapons go to the tender.
		char[] keys = {'l', 's', 'w'};
		String[] cargo = {"Resources: 45", "Sentries: 8", "Weapons: 30"};
		for (int i = 0; i < 3; i++) {
			// Each load gets its own round and 100 more resources.
			p.round();
			home.spend(-100, 0);
			p.select(home);
			p.type('c');
			p.type(keys[i]);
			p.target(tiles[i][0], tiles[i][1]);
			ships[i].findOutModifierList();
			assertEquals("Cargo Container", ((DAMIcon) ships[i].modifiersList().get(0)).object().toString());
			assertEquals(cargo[i], ((CargoModifier) ((DAMIcon) ships[i].modifiersList().get(0)).object()).contents());
		}
	}

	/** The middle of the bar's bottom box, black while an action waits for its input. */
	static int dropBox(Play p) {
		// Pixel (75, 515) of the bar drawn for an 800 by 600 screen, 85 pixels above its bottom.
		return ((java.awt.image.BufferedImage) p.bar().getImage(800, 600)).getRGB(75, 600 - 85);
	}

	@Test
	void g6MoveTakesTheUnitToTheChosenTileForItsSteps() throws Exception {
		Play p = Play.game();
		TerSquadron squad = p.put(0, new TerSquadron(at(6, 1), 0, p.tbsg, INTERCEPTOR));
		p.round();
		p.select(squad);
		p.type('m');
		// Black after m shows the move waits for a tile; gray after the target shows it no longer
		// waits.
		assertEquals(java.awt.Color.black.getRGB(), dropBox(p));
		p.target(10, 1);
		assertEquals(java.awt.Color.gray.getRGB(), dropBox(p));
		assertSame(squad, p.at(0, 10, 1));
		assertEquals(1, squad.maxMove());
		// The moved squadron stays selected.
		assertSame(squad, p.bar().disstart());
	}

	@Test
	void g7AttacksMissilesAndBombsHitAndDestroyAndCitiesFall() throws Exception {
		Play p = Play.game();
		TBSG t = p.tbsg;
		TerWarship destroyer = p.put(0, new TerWarship(at(15, 2), 0, t, DESTROYER));
		TerSquadron interceptor = p.put(0, new TerSquadron(at(6, 1), 0, t, INTERCEPTOR));
		TerSquadron bomber = p.put(0, new TerSquadron(at(6, 3), 0, t, BOMBER));
		TerSquadron enemy = p.put(0, new TerSquadron(at(8, 1), 1, t, INTERCEPTOR));
		TerWarship enemyShip = p.put(0, new TerWarship(at(8, 3), 1, t, CARRIER));
		p.round();
		p.select(interceptor);
		// u fires a secondary weapon: the interceptor is left with 14 and the enemy squadron loses
		// hit points.
		p.type('u');
		p.target(8, 1);
		assertEquals(14, interceptor.secondaries());
		assertTrue(enemy.getHP() < enemy.MHP());
		p.select(bomber);
		p.type('u');
		p.target(8, 3);
		assertTrue(enemyShip.getHP() < enemyShip.MHP);
		Planet enemyHome = (Planet) p.at(0, 17, 1);
		// Attacks with k repeat for at most 20 rounds until the enemy squadron's tile is empty.
		for (int i = 0; i < 20 && p.at(0, 8, 1) != null; i++) {
			p.select(interceptor);
			p.type('k');
			p.target(8, 1);
			p.round();
		}
		// Ending a turn once the enemy's homeworld has fallen would end the game.
		for (int i = 0; i < 20; i++) {
			p.select(destroyer);
			p.type('k');
			p.target(17, 1);
			// The check comes before round, so no turn ends once the last city has fallen.
			if (GameTest.cities(enemyHome, 1) == 0) break;
			p.round();
		}
		assertNull(p.at(0, 8, 1));
		assertEquals(0, GameTest.cities(enemyHome, 1));
	}

	@Test
	void g8PowerUpThenJumpInsideTheSystemThroughAJumpNodeAndViewTheLinkedSystem() throws Exception {
		Play p = Play.game();
		TerSquadron near = p.put(0, new TerSquadron(at(11, 3), 0, p.tbsg, INTERCEPTOR));
		TerSquadron other = p.put(0, new TerSquadron(at(6, 1), 0, p.tbsg, INTERCEPTOR));
		p.round();
		for (TerSquadron s : new TerSquadron[] {near, other}) {
			p.select(s);
			// Two presses of p bring each squadron to its full jump points, MSJP.
			p.type('p');
			p.type('p');
			assertEquals(s.MSJP, s.sjp());
		}
		// other, the last one selected, may then jump within the system, which spends all its jump
		// points.
		assertTrue(p.offers("[J]ump (Intra-System)"));
		p.type('j');
		p.target(14, 1);
		assertSame(other, p.at(0, 14, 1));
		assertEquals(0, other.sjp());
		// After 400 ms and a tick the warp sound is running.
		Thread.sleep(400);
		p.tick(1);
		assertTrue(MenuTest.running("warp"));

		// An enemy squadron on Proxima's row 9, col 3, where near later arrives, keeps the
		// inter-system jump from being offered until it is removed.
		p.put(1, new TerSquadron(at(9, 3), 1, p.tbsg, INTERCEPTOR));
		p.select(near);
		assertFalse(p.offers("Jum[p] (Inter-System)"));
		p.tbsg.getMap().getRegion(1).remove(new ObjectAtLocationFinder(9, 3));
		p.select(near);
		assertTrue(p.offers("Jum[p] (Inter-System)"));
		p.type('p');
		// Targeting Sol's warp at row 10, col 4 moves near to row 9, col 3 of Proxima and leaves
		// the warp selected.
		p.target(10, 4);
		assertNull(p.at(0, 11, 3));
		assertSame(near, p.at(1, 9, 3));
		assertTrue(p.bar().disstart() instanceof Warp);
		// v views the linked system: region 1 becomes current and the title names Proxima.
		p.type('v');
		assertEquals(1, p.tbsg.getRegion().getID());
		assertEquals("Turn-Based Strategy Game -- Player 1 -- Proxima", p.title);
	}

	@Test
	void g9SquadronEntersACarrierIsRepairedAboardAndExits() throws Exception {
		Play p = Play.game();
		TerWarship carrier = p.put(0, new TerWarship(at(6, 1), 0, p.tbsg, CARRIER));
		TerSquadron bomber = p.put(0, new TerSquadron(at(8, 1), 0, p.tbsg, BOMBER));
		// Its first hit point entry is set to 40, so the bomber needs repair.
		bomber.hplist()[0] = 40;
		p.round();
		p.select(bomber);
		// c, aimed at the carrier's tile, takes the bomber aboard and empties its tile.
		p.type('c');
		p.target(6, 1);
		assertNull(p.at(0, 8, 1));
		p.select(carrier);
		p.type('s');
		assertSame(bomber, ((SquadronModifier) p.bar().disstart()).squad());
		// Exit Carrier is not offered in this turn; after a round, c lets the bomber out onto row
		// 7, col 1.
		assertFalse(p.offers("Exit [C]arrier"));
		p.type('r');
		assertFalse(bomber.needsRepair());
		p.round();
		p.select(carrier);
		p.type('s');
		p.type('c');
		p.target(7, 1);
		assertSame(bomber, p.at(0, 7, 1));
		carrier.findOutModifierList();
		// Once the bomber is out, the carrier holds no modifiers.
		assertEquals(0, carrier.modifiersList().size());
	}

	@Test
	void g10ColonizerFoundsACityOnAnAdjacentPlanet() throws Exception {
		Play p = Play.game();
		TerNoncombat colonizer = p.put(0, new TerNoncombat(at(6, 4), 0, p.tbsg, COLONIZER));
		p.round();
		p.select(colonizer);
		p.type('c');
		p.target(4, 4);
		assertEquals(1, GameTest.cities((Planet) p.at(0, 4, 4), 0));
		// Founding the city uses up the colonizer, so its tile is empty.
		assertNull(p.at(0, 6, 4));
	}

	@Test
	void g11FreighterDepositsBuildsADepotUnloadsToItAndRearms() throws Exception {
		Play p = Play.game();
		TBSG t = p.tbsg;
		Planet home = (Planet) p.at(0, 2, 1);
		TerNoncombat resources = p.put(0, new TerNoncombat(at(1, 1), 0, t, FREIGHTER));
		TerNoncombat sentries = p.put(0, new TerNoncombat(at(6, 2), 0, t, FREIGHTER));
		TerNoncombat weapons = p.put(0, new TerNoncombat(at(12, 2), 0, t, FREIGHTER));
		TerDepot depot = p.put(0, new TerDepot(at(14, 2), 0, t));
		TerNoncombat tender = p.put(0, new TerNoncombat(at(4, 3), 0, t, TENDER));
		// Built with 0 jump points and 5 secondaries, below the MAX_MISSILES the tender restores.
		TerSquadron squad = p.put(0, new TerSquadron(at(6, 3), t, 0, new int[] {90, 90, 90, 90}, 0, 5, INTERCEPTOR));
		load(resources, "Resources: 45");
		load(sentries, "Sentries: 8");
		CargoModifier arms = load(weapons, "Weapons: 30");
		load(tender, "Weapons: 30");
		p.round();
		p.select(resources);
		p.type('d');
		p.target(2, 1);
		// d deposits the 45 resources into the homeworld, which then holds 105.
		assertEquals(105, home.resources(0));
		p.select(sentries);
		// b spends the sentries on a new depot at row 8, col 2.
		p.type('b');
		p.target(8, 2);
		assertTrue(p.at(0, 8, 2) instanceof TerDepot);
		p.select(weapons);
		// n moves the same cargo modifier object into the existing depot.
		p.type('n');
		p.target(14, 2);
		depot.findOutModifierList();
		assertSame(arms, ((DAMIcon) depot.modifiersList().get(0)).object());
		p.select(tender);
		p.type('r');
		p.target(6, 3);
		assertEquals(squad.MAX_MISSILES, squad.secondaries());
	}

	@Test
	void g12DepotGivesCargoToAFreighterAndWeaponsToASupportShip() throws Exception {
		Play p = Play.game();
		TBSG t = p.tbsg;
		TerDepot depot = p.put(0, new TerDepot(at(8, 2), 0, t));
		depot.takeModifier(new CargoModifier(depot, t, "Resources: 45"));
		depot.takeModifier(new CargoModifier(depot, t, "Weapons: 30"));
		TerNoncombat freighter = p.put(0, new TerNoncombat(at(10, 2), 0, t, FREIGHTER));
		TerNoncombat tender = p.put(0, new TerNoncombat(at(6, 2), 0, t, TENDER));
		p.round();
		p.select(depot);
		// pick chooses an icon by its full text, since both give icons use the same [G].
		p.pick("[G]ive Freighter Cargo: Resources: 45");
		p.target(10, 2);
		p.pick("[G]ive Support Ship Weapons: Weapons: 30");
		p.target(6, 2);
		freighter.findOutModifierList();
		tender.findOutModifierList();
		depot.findOutModifierList();
		assertEquals("Resources: 45", ((CargoModifier) ((DAMIcon) freighter.modifiersList().get(0)).object()).contents());
		assertEquals("Weapons: 30", ((CargoModifier) ((DAMIcon) tender.modifiersList().get(0)).object()).contents());
		// Both cargoes have left the depot.
		assertEquals(0, depot.modifiersList().size());
	}

	@Test
	void g13PlayersWithoutACityOnTheHomeworldOrWithAllPlanetsOnAnyPlanetAreSkipped() throws Exception {
		Play p = new Play();
		p.choose("New Game");
		p.choose("Change Number of Players (2)");
		p.choose("3 Players");
		p.choose("Start");
		Planet home = (Planet) p.at(0, 17, 1);
		home.findOutModifierList();
		((TerCity) ((DAMIcon) home.modifiersList().get(0)).object()).setHP(0);
		home.killSuiciders();
		p.tbsg.endTurn();
		// Ending player 0's turn skips player 1 and makes player 2 current.
		assertEquals(2, p.tbsg.player());
		p.tbsg.setAllPlanets(true);
		Planet other = (Planet) p.at(0, 4, 4);
		// With allplanets on, the new city on the planet at row 4, col 4 keeps player 1 in play:
		// two turn ends go from player 2 through 0 to 1.
		other.takeModifier(new TerCity(other, p.tbsg, 1, true, 0));
		p.tbsg.endTurn();
		p.tbsg.endTurn();
		assertEquals(1, p.tbsg.player());
	}

	@Test
	void g11NoDepotIsBuiltWithinReachOfAnother() throws Exception {
		Play p = Play.game();
		TerNoncombat freighter = p.put(0, new TerNoncombat(at(6, 2), 0, p.tbsg, FREIGHTER));
		TerDepot depot = p.put(0, new TerDepot(at(8, 2), 0, p.tbsg));
		load(freighter, "Sentries: 8");
		p.round();
		p.select(freighter);
		assertFalse(p.offers("[B]uild Cargo Depot"));
		// With the depot two rows away the build is not offered; moved to row 14, col 2 it no
		// longer blocks it.
		depot.setLocation(at(14, 2));
		p.select(freighter);
		assertTrue(p.offers("[B]uild Cargo Depot"));
	}
}
