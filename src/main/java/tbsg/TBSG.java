/*
 * Central controller of a hex-map turn-based strategy game. It takes key, mouse, wheel and timer
 * events, keeps a view offset (vox, voy) into the current region, and passes each event to every
 * GUI component in its list. While the main menu is active, that list holds a DragMenu built from
 * MainMenuCreator, and notify turns each menu choice into a view change, an option toggle, or a
 * new or loaded game. Starting a game builds a GMap, shows region 0, swaps the menu for a
 * CornerMenu and GameBar, and runs startTurn; endTurn then moves play to the next living player.
 * Options and the last map live in small .ini files, saveAndEnd writes the whole map as text, and
 * actionPerformed drives music and sound effects.
 */
package tbsg;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.text.DecimalFormat;

import javax.sound.sampled.Clip;
import javax.swing.JApplet;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class TBSG implements ActionListener, KeyListener, MouseListener, MouseMotionListener, MouseWheelListener
{
	/**
	 * Pixels the view moves on each timer tick for each held arrow key.
	 */
	public static final int SCROLL_RATE = 20;
	/**
	 * Last mouse position in component coordinates, updated by every mouse event before it is
	 * forwarded.
	 */
	private int mx = 0;
	private int my = 0;
	private int width;
	private int height;
	/**
	 * Count of timer ticks while a game is on screen; it is only ever incremented here.
	 */
	private long time = 0;
	/**
	 * Pressed state indexed by key code; codes of 256 or more are not recorded.
	 */
	private boolean[] kpd = new boolean[256];
	/**
	 * Pressed state of mouse buttons 1 to 3, stored at index button minus 1.
	 */
	private boolean[] mb = {false, false, false};
	private GTBSGHolder owner;
	private String mapName;
	private GMap map;
	private GHexRegion region;
	/**
	 * View offset in map pixels: a screen point (mx, my) is the map point (mx+vox, my+voy), as
	 * mousePressed uses when testing tiles.
	 */
	private int vox, voy;
	/**
	 * True until a game starts or loads; it switches getImage, repaint and arrow scrolling between
	 * menu behaviour and game behaviour.
	 */
	private boolean mainMenuActive;
	/**
	 * Every on-screen component; events go to them in list order, and drawing sorts the list by
	 * layer first.
	 */
	private SuperList gui = new SuperList();
	private int numPlayers = 2;
	private int turn = 0;
	/**
	 * Race name per player, resized by the player-count menu choices; every slot starts as
	 * "Terran".
	 */
	private String[] fleet = new String[numPlayers];
	/**
	 * Map object being dragged; set by a left press over an occupied tile and cleared on every
	 * mouse release.
	 */
	private DragMask drag;
	private GAction curAction;
	private char[] hotkeys;
	/**
	 * Per-player state taken from the map at start or load; endTurn and saveAndEnd ask each entry
	 * whether it is alive.
	 */
	private GDeckSet[] players;
	private Clip music;
	/**
	 * Whether the current clip is the looping track, so actionPerformed does not reload it on
	 * every tick.
	 */
	private boolean playingMain = false;
	/**
	 * Volume of the in-game track, raised a little on each tick by actionPerformed.
	 */
	private float mainVol;
	private Clip sfx;
	private Clip qsfx;
	/**
	 * Stays -1 until the in-game track first starts; mainVol is reset to 0.25 only on that first
	 * start.
	 */
	private int mainMusicTrack = -1;
	private long lowest;
	/**
	 * Cached map image for the current view, rebuilt by calcBG on resize or repaint; it is a 1x1
	 * image until then.
	 */
	private Image bg = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
	private WListener wlistener = new WListener();
	private GMiniMap gmm;
	/**
	 * Minimap window; it is null while no window is open, which lets addMiniMap create one and
	 * lets calcBG and repaint skip it.
	 */
	private JFrame gmmf;
	/**
	 * Options loaded from the .ini files; each flag is true when its keyword line is present, and
	 * the warp flags mean the feature is disabled.
	 */
	private boolean nowarp = false;
	private boolean nocwarp = false;
	private boolean nosfx = false;
	private boolean nomusic = false;
	private boolean allplanets = false;
	private GStatTree unitstats;
	public static final double SECRET_CODE = 0.7371477461396276;
	/**
	 * Loads the last map name and the unit statistics, then the option files. With skip set, it
	 * acts at once as if "Start" had been chosen on the main menu, which needs a map name from
	 * lastmap.ini.
	 */
	public TBSG(GTBSGHolder holder, boolean skip)
	{
		mapName = loadLastMap();
		try {
			// The three ACity loaders read through unitStats(), so unitstats must be assigned
			// first; an exception in any loader skips the ones after it.
			unitstats = new GStatTree(new BufferedReader(new FileReader(new File("unitstats.dat"))));
			ACitySquadron.loadFromTree(this);
			ACityLWarship.loadFromTree(this);
			ACityNoncombat.loadFromTree(this);
		} catch (Exception e) {e.printStackTrace();}
		owner = holder;
		mainMenuActive = true;
		loadSoundOptions();
		loadGameplayOptions();
		for (int i = 0; i < fleet.length; i++) {fleet[i] = "Terran";}
		// View 0 is the top-level menu.
		gui.add(new DragMenu(new TBSG.MainMenuCreator(this,0)));
		if (skip) notify((GUIComponent) gui.get(new MainMenuFinder()), "Start");
	}
	public int regionNumber() {return region.getID();}
	public boolean nowarp() {return nowarp;}
	public boolean nocwarp() {return nocwarp;}
	public boolean allplanets() {return allplanets;}
	/**
	 * Creates soundoptions.ini if it is missing, then sets nosfx or nomusic for any line that
	 * starts with that keyword after trimming and lowercasing, so " NoMusic " counts. Flags are
	 * only ever set true here, never cleared.
	 */
	public void loadSoundOptions() {
		try {
			File f = new File("soundoptions.ini");
			f.createNewFile();
			BufferedReader reader = new BufferedReader(new FileReader(f));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				if (line.trim().toLowerCase().startsWith("nosfx")) nosfx = true;
				if (line.trim().toLowerCase().startsWith("nomusic")) nomusic = true;
			}
			reader.close();
		} catch (Exception e) {e.printStackTrace();}
	}
	public GStatTree unitStats() {return unitstats;}
	/**
	 * Returns the first line of lastmap.ini that names an existing file, or null if there is none;
	 * a null map name hides "Start" in the new-game menu.
	 */
	public String loadLastMap() {
		try {
			File f = new File("lastmap.ini");
			f.createNewFile();
			BufferedReader reader = new BufferedReader(new FileReader(f));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				if (new File(line).exists()) {
					reader.close();
					return line;
				}
			}
			reader.close();
		} catch (Exception e) {e.printStackTrace();}
		return null;
	}
	/**
	 * Reads gameplay.ini like loadSoundOptions: keyword lines only switch flags on, and a missing
	 * file is created empty.
	 */
	public void loadGameplayOptions() {
		try {
			File f = new File("gameplay.ini");
			f.createNewFile();
			BufferedReader reader = new BufferedReader(new FileReader(f));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				if (line.trim().toLowerCase().startsWith("nowarp")) nowarp = true;
				if (line.trim().toLowerCase().startsWith("nocwarp")) nocwarp = true;
				if (line.trim().toLowerCase().startsWith("allplanets")) allplanets = true;
			}
			reader.close();
		} catch (Exception e) {e.printStackTrace();}
	}
	/**
	 * These setters store the inverse, because the fields record that a feature is off.
	 */
	public void setWarp(boolean b) {nowarp = !b;}
	public void setCWarp(boolean b) {nocwarp = !b;}
	public void setAllPlanets(boolean b) {allplanets = b;}
	
	/**
	 * Renders the region at the current offset and the given size. It also re-sorts the GUI by
	 * layer and repaints the minimap window if one is open.
	 */
	public Image calcBG(int sw, int sh) {
		Image temp = region.getImage(vox, voy, sw, sh);
		gui.sort(new GUISorter());
		temp.getGraphics();
		if (gmmf != null) ((JApplet) gmmf.getContentPane()).repaint();
		return temp;
	}
	/**
	 * In game mode, draws the frame in this order: the cached background, each component in
	 * ascending layer order, then the drag mask. The background is rebuilt here only when the size
	 * changes, and repaint keeps it current otherwise. In menu mode only the menu's own image is
	 * returned.
	 */
	public Image getImage(int sw, int sh)
	{
		if (!mainMenuActive) {
			int ow = width;
			int oh = height;
			width = sw;
			height = sh;
			if (sw != ow || sh != oh) bg = calcBG(sw, sh);
			Image temp = new BufferedImage(sw, sh, BufferedImage.TYPE_INT_RGB);
			gui.sort(new GUISorter());
			Graphics g = temp.getGraphics();
			g.drawImage(bg, 0, 0, sw, sh, null);
			for (int i = 0; i < gui.size(); i++) {
				// Components get a width of sw-150, because the GameBar occupies the rightmost 150
				// pixels, as its constructor arguments show.
				g.drawImage(((GUIComponent) gui.get(i)).getImage(sw-150, sh), ((GUIComponent) gui.get(i)).x1(), ((GUIComponent) gui.get(i)).y1(), null);
			}
			if (drag != null) {
				// The drag mask sits in map coordinates, so the view offset is subtracted to place
				// it on screen.
				g.drawImage(drag.getImage(sw, sh), drag.x1() - vox, drag.y1() - voy, null);
			}
			return temp;
		}
		else {
			return ((GUIComponent) gui.get(new MainMenuFinder())).getImage(sw, sh);
		}
	}
	public void setTurn(int t) {turn = t;}
	/**
	 * keepBackground is passed only to the minimap; in game mode the main background is always
	 * rebuilt here.
	 */
	public void repaint(boolean keepBackground)
	{
		if (!mainMenuActive) {
			bg = calcBG(owner.curWidth(), owner.curHeight());
			if (gmmf != null) ((GMiniMap) gmmf.getContentPane()).repaint(keepBackground);
		}
		owner.repaint();
	}
	public GTBSGHolder getOwner() {return owner;}
	public void setGUI(SuperList s) {gui = s;}
	public SuperList getGUI() {return gui;}
	/**
	 * Q opens the minimap. Space hands a pending JumpDestination, with its sound and volume, to
	 * the GameBar's quickSet and removes it from the list. Every component then sees the key.
	 */
	public void keyPressed(KeyEvent e)
	{
		int key = e.getKeyCode();
		if (key < kpd.length) kpd[key] = true;
		if (key == KeyEvent.VK_Q && !mainMenuActive)
		{
			addMiniMap();
		}
		if (key == KeyEvent.VK_SPACE && !mainMenuActive)
		{
			if (gui.occurencesOf(new JDFinder()) != -1) {
				JumpDestination jd = (JumpDestination) gui.get(new JDFinder());
				if (jd != null) {((GameBar) gui.get(new GameBarFinder())).quickSet(jd, jd.selSound(), jd.vol());gui.remove(jd);}
			}
		}
		for(int i = 0; i < gui.size(); i++) {((GUIComponent) gui.get(i)).keyPressed(e);}
	}
	public void keyReleased(KeyEvent e)
	{
		int key = e.getKeyCode();
		if (key < kpd.length) kpd[key] = false;
		for(int i = 0; i < gui.size(); i++)
		{
			((GUIComponent) gui.get(i)).keyReleased(e);
		}
	}
	public void keyTyped(KeyEvent e)
	{
		for(int i = 0; i < gui.size(); i++)
		{
			((GUIComponent) gui.get(i)).keyTyped(e);
		}
	}
	public String[] races() {return fleet;}
	public int player() {return turn;}
	/**
	 * Stops the current effect, rewinds c to frame 0 and starts it, so reusing the same Clip
	 * restarts it from the beginning. With nosfx set, nothing happens; c must not be null.
	 */
	public void setSFX(Clip c)
	{
		if (!nosfx) {
			if (sfx != null) sfx.stop();
			sfx = c;
			sfx.setFramePosition(0);
			sfx.start();
		}
	}

	/**
	 * Keeps c to play once the current effect has finished; actionPerformed starts it.
	 */
	public void queueSFX(Clip c) {if (!nosfx) qsfx = c;}
	/**
	 * Runs once per timer tick. In game mode it scrolls by held arrow keys, then updates every
	 * component, repaints, advances sound and music, and finally forwards the tick to components
	 * that are themselves ActionListeners.
	 */
	public void actionPerformed(ActionEvent e)
	{
		int ovox = vox;
		int ovoy = voy;
		if(!mainMenuActive)
		{
			time++;
			// Opposite keys held together cancel out, leaving the offset unchanged.
			if(kpd[KeyEvent.VK_LEFT]) vox -= SCROLL_RATE;
			if(kpd[KeyEvent.VK_RIGHT]) vox += SCROLL_RATE;
			if(kpd[KeyEvent.VK_UP]) voy -= SCROLL_RATE;
			if(kpd[KeyEvent.VK_DOWN]) voy += SCROLL_RATE;
			if (vox != ovox || voy != ovoy) {
				// The drag mask is in map coordinates, so it is shifted by the same delta as the
				// view to stay under the cursor.
				if (drag != null) drag.drag(vox-ovox, voy-ovoy);
				repaint(true);
			}
		}
		for(int i = 0; i < gui.size(); i++)
		{
			((GUIComponent) gui.get(i)).update();
			// Components that report scrollMe move with the view; the delta is zero in menu mode
			// or when no arrow key is held.
			if (((GUIComponent) gui.get(i)).scrollMe()) ((GUIComponent) gui.get(i)).drag(vox-ovox, voy-ovoy);
		}
		
		owner.repaint();
		// Effects and music each have their own switch, so music plays with effects off.
		if (!nosfx || !nomusic) {
			// A queued effect starts only once the current one has stopped, so effects play one
			// after another instead of cutting each other off.
			if (qsfx != null && (sfx == null || !sfx.isRunning())) {
				setSFX(qsfx);
				qsfx = null;
			}
			if (music != null && !mainMenuActive) {
				// After the one-shot start sound ends (not running, playingMain false), the
				// in-game track is loaded and looped forever.
				if (!music.isRunning() && !playingMain) {
					if (mainMusicTrack == -1) {
						mainVol = 0.25f;
						mainMusicTrack = 0;
					}
					// Load failures are ignored, so music keeps whatever setMusic left in it,
					// possibly null.
					try {setMusic(SoundPlayer.loadSoundAsName("scanning3.wav", mainVol, "scanning3"));} catch (Exception e1) {}
					if (music != null) {
						SoundPlayer.setClipVolume(music, Math.min(mainVol, 0.9d));
						music.loop(-1);
						playingMain = true;
					}
				}
				else if (playingMain && music != null) {
					// fade the main track in towards full volume
					mainVol += 0.025d*(0.9-mainVol);
					SoundPlayer.setClipVolume(music, Math.min(mainVol, 0.9d));
				}
			}
			// On the menu, the menu track loops once nothing else is loaded.
			if (music == null && mainMenuActive && !playingMain && !nomusic) {
				setMusic(SoundPlayer.loadSoundAsName("leviathan.wav", 0.9, "leviathan"));
				if (music != null) music.loop(-1);
				playingMain = true;
			}
		}
		// ActionListener components get the tick last, after drawing and sound for this tick.
		for (int i = 0; i < gui.size(); i++) {
			if (gui.get(i) instanceof ActionListener) {
				((ActionListener) gui.get(i)).actionPerformed(e);
			}
		}
	}
	/**
	 * Stops the previous clip and replaces it. With nomusic set, the call is ignored and music
	 * keeps its old value.
	 */
	public void setMusic(Clip c) {
		if (!nomusic) {
			if (music != null) music.stop();
			music = c;
		}
	}
	/**
	 * Removes objects matched by SuicideFinder from the current region only, then asks each
	 * ModifierTaker there to do the same for its own contents.
	 */
	public void killSuiciders() {
		region.removeAll(new SuicideFinder());
		for (int i = 0; i < region.allObjects().size(); i++) {
			if (region.allObjects().get(i) instanceof ModifierTaker) ((ModifierTaker) region.allObjects().get(i)).killSuiciders();
		}
	}
	public void mouseEntered(MouseEvent e)
	{
		mx = e.getX();
		my = e.getY();
		for(int i = 0; i < gui.size(); i++)
		{
			((GUIComponent) gui.get(i)).mouseEntered(e);
		}
	}
	public void mouseExited(MouseEvent e)
	{
		mx = e.getX();
		my = e.getY();
		for(int i = 0; i < gui.size(); i++)
		{
			((GUIComponent) gui.get(i)).mouseExited(e);
		}
	}
	public void mouseClicked(MouseEvent e)
	{
		mx = e.getX();
		my = e.getY();
		// Buttons are stored at index button minus 1, so only buttons 1 to 3 fit mb; others are
		// not recorded.
		if (e.getButton() >= 1 && e.getButton() <= mb.length) mb[e.getButton()-1] = false;
		for(int i = 0; i < gui.size(); i++)
		{
			((GUIComponent) gui.get(i)).mouseClicked(e);
		}
	}
	public void mousePressed(MouseEvent e)
	{
		mx = e.getX();
		my = e.getY();
		if (e.getButton() >= 1 && e.getButton() <= mb.length) mb[e.getButton()-1] = true;
		for(int i = 0; i < gui.size(); i++)
		{
			((GUIComponent) gui.get(i)).mousePressed(e);
		}
		// On a left press, scans every tile whose shape contains the map point and makes a
		// DragMask for the object on it. A later match replaces an earlier one, and a press on
		// empty space leaves drag null.
		if (e.getButton() == 1 && region != null) {
			drag = null;
			for (int r = 0; r < region.rows(); r++) {
				for (int c = 0; c < region.cols(); c++) {
					if (region.get(r, c) != null && region.get(r, c).contains(mx+vox, my+voy)) {
						// OnTileFinder takes the column first and the row second.
						GObject gob = ((GObject) region.get(new OnTileFinder(c, r)));
						if (gob != null) drag = new DragMask(gob, this);
					}
				}
			}
		}
	}
	/**
	 * Components see the release first; then the GameBar's trySet gets any dragged object with the
	 * view offset, and drag is always cleared.
	 */
	public void mouseReleased(MouseEvent e)
	{
		mx = e.getX();
		my = e.getY();
		if (e.getButton() >= 1 && e.getButton() <= mb.length) mb[e.getButton()-1] = false;
		for(int i = 0; i < gui.size(); i++)
		{
			((GUIComponent) gui.get(i)).mouseReleased(e);
		}
		if (drag != null) {((GameBar) gui.get(new GameBarFinder())).trySet(drag, vox, voy);}
		drag = null;
	}
	/**
	 * The drag mask moves by the cursor's change since the last mouse event, which is why the old
	 * position is read first.
	 */
	public void mouseDragged(MouseEvent e)
	{
		int omx = mx;
		int omy = my;
		mx = e.getX();
		my = e.getY();
		for(int i = 0; i < gui.size(); i++)
		{
			((GUIComponent) gui.get(i)).mouseDragged(e);
		}
		if (drag != null) {drag.drag(mx-omx, my-omy);}
	}
	public void mouseMoved(MouseEvent e)
	{
		mx = e.getX();
		my = e.getY();
		for(int i = 0; i < gui.size(); i++)
		{
			((GUIComponent) gui.get(i)).mouseMoved(e);
		}
	}
	public void mouseWheelMoved(MouseWheelEvent e)
	{
		mx = e.getX();
		my = e.getY();
		for(int i = 0; i < gui.size(); i++)
		{
			((GUIComponent) gui.get(i)).mouseWheelMoved(e);
		}
	}
	/**
	 * Advances to the next living player, wrapping around. Example with 3 players: on turn 2 with
	 * player 0 dead, the loop tries 0, skips it, and stops at 1. If the loop comes back to the
	 * starting player, that player wins and the program exits. The GUI is then rebuilt with a
	 * fresh GameBar and CornerMenu before startTurn and a full repaint.
	 */
	public void endTurn()
	{
		int oturn = turn;
		boolean go = true;
		// advance to the next living player; coming back around means only one is left
		do
		{
			turn++;
			go = false;
			turn = turn%numPlayers;
			if(turn == oturn) {go = false;}
			else if(!players[turn].alive()) {go = true;}
		}while(go);
		if(turn == oturn) {JOptionPane.showMessageDialog(null, "GAME OVER! This game's winner is: Player " + (turn+1));System.exit(0);}
		turn = turn%numPlayers;
		gui.clear();
		gui.add(new GameBar(owner.curWidth()-150, 0, owner.curWidth(), owner.curHeight(), 1, this));
		gui.add(new CornerMenu(0, 0, 35, 35, 1, this));
		startTurn();
		repaint(false);
	}
	public void setTitle()
	{
		owner.setTitle("Turn-Based Strategy Game -- Player " + (turn+1) + " -- " + map.nameOfSystem(region.getID()));
	}
	/**
	 * Walks every region of the map and calls startTurn on each TurnStartChanger owned by the
	 * current player, including objects attached as modifiers to a ModifierTaker. Each modifier
	 * list is rebuilt by findOutModifierList before reading and cleared afterwards.
	 */
	public void startTurn()
	{
		setTitle();
		
		for (int m = 0; m < map.numRegions(); m++) {
			GHexRegion temp = map.getRegion(m);
			SuperList objs = temp.allObjects();
			for(int i = 0; i < objs.size(); i++)
			{
				if(objs.get(i) instanceof TurnStartChanger && objs.get(i) instanceof GObject && ((GObject) objs.get(i)).owner() == turn)
				{
					((TurnStartChanger) objs.get(i)).startTurn();
				}
				if (objs.get(i) instanceof ModifierTaker) {
					((ModifierTaker) objs.get(i)).findOutModifierList();
					SuperList list = ((ModifierTaker) objs.get(i)).modifiersList();
					for (int j = 0; j < list.size(); j++) {
						GObject obj = ((DAMIcon) list.get(j)).object();
						if(obj instanceof TurnStartChanger && obj instanceof GObject && obj.owner() == turn)
						{
							((TurnStartChanger) obj).startTurn();
						}
					}
					list.clear();
				}
			}
		}
	}
	public int mx() {return mx;}
	public int my() {return my;}
	public int vox() {return vox;}
	public int voy() {return voy;}
	/**
	 * Sets the offset and shifts scrolling components by the horizontal change only; unlike
	 * actionPerformed, it does not move the drag mask or repaint.
	 */
	public void setVox(int n) {
		int omx = vox;
		vox = n;
		for(int i = 0; i < gui.size(); i++)
		{
			((GUIComponent) gui.get(i)).update();
			if (((GUIComponent) gui.get(i)).scrollMe()) ((GUIComponent) gui.get(i)).drag(vox-omx, 0);
		}
	}
	/**
	 * Vertical counterpart of setVox.
	 */
	public void setVoy(int n) {
		int omy = voy;
		voy = n;
		for(int i = 0; i < gui.size(); i++)
		{
			((GUIComponent) gui.get(i)).update();
			if (((GUIComponent) gui.get(i)).scrollMe()) ((GUIComponent) gui.get(i)).drag(0, voy-omy);
		}
	}
	public GHexRegion getRegion() {return region;}
	public GMap getMap() {return map;}
	/**
	 * Dispatches on the exact option text produced by MainMenuCreator; labels that carry state,
	 * such as "Select Map (...)", are matched by prefix. Only messages from the current DragMenu
	 * are handled, but every call ends by playing the select sound.
	 */
	public void notify(GUIComponent component, String message)
	{
		if (gui.get(new MainMenuFinder()).equals(component)) {
			if (message.equals("New Game")) {
				gui.updateOne(new MainMenuFinder(), new DragMenu(new TBSG.MainMenuCreator(this,1)));
			}
			else if (message.equals("Change Number of Players (" + numPlayers + ")")) {
				gui.updateOne(new MainMenuFinder(), new DragMenu(new TBSG.MainMenuCreator(this,2)));
			}
			else if (message.equals("2 Players")) {
				numPlayers = 2;
				String[] temp = new String[numPlayers];
				// Races are kept by index and new slots get "Terran": going from 3 to 2 keeps the
				// first two, and going from 2 to 4 adds two Terran slots.
				for (int i = 0; i < Math.min(numPlayers, fleet.length); i++) {
					temp[i] = new String(fleet[i]);
				}
				for (int i = Math.min(numPlayers, fleet.length); i < temp.length; i++) {
					temp[i] = "Terran";
				}
				fleet = temp;
				gui.updateOne(new MainMenuFinder(), new DragMenu(new TBSG.MainMenuCreator(this,1)));
			}
			else if (message.equals("3 Players")) {
				numPlayers = 3;
				String[] temp = new String[numPlayers];
				for (int i = 0; i < Math.min(numPlayers, fleet.length); i++) {
					temp[i] = new String(fleet[i]);
				}
				for (int i = Math.min(numPlayers, fleet.length); i < temp.length; i++) {
					temp[i] = "Terran";
				}
				fleet = temp;
				gui.updateOne(new MainMenuFinder(), new DragMenu(new TBSG.MainMenuCreator(this,1)));
			}
			else if (message.equals("4 Players")) {
				numPlayers = 4;
				String[] temp = new String[numPlayers];
				for (int i = 0; i < Math.min(numPlayers, fleet.length); i++) {
					temp[i] = new String(fleet[i]);
				}
				for (int i = Math.min(numPlayers, fleet.length); i < temp.length; i++) {
					temp[i] = "Terran";
				}
				fleet = temp;
				gui.updateOne(new MainMenuFinder(), new DragMenu(new TBSG.MainMenuCreator(this,1)));
			}
			else if (message.equals("Other Options")) {
				gui.updateOne(new MainMenuFinder(), new DragMenu(new TBSG.MainMenuCreator(this,3)));
			}
			else if (message.equals("Display Stats (Raw Damage)")) {
				printStats(0);
				gui.updateOne(new MainMenuFinder(), new DragMenu(new TBSG.MainMenuCreator(this,3)));
			}
			else if (message.equals("Display Stats (Damage Percentage)")) {
				printStats(1);
				gui.updateOne(new MainMenuFinder(), new DragMenu(new TBSG.MainMenuCreator(this,3)));
			}
			else if (message.equals("Display Stats (Cost Inflicted per Cost Paid)")) {
				printStats(2);
				gui.updateOne(new MainMenuFinder(), new DragMenu(new TBSG.MainMenuCreator(this,3)));
			}
			else if (message.equals("Instructions / Story") || message.equals("Return")) {
				gui.updateOne(new MainMenuFinder(), new DragMenu(new TBSG.MainMenuCreator(this,4)));
			}
			else if (message.equals("Done") || message.equals("Cancel")) {
				gui.updateOne(new MainMenuFinder(), new DragMenu(new TBSG.MainMenuCreator(this,0)));
			}
			else if (message.equals("The Menus")) {
				gui.updateOne(new MainMenuFinder(), new DragMenu(new TBSG.MainMenuCreator(this,40)));
			}
			else if (message.equals("Setting up a Game")) {
				gui.updateOne(new MainMenuFinder(), new DragMenu(new TBSG.MainMenuCreator(this,41)));
			}
			else if (message.equals("How to Play")) {
				gui.updateOne(new MainMenuFinder(), new DragMenu(new TBSG.MainMenuCreator(this,42)));
			}
			else if (message.equals("Story")) {
				gui.updateOne(new MainMenuFinder(), new DragMenu(new TBSG.MainMenuCreator(this,43)));
			}
			else if (message.equals("Credits")) {
				gui.updateOne(new MainMenuFinder(), new DragMenu(new TBSG.MainMenuCreator(this,44)));
			}
			else if (message.startsWith("Select Map")) {
				// Only the chosen file's name is stored, so the map is later opened relative to
				// the working directory. A cancelled dialog ends in the empty catch and leaves the
				// menu as it was.
				try {File f = selectFile("Use As Map", ".map");if (f.exists()) {
				mapName = f.getName();
				saveLastMap();
				gui.updateOne(new MainMenuFinder(), new DragMenu(new TBSG.MainMenuCreator(this,1)));}} catch (Exception e) {}
			}
			else if (message.equals("Load Saved Game")) {
				loadGame();
			}
			else if (message.equals("Play Minigame")) {
				JOptionPane.showMessageDialog(null, "The minigame feature has been removed.");
				gui.updateOne(new MainMenuFinder(), new DragMenu(new TBSG.MainMenuCreator(this,3)));
			}
			else if (message.equals("Gameplay Options")) {
				gui.updateOne(new MainMenuFinder(), new DragMenu(new TBSG.MainMenuCreator(this,31)));
			}
			else if (message.equals("Sound Options")) {
				gui.updateOne(new MainMenuFinder(), new DragMenu(new TBSG.MainMenuCreator(this,32)));
			}
			else if (message.equals("Finished")) {
				gui.updateOne(new MainMenuFinder(), new DragMenu(new TBSG.MainMenuCreator(this,3)));
			}
			else if (message.equals("OK")) {
				gui.updateOne(new MainMenuFinder(), new DragMenu(new TBSG.MainMenuCreator(this,1)));
			}
			else if (message.startsWith("Toggle Intra-System Jumps")) {
				nowarp = !nowarp;
				saveGameplayOptions();
				gui.updateOne(new MainMenuFinder(), new DragMenu(new TBSG.MainMenuCreator(this,31)));
			}
			else if (message.startsWith("Toggle Colonizer Intra-System Jumps")) {
				nocwarp = !nocwarp;
				saveGameplayOptions();
				gui.updateOne(new MainMenuFinder(), new DragMenu(new TBSG.MainMenuCreator(this,31)));
			}
			else if (message.startsWith("Change Ending Condition")) {
				allplanets = !allplanets;
				saveGameplayOptions();
				gui.updateOne(new MainMenuFinder(), new DragMenu(new TBSG.MainMenuCreator(this,31)));
			}
			else if (message.startsWith("Toggle SFX")) {
				nosfx = !nosfx;
				// Turning effects off stops the current effect and drops any queued one.
				if (nosfx) {
					sfx.stop();
					if (qsfx != null) qsfx.stop();
					qsfx = null;
				}
				saveSoundOptions();
				gui.updateOne(new MainMenuFinder(), new DragMenu(new TBSG.MainMenuCreator(this,32)));
			}
			else if (message.startsWith("Toggle Music")) {
				nomusic = !nomusic;
				// Reset so that actionPerformed starts the right track again once music is turned
				// back on.
				playingMain = false;
				if (nomusic) {
					if (music != null) music.stop();
					music = null;
				}
				saveSoundOptions();
				gui.updateOne(new MainMenuFinder(), new DragMenu(new TBSG.MainMenuCreator(this,32)));
			}
			else if(message.equals("Start"))
			{
				map = new GMap(mapName, this);
				region = map.getRegion(0);
				gui.removeOne(new MainMenuFinder());
				gui.add(new CornerMenu(0, 0, 35, 35, 1, this));
				gui.add(new GameBar(owner.curWidth()-150, 0, owner.curWidth(), owner.curHeight(), 1, this));
				mainMenuActive = false;
				players = map.getPlayers();
				for (int i = 0; i < players.length; i++) {
					players[i].initialize(i);
				}
				startTurn();
				SuperList objects = region.allObjects();
				for (int i = 0; i < objects.size(); i++) {
					if (objects.get(i) instanceof ModifierTaker) {
						((ModifierTaker) objects.get(i)).findOutModifierList();
					}
				}
				addMiniMap();
				playingMain = false;
				if (!nomusic) {try {setMusic(SoundPlayer.loadSoundAsName("bangstart.wav", 0.9, "bangstart"));} catch (Exception e) {}}
				if (music != null) {music.stop();music.start();}
			}
		}
		if (!nosfx) {try {setSFX(SoundPlayer.loadSoundAsName("select.wav", 0.9, "select"));} catch (Exception e) {}}
	}
	/**
	 * Appends spaces until the length reaches len; longer strings come back unchanged, so ("ab",
	 * 4) gives "ab  ".
	 */
	public static String padString(String s, int len) {
		String padded = s;
		while (padded.length() < len) {padded += " ";}
		return padded;
	}
	/**
	 * Prints a matrix to standard output: one row per squadron type and then per warship type as
	 * attacker, and one column per squadron type and then per warship type as defender. The row
	 * header is the attacker's name and HP padded to 25 characters, and each cell is padded to 8.
	 * Every unit is built at (0,0) for owner 0.
	 */
	public void printStats(int type)
	{
		final int RAW = 0;
		final int PERCENT = 1;
		final int COSTVSCOST = 2;
		
		// Any other type is rejected before anything is printed.
		if (type != RAW && type != PERCENT && type != COSTVSCOST) throw new IllegalArgumentException("Type must be 0, 1, or 2");
		for (int i = 0; i < ACitySquadron.squadTypes(); i++) {
			TerSquadron attacker = new TerSquadron(new HexLocation(0,0), 0, this, ACitySquadron.squadType(i));
			System.out.print(padString(attacker.toString() + " (" + attacker.getHP() + ")", 25));
			for (int j = 0; j < ACitySquadron.squadTypes(); j++) {
				TerSquadron defender = new TerSquadron(new HexLocation(0,0), 0, this, ACitySquadron.squadType(j));
				GAttack attack = new GAttack(attacker, defender, "standard", this, attacker.min(), attacker.max(), 1, 1, 4);
				switch(type) {
					case RAW: System.out.print(padString(attack.avg() + "", 8));break;
					case PERCENT: System.out.print(padString(attack.avgPercentString() + "", 8));break;
					// Average damage times attacks per turn, divided by both units' costs, shown
					// as a percentage: a result of 0.5 prints "50%".
					case COSTVSCOST: double result = (attack.avg()*attacker.attacksPerTurn()) / ACitySquadron.rCostList().get(i).doubleValue() / ACitySquadron.rCostList().get(j).doubleValue();
									 String output = new DecimalFormat("###%").format(result);
									 System.out.print(padString(output, 8));
									 break;
				}
			}
			for (int j = 0; j < ACityLWarship.wstypes(); j++) {
				TerWarship defender = new TerWarship(new HexLocation(0,0), 0, this, ACityLWarship.wsType(j));
				GAttack attack = new GAttack(attacker, defender, "standard", this, attacker.min(), attacker.max(), 1, 1, 4);
				switch(type) {
					case RAW: System.out.print(padString(attack.avg() + "", 8));break;
					case PERCENT: System.out.print(padString(attack.avgPercentString() + "", 8));break;
					case COSTVSCOST: double result = (attack.avg()*attacker.attacksPerTurn()) / ACitySquadron.rCostList().get(i).doubleValue() / ACityLWarship.rCostList().get(j).doubleValue();
									 String output = new DecimalFormat("###%").format(result);
									 System.out.print(padString(output, 8));
									 break;
				}
			}
			System.out.println();
		}
		for (int i = 0; i < ACityLWarship.wstypes(); i++) {
			TerWarship attacker = new TerWarship(new HexLocation(0,0), 0, this, ACityLWarship.wsType(i));
			System.out.print(padString(attacker.toString() + " (" + attacker.getHP() + ")", 25));
			for (int j = 0; j < ACitySquadron.squadTypes(); j++) {
				TerSquadron defender = new TerSquadron(new HexLocation(0,0), 0, this, ACitySquadron.squadType(j));
				// Warship attackers pass 2 as the last GAttack argument, where squadrons pass 4.
				GAttack attack = new GAttack(attacker, defender, "standard", this, attacker.min(), attacker.max(), 1, 1, 2);
				switch(type) {
					case RAW: System.out.print(padString(attack.avg() + "", 8));break;
					case PERCENT: System.out.print(padString(attack.avgPercentString() + "", 8));break;
					case COSTVSCOST: double result = (attack.avg()*attacker.attacksPerTurn()) / ACityLWarship.rCostList().get(i).doubleValue() / ACitySquadron.rCostList().get(j).doubleValue();
									 String output = new DecimalFormat("###%").format(result);
									 System.out.print(padString(output, 8));
									 break;
				}
			}
			for (int j = 0; j < ACityLWarship.wstypes(); j++) {
				TerWarship defender = new TerWarship(new HexLocation(0,0), 0, this, ACityLWarship.wsType(j));
				GAttack attack = new GAttack(attacker, defender, "standard", this, attacker.min(), attacker.max(), 1, 1, 2);
				switch(type) {
					case RAW: System.out.print(padString(attack.avg() + "", 8));break;
					case PERCENT: System.out.print(padString(attack.avgPercentString() + "", 8));break;
					case COSTVSCOST: double result = (attack.avg()*attacker.attacksPerTurn()) / ACityLWarship.rCostList().get(i).doubleValue() / ACityLWarship.rCostList().get(j).doubleValue();
									 String output = new DecimalFormat("###%").format(result);
									 System.out.print(padString(output, 8));
									 break;
				}
			}
			if (i != ACityLWarship.wstypes()) System.out.println();
		}
	}
	/**
	 * Overwrites the file with one keyword per disabled feature; an empty file means everything is
	 * on.
	 */
	public void saveSoundOptions() {
		try {
			PrintStream ps = new PrintStream(new FileOutputStream(new File("soundoptions.ini")));
			if (nosfx) ps.println("nosfx");
			if (nomusic) ps.println("nomusic");
			ps.close();
		} catch (Exception e) {e.printStackTrace();}
	}
	public void saveLastMap() {
		try {
			PrintStream ps = new PrintStream(new FileOutputStream(new File("lastmap.ini")));
			ps.println(mapName);
			ps.close();
		} catch (Exception e) {e.printStackTrace();}
	}
	public void saveGameplayOptions() {
		try {
			PrintStream ps = new PrintStream(new FileOutputStream(new File("gameplay.ini")));
			if (nowarp) ps.println("nowarp");
			if (nocwarp) ps.println("nocwarp");
			if (allplanets) ps.println("allplanets");
			ps.close();
		} catch (Exception e) {e.printStackTrace();}
	}
	/**
	 * Replaces the arrays with new ones of size i and all-null entries, so earlier race choices
	 * are lost, unlike with the menu choices.
	 */
	public void setNumPlayers(int i) {numPlayers = i; fleet = new String[i];players = new GDeckSet[i];}
	/**
	 * Same sequence as "Start", except the map is read from a save file, the player count comes
	 * from the loaded players, and players are not re-initialized. Any exception is printed and
	 * nothing is rethrown.
	 */
	public void loadGame() {
		File f = selectFile("Load", ".svg");
		if (f != null) {
			try {
				BufferedReader reader = new BufferedReader(new FileReader(f));
				map = new GMap(reader, this);
				reader.close();
				region = map.getRegion(0);
				gui.removeOne(new MainMenuFinder());
				gui.add(new CornerMenu(0, 0, 35, 35, 1, this));
				gui.add(new GameBar(owner.curWidth()-150, 0, owner.curWidth(), owner.curHeight(), 1, this));
				mainMenuActive = false;
				players = map.getPlayers();
				numPlayers = players.length;
				startTurn();
				SuperList objects = region.allObjects();
				for (int i = 0; i < objects.size(); i++) {
					if (objects.get(i) instanceof ModifierTaker) {
						((ModifierTaker) objects.get(i)).findOutModifierList();
					}
				}
				addMiniMap();
				if (!nomusic) {try {setMusic(SoundPlayer.loadSoundAsName("bangstart.wav", 0.9, "bangstart"));music.setFramePosition(0); music.start();playingMain = false;} catch (Exception e) {}}
				if (music != null) {music.stop();music.start();}
			}
			catch (Exception e) {e.printStackTrace();}
		}
	}
	/**
	 * Finds the next living player as endTurn does but leaves turn unchanged, and writes that
	 * player as the saved turn so a load resumes with them. Returns true once the file is written,
	 * and false on a cancelled dialog or an error.
	 */
	public boolean saveAndEnd() {
		File f = selectFile("Save", ".svg");
		if (f != null) {
			try {
				int oturn = turn;
				int nturn = turn;
				boolean go = true;
				do
				{
					nturn++;
					go = false;
					nturn = nturn%numPlayers;
					if(nturn == oturn) {go = false;}
					else if(!players[nturn].alive()) {go = true;}
				}while(go);
				if(nturn == oturn) {JOptionPane.showMessageDialog(null, "GAME OVER! This game's winner is: Player " + (nturn+1));System.exit(0);}
				PrintStream ps = new PrintStream(new FileOutputStream(f));
				ps.print("Game Saved at " + System.currentTimeMillis() + "\n");
				ps.print("players" + numPlayers + "\n");
				// Each player line is "player", the index, and the race with no separator, for
				// example "    player0Terran".
				for (int i = 0; i < numPlayers; i++) {ps.print("    player" + i + races()[i] + "\n");}
				ps.print("turn" + nturn + "\n");
				if (nowarp) ps.println("nowarp");
				if (nocwarp) ps.println("nocwarp");
				if (allplanets) ps.println("allplanets");
				ps.print("maps" + map.numRegions() + "\n");
				for (int i = 0; i < map.numRegions(); i++) {ps.print("    mname" + i + "," + map.nameOfSystem(i) + "\n");}
				String objects = "";
				for (int i = 0; i < map.numRegions(); i++) {
					objects = "";
					GHexRegion r = map.getRegion(i);
					ps.print("    map" + i + "\n");
					ps.print("        width" + r.cols() + "\n");
					ps.print("        height" + r.rows() + "\n");
					// One letter per tile: n for an invalid location, o for an occupied one, e for
					// an empty one. Objects on occupied tiles are collected in row-major order and
					// written after the grid and backdrops.
					for (int y = 0; y < r.rows(); y++) {
						ps.print("        r");
						for (int x = 0; x < r.cols(); x++) {
							// HexLocation is built with the row first and the column second.
							if (!r.isValidLocation(new HexLocation(y, x))) ps.print("n");
							else if (!r.isTileEmpty(y, x)) {ps.print("o");objects += outputString((GObject) r.get(new ObjectAtLocationFinder(y, x)));}
							else ps.print("e");
						}
						ps.print("\n");
					}
					for (int j = 0; j < r.backdrops().size(); j++) {
						ps.print("    backdrop" + r.backdrops().get(j).row() + "," + r.backdrops().get(j).col() + "," + r.backdrops().get(j).fname() + "\n");
					}
					ps.print("    objects\n");
					ps.print(objects);
					ps.print("    end objects\n");
				}
				ps.close();
				return true;
			}
			catch (Exception e) {e.printStackTrace();}
		}
		return false;
	}
	/**
	 * Returns one line per object with fields specific to its kind, followed by a line for each
	 * attached modifier, built recursively. A planet's first field is the index of the player
	 * whose homeworld it is, or -1; if several match, the last one wins.
	 */
	public String outputString(GObject gob) {
		String temp = "";
		if (gob instanceof Star) {temp = "        *Star()";}
		else if (gob instanceof Warp) {temp = "        *Warp(" + ((Warp) gob).getConnection() + ")";}
		else if (gob instanceof Planet) {
			int hworldof = -1;
			for (int i = 0; i < players.length; i++) {if (players[i].homeworld().equals(gob)) hworldof = i;}
			temp = "        *Planet(" + hworldof + ", " + ((Planet) gob).code() + ", " + ((Planet) gob).unminedResources() + ", " + ((Planet) gob).resources(0) + ", " + ((Planet) gob).resources(1) + ", " + ((Planet) gob).resources(2) + ", " + ((Planet) gob).resources(3) + ")";
		}
		else if (gob instanceof TerWarship) {temp = "        *Warship(" + gob.owner() + ", " + ((Healthy) gob).getHP() + ", " + ((TerWarship) gob).sjp() + ", " + ((TerWarship) gob).warshipType() + ")";}
		else if (gob instanceof TerNoncombat) {temp = "        *Noncombat(" + gob.owner() + ", " + ((Healthy) gob).getHP() + ", " + ((TerNoncombat) gob).sjp() + ", " + ((TerNoncombat) gob).unitType() + ")";}
		else if (gob instanceof TerSquadron) {
			temp = "        *Squadron(" + gob.owner() + ", ";
			int[] hplist = ((TerSquadron) gob).hplist();
			temp += hplist.length + ", ";
			for (int i = 0; i < hplist.length; i++) {temp += hplist[i] + ", ";}
			temp += ((TerSquadron) gob).sjp() + ", " + ((TerSquadron) gob).secondaries() + ", " + ((TerSquadron) gob).squadType() + ")";
		}
		else if (gob instanceof TerCity) {temp = "            +TerCity(" + ((TerCity) gob).code() + ", " + gob.owner() + ", " + ((Healthy) gob).getHP() + ")";}
		else if (gob instanceof CargoModifier) {temp = "            +CargoModifier(" + ((CargoModifier) gob).contents() + ", " + ((Healthy) gob).getHP() + ")";}
		else if (gob instanceof SquadronModifier) {
			temp = "        +SquadronModifier(" + gob.owner() + ", ";
			int[] hplist = ((SquadronModifier) gob).squad().hplist();
			temp += hplist.length + ", ";
			for (int i = 0; i < hplist.length; i++) {temp += hplist[i] + ", ";}
			temp += ((SquadronModifier) gob).squad().sjp() + ", " + ((SquadronModifier) gob).squad().secondaries() + ", " + ((SquadronModifier) gob).squad().squadType() + ")";
		}
		else if (gob instanceof TerDepot) {
			temp = "        *TerDepot(" + gob.owner() + ", ";
			int[] hplist = ((TerDepot) gob).hplist();
			// Values are separated by commas, and a closing parenthesis follows the last one.
			for (int i = 0; i < hplist.length; i++) {temp += hplist[i] + (i == hplist.length-1 ? ")" : ", ");}
		}
		if (gob instanceof ModifierTaker) {
			((ModifierTaker) gob).findOutModifierList();
			SuperList ml = ((ModifierTaker) gob).modifiersList();
			if (ml.size() > 0) temp = temp + "\n";
			for (int i = 0; i < ml.size(); i++) {temp = temp + outputString(((DAMIcon) ml.get(i)).object());}
			// With modifiers present, the nested output already ends in a newline, so none is
			// added here.
			if (ml.size() > 0) {ml.clear();return temp;}
			else {ml.clear(); return temp + "\n";}
		}
		return temp + "\n";
	}
	/**
	 * Creates the minimap window once, at the top-left corner and 400x400. While it is open, later
	 * calls (such as pressing Q) do nothing; the window listener clears gmmf on close so a new one
	 * can be made.
	 */
	public void addMiniMap()
	{
		if(gmmf == null)
		{
			gmm = new GMiniMap(this);
			JFrame f = new JFrame("MiniMap");
			f.setLocation(0, 0);
			f.addWindowListener(wlistener);
			f.setSize(400, 400);
			f.setContentPane(gmm);
			f.setVisible(true);
			gmmf = f;
			gmm.repaint(false);
			if (!nosfx) {try {setSFX(SoundPlayer.loadSoundAsName("select.wav", 0.9, "select"));} catch (Exception e) {}}
		}
	}
	/**
	 * Highest layer among the components, at least 2 while an object is being dragged, and 0 when
	 * the list is empty.
	 */
	public int highestLayer() {
		int max = 0;
		if (drag != null) max = 2;
		for (int i = 0; i < gui.size(); i++) {max = Math.max(max, ((GUIComponent) gui.get(i)).getLayer());}
		return max;
	}
	/**
	 * Switches to region num while keeping the view's position relative to the warp. Example: view
	 * (500,300) with the departure warp at (600,400) gives dx = dy = -100; if the linking warp is
	 * at (50,80), the view becomes (-50,-20).
	 */
	public void followWarp(int num) {
		// The departure warp comes from the GameBar's disstart view, which must be an AWarpView.
		Warp w = (((AWarpView) (((GameBar) gui.get(new GameBarFinder())).disstart())).getWarp());
		int dx = vox-w.x();
		int dy = voy-w.y();
		int r = region.getID();
		region = map.getRegion(num);
		// The destination warp is the one that links back to the region being left.
		Warp w2 = (Warp) region.get(new BackLinkFinder(r));
		vox = w2.x()+dx;
		voy = w2.y()+dy;
		SuperList objects = region.allObjects();
		for (int i = 0; i < objects.size(); i++) {
			if (objects.get(i) instanceof ModifierTaker) {
				((ModifierTaker) objects.get(i)).findOutModifierList();
			}
		}
	}
	public char[] getHotkeys() {return hotkeys;}
	public void setHotkeys(char[] h) {hotkeys = h;}
	public int numPlayers() {return numPlayers;}
	/**
	 * Returns the object's owner if the minimap's shine test holds for its tile in this region;
	 * otherwise returns the first player index whose shine flag is set, or -1 if none is set.
	 */
	public int correctImage(GObject gob) {
		if (gmm.shine(gob.row(), gob.col(), region.getID())) return gob.owner();
		else {
			boolean[] temp = gmm.shineflags(gob.row(), gob.col(), region.getID());
			for (int i = 0; i < temp.length; i++) {if (temp[i]) return i;}
		}
		return -1;
	}
	public WListener wlistener() {return wlistener;}
	/**
	 * Only closing matters: it tells the minimap panel to remove itself, disposes the window and
	 * nulls gmmf.
	 */
	private class WListener implements WindowListener
	{
		public void windowDeactivated(WindowEvent e) {}
		public void windowActivated(WindowEvent e) {}
		public void windowDeiconified(WindowEvent e) {}
		public void windowIconified(WindowEvent e) {}
		public void windowClosed(WindowEvent e) {}
		public void windowClosing(WindowEvent e) {
			((GMiniMap) gmmf.getContentPane()).remove();
			gmmf.dispose();
			gmmf = null;
		}
		public void windowOpened(WindowEvent e) {}
	}
	/**
	 * Opens a chooser in the working directory, or at the default location if that fails, filtered
	 * by extension. It returns a File built from the chosen name alone with the extension added if
	 * missing ("game" becomes "game.svg"), or null on cancel.
	 */
	public static File selectFile(String btext, String extension) {
		JFileChooser chooser;
		try {chooser = new JFileChooser(System.getProperty("user.dir"));}
		catch (Exception e) {chooser = new JFileChooser();}
		FileLoadFilter filter = new FileLoadFilter(extension);
		chooser.setFileFilter(filter);
		int returnVal = chooser.showDialog(null, btext);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			String filename = chooser.getName(chooser.getSelectedFile());
			if (filename.endsWith(extension)) return new File(filename);
			else return new File(filename + extension);
		}
		return null;
	}
	/**
	 * Supplies the menu contents for a view number: 0 top level, 1 new game, 2 player count, 3
	 * other options, 4 help topics, 31 gameplay, 32 sound, and 40 to 44 help pages. numOptions
	 * must return the same count that getOption serves, so views 1 and 31 build the same list in
	 * both methods.
	 */
	private class MainMenuCreator implements DragMenuCreator
	{
		private TBSG maker;
		private int myView;
		public MainMenuCreator(TBSG tbsg, int view) {maker = tbsg;myView = view;}
		/**
		 * The colonizer toggle is listed only while intra-system jumps are on, and "Start" only
		 * once a map name exists.
		 */
		public int numOptions() {switch(myView) {case 0: return 4;case 1: SuperList sl = new SuperList(); sl.add("Select Map (" + mapName + ")");sl.add("Change Number of Players (" + numPlayers + ")");sl.add("Gameplay Options");if (mapName != null) sl.add("Start"); sl.add("Cancel");return sl.size();case 2: return 3;case 3: return 5;case 4: return 6;case 31: SuperList sl2 = new SuperList(); sl2.add("Toggle Intra-System Jumps (" + (nowarp ? "OFF" : "ON") + ")"); if (!nowarp) sl2.add("Toggle Colonizer Intra-System Jumps (" + (nocwarp ? "OFF" : "ON") + ")"); sl2.add("Change Ending Condition (" + (allplanets ? "All Planets" : "Homeworld") + ")"); sl2.add("OK");return sl2.size();case 32: return 3;case 40:case 41:case 42:case 43:case 44: return 1; default: return 0;}}
		// an out-of-range option falls through to the next menu's options
		public String getOption(int i) {switch(myView) {case 0: switch(i) {case 0: return "New Game";case 1: return "Load Saved Game";case 2: return "Other Options";case 3: return "Instructions / Story";}case 1: SuperList sl = new SuperList(); sl.add("Select Map (" + (mapName != null ? mapName : "None Selected") + ")"); sl.add("Change Number of Players (" + numPlayers + ")");sl.add("Gameplay Options"); if (mapName != null) sl.add("Start"); sl.add("Cancel");return sl.get(i) + "";case 2: switch(i) {case 0: return "2 Players";case 1: return "3 Players";case 2: return "4 Players";}case 3: switch(i) {case 0: return "Sound Options";case 1: return "Display Stats (Raw Damage)";case 2: return "Display Stats (Damage Percentage)";case 3: return "Display Stats (Cost Inflicted per Cost Paid)";case 4: return "Cancel";}case 31: SuperList sl2 = new SuperList(); sl2.add("Toggle Intra-System Jumps (" + (nowarp ? "OFF" : "ON") + ")"); if (!nowarp) sl2.add("Toggle Colonizer Intra-System Jumps (" + (nocwarp ? "OFF" : "ON") + ")"); sl2.add("Change Ending Condition (" + (allplanets ? "All Planets" : "Homeworld") + ")"); sl2.add("OK");return sl2.get(i) + "";case 32: switch(i) {case 0: return "Toggle SFX (" + (nosfx ? "OFF" : "ON") + ")";case 1: return "Toggle Music (" + (nomusic ? "OFF" : "ON") + ")";case 2: return "Finished";}case 4: switch(i) {case 0: return "The Menus";case 1: return "Setting up a Game";case 2: return "How to Play";case 3: return "Story";case 4: return "Credits";case 5: return "Done";}return "Return";case 40: case 41: case 42: case 43: case 44: return "Return";default: return "";}}
		public TBSG maker() {return maker;}
		/**
		 * Header text shown above each view's options; views without a case get an empty string.
		 */
		public String getInfoText() {switch(myView) {case 0: return "";case 1: return "New Game Menu\n\n---------------------------------------------------------";case 2: return "Select Number of Players (" + numPlayers + ")\n\n---------------------------------------------------------";case 3: return "Select Additional Options\n\n---------------------------------------------------------";case 4: return "Pick a Topic\n\n---------------------------------------------------------"; case 40: return "Using the Menu System\n\n---------------------------------------------------------\n\nTo select an item from a menu, drag it into the rectangular box\nat the bottom of the screen."; case 41: return "Setting up a Game\n\n---------------------------------------------------------\n\nTo start a game, select \"Change Number of Players\" from the\nmain menu, select the number of players, and choose \"New Game\" from\nthe main menu. Select a map, choose fleets, and select \"Start\"."; case 42: return "How to Play\n\n---------------------------------------------------------\n\nClick on things and navigate through the menus."; case 43: return "Story\n\n---------------------------------------------------------\n\nOld Godzilla was hopping around Tokyo City like a big playground\nwhen suddenly Batman burst from the shade\nand hit Godzilla with a bat grenade."; case 44: return "Credits\n\n---------------------------------------------------------\n\nProgrammer: Jordan Avery\nArt: Microsoft, NASA, Volition, Inc., and Blizzard\nInstructor: Morgan Hale\nSound: Riley Avery";default: return "";}}
		/**
		 * Every view currently uses layout 0.
		 */
		public int layout() {switch(myView) {case 0: return 0;case 1: return 0;case 3: return 0;case 4: return 0;default: return 0;}}
	}
	/**
	 * Matches any DragMenu, so the first DragMenu in the GUI list is treated as the main menu.
	 */
	private class MainMenuFinder implements Qualifier
	{
		public boolean assess(Object o)
		{
			return o instanceof DragMenu;
		}
	}
	/**
	 * tx is compared with the location's X (column) and ty with its Y (row); anything that is not
	 * a GObject never matches.
	 */
	private class OnTileFinder implements Qualifier
	{
		private int tx, ty;
		public OnTileFinder(int x, int y) {tx = x;ty = y;}
		public boolean assess(Object o)
		{
			if (o instanceof GObject) return (((GObject) o).location().getY() == ty && ((GObject) o).location().getX() == tx);
			else return false;
		}
	}
	/**
	 * Orders components by layer for drawing; entries that are not components count as layer 0.
	 */
	private class GUISorter implements Evaluator
	{
		public double evaluate(Object o)
		{
			if (o instanceof GUIComponent) return ((GUIComponent) o).getLayer();
			return 0d;
		}
	}
}
