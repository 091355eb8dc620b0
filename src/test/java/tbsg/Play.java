package tbsg;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/**
 * Plays the game as a player would: an 800x600 holder, menu lines dragged into the box, objects
 * dragged onto the bar, hotkeys typed, the destination marker dragged and committed with Space.
 */
class Play implements GTBSGHolder {
	static final Component SOURCE = new Canvas();
	String title;
	TBSG tbsg;

	public void repaint() {}
	public int curWidth() {return 800;}
	public int curHeight() {return 600;}
	public void setTitle(String s) {title = s;}

	/** A new start on the main menu with default options, sample.map as the last map, no sound playing. */
	Play() throws Exception {
		for (Object s : SoundPlayer.sounds) ((SuperSound) s).clip.stop();
		new File("soundoptions.ini").delete();
		new File("gameplay.ini").delete();
		PrintStream ps = new PrintStream("lastmap.ini");
		ps.println("sample.map");
		ps.close();
		// Every TBSG loads the unit types again into these static lists.
		for (List<?> l : List.of(ACitySquadron.squadtypes, ACitySquadron.pics, ACitySquadron.rcosts, ACitySquadron.names, ACitySquadron.hkeys, ACitySquadron.commands,
				ACityLWarship.wstypes, ACityLWarship.pics, ACityLWarship.rcosts, ACityLWarship.ecosts, ACityLWarship.names, ACityLWarship.hkeys, ACityLWarship.commands,
				ACityNoncombat.squadtypes, ACityNoncombat.pics, ACityNoncombat.rcosts, ACityNoncombat.names, ACityNoncombat.hkeys, ACityNoncombat.commands)) l.clear();
		tbsg = new TBSG(this, false);
	}

	/** New Game, then Start on sample.map. */
	static Play game() throws Exception {
		Play p = new Play();
		p.choose("New Game");
		p.choose("Start");
		return p;
	}

	void tick(int n) {
		for (int i = 0; i < n; i++) tbsg.actionPerformed(null);
	}

	DragMenu menu() {
		return (DragMenu) tbsg.getGUI().get(o -> o instanceof DragMenu);
	}

	List<?> items() throws Exception {
		Field f = DragMenu.class.getDeclaredField("items");
		f.setAccessible(true);
		return (List<?>) f.get(menu());
	}

	List<String> labels() throws Exception {
		List<String> out = new ArrayList<String>();
		for (Object o : items()) out.add(o.toString());
		return out;
	}

	/** Drags the menu line into the box at the bottom. */
	void choose(String label) throws Exception {
		DragMenu m = menu();
		m.getImage(800, 600);
		for (int i = 0; i < 200; i++) m.update();
		Object item = items().get(labels().indexOf(label));
		Method x = item.getClass().getMethod("x"), y = item.getClass().getMethod("y");
		x.setAccessible(true);
		y.setAccessible(true);
		int ix = (Integer) x.invoke(item) + 2, iy = (Integer) y.invoke(item) - 3;
		drag(ix, iy, ix, iy + 570 - (iy + 3));
	}

	void drag(int x1, int y1, int x2, int y2) {
		onEventThread(() -> {
			tbsg.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, x1, y1));
			tbsg.mouseDragged(mouse(MouseEvent.MOUSE_DRAGGED, x2, y2));
			tick(1);
			tbsg.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, x2, y2));
		});
	}

	/**
	 * Runs the input on the event thread, as the window does, so that it never overlaps the
	 * minimap's timer redrawing the minimap.
	 */
	static void onEventThread(Runnable input) {
		try {
			SwingUtilities.invokeAndWait(input);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	static MouseEvent mouse(int id, int x, int y) {
		return new MouseEvent(SOURCE, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1);
	}

	/** Drags the object onto the top box of the bar. */
	void select(GObject gob) {
		drag(gob.x() - tbsg.vox(), gob.y() - tbsg.voy(), 720, 70);
	}

	GameBar bar() {
		return (GameBar) tbsg.getGUI().get(new GameBarFinder());
	}

	void type(char c) {
		onEventThread(() -> tbsg.keyReleased(new KeyEvent(SOURCE, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_UNDEFINED, c)));
	}

	/** Holds the key down for n timer ticks. */
	void hold(int keyCode, int n) {
		onEventThread(() -> {
			tbsg.keyPressed(new KeyEvent(SOURCE, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
			tick(n);
			tbsg.keyReleased(new KeyEvent(SOURCE, KeyEvent.KEY_RELEASED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
		});
	}

	void press(int keyCode) {
		hold(keyCode, 0);
	}

	/** Drags the destination marker onto the tile, then commits it with Space. */
	void target(int row, int col) {
		JumpDestination jd = (JumpDestination) tbsg.getGUI().get(new JDFinder());
		HexLocation from = new HexLocation(jd.row(), jd.col()), to = new HexLocation(row, col);
		drag(from.sx() + 60 - tbsg.vox(), from.sy() + 35 - tbsg.voy(), to.sx() + 60 - tbsg.vox(), to.sy() + 35 - tbsg.voy());
		press(KeyEvent.VK_SPACE);
	}

	DAMIcon icon(String label) {
		return (DAMIcon) tbsg.getGUI().get(o -> o instanceof DAMIcon && o.toString().startsWith(label + " #"));
	}

	/** Drags the bar's icon with this label onto the bar's top box. */
	void pick(String label) {
		tick(1);
		DAMIcon d = icon(label);
		drag(d.x1() + 12, d.y1() + 12, 720, 70);
	}

	/** Whether an icon in the bar has this label. */
	boolean offers(String label) {
		return icon(label) != null;
	}

	GObject at(int region, int row, int col) {
		return (GObject) tbsg.getMap().getRegion(region).get(new ObjectAtLocationFinder(row, col));
	}

	/** Adds the unit to the system. */
	<T extends GUnit> T put(int region, T unit) {
		tbsg.getMap().getRegion(region).add(unit);
		return unit;
	}

	/** Every player ends a turn, back to the same player with its units refilled. */
	void round() {
		for (int i = 0; i < tbsg.numPlayers(); i++) tbsg.endTurn();
	}

	/** Answers the next file chooser with the name, as a player typing it would. */
	static void answerChooser(String name) {
		Thread t = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) {
						JFileChooser fc = find((JDialog) w);
						if (fc != null) {
							SwingUtilities.invokeLater(() -> {fc.setSelectedFile(new File(name)); fc.approveSelection();});
							return;
						}
					}
				}
				try {Thread.sleep(50);} catch (InterruptedException e) {return;}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	private static JFileChooser find(java.awt.Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof JFileChooser) return (JFileChooser) k;
			JFileChooser inner = k instanceof java.awt.Container ? find((java.awt.Container) k) : null;
			if (inner != null) return inner;
		}
		return null;
	}
}
