/*
 * Builds terran warships from a city onto an adjacent empty tile. Static parallel lists, filled by
 * loadFromTree from the unit stat tree, hold each warship type's stat key, icon, costs, display
 * name, command label and hotkey at a shared index, and an instance's code selects that index.
 * startAction highlights empty neighbors of the city's host unit, takeActionInput places a
 * TerWarship on the chosen tile and charges the city, and isValid requires enough energy and
 * resources plus at least one empty neighbor.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class ACityLWarship extends GAction{
	/* =======All Purpose Static Methods &  Data=========================
	 ****************************************************************
	 ****************************************************************/
	public static ArrayList<String> wstypes = new ArrayList<String>();
	/**
	 * Parallel to wstypes: entry i of every list describes the type at index i of wstypes.
	 */
	public static ArrayList<ImageIcon> pics = new ArrayList<ImageIcon>();
	public static ArrayList<Integer> rcosts = new ArrayList<Integer>();
	public static ArrayList<Integer> ecosts = new ArrayList<Integer>();
	public static ArrayList<String> names = new ArrayList<String>();
	public static ArrayList<String> hkeys = new ArrayList<String>();
	public static ArrayList<String> commands = new ArrayList<String>();
	public static int lasttype = 0;
	/**
	 * The lists are only appended to, so the loaded flag set at the end lets callers skip a second
	 * load that would duplicate entries.
	 */
	public static void loadFromTree(TBSG tbsg){
		GStatTree t = tbsg.unitStats();
		//Access terran/warships/indice
		for(int i = 0; i < t.trees(); i++){
			if(t.tree(i).name().equals("terran")){
				t = t.tree(i);
				break;
			}
		}
		for(int i = 0; i < t.trees(); i++){
			if(t.tree(i).name().equals("warships")){
				t = t.tree(i);
				break;
			}
		}
		GStatTree warships = t;
		// Each child of warships is a class, and each child of a class is one buildable type.
		for(int uc = 0; uc < warships.trees(); uc++){
			t = warships.tree(uc);
			for(int i = 0; i < t.trees(); i++){
				// Full stat key, e.g. "terran.warships.cruisers.heavy".
				wstypes.add("terran.warships."+warships.tree(uc).name()+"."+t.tree(i).name());
				String img = tbsg.unitStats().valueOf(wstypes.get(wstypes.size()-1)+".BUILD_ICON");
				// Replaces the first colon with a dot, e.g. "heavy:jpg" becomes "heavy.jpg".
				img = img.substring(0,img.indexOf(":"))+"."+img.substring(img.indexOf(":")+1);
				pics.add(new ImageIcon(img));
				// Costs are parsed from stat strings; a non-numeric value throws
				// NumberFormatException.
				rcosts.add(new Integer(tbsg.unitStats().valueOf(wstypes.get(wstypes.size()-1)+".RCOST")));
				ecosts.add(new Integer(tbsg.unitStats().valueOf(wstypes.get(wstypes.size()-1)+".ECOST")));
				String cname = "";
				String upperclass = "";
				char c = ' ';
				// Scans back from the end for the last dot to take the type segment, then for the
				// dot before it to take the class segment.
				for(int k = wstypes.get(wstypes.size()-1).length()-1;k>0;k--){
					c = wstypes.get(wstypes.size()-1).charAt(k);
					if(c == '.'){
						cname = wstypes.get(wstypes.size()-1).substring(k+1);
						for(int j = k-1;j>0;j--){
							c = wstypes.get(wstypes.size()-1).charAt(j);
							if(c == '.'){
								upperclass = wstypes.get(wstypes.size()-1).substring(j+1,k);
								break;
							}
						}
						break;
					}
				}
				// Capitalizes both segments and drops the class's last character, so
				// "terran.warships.cruisers.heavy" gives "Heavy Cruiser".
				cname = cname.substring(0,1).toUpperCase()+cname.substring(1)+" "+upperclass.substring(0,1).toUpperCase()+upperclass.substring(1,upperclass.length()-1);
				names.add(cname);
				commands.add(tbsg.unitStats().valueOf(wstypes.get(wstypes.size()-1)+".COMMAND"));
				hkeys.add(tbsg.unitStats().valueOf(wstypes.get(wstypes.size()-1)+".HKEY"));
			}
		}
		loaded = true;
	}
	public static boolean loaded = false;
	/* ========================================================================
	****************************************************************
	****************************************************************/

	private int code;
	public ACityLWarship(GObject gob,int thecode){
		super(gob,gob.getTBSG());
		// The code indexes every static list, so it must be below wstypes() after loading.
		code = thecode;
	}
	public DAMIcon getDAMIcon(int w, int h){
		DAMIcon tdami = new DAMIcon(commands.get(code),(GameBar)getTBSG().getGUI().get(new GameBarFinder()),this,hkeys.get(code),"select",.9);
		BufferedImage img = new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.drawImage(pics.get(code).getImage(),0,0,w,h,null);
		tdami.setPic(img);
		return tdami;
	}
	public void takeActionInput(Object gob){
		if(gob instanceof JumpDestination){
			if(isValidNow()){
				// The new warship belongs to the city's owner and takes its type from the stored
				// stat key.
				getTBSG().getRegion().add(new TerWarship(new HexLocation(((JumpDestination)gob).row(),((JumpDestination)gob).col()),myGObject.owner(),getTBSG(),wstypes.get(code)));
				getTBSG().getGUI().removeAll(new AHTFinder());
				getTBSG().getGUI().removeAll(new JDFinder());
				((TerCity)myGObject).spendEnergy(ecosts.get(code));
				((TerCity)myGObject).spendResources(rcosts.get(code));
				// Regenerates the city's icon after spending so the game bar shows the reduced
				// totals, then removes it once repainted.
				DAMIcon nDAMI = ((GModifier)myGObject).getDAMIcon(25,25);
				((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay(nDAMI,false);
				getTBSG().repaint(false);
				nDAMI.remove();
			}
			else
				this.handleBadChoice();
		}
	}
	public boolean startAction(int action){
		if(myGObject instanceof GModifier){
			GModifier tgm = (GModifier)myGObject;
			// Neighbors of the host unit's tile; getY serves as the row and getX as the column.
			SuperList thlsl = tgm.getTBSG().getRegion().neighborsOf((int)tgm.unit().location().getY(),(int)tgm.unit().location().getX());
			SuperList fin = new SuperList();
			for(int i = 0; i < thlsl.size(); i++){
				if(getTBSG().getRegion().isTileEmpty((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX()))
					fin.add(new ActionHexTile((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX(),new Color(0,255,0,64),Color.white,getTBSG(),"select",.9,0));
			}
			addAHTGroup(fin);
			createJD();
		}
		// Counts action tiles present in the GUI rather than only the ones just added.
		return getTBSG().getGUI().occurencesOf(new AHTFinder())!=0;
	}
	public boolean isValid(){
		// Costs are checked first, so an unaffordable type is invalid even when free tiles exist.
		if((((TerCity)myGObject).getEnergy()<ecosts.get(code)) || (((TerCity)myGObject).getResources()<rcosts.get(code)))
			return false;
		SuperList fin = new SuperList();
		if(myGObject instanceof GModifier){
			GModifier tgm = (GModifier)myGObject;
			SuperList thlsl = tgm.getTBSG().getRegion().neighborsOf((int)tgm.unit().location().getY(),(int)tgm.unit().location().getX());
			for(int i = 0;i<thlsl.size();i++){
				if(getTBSG().getRegion().isTileEmpty((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX()))
					fin.add(new ActionHexTile((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX(),new Color(0,255,0,64),Color.white,getTBSG(),"select",.9));
			}
		}
		return fin.size() != 0;
	}
	public boolean isValidNow(){
		// jd is the jump destination prepared by createJD.
		int r = jd.row();
		int c = jd.col();
		// Locations outside the region are rejected before the occupant's code is read.
		if(myGObject.getTBSG().getRegion().isValidLocation(new HexLocation(r,c)))
		     return ((myGObject.getTBSG().getRegion().get(r,c).code() != 666));
		else
			return false;
	}
	public void drawIcon(Graphics g,int w,int h){
		g.drawImage(pics.get(code).getImage(),0,0,w,h,null);
	}
	public String toString(){
		return "Build "+names.get(code);
	}
	/* ##################################################################################
	#####################################################################################
			Integration public methods for rest of project
	#####################################################################################
	################################################################################## */
	public static int wstypes(){return wstypes.size();}
	public static String wsType(int i){return wstypes.get(i);}
	public static ArrayList<Integer> rCostList(){return rcosts;}
}
