package tbsg;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;

public class TerDepot extends GUnit
	implements
		ActionHolder,
		ModifierTaker,
		TurnStartChanger,
		Healthy,
		Attackable,
        RemoveSpecially
{
	/**
	 * Starting hit points of each sentry slot; the depot's HP is the sum of all live sentries plus
	 * any cargo it holds.
	 */
	public static final int SENTRY_MHP=50;
	/**
	 * Damage range of each return shot a living sentry fires in takeHit.
	 */
	public static final int MIN=10;
	public static final int MAX=50;
	public static final int MAX_SENTRIES=16;
	private static GImage earth=new GImage(new ImageIcon("multicargo.gif"));
	//----------------------------------------------------------------------
	private int width=40, height=width;
	private SuperList myActionList=new SuperList();
	private SuperList mods=new SuperList();
	private SuperList modDAMIcons=new SuperList();
	private int HP, GenEP, movementEP, sjp, ajp;
	private int[] sentries;
	//----------------------------------------------------------------------
	public TerDepot(HexLocation loc,int owner,TBSG iTbsg){
		super(loc,iTbsg,owner);
		// There are 16 sentry slots, but only the first 8 are filled, so a new depot starts with 8
		// * 50 = 400 HP and 8 sentries. Empty slots stay at 0 and never count.
		sentries=new int[MAX_SENTRIES];
		for(int i=0;i<8;i++)
			sentries[i]=SENTRY_MHP;
		setInfoString();
	}//END OF CONSTRUCTOR
	public TerDepot(HexLocation loc,TBSG iTbsg,int owner,int[] hp){
		super(loc,iTbsg,owner);
		// The array is kept as passed, and hplist hands back this same array.
		sentries=hp;
		setInfoString();
	}
	public void removeChoices(Qualifier q){
		modDAMIcons.removeAll(q);
		myActionList.removeAll(q);
	}//END OF removeChoices(..)
	public void remove(){
		myActionList.clear();
		mods.clear();
	}
	public boolean isTapped(){
		// Only the owner's turn can leave the depot untapped. These checks must stay in step with
		// findOutActionList.
		if(getTBSG().player()==owner()){
			for(int i=0;i<mods.size();i++)
				if(mods.get(i) instanceof CargoModifier)
                    if(new ADepotGiveCargo(this,(CargoModifier)mods.get(i)).isValid())
						return false;
			for(int i=0;i<mods.size();i++)
				if(mods.get(i) instanceof CargoModifier)
                    if(new ADepotGiveWeapons(this,(CargoModifier)mods.get(i)).isValid())
						return false;
		}
		return true;
	}//END OF isTapped() method
	public void findOutActionList(){
		myActionList.clear();
		if(getTBSG().player()==owner()){
			for(int i=0;i<mods.size();i++)
				if(mods.get(i) instanceof CargoModifier)
                    if(new ADepotGiveCargo(this,(CargoModifier)mods.get(i)).isValid())
                        myActionList.add((new ADepotGiveCargo(this,(CargoModifier)mods.get(i))).getDAMIcon(25,25));
			for(int i=0;i<mods.size();i++)
				if(mods.get(i) instanceof CargoModifier)
                    if(new ADepotGiveWeapons(this,(CargoModifier)mods.get(i)).isValid())
                        myActionList.add((new ADepotGiveWeapons(this,(CargoModifier)mods.get(i))).getDAMIcon(25,25));
		}
	}//END OF findOutActionList() method
	public void setCorrectSize(){
		setH(height);
		setW(width);
	}//END OF setCorrectSize() method
	public boolean willTakeModifier(GModifier m){
		// Accepts only cargo carried by a unit of the same owner.
		return m instanceof CargoModifier&&m.unit().owner()==owner();
	}
	public void startTurn(){

	}//END OF startTurn() method
	public void takeModifier(GModifier m){
		if(willTakeModifier(m))
			mods.add(m);
	}//END OF takeModifier(..)
	public boolean killMe(){
		// A depot stays on the map while it holds any cargo, even with no sentries left.
		return getHP()<=0&&mods.getAll(new CargoFinder()).size()<=0;
	}//END OF killMe() method
	public void paint(Graphics g){
		g.drawImage(earth.getImage(getTBSG().correctImage(this)),0,0,width,height,null);
	}//END OF paint() method
	public void mask(Graphics g,Color c){
		g.setColor(c);
		g.fillOval(width/4,height/4,width/2,height/2);
	}//END OF mask() method
	public void select(){
		setInfoString();
	}//END OF select() method
	public void drawIcon(Graphics g,int w,int h){
		g.drawImage(earth.getImage(),0,0,w,h,null);
	}//END OF drawIcon(..) method
	public SuperList actionList(){
		return new SuperList(myActionList);
	}//END OF actionList() method
	public String toString(){
		return "Supply Depot";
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
		info="This is a supply depot.\n\nHP = "+getHP()+", Sentries = "+sentries();
	}//END OF setInfoString() method
	public int getHP(){
		int tot=0;
		for(int i=0;i<sentries.length;i++)
			tot+=Math.max(0,sentries[i]);
        SuperList cargo=mods.getAll(new CargoFinder());
        for(int i=0;i<cargo.size();i++)
            tot+=((CargoModifier)cargo.get(i)).getHP();
		return tot;
	}//END OF getHP() method
	/**
	 * HP is derived from sentries and cargo, so there is nothing to set.
	 */
	public void setHP(int h){}
	public void takeDamage(int d){
		int used=0;
		// Damage is dealt in random chunks. Each chunk is the gap between the current step and the
		// last step that landed a hit; the step at d deals the last one.
		for(int i=0;i<=d;i+=(int)(Math.random()*(d-i)+1)){
			for(int j=0;j<4;j++){
				// Indices below sentries.length pick a sentry; higher ones pick the cargo at that
				// offset in getAll order.
				int r=(int)(Math.random()*(mods.occurencesOf(new CargoFinder())+sentries.length));
				// Empty and dead targets, at or below zero, are rerolled, up to 4 tries. If all 4
				// miss, used is unchanged and the chunk carries into the next step.
				if(r<sentries.length?sentries[r]<=0:
				  ((Healthy)mods.getAll(new CargoFinder()).get(r-sentries.length)).getHP()<=0)
					continue;
				if(r<sentries.length)
					sentries[r]-=i-used;
				else
					((CargoModifier)mods.getAll(new CargoFinder()).get(r-sentries.length)).takeStraightDamage(i-used);
				used=i;
				break;
			}
		}
	}//END OF takeDamage(..) method
	public void takeStraightDamage(int d){
		int used=0;
		// As in takeDamage, but dead targets are rerolled until a live one is hit, which the
		// getHP() > 0 guard keeps possible, and a sentry's overkill is dealt again.
		for(int i=0;i<=d&&getHP()>0;i+=(int)(Math.random()*(d-i)+1)){
			int r=(int)(Math.random()*(mods.occurencesOf(new CargoFinder())+sentries.length));
			while(r<sentries.length?sentries[r]<=0:
			  ((Healthy)mods.getAll(new CargoFinder()).get(r-sentries.length)).getHP()<=0)
				r=(int)(Math.random()*(mods.occurencesOf(new CargoFinder())+sentries.length));
			if(r<sentries.length)
				sentries[r]-=i-used;
			else
				((CargoModifier)mods.getAll(new CargoFinder()).get(r-sentries.length)).takeStraightDamage(i-used);
			if(r<sentries.length&&sentries[r]<0)
				i+=sentries[r];
			used=i;
		}
	}//END OF takeStraightDamage(..) method
	public void takeHit(GAttack g){
		if(g.source() instanceof Attackable)
			for(int i=0;i<sentries();i++)
				((Attackable)g.source()).takeHit(
				  new GAttack(this,g.source(),"standard",getTBSG(),MIN,MAX,1,1,1));
		// If return fire left the attacker below zero, it is removed and the depot takes no damage
		// from this hit.
		if(g.source() instanceof Healthy&&((Healthy)g.source()).getHP()<0){
			getTBSG().getRegion().remove(new ObjectAtLocationFinder(g.source().row(),g.source().col()));
			((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay((DragMask)null);
			getTBSG().repaint(true);
			return;
		}
		takeDamage(GAttack.computeByDefaultMethod(g));
	}//END OF takeHit(..) method
	public int sentries(){
		int tot=0;
		for(int i=0;i<sentries.length;i++)
			if(sentries[i]>0)
				tot++;
		return tot;
	}//END OF sentries() method
	public void giveAwayCargo(CargoModifier c){
		mods.remove(c);
	}//END OF giveAwayCargo(..) method
	public int[] hplist(){
		return sentries;
	}//END OF hplist() method
}//END OF TerDepot CLASS
