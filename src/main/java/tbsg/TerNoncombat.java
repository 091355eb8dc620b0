package tbsg;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;

public class TerNoncombat extends GUnit
	implements
		ActionHolder,
		ModifierTaker,
		TurnStartChanger,
		Moveable,
		Healthy,
		Attackable,
        RemoveSpecially
{
	public int MHP=500;
	public int MEP=5;
	public int MMvEP=3;
	public int MAtkEP=2;
	public int MCEP=1;

	/**
	 * MIN, MAX, RANGE, MAtkEP, MCEP, RCOST and ECOST keep these defaults; loadData overwrites only
	 * MHP, MEP, MMvEP, MSJP and MAJP.
	 */
	public int MIN=78;
	public int MAX=195;
	public int RANGE=2;
	public int MSJP=4;
	public int MAJP=2;
	public int RCOST=30;
	public int ECOST=3;
	/**
	 * Replaced by the part after the last dot of the unit type, if there is one.
	 */
	public String names="Fighter Squadron";
	private GImage pics = new GImage(new ImageIcon("singlefighter.gif"));
	//----------------------------------------------------------------------
	private int width = 40, height = width;
	private SuperList myActionList=new SuperList();
	private SuperList mods=new SuperList();
	private SuperList modDAMIcons=new SuperList();
	private int HP, GenEP, movementEP, sjp, ajp;
	private String unittype, colloquial;
	private FlagProcessor offensea, defensea;
	private int cargoEP;
	//----------------------------------------------------------------------
	public TerNoncombat(HexLocation loc,int owner,TBSG iTbsg,String codestring){
		super(loc,iTbsg,owner);
		unittype=codestring;
		loadData(iTbsg);
		HP=MHP;
		setInfoString();
	}//END OF CONSTRUCTOR
	public TerNoncombat(HexLocation loc,TBSG iTbsg,int owner,int hp,int sjp,String codestring){
		super(loc,iTbsg,owner);
		// The saved jump charge is restored. The EP pools stay at 0 until startTurn.
		this.sjp=sjp;
		unittype=codestring;
		loadData(iTbsg);
		HP=hp;
		setInfoString();
	}//END OF CONSTRUCTOR
	public void loadData(TBSG tbsg){
		GStatTree gist=tbsg.unitStats();
		// Each numeric stat must be present and parse as an int, or construction throws.
		MHP=Integer.parseInt(gist.valueOf(unittype+".MHP"));
		MEP=Integer.parseInt(gist.valueOf(unittype+".MEP"));
		MMvEP=Integer.parseInt(gist.valueOf(unittype+".MMVEP"));
		MSJP=Integer.parseInt(gist.valueOf(unittype+".MSJP"));
		MAJP=Integer.parseInt(gist.valueOf(unittype+".MAJP"));
		String img=gist.valueOf(unittype+".IMAGE");
		String flaglist=gist.valueOf(unittype+".FLAGS");
		// FLAGS and DA are optional and are left unset when missing.
		if(flaglist!=null)flags=parseFlagList(flaglist);
		flaglist=gist.valueOf(unittype+".DA");
		if(flaglist!=null)defensea=new FlagProcessor(flaglist);
		// IMAGE must hold a colon. The first colon becomes the dot before the file extension, so
		// "ship:gif" loads "ship.gif".
		img=img.substring(0,img.indexOf(":"))+"."+img.substring(img.indexOf(":")+1);
		pics=new GImage(new ImageIcon(img));
		// Stops before index 0, so a leading dot is ignored. For "x.y.freighter" the name is
		// "freighter", shown as "Freighter".
		for(int i=unittype.length()-1;i>0;i--){
			char c=unittype.charAt(i);
			if(c=='.'){
				names=unittype.substring(i+1);
				break;
			}
		}//Here it sets the name of the kind of unit it is.
		colloquial=names.substring(0,1).toUpperCase()+names.substring(1);
	}//END OF loadData(..) method
	public void removeChoices(Qualifier q){
		modDAMIcons.removeAll(q);
		myActionList.removeAll(q);
	}//END OF removeChoices(..) method
	public void remove(){
		myActionList.clear();
		mods.clear();
	}//END OF remove() method
	public boolean isTapped(){
		if(getTBSG().player()==owner()) {
			// Each check here mirrors one in findOutActionList and must stay in step with it, or a
			// unit can be tapped while it still has an action.
			if(movementEP>0&&GenEP>0&&new AMove(this).isValid()) //if you can move, don't tap.
				return false;
			if(hasFlag(Flag.COLONIZER) && GenEP>=3 && new AColonize(this).isValid())
				return false;
			if(movementEP>=1 && GenEP >= 1 && sjp==MSJP && new AUseWarp(this).isValid())
				return false;
			// Charging is possible while jump charge is below MSJP and there is power left this
			// turn.
			if(GenEP>=1 && ajp>=1 && sjp < MSJP) //if you could be jumping if you had power, don't tap.
				return false;
			if(!getTBSG().nowarp()&&(!getTBSG().nocwarp()||!hasFlag(Flag.COLONIZER))&&canJump()) //if you can jump, don't tap.
				return false;
			if(hasFlag(Flag.FREIGHTER)) { //if a freighter and you can do special stuff, don't tap.
				if(GenEP>=1&&cargoEP>=1&&movementEP>=1&&mods.get(new CargoFinder())!=null&&
				   new AFrGiveToDepot(this,(CargoModifier)mods.get(new CargoFinder())).isValid())
					return false;
				if(GenEP>=1&&cargoEP>=1&&movementEP>=1&&mods.get(new CargoFinder())!=null
				  &&((CargoModifier)mods.get(new CargoFinder())).contents().startsWith("Resources")&&
				   new AFrUnloadResources(this,(CargoModifier)mods.get(new CargoFinder())).isValid())
					return false;
				if(GenEP>=1&&cargoEP>=1&&movementEP>=1&&mods.get(new CargoFinder())!=null
				  &&((CargoModifier)mods.get(new CargoFinder())).contents().startsWith("Sentries")&&
				   new AFrBuildDepot(this,(CargoModifier)mods.get(new CargoFinder())).isValid())
					return false;
			}
			if(hasFlag(Flag.SUPPORT_SHIP)) {
				if(GenEP>=1&&cargoEP>=1&&movementEP>=1&&mods.get(new CargoFinder())!=null&&
				   new ASSRearm(this,(CargoModifier)mods.get(new CargoFinder())).isValid()) {
					return false;
				}
			}
		}
		return true;
	}//END OF isTapped() method
	public void findOutActionList(){ //method of ActionHolder interface
		myActionList.clear();
		if(getTBSG().player()==owner()){
			if(movementEP>0&&GenEP>0) //if you can move
                if(new AMove(this).isValid())
                    myActionList.add(new AMove(this).getDAMIcon(25,25));
			if(hasFlag(Flag.COLONIZER) && GenEP>=3) //if you can colonize
                if(new AColonize(this).isValid())
                    myActionList.add(new AColonize(this).getDAMIcon(25,25));
			// Portals and jumps need a fully charged drive; APowerUpForJump brings sjp up one step
			// per use.
			if(movementEP>=1 && GenEP >= 1 && sjp==MSJP) //if you are able to use portals
                if(new AUseWarp(this).isValid())
                    myActionList.add(new AUseWarp(this).getDAMIcon(25,25));
			if(!getTBSG().nowarp()&&(!getTBSG().nocwarp()||!hasFlag(Flag.COLONIZER))&&GenEP >= 1 && movementEP >= 1 && sjp==MSJP)
                myActionList.add(new AJump(this).getDAMIcon(25,25));
			if(GenEP >= 1 && ajp>=1 && sjp<MSJP) //if you can power up your jump
                myActionList.add(new APowerUpForJump(this).getDAMIcon(25,25));
			if(hasFlag(Flag.FREIGHTER)) { //if you are a freighter
				if(GenEP>=1&&cargoEP>=1&&movementEP>=1&&mods.get(new CargoFinder())!=null
				  &&((CargoModifier)mods.get(new CargoFinder())).contents().startsWith("Resources")&&
				   new AFrUnloadResources(this,(CargoModifier)mods.get(new CargoFinder())).isValid())
					myActionList.add(new AFrUnloadResources(this,(CargoModifier)mods.get(new CargoFinder())).getDAMIcon(25,25));
				if(GenEP>=1&&cargoEP>=1&&movementEP>=1&&mods.get(new CargoFinder())!=null
				  &&((CargoModifier)mods.get(new CargoFinder())).contents().startsWith("Sentries")&&
				   new AFrBuildDepot(this,(CargoModifier)mods.get(new CargoFinder())).isValid())
					myActionList.add(new AFrBuildDepot(this,(CargoModifier)mods.get(new CargoFinder())).getDAMIcon(25,25));
				if(GenEP>=1&&cargoEP>=1&&movementEP>=1&&mods.get(new CargoFinder())!=null&&
				   new AFrGiveToDepot(this,(CargoModifier)mods.get(new CargoFinder())).isValid())
					myActionList.add(new AFrGiveToDepot(this,(CargoModifier)mods.get(new CargoFinder())).getDAMIcon(25,25));
			}
			if(hasFlag(Flag.SUPPORT_SHIP)) {
				if(GenEP>=1&&cargoEP>=1&&movementEP>=1&&mods.get(new CargoFinder())!=null&&
				   new ASSRearm(this,(CargoModifier)mods.get(new CargoFinder())).isValid()) {
					myActionList.add(new ASSRearm(this,(CargoModifier)mods.get(new CargoFinder())).getDAMIcon(25,25));
				}
			}
		}
	}//END OF findOutActionList() method
	public int maxMove(){
		// Each hex costs one of both pools, so the smaller pool limits the move.
		return Math.min(movementEP,GenEP);
	}//END OF maxMove() method
	public boolean canJump(){
		// Requires a full jump charge plus one general EP and one movement EP.
		return sjp>=MSJP&&GenEP>=1&&movementEP>=1;
	}//END OF canJump() method
	public void setCorrectSize(){ //method of GUnit class
		setH(height);
		setW(width);
	}//END OF setCorrectSize() method
	public boolean willTakeModifier(GModifier m){
		if(m==null)return false;
		// Units that carry no cargo accept any modifier free. Freighters and support ships hold
		// one cargo at a time and need both general and cargo EP left.
		if(!(hasFlag(Flag.FREIGHTER)||hasFlag(Flag.SUPPORT_SHIP)))return true;
		if(mods.occurencesOf(new CargoFinder())==0&&GenEP>0&&cargoEP>0)
			return true;
		return false;
	}//END OF willTakeModifier(..) method
	public void startTurn(){
		// Refills the per-turn pools. The jump charge sjp is not reset, so it carries across
		// turns.
		GenEP=MEP;
		movementEP=MMvEP;
		ajp=MAJP;
		cargoEP=MCEP;
	}//END OF startTurn() method
	public void takeModifier(GModifier m){
		if(willTakeModifier(m)){
			// Loading cargo costs a freighter or support ship 1 cargo EP and 1 general EP.
			if(hasFlag(Flag.FREIGHTER)||hasFlag(Flag.SUPPORT_SHIP)) {
				cargoEP--;
				GenEP--;
			}
			mods.add(m);
		}
	}//END OF takeModifier(..)
	public void move(HexLocation loc,int code){
		setLocation(loc);
		// A code of -1 marks a jump: it costs 1 of each pool and empties the jump charge. Any
		// other code is the movement cost paid from both pools.
		if(code!=-1){
			movementEP-=code;
			GenEP-=code;
		}
		else{
			movementEP--;
			GenEP--;
			sjp=0;
		}
		findOutActionList();
		setInfoString();
	}//END OF move(..) method
	public void powerUpJumpDrives(){
		sjp++;
		ajp--;
		GenEP--;
	}//END OF powerUpJumpDrives() method
	public boolean killMe(){
		return HP<=0;
	}//END OF killMe() method
	public void paint(Graphics g){
		g.drawImage(pics.getImage(getTBSG().correctImage(this)),0,0,width,height,null);
	}//END OF paint() method
	public void mask(Graphics g,Color c){
		g.setColor(c);
		g.fillOval(width/4,height/4,width/2,height/2);
	}//END OF mask() method
	public void select(){
		setInfoString();
	}//END OF select() method
	public void drawIcon(Graphics g,int w,int h){
		g.drawImage(pics.getImage(),0,0,w,h,null);
	}//END OF drawIcon(..) method
	public SuperList actionList(){
		return new SuperList(myActionList);
	}//END OF actionList() method
	public String toString(){
		return colloquial;
	}//END OF toString() method
	public void findOutModifierList(){
		SuperList tsl=new SuperList();
		for(int i=0;i<mods.size();i++)
			tsl.add(((GModifier)mods.get(i)).getDAMIcon(25,25));
		modDAMIcons.clear();
		modDAMIcons.addList(tsl);
	}//END OF findOutModifierList() method
	public SuperList modifiersList(){
		return new SuperList(modDAMIcons);
	}//END OF modifiersList() method
	public void killSuiciders(){
        mods.removeAll(new SuicideFinder());
		findOutModifierList();
	}//END OF killSuiciders() method
	public void setInfoString(){
		info="This is a "+colloquial+".\n\nHP = "+HP+", EP = "+GenEP+","
		  +"\nMvEP = "+movementEP+", SJP = "+sjp+", AJP = "+ajp;
	}//END OF setInfoString() method

	//------- For Healthy interface
	public int getHP(){
		return HP;
	}//END OF getHP() method
	public void setHP(int h) {
		HP = h;
	}//END OF setHP() method
	public void takeDamage(int d){
		HP-=d;
	}//END OF takeDamage(..) method
	public void takeStraightDamage(int d){
		takeDamage(d);
	}//END OF takeStraightDamage(..) method

	//------- For Attackable interface
	public void takeHit(GAttack g){
		takeDamage(GAttack.computeByDefaultMethod(g));
	}//END OF takeHit(..) method

	//------- For Moveable interface
	public void warp(HexLocation loc){
		setLocation(loc);
		GenEP--;
		sjp=0;
		movementEP--;
	}//END OF warp(..) method
	public int sjp() {
		return sjp;
	}//END OF sjp() method
	public String unitType(){
		return unittype;
	}//END OF unitType() method
	public double offenseAgainst(FlagHolder u){
		// Returns 0.0 when no processor has been set.
		return offensea!=null?offensea.evaluate(u):0.0;
	}//END OF offenseAgainst(..) method
	public double defenseAgainst(FlagHolder u){
		return defensea!=null?defensea.evaluate(u):0.0;
	}//END OF defenseAgainst(..) method
	public int MHP() {
		return MHP;
	}//END OF MHP() method

	public void getRidOfCargo(CargoModifier c,boolean pay){
		// A paid drop costs 1 cargo EP, 1 movement EP and 1 general EP; an unpaid one only removes
		// the cargo.
		if(pay){
			cargoEP--;
			movementEP--;
			GenEP--;
		}
		mods.remove(c);
	}//END OF getRidOfCargo(..) method

	public void rearm(TerSquadron ts){
		// Assumes a cargo modifier is loaded; the cargo is dropped once its contents are used up
		// to an empty string.
		CargoModifier cm=(CargoModifier)mods.get(new CargoFinder());
		cm.useUp(ts.rearm(cm));
		if(cm.contents().equals(""))
			mods.remove(cm);
		movementEP--;
		cargoEP--;
		GenEP--;
	}//END OF rearm(TerSquadron ts) method
	public int getEP(){
		return GenEP;
	}//END OF getEP() method
	public int cargoEP() {
		return cargoEP;
	}//END OF cargoEP() method
}//END OF TerNoncombat CLASS
