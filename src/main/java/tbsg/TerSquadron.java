/*
 * Models a squadron of fighters as one board unit whose strength is a per-fighter hit-point array,
 * so it loses power as individual fighters die. Stat tree entries keyed by the squadron type
 * string drive `loadData`, which every constructor calls before building or adopting the HP array.
 * Each turn, `startTurn` refills the energy pools. Movement, attacks, missile or bomb shots, jump
 * charging and warping then spend them, and `isTapped` and `findOutActionList` read the same pools
 * to decide which actions remain. Incoming damage is split into random chunks spread over random
 * fighters, and `getHP`, `survivors` and `killMe` read the result back from the array.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;

public class TerSquadron extends GUnit implements Healthy, Attackable, ModifierTaker, ActionHolder, 
													TurnStartChanger, Moveable, Attacker, RemoveSpecially, 
														ComplexDamageUser, FlagHolder
{
	/**
	 * Default stats; `loadData` overwrites every one of these except `MAX_MISSILES`, whose stat
	 * tree has no entry here.
	 */
	public int MHP = 370;
	public int MEP = 5;
	public int MMvEP = 3;
	public int MAtkEP = 2;
	public int MIN = 78, MAX = 195;
	public int RANGE = 2, MSJP = 4, MAJP = 2, RCOST = 30, ECOST = 3;
	public double MISSILE_FACTOR = 1;
	public int MAX_MISSILES = 15;
	public String names = "Fighter Squadron";
	private GImage pics = new GImage(new ImageIcon("singlefighter.gif"));
	private int width = 40, height = width;
	private SuperList myActionList = new SuperList();
	private SuperList mods = new SuperList();
	private SuperList modDAMIcons = new SuperList();
	private int HP;
	private int GenEP, movementEP, attackEP;
	private int code;
	private int sjp = 0, ajp;
	private int fighters;
	/**
	 * One entry per fighter. A value of 0 or below means that fighter is out: `survivors` counts
	 * only entries above 0, and `getHP` ignores negative entries.
	 */
	private int[] HPList;
	private String squadtype, colloquial;
	/**
	 * Optional rules read from the stat tree. If an entry is absent, the field stays null and
	 * `offenseAgainst` or `defenseAgainst` returns 0.
	 */
	private FlagProcessor offensea, defensea;
	/**
	 * Remaining missiles or bombs; the `BOMBER` flag decides which of the two the count stands
	 * for.
	 */
	private int secondaries;
	
	/**
	 * Creates a new TerSquadron 
	 */
	public TerSquadron(HexLocation loc, int owner, TBSG iTbsg, String squadtype)
	{
		super(loc, iTbsg, owner);
		this.squadtype = squadtype;
		// This must run before the HP array is built, because it sets `fighters` and `MHP`.
		loadData(iTbsg);
		
		HP = MHP;
		ajp = MAJP;
		HPList = new int[fighters];
		for(int i = 0; i<fighters; i++)
		{
			// Integer division drops the remainder. With `MHP` 370 and 4 fighters, each fighter
			// gets 92 and the squad totals 368.
			HPList[i] = MHP/fighters;
		}
		secondaries = MAX_MISSILES;
		setInfoString();
	}
	
	public TerSquadron(HexLocation loc, TBSG iTbsg, int owner, int[] hp, int sjp, String squadtype)
	{
		super(loc, iTbsg, owner);
		this.squadtype = squadtype;
		loadData(iTbsg);
		
		// The caller's array itself is stored, so later damage and repairs change that same array;
		// the fighter count comes from its length, not from the stat tree.
		HPList = hp;
		fighters = hp.length;
		HP = getHP();
		
		ajp = MAJP;
		this.sjp = sjp;
		secondaries = MAX_MISSILES;
		setInfoString();
	}
	
	public TerSquadron(HexLocation loc, TBSG iTbsg, int owner, int[] hp, int sjp, int secondaries, String squadtype)
	{
		super(loc, iTbsg, owner);
		this.squadtype = squadtype;
		loadData(iTbsg);
		
		HPList = hp;
		fighters = hp.length;
		HP = getHP();
		
		ajp = MAJP;
		this.sjp = sjp;
		this.secondaries = secondaries;
		setInfoString();
	}
	
	/**
	 * Drops every entry matching the qualifier from both the modifier icons and the action icons.
	 */
	public void removeChoices(Qualifier q)
	{
		modDAMIcons.removeAll(q);
		myActionList.removeAll(q);
	}
	
	public void loadData(TBSG tbsg)
	{
		GStatTree gist = tbsg.unitStats();
		
		// The numeric keys are required: `Integer.parseInt` throws if a value is missing or not an
		// integer.
		MHP = Integer.parseInt(gist.valueOf(squadtype + ".MHP"));
		MEP = Integer.parseInt(gist.valueOf(squadtype + ".MEP"));
		MAtkEP = Integer.parseInt(gist.valueOf(squadtype + ".MATKEP"));
		MMvEP = Integer.parseInt(gist.valueOf(squadtype + ".MMVEP"));
		MSJP = Integer.parseInt(gist.valueOf(squadtype + ".MSJP"));
		MAJP = Integer.parseInt(gist.valueOf(squadtype + ".MAJP"));
		RANGE = Integer.parseInt(gist.valueOf(squadtype + ".RANGE"));
		MIN = Integer.parseInt(gist.valueOf(squadtype + ".MIN"));
		MAX = Integer.parseInt(gist.valueOf(squadtype + ".MAX"));
		fighters = Integer.parseInt(gist.valueOf(squadtype + ".FIGHTERS"));
		String img = gist.valueOf(squadtype + ".IMAGE");
		
		String missilefactor = gist.valueOf(squadtype + ".MISSILEFACTOR");
		if(missilefactor != null)
		{
			// A `:` in the value stands for the decimal point, so "1:5" becomes "1.5"; only the
			// first `:` is replaced.
			if(missilefactor.indexOf(":") != -1)
			{
				missilefactor = missilefactor.substring(0, missilefactor.indexOf(":")) + "." +
								missilefactor.substring(missilefactor.indexOf(":")+1);
			}
			
			MISSILE_FACTOR = Double.parseDouble(missilefactor);
		}
		
		String flaglist = gist.valueOf(squadtype + ".FLAGS");
		if(flaglist != null)
		{
			flags = parseFlagList(flaglist);
		}
		
		flaglist = gist.valueOf(squadtype + ".OA");
		if(flaglist != null)
		{
			offensea = new FlagProcessor(flaglist);
		}
		
		flaglist = gist.valueOf(squadtype + ".DA");
		if(flaglist != null)
		{
			defensea = new FlagProcessor(flaglist);
		}
		
		// `IMAGE` must be present and contain a `:`. That colon is turned into the extension dot,
		// and without it the `substring` call throws.
		img = img.substring(0, img.indexOf(":")) + "." + img.substring(img.indexOf(":")+1);
		pics = new GImage(new ImageIcon(img));
		
		// Takes the text after the last `.` in the type key, so "x.interceptor" yields
		// "interceptor" and `colloquial` becomes "Interceptor Squadron". The loop stops at index
		// 1, so a dot at index 0 is never found.
		for(int i = squadtype.length()-1; i>0; i--)
		{
			char c  = squadtype.charAt(i);
			if(c == '.')
			{
				names = squadtype.substring(i+1);//to reach the letter after the '.'
				break;
			}
		}
		
		colloquial = names.substring(0, 1).toUpperCase() + names.substring(1) + " Squadron";
	}
	
	/**
	 * A warp costs one general and one movement point and uses up the whole jump charge.
	 */
	public void warp(HexLocation loc)
	{
		setLocation(loc);
		GenEP--;
		movementEP--;
		sjp = 0;
	}
	
	/*
	 * Clears the modifiers and available actions
	 */
	public void remove()
	{
		mods.clear();
		myActionList.clear();
	}
	
	public int sjp(){
		return sjp;
	}
	
	public int range()
	{
		return RANGE;
	}
	
	/**
	 * Spends 2 general EP and one attack point, which matches the checks in `isTapped`. It returns
	 * "destroy" when the target died or one player's modifiers on it all fell off, "wipeout" when
	 * some player's count only dropped, and "attack" otherwise.
	 */
	public String attack(GObject gob)
	{
		GenEP-=2;
		attackEP--;
		
		boolean repaint = false;
		int sound = -1;
		
		// Counts the target's modifiers per player index 0 to 3 before the hits, so the counts
		// after the hits show what was lost.
		int[] mods = {0, 0, 0, 0};
		if(gob instanceof ModifierTaker){
			((ModifierTaker)gob).findOutModifierList();
			SuperList ml = ((ModifierTaker)gob).modifiersList();
			for(int i = 0; i<4; i++){
				mods[i] = ml.occurencesOf(new PlayerOwnedModifierFinder(i));
			}
			ml.clear();
		}
		
		if(gob instanceof Attackable)
		{
			// Each surviving fighter lands its own hit with its share of the range. With `MIN` 78,
			// `MAX` 195 and 3 fighters, each hit rolls between 26 and 65.
			for(int i = 0; i<survivors(); i++){
				((Attackable)gob).takeHit(new GAttack(this, gob, "standard",
						getTBSG(), MIN/fighters, MAX/fighters, 1, 1, 4));
			}
		}
		
		//Removes anything that died
		if(gob instanceof Healthy && ((Healthy)gob).getHP() <= 0){
			// A dead target is removed by its board position before the modifier check, so a kill
			// always reports "destroy".
			getTBSG().getRegion().remove(new ObjectAtLocationFinder(gob.row(), gob.col()));
			repaint = true;
			sound = 0;
		}
		
		//Kills off suicide-type modifiers
		if(gob instanceof ModifierTaker){
			((ModifierTaker)gob).killSuiciders();
		}
		
		//Determines what modifiers actually fell off
		if(gob instanceof ModifierTaker){
			((ModifierTaker)gob).findOutModifierList();
			SuperList ml = ((ModifierTaker)gob).modifiersList();
			for(int i = 0; i<4; i++){
				if(ml.occurencesOf(new PlayerOwnedModifierFinder(i)) == 0 && mods[i] != 0) {
					repaint = true;
					sound = 0;
				}
				// The `wipeout` sound is set only if nothing has set `sound` yet, so a 0 from any
				// player index beats a 1.
				if(ml.occurencesOf(new PlayerOwnedModifierFinder(i)) < mods[i]) {
					if(sound == -1) { 
						sound = 1;
					}
				}
			}
			ml.clear();
		}
		
		if(isTapped())
		{
			repaint = true;
		}
		
		if(repaint){
			getTBSG().repaint(false);
		}
		
		if(sound == 0) {
			return "destroy";
		}
		else if (sound == 1) {
			return "wipeout";
		}
		else {
			return "attack";
		}
	}
	
	/**
	 * Works the same as `attack`, but it also spends one secondary and scales each fighter's
	 * damage range by `MISSILE_FACTOR`. The `BOMBER` flag changes two of the arguments passed to
	 * the attack.
	 */
	public String missileShot(GObject gob){
		GenEP-=2;
		attackEP--;
		secondaries--;
		
		boolean repaint = false;
		int sound = -1;
		
		int[] mods = {0, 0, 0, 0};
		if(gob instanceof ModifierTaker){
			((ModifierTaker)gob).findOutModifierList();
			SuperList ml = ((ModifierTaker)gob).modifiersList();
			for(int i = 0; i<4; i++){
				mods[i] = ml.occurencesOf(new PlayerOwnedModifierFinder(i));
			}
			ml.clear();
		}
		
		if(gob instanceof Attackable)
		{
			for(int i = 0; i<survivors(); i++){
				((Attackable)gob).takeHit(new GAttack
						(this, gob, "standard",
								getTBSG(), (int)(MIN * MISSILE_FACTOR/fighters),
								(int)(MAX * MISSILE_FACTOR/fighters), 1, 1,
								hasFlag(Flag.BOMBER)? 3 : 6, hasFlag(Flag.BOMBER), true));
			}
		}
		
		//Removes anything that died
		if(gob instanceof Healthy && ((Healthy)gob).getHP() <= 0){
			getTBSG().getRegion().remove(new ObjectAtLocationFinder(gob.row(), gob.col()));
			repaint = true;
			sound = 0;
		}
		
		//Kills off suicide-type modifiers
		if(gob instanceof ModifierTaker){
			((ModifierTaker)gob).killSuiciders();
		}
		
		//Determines what modifiers actually fell off
		if(gob instanceof ModifierTaker){
			((ModifierTaker)gob).findOutModifierList();
			SuperList ml = ((ModifierTaker)gob).modifiersList();
			for(int i = 0; i<4; i++){
				if(ml.occurencesOf(new PlayerOwnedModifierFinder(i)) == 0 && mods[i] != 0) {
					repaint = true;
					sound = 0;
				}
				if(ml.occurencesOf(new PlayerOwnedModifierFinder(i)) < mods[i]) {
					if(sound == -1) { 
						sound = 1;
					}
				}
			}
			ml.clear();
		}
		
		if(isTapped())
		{
			repaint = true;
		}
		
		if(repaint){
			getTBSG().repaint(false);
		}
		
		if(sound == 0) {
			return "destroy";
		}
		else if (sound == 1) {
			return "wipeout";
		}
		else {
			return "attack";
		}
	}
	
	/**
	 * Fighters at exactly 0 HP count as dead here.
	 */
	public int survivors(){
		int tot = 0;
		for(int i = 0; i<fighters; i++)
		{
			if(HPList[i] > 0) tot++;
		}
		return tot;
	}
	
	public int code()
	{
		return code;
	}
	
	/**
	 * Returns `true` when the owner has no action left, or when it is another player's turn. Each
	 * check uses the same resource conditions that `findOutActionList` uses to offer that action.
	 */
	public boolean isTapped()
	{	
		if(getTBSG().player() == owner())
		{
			if(movementEP > 0 && GenEP > 0 && new AMove(this).isValid())
			{
				return false;
			}
			if(GenEP >= 2 && attackEP > 0 && new AAttack(this, 
					new GAttack(this, "standard", getTBSG(), 100, 200, 1, 1)).isValid())
			{
				return false;
			}
			if(secondaries() > 0 && GenEP >= 2 && attackEP > 0)
			{
				if(hasFlag(Flag.BOMBER))
				{
					if(new AUseBombs(this, new GAttack(this, 
						"standard", getTBSG(), 100, 200, 1, 1)).isValid())
					{
						return false;
					}
				}
				else
				{
					if(new AUseMissiles(this, new GAttack(this, 
						"standard", getTBSG(), 100, 200, 1, 1)).isValid())
					{
						return false;
					}
				}
			}
			if(movementEP >= 2 && GenEP >= 2 &&
					new ASquadEnterCarrier(this).isValid())
			{
				return false;
			}
			// Charging the jump drive still counts as an available action until `sjp` reaches
			// `MSJP`.
			if(sjp() < MSJP && GenEP >= 1 && ajp  >= 1)
			{
				return false;
			}
			// `canJump` uses `>=`, whereas the action list offers a jump only when `sjp` equals
			// `MSJP` exactly.
			if(!getTBSG().nowarp() && canJump())
			{
				return false;
			}
		}
		return true;
	}
	
	public int maxMove()
	{
		return Math.min(movementEP,GenEP);
	}
	
	/**
	 * The drive is charged once `sjp` reaches `MSJP` and at least one general and one movement
	 * point remain.
	 */
	public boolean canJump()
	{
		return sjp >= MSJP && GenEP >= 1 && movementEP >= 1;
	}
	
	/**
	 * Each charge step costs one general point and one `ajp`. With `MSJP` 4 and `MAJP` 2, a full
	 * charge takes two turns, because `startTurn` refills `ajp` but keeps `sjp`.
	 */
	public void powerUpJumpDrives()
	{
		sjp++;
		GenEP--;
		ajp--;
	}
	
	/**
	 * Rebuilds the icons for the actions now allowed. It adds nothing on another player's turn,
	 * and each action has to pass its own `isValid` check.
	 */
	public void findOutActionList()
	{
		myActionList.clear();
		if(getTBSG().player() == owner())
		{
			if(movementEP > 0 && GenEP > 0 && new AMove(this).isValid())
			{
				myActionList.add(new AMove(this).getDAMIcon(25, 25));
			}
			
			if(GenEP >= 2 && attackEP > 0 && new AAttack(this, 
					new GAttack(this, "standard", getTBSG(), 100, 200, 1, 1)).isValid())
			{
				myActionList.add(new AAttack(this, 
						new GAttack(this, "standard", getTBSG(), 100, 200, 1, 1)).getDAMIcon(25, 25));
			}
			
			if(secondaries() > 0 && GenEP >= 2 && attackEP > 0)
			{
				if(hasFlag(Flag.BOMBER))
				{
					if(new AUseBombs(this, new GAttack(this, 
							"standard", getTBSG(), 100, 200, 1, 1)).isValid())
					{
						myActionList.add(new AUseBombs(this, new GAttack(this, 
								"standard", getTBSG(), 100, 200, 1, 1)).getDAMIcon(25, 25));
					}
				}
				else
				{
					if(new AUseMissiles(this, new GAttack(this, 
							"standard", getTBSG(), 100, 200, 1, 1)).isValid())
					{
						myActionList.add(new AUseMissiles(this, new GAttack(this, 
								"standard", getTBSG(), 100, 200, 1, 1)).getDAMIcon(25, 25));
					}
				}
			}
			
			if(movementEP >= 1 && GenEP >= 1 && sjp() == MSJP && new AUseWarp(this).isValid())
			{
				myActionList.add(new AUseWarp(this).getDAMIcon(25, 25));
			}
			if(!getTBSG().nowarp() && GenEP >= 1 && movementEP >= 1 && sjp() == MSJP)
			{
				myActionList.add(new AJump(this).getDAMIcon(25, 25));
			}
			if(GenEP >= 1 && ajp >= 1 && sjp < MSJP)
			{
				myActionList.add(new APowerUpForJump(this).getDAMIcon(25, 25));
			}
			if(movementEP >= 2 && GenEP >= 2 &&
					new ASquadEnterCarrier(this).isValid())
			{
				myActionList.add(new ASquadEnterCarrier(this).getDAMIcon(25, 25));
			}
		}
	}
	
	public void setCorrectSize()
	{
		setH(height);
		setW(width);
	}
	
	/**
	 * Any non-null modifier is accepted.
	 */
	public boolean willTakeModifier(GModifier m){
		boolean ok = false;
		if(m != null)
		{
			ok = true;
		}
		return ok;
	}
	
	/**
	 * This does not touch `sjp`, so jump charge carries over into the next turn.
	 */
	public void startTurn(){
		GenEP = MEP;
		movementEP = MMvEP;
		attackEP = MAtkEP;
		ajp = MAJP;
	}
	public void takeModifier(GModifier m){
		if(willTakeModifier(m)){
			mods.add(m);
		}
	}
	
	public int[] hplist(){
		return HPList;
	}
	
	/**
	 * A `code` other than -1 spends that many movement and general points. A `code` of -1 spends
	 * one of each and clears the jump charge, as `warp` does.
	 */
	public void move(HexLocation loc, int code)
	{
		setLocation(loc);	
		if(code != -1)
		{
			movementEP -= code;
			GenEP -= code;
		}
		else
		{
			movementEP -= 1;
			GenEP -= 1;
			sjp = 0;	
		}
		findOutActionList();
		setInfoString();
	}
	
	public boolean killMe()
	{
		return survivors() <= 0;
	}
	
	/**
	 * `correctImage` chooses which frame of the image to draw for this unit.
	 */
	@Override
	public void paint(Graphics g) {
		int t = getTBSG().correctImage(this);
		g.drawImage(pics.getImage(t), 0, 0, width, height, null);
	}

	@Override
	public void mask(Graphics g, Color c) {
		g.setColor(c);
		// Draws a centred circle half the unit's size. With a width of 40, it spans 10 to 30 on
		// each axis.
		g.fillOval(width/4, height/4, width/2, height/2);
	}

	@Override
	public void select() {
		setInfoString();
	}
	
	public void drawIcon(Graphics g, int w, int h){
		g.drawImage(pics.getImage(), 0, 0, w, h, null);
	}
	
	public SuperList actionList()
	{
		return new SuperList(myActionList);
	}
	
	public String toString()
	{
		return colloquial;
	}
	
	/**
	 * Builds the icon list in a temporary list first, then replaces `modDAMIcons` with it.
	 */
	public void findOutModifierList()
	{
		SuperList tsl = new SuperList();
		for(int i = 0; i<mods.size(); i++){
			tsl.add((((GModifier)mods.get(i))).getDAMIcon(25, 25));
		}
		modDAMIcons.clear();
		modDAMIcons.addList(tsl);
	}
	
	public SuperList modifiersList(){
		return new SuperList(modDAMIcons);
	}
	
	/**
	 * Removes the modifiers that `SuicideFinder` matches, then refreshes the icons so callers see
	 * the new count.
	 */
	public void killSuiciders(){
		mods.removeAll(new SuicideFinder());
		findOutModifierList();
	}
	
	public void setInfoString(){
		info = "\nHP = " + getHP() + ", EP = " + GenEP + ",\nMvEP = " + movementEP + ", " +
				"AttkEP = " + attackEP + "\nSJP = " + sjp + ", AJP = " + ajp + ",\nShips = " + survivors()
				 + ", " + (hasFlag(Flag.BOMBER)? "Bombs = " + secondaries() : "Missiles = " + secondaries());
	}
	
	/**
	 * Negative fighters add nothing, so overkill on one fighter does not reduce the total.
	 */
	public int getHP(){
		int tot = 0;
		for(int i = 0; i<fighters; i++)
		{
			if(HPList[i] >= 0) tot+=HPList[i];
		}
		return tot;
	}
	
	public void setHP(int h){
		HP = h;
	}
	
	public void takeDamage(int d){
		int used = 0;
		// Each pass moves i forward by 1 to d-i at random and deals only the part not yet dealt (i
		// - used) to a random fighter whose HP is not negative; the pass at i = d deals the last
		// part. If all 4 picks land on negative fighters, that part stays in used's gap and goes
		// into the next chunk.
		for(int i = 0; i<=d; i+=(d-i) * Math.random() + 1){
			for(int j = 0; j<4; j++){
				int r = (int)(fighters * Math.random());
				if(HPList[r] >= 0) {
					HPList[r] -= i-used;
					used = i;
					break;
				}
				else {
					continue;
				}
			}
		}
	}
	
	/**
	 * Unlike `takeDamage`, this only picks fighters above 0 HP and stops once the squad total
	 * reaches 0. If a chunk drives a fighter below 0, `i` is lowered by the excess so that amount
	 * is dealt again in the next chunk. For example, a fighter with 10 HP hit for 25 ends at -15,
	 * and 15 is carried forward.
	 */
	public void takeStraightDamage(int d){
		int used = 0;
		for(int i = 0; i<=d && getHP() > 0; i+=(d-i) * Math.random() + 1){
			// The `break` means this loop always runs exactly once per chunk.
			for(int j = 0; j<4; j++){
				int r = 0;
				do {
					r = (int)(fighters * Math.random());
				}while(HPList[r] <= 0);
				
				HPList[r] -= i-used;
				if(HPList[r] < 0) {
					i += HPList[r];
				}
				used = i;
				break;
			}
		}
	}
	
	public void takeHit(GAttack g){
		takeHit2(GAttack.computeByDefaultMethod(g), g);
	}
	
	/**
	 * Uses the same chunking as `takeDamage`, but the attack's `tries()` sets how many random
	 * picks each chunk gets. `i` always lands on `d` before it passes it. For example, with `d` =
	 * 10 and random draws 0.35 and 0.9, `i` goes 0, 4, 10, dealing 0, 4 and 6.
	 */
	public void takeHit2(int d, GAttack g) {
		int used = 0;
		for(int i = 0; i<=d; i+=(d-i) * Math.random() + 1){
			for(int j = 0; j<g.tries(); j++){
				int r = (int)(fighters * Math.random());
				if(HPList[r] >= 0) {
					HPList[r] -= i-used;
					used = i;
					break;
				}
				else {
					continue;
				}
			}
		}
	}
	
	public String squadType()
	{
		return squadtype;
	}

	@Override
	public double offenseAgainst(FlagHolder u) 
	{
		return offensea != null ? offensea.evaluate(u) : 0;
	}

	@Override
	public double defenseAgainst(FlagHolder u, GAttack g)
	{
		return defensea != null ? defensea.evaluate(u, g) : 0;
	}
	
	/**
	 * Like `MHP()`, this drops the remainder of the per-fighter split. With `MIN` 78 and 4
	 * fighters, it gives 19 × 4 = 76.
	 */
	public int min(){
		return (MIN / fighters) * fighters;
	}
	
	public int max(){
		return (MAX / fighters) * fighters;
	}
	
	public int attacksPerTurn()
	{
		return MAtkEP;
	}
	
	public int MHP()
	{
		return (MHP / fighters) * fighters;
	}
	
	public double missileFactor()
	{
		return MISSILE_FACTOR;
	}
	
	public int secondaries()
	{
		return secondaries;
	}
	
	/**
	 * Returns how many secondaries were actually loaded. From 10 of 15, a cargo of 8 fills to 15
	 * and returns 5, while a cargo of 3 gives 13 and returns 3.
	 */
	public int rearm(CargoModifier cm)
	{
		if(cm.quantity() >= MAX_MISSILES - secondaries)
		{
			int s = secondaries;
			secondaries = MAX_MISSILES;
			return (secondaries - s);
		}
		else
		{
			int s = secondaries;
			secondaries += cm.quantity();
			return cm.quantity();
		}
	}
	
	/**
	 * Only fighters above 0 HP are restored to a full share; destroyed fighters stay destroyed.
	 */
	public void rearmRepair()
	{
		secondaries = MAX_MISSILES;
		for(int i = 0; i<HPList.length; i++)
		{
			if(HPList[i] > 0)
			{
				HPList[i] = MHP / fighters;
			}
		}
	}
	
	/**
	 * Strips the " Squadron" suffix from the name, so "Interceptor Squadron" gives "Interceptor".
	 */
	public String shortname()
	{
		return colloquial.substring(0, colloquial.indexOf(" Squadron"));
	}
	
	/**
	 * Returns true if any living fighter is below its full share of `MHP`; dead fighters never
	 * count as needing repair.
	 */
	public boolean needsRepair()
	{
		for(int i = 0; i<HPList.length; i++)
		{
			if(HPList[i] > 0 && HPList[i] < MHP / fighters)
			{
				return true;
			}
		}
		return false;
	}
	
	public boolean needsRearm()
	{
		return secondaries < MAX_MISSILES;
	}
}
