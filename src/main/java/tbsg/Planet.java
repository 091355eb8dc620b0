/*
 * Neutral map unit (owner −1) that holds modifiers such as cities, an unmined stock and a resource
 * count for each of four players. Modifiers come in through takeModifier, and findOutModifierList
 * turns them into 25×25 icons for the GameBar. Hits pass to one randomly chosen city. gather moves
 * stock into a player's count, and spend takes it out.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;

public class Planet extends GUnit implements ModifierTaker, Attackable {
	private static GImage eartha = new GImage(new ImageIcon("earth.gif"));
	private static GImage marsw = new GImage(new ImageIcon("marswater.gif"));
	private static GImage desert = new GImage(new ImageIcon("fsplanet.gif"));
	private int width = 40, height = 40;
	public static int MAX_UNMINED = 200;
	public static int TWO_THIRDS_POINT = 100;
	private SuperList modDAMIcons = new SuperList();
	private SuperList mods = new SuperList();
	/**
	 * Indexed by player number, 0 to 3.
	 */
	private int[] resources;
	private int unmined;
	private GImage myPic;
	private int mycode;
	public Planet(HexLocation loc, TBSG iTbsg,int code) {
		//a planet is neutral, so I am telling GUnit it is -1
		super(loc,iTbsg,-1);
		info = "This is a planet.";
		resources = new int[4];
		unmined = MAX_UNMINED;
		// Codes 0 to 2 choose the picture; any other code leaves none assigned.
		switch (code) {
			case 0: myPic = eartha; break;
			case 1: myPic = marsw; break;
			case 2: myPic = desert; break;
		}
		mycode = code;
	}
	//the next 4 parameters are # resources by player
	public Planet(HexLocation loc, TBSG iTbsg,int code, int un, int p1,int p2,int p3,int p4) {
		//a planet is neutral, so I am telling GUnit it is -1
		super(loc,iTbsg,-1);
		info = "This is a planet.";
		// Restores a saved planet, where un is the unmined stock.
		resources = new int[4]; resources[0] = p1; resources[1] = p2; resources[2] = p3; resources[3] = p4; 
		unmined = un;
		switch (code) {
			case 0: myPic = eartha; break;
			case 1: myPic = marsw; break;
			case 2: myPic = desert; break;
		}
		mycode = code;
	}
	public void removeChoices(Qualifier q) {
		modDAMIcons.removeAll(q);
	}
	public void findOutModifierList() {
		SuperList tsl = new SuperList();
		for (int i = 0; i < mods.size(); i++) {
			tsl.add(((GModifier) mods.get(i)).getDAMIcon(25,25));
		}
		// Replaces the whole list, so icons removed by removeChoices come back on the next
		// rebuild.
		modDAMIcons = tsl;
	}
	public void setCorrectSize() {
		setH(height); setW(width);
	}
	public boolean killMe() {
		return false;
	}
	public void paint(Graphics g) {
		g.drawImage(myPic.getImage(getTBSG().correctImage(this)),0,0,width,height,null);
	}
	public void mask(Graphics g, Color c) {
		g.setColor(c);
		g.fillOval(width/4,height/4,width/2,height/2);
	}
	public boolean willTakeModifier(GModifier m) {
		return (m != null);
	}
	public void takeModifier(GModifier m) {
		if (willTakeModifier(m)) mods.add(m);
	}
	public void select() {
	}
	public int code() { return mycode; }
	public void drawIcon(Graphics g,int w, int h) {
		g.drawImage(myPic.getImage(),0,0,w,h,null);
	}
	public SuperList actionList() {
		return new SuperList();
	}
	public SuperList modifiersList() {
		return new SuperList(modDAMIcons);
	}
	public String toString() {
		return "Planet";
	}
	/**
	 * Each call gives the player 1, plus 1 while stock remains, plus 1 more if the stock after
	 * mining is still at least TWO_THIRDS_POINT. Stock 150 gives 3 and leaves 149, stock 100 gives
	 * 2 and leaves 99, and stock 0 gives 1.
	 */
	public void gather(int forPlayer) {
		if (unmined > 0) {
			resources[forPlayer]++;
			unmined--;
			if (unmined >= TWO_THIRDS_POINT) resources[forPlayer]++;
		}
		resources[forPlayer]++;
	}
	public void spend(int r, int player) {
		// Subtracts r with no lower limit on the count.
		resources[player] = resources[player] - r;
	}
	public int resources(int player) {
		return resources[player];
	}
	public int unminedResources() {
		return unmined;
	}
	public void killSuiciders() {
		mods.removeAll(new SuicideFinder());
		findOutModifierList();
	}
	public void takeHit(GAttack g) {
		SuperList temp = mods.getAll(new CityFinder());
		// Chooses a city uniformly at random from the modifiers.
		int i = (int)(Math.random()*temp.size());
		((Attackable) temp.get(i)).takeHit(g);
	}
}
