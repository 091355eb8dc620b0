/*
 * Checks the main menu through Play: choose picks a line by its label, and labels lists the lines
 * shown. The menu's settings are stored in lastmap.ini, gameplay.ini and soundoptions.ini in the
 * working directory, and tests read those files back directly. Several tests then build a new TBSG
 * on the same Play to check that a new game reads what the old one wrote. running reports whether
 * a clip cached under a name is playing.
 */
package tbsg;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The main menu's jobs, M1 to M7 of shared/JOBS.md. */
class MenuTest {
	static String file(String name) throws Exception {
		return Files.readString(Path.of(name));
	}

	static boolean running(String sound) {
		// A null from the lookup counts as not running.
		SuperSound s = (SuperSound) SoundPlayer.sounds.get(new SoundFinder(sound));
		return s != null && s.clip.isRunning();
	}

	@Test
	void m1StartOpensTheMainMenuWithLoopingMusic() throws Exception {
		Play p = new Play();
		assertEquals(List.of("New Game", "Load Saved Game", "Other Options", "Instructions / Story"), p.labels());
		p.tick(1);
		// One tick starts the menu music.
		assertTrue(running("leviathan"));
		p.choose("New Game");
		assertTrue(p.labels().contains("Gameplay Options"));
	}

	@Test
	void m1ALineGrabbedWhileItFloatsHomeStaysUnderTheMouse() throws Exception {
		Play p = new Play();
		DragMenu m = p.menu();
		m.getImage(800, 600);
		for (int i = 0; i < 3; i++) m.update();
		Object line = p.items().get(3);
		// x and y are called by reflection because the line is only known as an Object;
		// setAccessible lets the call through when its class is not public.
		java.lang.reflect.Method x = line.getClass().getMethod("x"), y = line.getClass().getMethod("y");
		x.setAccessible(true);
		y.setAccessible(true);
		int ix = (Integer) x.invoke(line), iy = (Integer) y.invoke(line);
		// Grabbed 2 right of and 3 above the line's point, then dragged 20 each way in two steps,
		// the line must sit exactly 20 right and 20 down from where it was, with no homeward float
		// added.
		p.tbsg.mousePressed(Play.mouse(java.awt.event.MouseEvent.MOUSE_PRESSED, ix + 2, iy - 3));
		p.tbsg.mouseDragged(Play.mouse(java.awt.event.MouseEvent.MOUSE_DRAGGED, ix + 12, iy + 7));
		p.tbsg.mouseDragged(Play.mouse(java.awt.event.MouseEvent.MOUSE_DRAGGED, ix + 22, iy + 17));
		assertEquals(List.of(ix + 20, iy + 20), List.of((Integer) x.invoke(line), (Integer) y.invoke(line)));
	}

	@Test
	void m1TheWindowOpensOnTheMainMenuAndItsKeysReachTheGame() throws Exception {
		new Play();
		TBSGExec.main(new String[0]);
		// The last frame whose title starts with Turn-Based is the one main just opened.
		JFrame frame = (JFrame) Arrays.stream(Frame.getFrames()).filter(f -> f.getTitle().startsWith("Turn-Based")).reduce((a, b) -> b).get();
		TBSG game = ((TBSGExec) frame.getContentPane()).tbsg;
		assertEquals(800, ((TBSGExec) frame.getContentPane()).curWidth());
		SwingUtilities.invokeAndWait(() -> {
			// Start goes straight to the menu and a down press goes to the frame, both on the
			// event thread; the release follows 200 ms later, and voy must then have grown.
			game.notify((GUIComponent) game.getGUI().get(o -> o instanceof DragMenu), "Start");
			frame.dispatchEvent(new KeyEvent(frame, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
		});
		Thread.sleep(200);
		SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new KeyEvent(frame, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED)));
		assertTrue(game.voy() > 0);
	}

	@Test
	void m2SelectMapKeepsTheChoiceForTheNextStart() throws Exception {
		Play p = new Play();
		// lastmap.ini names a file that is absent, so the new TBSG offers no Start until a map is
		// chosen.
		Files.writeString(Path.of("lastmap.ini"), "missing.map\n");
		p.tbsg = new TBSG(p, false);
		p.choose("New Game");
		assertFalse(p.labels().contains("Start"));
		Play.answerChooser("sample.map");
		p.choose("Select Map (None Selected)");
		assertEquals(List.of("Select Map (sample.map)", "Change Number of Players (2)", "Gameplay Options", "Start", "Cancel"), p.labels());
		// The chosen map is written to lastmap.ini for the next start.
		assertEquals("sample.map", file("lastmap.ini").trim());
	}

	@Test
	void m3NumberOfPlayersSetsTheDecksOfTheNextGame() throws Exception {
		Play p = new Play();
		p.choose("New Game");
		p.choose("Change Number of Players (2)");
		assertEquals(List.of("2 Players", "3 Players", "4 Players"), p.labels());
		p.choose("4 Players");
		assertTrue(p.labels().contains("Change Number of Players (4)"));
		p.choose("Start");
		assertEquals(4, p.tbsg.getMap().getPlayers().length);
		assertEquals("Terran", p.tbsg.races()[3]);
	}

	@Test
	void m4GameplayOptionsToggleAndAreKept() throws Exception {
		Play p = new Play();
		p.choose("New Game");
		p.choose("Gameplay Options");
		assertTrue(p.labels().contains("Toggle Colonizer Intra-System Jumps (ON)"));
		p.choose("Toggle Colonizer Intra-System Jumps (ON)");
		// Each toggle rewrites gameplay.ini with one line per rule in effect, in the fixed order
		// nowarp, nocwarp, allplanets.
		assertEquals("nocwarp", file("gameplay.ini").trim());
		p.choose("Toggle Intra-System Jumps (ON)");
		// With intra-system jumps off, the colonizer toggle is no longer listed.
		assertEquals(List.of("Toggle Intra-System Jumps (OFF)", "Change Ending Condition (Homeworld)", "OK"), p.labels());
		p.choose("Change Ending Condition (Homeworld)");
		assertEquals(List.of("nowarp", "nocwarp", "allplanets"), Files.readAllLines(Path.of("gameplay.ini")));
		// A new TBSG reads all three rules back.
		p.tbsg = new TBSG(p, false);
		assertTrue(p.tbsg.nowarp() && p.tbsg.nocwarp() && p.tbsg.allplanets());
	}

	@Test
	void m5SoundTogglesStopTheSoundAndAreReadBack() throws Exception {
		Play p = new Play();
		p.tick(1);
		p.choose("Other Options");
		p.choose("Sound Options");
		p.choose("Toggle SFX (ON)");
		p.choose("Toggle Music (ON)");
		assertEquals(List.of("Toggle SFX (OFF)", "Toggle Music (OFF)", "Finished"), p.labels());
		assertEquals(List.of("nosfx", "nomusic"), Files.readAllLines(Path.of("soundoptions.ini")));
		assertFalse(running("leviathan"));
		// Another tick must not restart the music.
		p.tick(1);
		assertFalse(running("leviathan"));

		p.tbsg = new TBSG(p, false);
		p.choose("Other Options");
		p.choose("Sound Options");
		assertEquals(List.of("Toggle SFX (OFF)", "Toggle Music (OFF)", "Finished"), p.labels());
		p.choose("Toggle Music (OFF)");
		p.choose("Toggle SFX (OFF)");
		// With both switched back on the file is empty, and the next tick plays the music and the
		// select sound.
		assertEquals("", file("soundoptions.ini"));
		p.tick(1);
		assertTrue(running("leviathan"));
		assertTrue(running("select"));
	}

	@Test
	void m5MusicTurnsOffWithSfxOffFromTheStart() throws Exception {
		Play p = new Play();
		// With only nosfx stored, music still plays; turning it off writes both lines, and a new
		// TBSG shows both off.
		Files.writeString(Path.of("soundoptions.ini"), "nosfx\n");
		p.tbsg = new TBSG(p, false);
		p.tick(1);
		assertTrue(running("leviathan"));
		p.choose("Other Options");
		p.choose("Sound Options");
		p.choose("Toggle Music (ON)");
		assertEquals(List.of("nosfx", "nomusic"), Files.readAllLines(Path.of("soundoptions.ini")));
		p.tbsg = new TBSG(p, false);
		p.choose("Other Options");
		p.choose("Sound Options");
		assertEquals(List.of("Toggle SFX (OFF)", "Toggle Music (OFF)", "Finished"), p.labels());
	}

	@Test
	void m6StatsPrintEveryTypeAndWarshipCostsComeFromTheWarshipList() throws Exception {
		Play p = new Play();
		p.choose("Other Options");
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// System.out is swapped for a buffer around the stats choice and restored in finally even
		// if the choice throws.
		System.setOut(new PrintStream(bytes));
		try {
			p.choose("Display Stats (Cost Inflicted per Cost Paid)");
		} finally {
			System.setOut(out);
		}
		String[] rows = bytes.toString().split("\n");
		// One row per unit type, four in all, named at their start.
		assertEquals(4, rows.length);
		assertTrue(rows[0].startsWith("Interceptor Squadron") && rows[2].startsWith("Fleet Carrier") && rows[3].startsWith("Escort Destroyer"));
		// Interceptor (RCOST 30) against the escort destroyer (RCOST 70), and the destroyer against
		// the fleet carrier (RCOST 90).
		TerSquadron interceptor = new TerSquadron(new HexLocation(0, 0), 0, p.tbsg, "terran.squadrons.interceptor");
		TerWarship carrier = new TerWarship(new HexLocation(0, 0), 0, p.tbsg, "terran.warships.carriers.fleet");
		TerWarship destroyer = new TerWarship(new HexLocation(0, 0), 0, p.tbsg, "terran.warships.destroyers.escort");
		// Expected cell: the attack's average damage times attacks per turn, divided by the
		// attacker's cost and then by the target's cost.
		double a = new GAttack(interceptor, destroyer, "standard", p.tbsg, interceptor.min(), interceptor.max(), 1, 1, 4).avg() * interceptor.attacksPerTurn() / 30 / 70;
		double b = new GAttack(destroyer, carrier, "standard", p.tbsg, destroyer.min(), destroyer.max(), 1, 1, 2).avg() * destroyer.attacksPerTurn() / 70 / 90;
		assertEquals(new DecimalFormat("###%").format(a), cells(rows[0])[3]);
		// The target columns follow the row order: the destroyer is the fourth cell of the
		// interceptor row, the carrier the third cell of the destroyer row.
		assertEquals(new DecimalFormat("###%").format(b), cells(rows[3])[2]);
		assertEquals(List.of("Sound Options", "Display Stats (Raw Damage)", "Display Stats (Damage Percentage)", "Display Stats (Cost Inflicted per Cost Paid)", "Cancel"), p.labels());
	}

	static String[] cells(String row) {
		// Drops everything up to the first closing bracket, the unit's name, and splits the rest
		// on whitespace.
		return row.substring(row.indexOf(")") + 1).trim().split("\\s+");
	}

	@Test
	void m7InstructionsShowFivePagesAndReturn() throws Exception {
		Play p = new Play();
		p.choose("Instructions / Story");
		List<String> topics = List.of("The Menus", "Setting up a Game", "How to Play", "Story", "Credits");
		for (String topic : topics) {
			// Each page's Return leads back to the same list of all five topics.
			assertTrue(p.labels().containsAll(topics));
			p.choose(topic);
			assertEquals(List.of("Return"), p.labels());
			p.choose("Return");
		}
		p.choose("Done");
		// Done leads back to the main menu.
		assertEquals("New Game", p.labels().get(0));
	}
}
