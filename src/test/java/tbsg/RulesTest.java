package tbsg;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;

import org.junit.jupiter.api.Test;

/** Rules the jobs rest on: the shine on pictures, the file chooser's filter, removing from the GUI list. */
class RulesTest {
	static int corner(GObject gob) {
		return ((BufferedImage) gob.getImage()).getRGB(0, 0);
	}

	@Test
	void picturesShineInTheColourOfThePlayerWhoCanStillUseThem() throws Exception {
		Play p = Play.game();
		assertEquals(Color.green.getRGB(), corner(p.at(0, 2, 1)));
		assertEquals(Color.lightGray.getRGB(), corner(p.at(0, 17, 1)));
		assertEquals(Color.lightGray.getRGB(), corner(p.at(0, 9, 2)));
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
		assertTrue(maps.accept(new File("..")));
		assertFalse(maps.accept(new File("unitstats.dat")));
	}

	@Test
	void removeAllTakesOutTheMatchEvenWhenItsRemoveReSortsTheList() {
		SuperList gui = new SuperList();
		RemoveSpecially group = () -> gui.sort((Evaluator) o -> o instanceof String ? ((String) o).length() : 0);
		gui.add("bar");
		gui.add("icon");
		gui.add(group);
		assertEquals(1, gui.removeAll(o -> o == group));
		assertEquals(2, gui.size());
		assertTrue(gui.contains("bar") && gui.contains("icon"));
	}
}
