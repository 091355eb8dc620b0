/*
 * Gives a city one build action per terran noncombat unit type, picked by an index into static
 * lists that loadFromTree fills from the unit stat tree. The lists run in parallel, so one index
 * selects a matching type key, icon, resource cost, display name, command label and hotkey.
 * startAction marks the empty hexes next to the city's unit and sets up jump destinations. When
 * isValidNow passes, takeActionInput places a new TerNoncombat on the chosen hex, clears the
 * marks, charges the city and refreshes the game bar. isValid requires enough energy and resources
 * plus at least one empty neighbour.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class ACityNoncombat extends GAction{
	/**
	 * Each loadFromTree call appends one entry per type to every list, in the same order.
	 */
	static public ArrayList<String> squadtypes=new ArrayList<String>();
	static public ArrayList<ImageIcon> pics=new ArrayList<ImageIcon>();
	static public ArrayList<Integer> rcosts=new ArrayList<Integer>();
	static public ArrayList<String> names=new ArrayList<String>();
	static public ArrayList<String> hkeys=new ArrayList<String>();
	static public ArrayList<String> commands=new ArrayList<String>();
	static public int lasttype=0;
	/**
	 * Energy charged per build; isValid compares against it with >=, so a city with exactly 3
	 * energy qualifies.
	 */
	public  int ECost=3;
	/**
	 * Index into the static lists; it must be below squadTypes() once they are loaded.
	 */
	private int code=0;
	static public boolean loaded=false;
	/**
	 * Steps into the "terran" child and then the "noncombat" child; if a name is not found, t
	 * stays at its current level and the last loop walks that level's children instead.
	 */
	static public void loadFromTree(TBSG tbsg){
		GStatTree t= tbsg.unitStats();
		for(int i=0; i<t.trees(); i++)
			if(t.tree(i).name().equals("terran")){
				t=t.tree(i);
				break;}
		for(int i=0; i<t.trees(); i++)
			if(t.tree(i).name().equals("noncombat")){
				t=t.tree(i);
				break;}
		for(int i=0; i<t.trees(); i++){
			squadtypes.add("terran.noncombat."+t.tree(i).name());
			String img=tbsg.unitStats().valueOf(squadtypes.get(i)+".BUILD_ICON");
			// Replaces the first ':' with '.', so "a:b" becomes "a.b"; a value with no ':' makes
			// indexOf return -1 and substring throw.
			img=img.substring(0,img.indexOf(":"))+"."+
			img.substring(img.indexOf(":")+1);
			pics.add(new ImageIcon(img));
			// RCOST must parse as an integer, or the Integer constructor throws
			// NumberFormatException.
			rcosts.add(new Integer(tbsg.unitStats().valueOf(squadtypes.get(i)+".RCOST")));
			String cname="";
			// Scans back to the last '.', so "x.y.z" yields "z" as the base of the display name.
			for(int j=squadtypes.get(i).length()-1; j>0; j--){
				char c=(squadtypes.get(i).charAt(j));
				if(c=='.'){
					cname=squadtypes.get(i).substring(j+1);
					break;}}
			// Upper-cases the first letter, so "z" becomes "Z"; an empty last segment would throw.
			names.add(cname.substring(0, 1).toUpperCase()+cname.substring(1));
			commands.add(tbsg.unitStats().valueOf(squadtypes.get(i)+".COMMAND"));
			hkeys.add(tbsg.unitStats().valueOf(squadtypes.get(i)+".HKEY"));}
		loaded=true;}
	public ACityNoncombat(GObject gob, int thecode) {
		super(gob, gob.getTBSG());
		code=thecode;
	}
	public DAMIcon getDAMIcon(int w,int h){
		//start up new DAMICON with a name and data from within
		DAMIcon tdami=new DAMIcon(commands.get(code), (GameBar)this.getTBSG().getGUI().get(new GameBarFinder()),
				this, hkeys.get(code),"select", 0.9);
		//make a bufferedimage to feed the damicon fed pictures
		BufferedImage img=new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
		Graphics g=img.getGraphics();
		//then fill that picture with a better picture
		g.drawImage(pics.get(code).getImage(), 0, 0, w, h, null);
		tdami.setPic(img);
		return tdami;
	}
	public void takeActionInput(Object gob) {
		if(gob instanceof JumpDestination){
			if(this.isValidNow()){
				// The new unit takes the city's owner and this action's type key.
				this.getTBSG().getRegion().add(new
					TerNoncombat(new HexLocation(((JumpDestination)gob).row(), ((JumpDestination)gob).col()),
							myGObject.owner(), getTBSG(), squadtypes.get(code)));
				//get rid of those AHT's
				this.getTBSG().getGUI().removeAll(new AHTFinder());
				//charge the city
				((TerCity)this.myGObject).spendEnergy(this.ECost);
				((TerCity)this.myGObject).spendResources(rcosts.get(code).intValue());
				//refresh the DisplayIcon
				DAMIcon nDAMI=((GModifier)this.myGObject).getDAMIcon(25,25);
				//second the display to update the look of the gamebar with the damicon
				((GameBar)this.getTBSG().getGUI().get(new
						GameBarFinder())).setDisplay(nDAMI,false);
				//ask for a repain
				this.getTBSG().repaint(false);
				// The icon is only needed to update the game bar display and is removed right
				// after.
				nDAMI.remove();
			}else{
				this.handleBadChoice();
			}
		}
	}

	public boolean startAction(int x) {
		//if the city is a modifier attached to a unit:
		if(this.myGObject instanceof GModifier) {
			GModifier tgm=(GModifier)this.myGObject;
			//get a list of the possible tiles
			SuperList thlsl=tgm.getTBSG().
			getRegion().neighborsOf((int)tgm.unit().location().getY(),(int)
					tgm.unit().location().getX());
			SuperList fin=new SuperList();
			for(int i=0; i<thlsl.size(); i++){
				if(this.getTBSG().getRegion().isTileEmpty((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX()))
					fin.add(new ActionHexTile((int)((HexLocation)thlsl.get(i)).getY(), (int)((HexLocation)thlsl.get(i)).getX(),
					new Color(0,255,0,64),Color.white, this.getTBSG(),"select", 0.9, 0));}
			  this.addAHTGroup(fin);
			  this.createJD();}
		// Counts every AHT in the GUI, not only those added above, so a non-GModifier city still
		// returns true if marks remain from before.
		return this.getTBSG().getGUI().occurencesOf(new AHTFinder())!=0;}

	public boolean isValid() {
		// Casts to TerCity before the GModifier test; affordability is checked before any tiles
		// are looked at.
		if(((TerCity)this.myGObject).getEnergy()>=this.ECost && ((TerCity)this.myGObject).getResources()>=rcosts.get(code).intValue()){
			SuperList fin=new SuperList();
				if(this.myGObject instanceof GModifier) {
					GModifier tgm=(GModifier)this.myGObject;
					//get a list of the possible tiles
					SuperList thlsl=tgm.getTBSG().
					getRegion().neighborsOf((int)tgm.unit().location().getY(),(int)
							tgm.unit().location().getX());

					for(int i=0; i<thlsl.size(); i++){
						if(this.getTBSG().getRegion().isTileEmpty((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX()))
							fin.add(new ActionHexTile((int)((HexLocation)thlsl.get(i)).getY(), (int)((HexLocation)thlsl.get(i)).getX(),
							new Color(0,255,0,64),Color.white, this.getTBSG(),"select", 0.9));}}
			// The tiles are built only to be counted; with no GModifier, fin stays empty and the
			// result is false.
			return fin.size()!=0;}
		return false;}
	public void drawIcon(Graphics g,int w,int h){
		g.drawImage(pics.get(code).getImage(), 0, 0, w, h,null);
	}
	//what can be returned to show what this does
	public String toString(){
		return "Build "+names.get(code);
	}
	static public int squadTypes(){
		return squadtypes.size();
	}
	static public String squadType(int i){
		return squadtypes.get(i);
	}
	static public ArrayList<Integer> rCostList(){
		// Returns the live list, so changes made by the caller affect later builds.
		return rcosts;
	}
}
