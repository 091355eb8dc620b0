/*
 * Tests the game rules one at a time, most of them on a fresh TBSG built by Play with its menus
 * and options reset. Some tests play the shown map through Play.game, ending turns to watch the
 * top-left pixel of pictures change colour. Others build a single object directly (a filter, a
 * SuperList, a stat tree, units, a flag expression) and check one result.
 */
package tbsg;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Rules the jobs rest on: the shine on pictures, the file chooser's filter, removing from the GUI
 * list, the unit stats, damage and the attack expressions.
 */
class RulesTest {
	/**
	 * Reads the top-left pixel, where the shine colour is checked; the cast fails if getImage
	 * gives anything but a BufferedImage.
	 */
	static int corner(GObject gob) {
		return ((BufferedImage) gob.getImage()).getRGB(0, 0);
	}

	@Test
	void picturesShineInTheColourOfThePlayerWhoCanStillUseThem() throws Exception {
		Play p = Play.game();
		assertEquals(Color.green.getRGB(), corner(p.at(0, 2, 1)));
		assertEquals(Color.lightGray.getRGB(), corner(p.at(0, 17, 1)));
		assertEquals(Color.lightGray.getRGB(), corner(p.at(0, 9, 2)));
		// A full round hands the turn back to the first player, so the new squadron is green once
		// its startTurn has run.
		p.round();
		TerSquadron squad = p.put(0, new TerSquadron(new HexLocation(6, 1), 0, p.tbsg, InGameTest.INTERCEPTOR));
		squad.startTurn();
		assertEquals(Color.green.getRGB(), corner(squad));
		p.tbsg.endTurn();
		assertEquals(Color.lightGray.getRGB(), corner(squad));
		assertEquals(Color.red.getRGB(), corner(p.at(0, 17, 1)));
	}

	@Test
	void theFileChooserShowsFoldersAndFilesWithTheExtension() {
		FileLoadFilter maps = new FileLoadFilter(".map");
		assertTrue(maps.accept(new File("sample.map")));
		// ".." is a folder, so the filter accepts it even without the extension.
		assertTrue(maps.accept(new File("..")));
		assertFalse(maps.accept(new File("unitstats.dat")));
	}

	@Test
	void removeAllTakesOutTheMatchEvenWhenItsRemoveReSortsTheList() {
		SuperList gui = new SuperList();
		// Removing the group re-sorts the list by string length ("bar" 3, "icon" 4, anything else
		// 0), so removeAll must still find and count exactly one match.
		RemoveSpecially group = () -> gui.sort((Evaluator) o -> o instanceof String ? ((String) o).length() : 0);
		gui.add("bar");
		gui.add("icon");
		gui.add(group);
		assertEquals(1, gui.removeAll(o -> o == group));
		assertEquals(2, gui.size());
		assertTrue(gui.contains("bar") && gui.contains("icon"));
	}

	@Test
	void theUnitStatsNestEveryDottedSegmentUnderTheOneBefore() {
		// Both lines share terran.squadrons, so the root keeps one child, and squadrons holds
		// interceptor then bomber in file order.
		GStatTree t = new GStatTree(new BufferedReader(new StringReader("+terran.squadrons.interceptor.MHP=360\n+terran.squadrons.bomber.MHP=400\n")));
		GStatTree squadrons = t.tree(0).tree(0);
		assertEquals(1, t.trees());
		assertEquals(List.of("interceptor", "bomber"), List.of(squadrons.tree(0).name(), squadrons.tree(1).name()));
		assertEquals("400", t.valueOf("terran.squadrons.bomber.MHP"));
	}

	@Test
	void everyHitDealsItsWholeDamageToLiveTargetsOnly() throws Exception {
		TBSG t = new Play().tbsg;
		TerSquadron squad = new TerSquadron(new HexLocation(0, 0), 0, t, InGameTest.INTERCEPTOR);
		// Traced from 360: plain damage leaves 340, straight damage 320, and a hit 300, so each
		// route takes the full 20.
		squad.takeDamage(20);
		assertEquals(340, squad.getHP());
		squad.takeStraightDamage(20);
		assertEquals(320, squad.getHP());
		squad.takeHit2(20, new GAttack(squad, squad, "standard", t, 1, 1, 1, 1, 4));
		assertEquals(300, squad.getHP());

		int[] full = new int[TerDepot.MAX_SENTRIES];
		Arrays.fill(full, TerDepot.SENTRY_MHP);
		// With every sentry at SENTRY_MHP, 40 damage is expected to leave 760 in total.
		TerDepot depot = new TerDepot(new HexLocation(0, 0), t, 0, full);
		depot.takeDamage(40);
		assertEquals(760, depot.getHP());
		TerDepot fresh = new TerDepot(new HexLocation(0, 0), 0, t);
		for (int i = 0; i < 10; i++) fresh.takeDamage(10);
		assertArrayEquals(new int[8], Arrays.copyOfRange(fresh.hplist(), 8, 16));
		// Straight damage takes exactly 250, whatever the cargo modifier adds.
		fresh.takeModifier(new CargoModifier(fresh, t, "Weapons: 30"));
		int before = fresh.getHP();
		fresh.takeStraightDamage(250);
		assertEquals(before - 250, fresh.getHP());
	}

	@Test
	void bombingCountsInsideNestedAttackExpressions() throws Exception {
		TBSG t = new Play().tbsg;
		TerSquadron bomber = new TerSquadron(new HexLocation(0, 0), 0, t, InGameTest.BOMBER);
		FlagProcessor defense = new FlagProcessor("*sum(#1,*product(#2,*bombing()))");
		// 1 + 2 × bombing gives 3 with the bombing attack (bombing is 1) and 1 with no attack
		// (bombing is 0).
		assertEquals(3, defense.evaluate(bomber, new GAttack(bomber, bomber, "standard", t, 1, 1, 1, 1, 4, true, true)));
		assertEquals(1, defense.evaluate(bomber));
	}
}
