/*
 * Side panel that shows one selected game object and passes player input to it. Each setDisplay
 * overload, and each trySet that targets the top box, replaces the shown object. Most of them
 * first cancel a GAction that was on display. setDisplayInner then swaps the GUI's DAMIcons for
 * the new object's icons. Drops on the bottom box become action input only while the shown object
 * is a GAction.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

public class GameBar extends GUIComponent {
	private GObject display;
	/**
	 * Whether the bottom box is drawn. It is set from startAction's result and cleared when a new
	 * object is selected.
	 */
	private boolean showSecondary = false;
	public GameBar(int x1,int y1,int x2,int y2, int level, TBSG own) {
		super(x1,y1,x2,y2,level,own);
	}
	/**
	 * Ignores sw and sh and paints at the bar's own size. The top box is a square of side width−10
	 * at (5,5) and holds the 140×140 icon. The name is drawn at y width+10 and the info lines from
	 * width+30, 10 px apart. A 150-wide bar puts the name at 160 and the info lines at 180, 190
	 * and so on.
	 */
	public Image getImage(int sw, int sh) {
		BufferedImage temp = new BufferedImage(x2()-x1(),y2()-y1(),BufferedImage.TYPE_INT_RGB);
		Graphics g = temp.getGraphics();
		g.setColor(Color.gray);
		g.fillRect(0,0,x2()-x1(),y2()-y1());
		g.setColor(Color.black);
		g.fillRect(5,5,x2()-x1()-10,x2()-x1()-10);
		// The box starts at y2−width−10, the same band trySet accepts for secondary drops. Using
		// y2 directly matches the image height because update keeps y1 at 0.
		if (showSecondary) g.fillRect(5,y2()-(x2()-x1())-10,x2()-x1()-10,x2()-x1()-10);
		
		if (display != null) {
			g.drawImage(display.getIcon(140,140),5,5,null);
			SuperList info = display.getInfo();
			for (int i = 0; i < info.size(); i++) {
				g.drawString(info.get(i)+"",5,x2()-x1()+30+i*10);
			}
			g.drawString(display+"",5,x2()-x1()+10);
		}
		return temp;
	}
	public void update() {
		// Docks the bar as a 150-px strip on the right edge at full window height; an 800×600
		// window gives x 650–800 and y 0–600.
		setX1(owner.getOwner().curWidth()-150); setY1(0); setX2(x1()+150); setY2(owner.getOwner().curHeight());
	}
	/**
	 * Selects by drag-drop and plays the select sound. A failure to load the sound is swallowed,
	 * so the selection still completes.
	 */
	public void setDisplay(DragMask d) {
		if (display instanceof GAction) ((GAction) display).cancel();
		if (d != null) {
			display = d.object();
			display.select();
			try {
			owner().setSFX(SoundPlayer.loadSoundAsName("select.wav",0.9,"select"));
			} catch (Exception e) {}
		} else {
			display = null;
		} 
		showSecondary = false;
		setDisplayInner();
		owner.getGUI().removeAll(new TipTextFinder());
	}
	/**
	 * Collects every GUI element that matches the typed key's hotkey and lets the list overload
	 * choose whether to select or narrow.
	 */
	public void keyReleased(KeyEvent e) {
		SuperList tdami = owner.getGUI().getAll(new HotkeyFinder(e.getKeyChar()));
		setDisplay(tdami,true);
	}
	/**
	 * Unlike the drag path, this resets showSecondary only when an icon is given, and it plays the
	 * sound only when asked.
	 */
	public void setDisplay(DAMIcon d, boolean sound) {
		if (display instanceof GAction) ((GAction) display).cancel();
		if (d != null) {
			display = d.object();
			showSecondary = false;
			display.select();
			if (sound) owner().setSFX(d.getClip());
		} else {
			display = null;
		} 
		setDisplayInner();
		// The action starts only after the icon list is rebuilt for the new display. The bottom
		// box shows while the started action is still displayed, waiting for its input.
		if (display instanceof GAction) showSecondary = ((GAction) display).startAction(0) && display instanceof GAction;
		owner.getGUI().removeAll(new TipTextFinder());
	}
	//a list of daticons, all with the same letter.
	public void setDisplay(SuperList sl, boolean sound) {
		// A single match is selected as setDisplay(DAMIcon, sound) would do it. An empty list does
		// nothing.
		if (sl.size() == 1) {
			DAMIcon d = (DAMIcon) sl.get(0);
		if (display instanceof GAction) ((GAction) display).cancel();
		if (d != null) {
			display = d.object();
			showSecondary = false;
			display.select();
			if (sound) owner().setSFX(d.getClip());
		} else {
			display = null;
		} 
		setDisplayInner();
		if (display instanceof GAction) showSecondary = ((GAction) display).startAction(0) && display instanceof GAction;
		owner.getGUI().removeAll(new TipTextFinder());
		} else if (sl.size() > 1) {
			
			// When several icons share the key, every icon whose hotkey differs from the first
			// one's is removed from the display's choices and from the GUI. Each remaining
			// candidate's whichHotkey is then raised by one.
			if (display instanceof ActionHolder) 
				((ActionHolder) display).removeChoices(new NonHotkeyFinder(((DAMIcon)sl.get(0)).hotkey()));
			if (display instanceof ModifierTaker) 
				((ModifierTaker) display).removeChoices(new NonHotkeyFinder(((DAMIcon)sl.get(0)).hotkey()));
			owner.getGUI().removeAll(new NonHotkeyFinder(((DAMIcon)sl.get(0)).hotkey()));
			for (int i = 0; i < sl.size(); i++) ((DAMIcon)sl.get(i)).setWhichHotkey(((DAMIcon)sl.get(i)).whichHotkey()+1);
			owner.getGUI().removeAll(new TipTextFinder());
		}
	}
	/**
	 * Selects the region object at the tile's row and column. Unlike the other overloads, it
	 * neither cancels a shown GAction nor plays a sound.
	 */
	public void setDisplay(ActionHexTile d) {
		if (d != null) {
			display = (GObject) owner.getRegion().get(new ObjectAtLocationFinder(d.row(),d.col()));
			showSecondary = false;
			display.select();
		} else {
			display = null;
		} 
		setDisplayInner();
		owner.getGUI().removeAll(new TipTextFinder());
	}
	//Override this if you really have particular things you want highlighted.
	public boolean shouldHilight(GObject gob) {
		return false;
	}

	
	/**
	 * Removes every DAMIcon from the GUI, then appends the display's rebuilt modifier icons and
	 * then its action icons. An object that implements both interfaces gets both sets, and a null
	 * display leaves no DAMIcons.
	 */
	private void setDisplayInner() {
		SuperList gui = owner.getGUI();
		gui.removeAll(new DAMIconFinder());
		if (display instanceof ModifierTaker) {
			((ModifierTaker) display).findOutModifierList();
			gui.addList(((ModifierTaker) display).modifiersList());
		}
		if (display instanceof ActionHolder) {
			((ActionHolder) display).findOutActionList();
			gui.addList(((ActionHolder) display).actionList());
		}
	}
	
	/**
	 * The drop point is the mask's centre, taken as the sum of its halved, offset-adjusted edges,
	 * each half rounded down. With the bar at x 650–800 and y 0–600, a centre with x 656–789
	 * selects the object if y is 6–144. It becomes action input if y is 441–594.
	 */
	public boolean trySet(DragMask d, int ox, int oy) {
		if (((d.x1()-ox)/2 + (d.x2()-ox)/2 > x1()+5 && (d.x1()-ox)/2 + (d.x2()-ox)/2 < x2()-10) && ((d.y1()-oy)/2 + (d.y2()-oy)/2 > y1()+5 && (d.y1()-oy)/2 + (d.y2()-oy)/2 < y1()+x2()-x1()-5)) {
			setDisplay(d);
			return true;
		} else if (((d.x1()-ox)/2 + (d.x2()-ox)/2 > x1()+5 && (d.x1()-ox)/2 + (d.x2()-ox)/2 < x2()-10) && ((d.y1()-oy)/2 + (d.y2()-oy)/2 > y2()-(x2()-x1())-10 && (d.y1()-oy)/2 + (d.y2()-oy)/2 < y2()-5)) {
			setSecondary(d);
			return true;
		}
		return false;
	}
	/**
	 * A control icon dropped on the top box ends the turn, unless it is "Save & End" and
	 * saveAndEnd returns false. It returns true for any drop inside the box, whether or not the
	 * turn ended.
	 */
	public boolean trySet(CMIcon d) {
		if (((d.x1()/2 + d.x2()/2) > x1()+5 && (d.x1()/2 + d.x2()/2) < x2()-10) && ((d.y1()/2 + d.y2()/2) > y1()+5 && (d.y1()/2 + d.y2()/2) < y1()+x2()-x1()-5)) {
			boolean play = true;
			if (d.getText().equals("Save & End")) play = owner().saveAndEnd();
			if (play) {
				owner.endTurn();
				try {
				owner().setSFX(SoundPlayer.loadSoundAsName("newturn.wav",0.5,"newturn"));
				} catch (Exception e) {}
			}
			return true;
		}
		return false;
	}
	/**
	 * Tiles and jump destinations count only in the bottom band, and the sound played is the
	 * dropped item's own clip.
	 */
	public boolean trySet(ActionHexTile d,String sound, double vol) {
		if (((d.x1()/2 + d.x2()/2) > x1()+5 && (d.x1()/2 + d.x2()/2) < x2()-10) && ((d.y1()/2 + d.y2()/2) > y2()-(x2()-x1())-10 && (d.y1()/2 + d.y2()/2) < y2()-5)) {
			setSecondary(d);
			try {
			owner().setSFX(d.getClip());
			} catch (Exception e) {}
			return true;
		}
		return false;
	}
	public boolean trySet(JumpDestination d,String sound, double vol) {
		if (((d.x1()/2 + d.x2()/2) > x1()+5 && (d.x1()/2 + d.x2()/2) < x2()-10) && ((d.y1()/2 + d.y2()/2) > y2()-(x2()-x1())-10 && (d.y1()/2 + d.y2()/2) < y2()-5)) {
			setSecondary(d);
			try {
			owner().setSFX(d.getClip());
			} catch (Exception e) {}
			return true;
		}
		return false;
	}
	//does not care if it fits in the right area.
	public void quickSet(JumpDestination d,String sound, double vol) {
		setSecondary(d);
	}
	public boolean trySet(DAMIcon d,String sound, double vol) {
		if (((d.x1()/2 + d.x2()/2) > x1()+5 && (d.x1()/2 + d.x2()/2) < x2()-10) && ((d.y1()/2 + d.y2()/2) > y1()+5 && (d.y1()/2 + d.y2()/2) < y1()+x2()-x1()-5)) {
			setDisplay(d,true);
			return true;
		}
		return false;
	}
	public GObject disstart() {
		return display;
	}
	public boolean scrollMe() {
		return false;
	}
	
	/**
	 * The drag and icon overloads pass on their wrapped object, while tiles and jump destinations
	 * pass themselves.
	 */
	public void setSecondary(DragMask d) {
		setSecondaryInner(d.object());
	}
	public void setSecondary(DAMIcon d) {
		setSecondaryInner(d.object());
	}
	public void setSecondary(ActionHexTile d) {
		setSecondaryInner(d);
	}
	public void setSecondary(JumpDestination d) {
		setSecondaryInner(d);
	}
	/**
	 * Input reaches the display only when it is a GAction; otherwise it is dropped.
	 */
	public void setSecondaryInner(Object ob) {
		if (display instanceof GAction) ((GAction) display).takeActionInput(ob);
	}
}
