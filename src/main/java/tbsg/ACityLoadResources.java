/*
 * Lets a city load a fixed amount of resources onto an adjacent freighter. startAction and isValid
 * apply one test to each neighbor of the city's host unit: a TerNoncombat with the FREIGHTER flag,
 * positive EP and cargo EP, that would accept a cargo modifier of VALUE resources. startAction
 * highlights every such tile, and takeActionInput gives the chosen freighter the cargo modifier
 * and charges the city ECOST energy and RCOST resources.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class ACityLoadResources extends GAction{
	/**
	 * Resources spent by the city for each load.
	 */
	public static final int RCOST = 50;
	/**
	 * Energy spent by the city for each load.
	 */
	public static final int ECOST = 2;
	/**
	 * Amount placed in the cargo, carried in the modifier text as "Resources: 45".
	 */
	public static final int VALUE = 45;
	public static final ImageIcon argo = new ImageIcon("tc-tri.jpg");
	
	public ACityLoadResources(GObject gob){
		super(gob,gob.getTBSG());
	}
	
	public DAMIcon getDAMIcon(int w, int h){
		DAMIcon tdami = new DAMIcon("[L]oad Freighter with Resources",(GameBar)getTBSG().getGUI().get(new GameBarFinder()),this,'l',"select",.9);
		BufferedImage img = new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.drawImage(ACityLoadResources.argo.getImage(),0,0,w,h,null);
		tdami.setPic(img);
		return tdami;
	}
	
	public void takeActionInput(Object gob){
		if(gob instanceof JumpDestination){
			// The occupant is looked up twice: once to receive the modifier and once as the unit
			// the modifier is built for.
			if(isValidNow()){
				((TerNoncombat)getTBSG().getRegion().get(new ObjectAtLocationFinder(((JumpDestination)gob).row(),((JumpDestination)gob).col()))).takeModifier(new CargoModifier(((TerNoncombat)getTBSG().getRegion().get(new ObjectAtLocationFinder(((JumpDestination)gob).row(),((JumpDestination)gob).col()))),getTBSG(),"Resources: "+ACityLoadResources.VALUE));
				getTBSG().getGUI().removeAll(new AHTFinder());
				((TerCity)myGObject).spendEnergy(ACityLoadResources.ECOST);
				((TerCity)myGObject).spendResources(ACityLoadResources.RCOST);
				// The city's icon is rebuilt after spending so the bar shows the new totals, then
				// removed after the repaint.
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
			SuperList thlsl = tgm.getTBSG().getRegion().neighborsOf((int)tgm.unit().location().getY(),(int)tgm.unit().location().getX());
			ArrayList<ActionHexTile> fin = new ArrayList<ActionHexTile>();
			for(int i = 0; i < thlsl.size(); i++){
				Object o = getTBSG().getRegion().get(new ObjectAtLocationFinder((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX()));
				// A fresh CargoModifier is built only to ask willTakeModifier; it is not attached
				// here.
				if(o instanceof TerNoncombat)
				if(((TerNoncombat)o).hasFlag(GUnit.Flag.FREIGHTER) && ((TerNoncombat)o).getEP() > 0 && ((TerNoncombat)o).cargoEP() > 0 
						&& ((TerNoncombat)o).willTakeModifier(new CargoModifier(((TerNoncombat)o),getTBSG(),"Resources: "+ACityLoadResources.VALUE))){
					fin.add(new ActionHexTile((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX(),new Color(0,255,0,64),Color.white,getTBSG(),"select",.9));
				}
			}
			addAHTGroup(fin);
			createJD();
		}
		// True when any action tile is present in the GUI.
		return getTBSG().getGUI().occurencesOf(new AHTFinder())!=0;
	}

	public boolean isValid(){
		if(myGObject instanceof GModifier){
			GModifier tgm = (GModifier)myGObject;
			SuperList thlsl = tgm.getTBSG().getRegion().neighborsOf((int)tgm.unit().location().getY(),(int)tgm.unit().location().getX());
			for(int i = 0;i<thlsl.size();i++){
				Object o = getTBSG().getRegion().get(new ObjectAtLocationFinder((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX()));
				if(o instanceof TerNoncombat)
				if(((TerNoncombat)o).hasFlag(GUnit.Flag.FREIGHTER) && ((TerNoncombat)o).getEP() > 0 && ((TerNoncombat)o).cargoEP() > 0 
						&& ((TerNoncombat)o).willTakeModifier(new CargoModifier(((TerNoncombat)o),getTBSG(),"Resources: "+ACityLoadResources.VALUE))){
						// Stops at the first qualifying freighter.
						return true;
				}
			}
		}
		return false;
	}

	public void drawIcon(Graphics g,int w,int h){
		g.drawImage(argo.getImage(),0,0,w,h,null);
	}
	public String toString(){
		return "Load Freighter with\nResources";
	}
}
