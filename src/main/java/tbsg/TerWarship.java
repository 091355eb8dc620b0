/*
 * A warship unit whose stats, image, flags and offense/defense flag processors come from the
 * game's unit stat tree, under keys prefixed by its dotted type path. startTurn refills per-turn
 * energy pools, and moving, attacking, warping and powering up the jump drives spend them.
 * isTapped and findOutActionList test the same pool conditions to decide whether the ship looks
 * spent and which action icons it offers. Attached modifiers live in one list and are mirrored as
 * icons by findOutModifierList, which attack also runs on its target to see which players'
 * modifiers were destroyed.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;

public class TerWarship extends GUnit implements Healthy, Attackable, ModifierTaker, ActionHolder, TurnStartChanger, Moveable, Attacker, RemoveSpecially, ComplexDamageUser, FlagHolder {
	/**
	 * loadData overwrites these defaults; CARRIER stays 0 when the stat tree has no CARRIER entry,
	 * which makes willTakeModifier refuse every squadron.
	 */
	public int MHP = 370;
	public int MEP = 5;
	public int MMvEP = 3;
	public int MAtkEP = 2;
	public int MIN = 78;
	public int MAX = 195;
	public int RANGE = 2;
	public int MSJP = 4;
	public int MAJP = 2;
	public int RCOST = 30;
	public int ECOST = 3;
	public int CARRIER = 0;
	public String name = "Warship";
	private GImage pic;
	private int width = 40;
	private int height = 40;
	private SuperList myActionList = new SuperList();
	private SuperList mods = new SuperList();
	private SuperList modDAMIcons = new SuperList();
	private int HP;
	private int GenEP;
	private int movementEP;
	private int attackEP;
	/**
	 * Stored jump power: reaching MSJP enables jumping and warping, and warp or a jump move resets
	 * it to 0; ajp counts power-ups left this turn.
	 */
	private int sjp = 0;
	private int ajp;
	/**
	 * wstype is a dotted path: name is its last segment and upperclass the segment before it.
	 */
	private String wstype, colloquial, upperclass;
	private FlagProcessor offensea, defensea;
	
	/**
	 * loadData must run before HP = MHP because it replaces MHP; the energy pools stay 0 until
	 * startTurn.
	 */
	public TerWarship(HexLocation loc, int owner, TBSG iTbsg, String wstype) {
		super(loc, iTbsg, owner);
		this.wstype = wstype;
		loadData(iTbsg);
		HP = MHP;
		ajp = MAJP;
		setInfoString();
	}

	/**
	 * Rebuilds a ship with a given HP and stored jump power rather than full health and none.
	 */
	public TerWarship(HexLocation loc, TBSG iTbsg, int owner, int hp, int sjp, String wstype) {
		super(loc, iTbsg, owner);
		this.wstype = wstype;
		loadData(iTbsg);
		HP = hp;
		ajp = MAJP;
		this.sjp = sjp;
		setInfoString();
	}

  public void removeChoices(Qualifier q) {
    modDAMIcons.removeAll(q);
    myActionList.removeAll(q);
  }
	
	/**
	 * The nine numeric keys are parsed with no null check, so each must hold an integer or
	 * parseInt throws.
	 */
	public void loadData(TBSG tbsg) {
		GStatTree gist = tbsg.unitStats();
		MHP = Integer.parseInt(gist.valueOf(wstype + ".MHP"));
		MEP = Integer.parseInt(gist.valueOf(wstype + ".MEP"));
		MAtkEP = Integer.parseInt(gist.valueOf(wstype + ".MATKEP"));
		MMvEP = Integer.parseInt(gist.valueOf(wstype + ".MMVEP"));
		MSJP = Integer.parseInt(gist.valueOf(wstype + ".MSJP"));
		MAJP = Integer.parseInt(gist.valueOf(wstype + ".MAJP"));
		RANGE = Integer.parseInt(gist.valueOf(wstype + ".RANGE"));
		MIN = Integer.parseInt(gist.valueOf(wstype + ".MIN"));
		MAX = Integer.parseInt(gist.valueOf(wstype + ".MAX"));
		String carrier = gist.valueOf(wstype + ".CARRIER");
		if (carrier != null)
			CARRIER = Integer.parseInt(carrier);
		String img = gist.valueOf(wstype + ".IMAGE");
		String flaglist = gist.valueOf(wstype + ".FLAGS");
		if (flaglist != null) flags = parseFlagList(flaglist);
		flaglist = gist.valueOf(wstype + ".OA");
		if (flaglist != null) offensea = new FlagProcessor(flaglist);
		flaglist = gist.valueOf(wstype + ".DA");
		if (flaglist != null) defensea = new FlagProcessor(flaglist);
		// The first ':' in IMAGE becomes '.', so "ship:gif" loads "ship.gif"; a value with no
		// colon makes substring throw.
		img = img.substring(0, img.indexOf(":")) + "." + img.substring(img.indexOf(":") + 1);
		pic = new GImage(new ImageIcon(img));
		char c;
		// Scans back for the last dot, then the one before it; for "ter.cruisers.lancer" name is
		// "lancer" and upperclass is "cruisers". Dots at index 0 are never seen.
		for (int i = wstype.length() - 1; i > 0; i--) {
			c = wstype.charAt(i);
			if (c == '.') {
				name = wstype.substring(i + 1);
				for (int j = i - 1; j > 0; j--) {
					c = wstype.charAt(j);
					if (c == '.') {
						upperclass = wstype.substring(j + 1, i);
						break;
					}
				}
				break;
			}
		}
		// Capitalizes name and upperclass and drops upperclass's last character: "Lancer Cruiser".
		// Fewer than two dots leaves upperclass null and this line throws.
		colloquial = name.substring(0, 1).toUpperCase() + name.substring(1) + " " +
			upperclass.substring(0, 1).toUpperCase() + upperclass.substring(1, upperclass.length() - 1);
	}

	/**
	 * A warp costs one general and one movement EP and drains all stored jump power.
	 */
	public void warp(HexLocation loc) {
		setLocation(loc);
		GenEP--;
		movementEP--;
		sjp = 0;
	}

  public void remove() {
    mods.clear();
    myActionList.clear();
  }
	
	public int sjp() {
		return sjp;
	}
	
	public int range() {
		return RANGE;
	}

	/**
	 * Costs two general EP and one attack EP; reports "destroy", "wipeout" or "attack" from how
	 * the target and its modifiers fared.
	 */
	public String attack(GObject gob) {
		GenEP -= 2;
		attackEP--;
		boolean repaint = false;
		int sound = -1;
		int[] mods = {0, 0, 0, 0};
		SuperList ml;
		if (gob instanceof ModifierTaker) {
			((ModifierTaker)gob).findOutModifierList();
			ml = ((ModifierTaker)gob).modifiersList();
			// Counts the target's modifier icons owned by each of players 0 to 3 before the hit,
			// then clears the returned list.
			for (int i = 0; i < 4; i++)
				mods[i] = ml.occurencesOf(new PlayerOwnedModifierFinder(i));
		  ml.clear();
		}
		if (gob instanceof Attackable)
			((Attackable)gob).takeHit(new GAttack(this, gob, "standard", getTBSG(), MIN, MAX, 1, 1, 2));
		// A target at or below 0 HP is removed from the region by its row and column.
		if (gob instanceof Healthy) if (((Healthy)gob).getHP() <= 0) { // gob is anyone with health
			getTBSG().getRegion().remove(new ObjectAtLocationFinder(gob.row(), gob.col()));
			repaint = true;
			sound = 0;
		}
		// Suicide modifiers are dropped before the recount so they count as lost.
		if (gob instanceof ModifierTaker)
			((ModifierTaker)gob).killSuiciders();
		if (gob instanceof ModifierTaker) {
			((ModifierTaker)gob).findOutModifierList();
			ml = ((ModifierTaker)gob).modifiersList();
			for (int i = 0; i < 4; i++) {
				// Example: player 1 had 2 modifiers and now has 0, giving "destroy"; 2 down to 1
				// gives "wipeout" unless a result is already set.
				if (ml.occurencesOf(new PlayerOwnedModifierFinder(i)) == 0 && mods[i] != 0) {
					repaint = true;
					sound = 0;
				}
				if (ml.occurencesOf(new PlayerOwnedModifierFinder(i)) < mods[i] && sound == -1) sound = 1;
			}
		  ml.clear();
		}
		// Repaints when the attack left this ship spent, so its tapped look updates.
		if (isTapped()) repaint = true;
		if (repaint)
			getTBSG().repaint(false);
		if (sound == 0) return "destroy";
		if (sound == 1) return "wipeout";
		return "attack";
	}

	// returns whether this unit should be depicted as tapped
	public boolean isTapped() {
		// Only on the owner's turn can the ship look untapped; each test matches an offer in
		// findOutActionList.
		if (getTBSG().player() == owner()) {
			if (movementEP > 0 && GenEP > 0)
				if (new AMove(this).isValid())
					return false;
			if (GenEP >= 2 && attackEP > 0)
				if (new AAttack(this, new GAttack(this, "standard", getTBSG(), 100, 200, 1, 1)).isValid())
					return false;
			if (movementEP >= 1 && GenEP >= 1 && sjp == MSJP)
				if (new AUseWarp(this).isValid())
					return false;
			// Power-up needs no validity check, only sjp below MSJP, one general EP and one ajp.
			if (sjp < MSJP && GenEP >= 1 && ajp >= 1)
				return false;
			if (!getTBSG().nowarp() && canJump()) return false;
		}
		return true;
	}

	/**
	 * Moves are capped by the smaller pool: movementEP 3 and GenEP 1 allow 1.
	 */
	public int maxMove() {
		return Math.min(movementEP, GenEP);
	}

	public boolean canJump() {
		return sjp >= MSJP && GenEP >= 1 && movementEP >= 1;
	}

	/**
	 * Does no checks itself; findOutActionList offers it only while sjp < MSJP, GenEP >= 1 and ajp
	 * >= 1.
	 */
	public void powerUpJumpDrives() {
		sjp++;
		GenEP--;
		ajp--;
	}
	
	/**
	 * Rebuilds the icons from scratch; on another player's turn the list is left empty.
	 */
	public void findOutActionList() {
		myActionList.clear();
		if (getTBSG().player() == owner()) {
			if (movementEP > 0 && GenEP > 0)
				 if (new AMove(this).isValid()) {
					myActionList.add(new AMove(this).getDAMIcon(25, 25));
				}
			if (GenEP >= 2 && attackEP > 0)
				if (new AAttack(this, new GAttack(this, "standard", getTBSG(), 100, 200, 1, 1)).isValid())
					myActionList.add(new AAttack(this, new GAttack(this, "standard", getTBSG(), 100, 200, 1, 1)).getDAMIcon(25, 25));
			if (movementEP >= 1 && GenEP >= 1 && sjp == MSJP)
				if (new AUseWarp(this).isValid())
					myActionList.add(new AUseWarp(this).getDAMIcon(25, 25));
			// Jump is offered without an isValid check, only when the game allows warping and the
			// drives are fully charged.
			if (!getTBSG().nowarp() && GenEP >= 1 && movementEP >= 1 && sjp == MSJP)
				myActionList.add(new AJump(this).getDAMIcon(25, 25));
			if (GenEP >= 1 && ajp >= 1 && sjp < MSJP)
				myActionList.add(new APowerUpForJump(this).getDAMIcon(25, 25));
		}
	}

	public void setCorrectSize() {
		setH(height);
		setW(width);
	}

	/**
	 * null is refused and non-squadron modifiers are always accepted; with CARRIER 2, a ship
	 * holding one squadron accepts another, one holding two refuses.
	 */
	public boolean willTakeModifier(GModifier m) {
		if (m != null)
			if (!(m instanceof SquadronModifier))
				return true;
			else
				if (CARRIER > mods.occurencesOf(new SquadronFinder()))
				return true;
		return false;
	}

	/**
	 * sjp is not reset here, so stored jump power carries across turns while ajp is refilled.
	 */
	public void startTurn() {
		GenEP = MEP;
		movementEP = MMvEP;
		attackEP = MAtkEP;
		ajp = MAJP;
		findOutModifierList();
	}
	
	public void takeModifier(GModifier m) {
		if (willTakeModifier(m)) {
			mods.add(m);
		}
	}

	/**
	 * code is the move's cost in EP; -1 marks a jump, costing one of each and resetting sjp.
	 */
	public void move(HexLocation loc, int code) {
		setLocation(loc);
		if (code != -1) {
			movementEP -= code;
			GenEP -= code;
		} else {
			movementEP--;
			GenEP--;
			sjp = 0;
		}
		findOutActionList();
		setInfoString();
	}

	public boolean killMe() {
		return HP <= 0;
	}

	public void paint(Graphics g) {
		int t = getTBSG().correctImage(this);
		g.drawImage(pic.getImage(t), 0, 0, width, height, null);
	}

	public void mask(Graphics g, Color c) {
		g.setColor(c);
		g.fillOval(width/4, height/4, width/2, height/2);
	}

	public void select() {
		setInfoString();
  }

  public void drawIcon(Graphics g, int w, int h) {
    g.drawImage(pic.getImage(), 0, 0, w, h, null);
  }
	
	public SuperList actionList() {
		// Returns a new list so callers can clear it without emptying this ship's icons.
		return new SuperList(myActionList);
	}

  public String toString() {
    return colloquial;
  }

	/**
	 * Builds the icons in a temporary list first, then swaps them in.
	 */
	public void findOutModifierList() {
		SuperList tsl = new SuperList();
		for (int i = 0; i < mods.size(); i++)
			tsl.add(((GModifier)mods.get(i)).getDAMIcon(25, 25));
		modDAMIcons.clear();
		modDAMIcons.addList(tsl);
	}
	
	public SuperList modifiersList() {
		return new SuperList(modDAMIcons);
	}
	
	public void killSuiciders() {
		mods.removeAll(new SuicideFinder());
		findOutModifierList();
	}

	public void setInfoString() {
		info = "\nHP = " + getHP()
			+ ", EP = " + GenEP
			+ ",\nMvEP = " + movementEP
			+ ", AttkEP = " + attackEP
			+ "\nSJP = " + sjp
			+ ", AJP = " + ajp;
	}

	public int getHP() {
		return HP;
	}

	public void setHP(int h) {
		HP = h;
	}

	public void takeDamage(int d) {
		HP -= d;
	}

	public void takeStraightDamage(int d) {
		takeDamage(d);
	}

	/**
	 * HP may go below 0 here; removal happens in the attacker's attack.
	 */
	public void takeHit(GAttack g) {
		takeDamage(GAttack.computeByDefaultMethod(g));
	}
	
	public String warshipType() {
		return wstype;
	}

	/**
	 * Without an OA entry the ship gets no offense bonus (0); defenseAgainst does the same with
	 * DA.
	 */
	public double offenseAgainst(FlagHolder u) {
		return offensea != null ? offensea.evaluate(u) : 0;
	}

	public double defenseAgainst(FlagHolder u, GAttack a) {
		return defensea != null ? defensea.evaluate(u, a) : 0;
	}

	public int min() {
		return MIN;
	}

	public int max() {
		return MAX;
	}

	public int attacksPerTurn() {
		return MAtkEP;
	}

	public int MHP() {
		return MHP;
	}

	public void dropModifier(GModifier m) {
		mods.remove(m);
	}
	
}
