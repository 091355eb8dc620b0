/*
 * A jump node on the map, owned by no player (owner -1), that stores the number of the system it
 * links to and its own id. It always offers a single view action, draws one shared image, and
 * never asks to be removed.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;

public class Warp extends GUnit implements ActionHolder {
	/**
	 * Loaded once and shared by every jump node.
	 */
	private static GImage earth = new GImage(new ImageIcon("jnode.gif"), true);
	private int width = 40;
	private int height = 40;
	private SuperList myActionList = new SuperList();
	private int myLink, myID;

	public Warp(HexLocation loc, TBSG iTbsg, int connect, int id, String pname) {
		super(loc, iTbsg, -1);
		info = "This is a jump node\nconnecting this system\nto " + pname + ".";
		myLink = connect;
		myID = id;
	}

	/**
	 * After this call the list always holds exactly one view action.
	 */
	public void findOutActionList() {
		myActionList.clear();
		myActionList.add(new AWarpView(this).getDAMIcon(25, 25));
  }

  public void removeChoices(Qualifier q) {
		myActionList.removeAll(q);
  }

	public void setCorrectSize() {
		setH(height);
		setW(width);
	}

	public boolean killMe() {
		return false;
	}

	public void paint(Graphics g) {
		g.drawImage(earth.getImage(), 0, 0, width, height, null);		
	}

	public void mask(Graphics g, Color c) {
		g.setColor(c);
		g.fillOval(width/4, height/4, width/2, height/2);
	}

	public void select() {
	}

  public void drawIcon(Graphics g, int w, int h) {
    g.drawImage(earth.getImage(), 0, 0, w, h, null);
  }

	public SuperList actionList() {
		return new SuperList(myActionList);
	}

  public String toString() {
    return "Jump Node";
  }

	public int getConnection() {
		return myLink;
	}

	public int getID() {
		return myID;
	}
	
}
