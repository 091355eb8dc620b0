/*
 * Lets a unit attack an enemy within its range. startAction collects every tile within the unit's
 * Attacker range whose occupant passes attackability, registers them as highlighted action tiles
 * plus a jump destination, and reports whether any exist; isValid runs the same scan without
 * building tiles. takeActionInput then receives the chosen JumpDestination, resolves the occupant
 * there, calls attack on it, and shows the returned sound name on the game bar before clearing the
 * action tiles.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class AAttack extends GAction{
	private static final ImageIcon sword = new ImageIcon("sword.jpg");
	private GAttack attk;
	public AAttack(GObject gob, GAttack attack){
		super(gob,gob.getTBSG());
		attk = attack;
	}


	public DAMIcon getDAMIcon(int w, int h){
		// Hotkey 'k' matches the bracketed letter in the label.
		DAMIcon tdami = new DAMIcon("Attac[k]",(GameBar)getTBSG().getGUI().get(new GameBarFinder()),this,'k',"select",.1);
		BufferedImage img = new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.drawImage(sword.getImage(),0,0,w,h,null);
		tdami.setPic(img);
		return tdami;
	}
	
	public void takeActionInput(Object gob){
		// Any other kind of input is ignored.
		if(gob instanceof JumpDestination){
			if (isValidNow()) {
				DAMIcon tdami = SDAMIconCreator.getDAMIcon(myGObject, 25, 25,"select",.1f);
				((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay(tdami,true);
				// Default sound name; it is replaced by the return value of attack when the unit
				// is an Attacker.
				String sfx = "attack";
				if (myGObject instanceof Attacker)
					sfx=((Attacker)myGObject).attack((GObject)(getTBSG().getRegion().allObjects().get(new ObjectAtLocationFinder(((JumpDestination)gob).row(),((JumpDestination)gob).col()))));
				// Rebuilds the unit's action list after the attack so it reflects the unit's new
				// state.
				if (myGObject instanceof ActionHolder)
					((ActionHolder)myGObject).findOutActionList();
				tdami = SDAMIconCreator.getDAMIcon(myGObject, 25, 25,sfx,.1f);
				((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay(tdami,true);
				getTBSG().getGUI().removeAll(new AHTFinder());
			} else{
				handleBadChoice();
			}
		}
	}
	
	
	public boolean startAction(int action){
		if(myGObject instanceof GUnit){
			GUnit tgm = (GUnit)myGObject;
			SuperList fin = new SuperList();
			// Range comes from casting the unit to Attacker, so a GUnit reaching here must also
			// implement Attacker.
			SuperList thlsl = getNeighbors(tgm.location(),((Attacker)tgm).range());
			for(int i = 0; i < thlsl.size(); i++){
				if(attackability(getTBSG().getRegion().get(new ObjectAtLocationFinder(((ActionHexTile)thlsl.get(i)).row(),((ActionHexTile)thlsl.get(i)).col())),myGObject.owner())){
					fin.add(new ActionHexTile(((ActionHexTile)thlsl.get(i)).row(),((ActionHexTile)thlsl.get(i)).col(),new Color(0,255,0,64),Color.white,getTBSG(),"select",.9,0));
				}
			}
			addAHTGroup(fin);
			createJD();
			// False when no tile within range holds a valid target.
			return fin.size() != 0;
		}
		return false;
	}
	public boolean isValid(){
		if(myGObject instanceof GUnit){
			GUnit tgm = (GUnit)myGObject;
			new SuperList();
			SuperList thlsl = getNeighbors(tgm.location(),((Attacker)tgm).range());
			for(int i = 0; i < thlsl.size(); i++){
				if(attackability(getTBSG().getRegion().get(new ObjectAtLocationFinder(((ActionHexTile)thlsl.get(i)).row(),((ActionHexTile)thlsl.get(i)).col())),myGObject.owner()))
					return true;
			}
		}

		return false;
	}
	public SuperList getNeighbors(HexLocation ghl,int n){
		SuperList thlsl = myGObject.getTBSG().getRegion().neighborsOf((int)ghl.getY(),(int)ghl.getX());
		SuperList temp =null;
		// Base case: one ring of direct neighbors, each wrapped as a tile whose last value is
		// maxMove()-n+1, e.g. 4 when maxMove is 4 and n is 1.
		if(n <= 1){
			temp = new SuperList();
			for(int i = 0; i < thlsl.size(); i++)
				temp.add(new ActionHexTile((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX(),new Color(0,255,0,64),Color.white,getTBSG(),"attack",.9,((Moveable)myGObject).maxMove()-n+1));
			return temp;
		}
		// For n of 2 or more, recurses from each direct neighbor with n-1, so n=2 unions the
		// neighbor rings of the adjacent tiles and reaches tiles two steps out; the same tile
		// arrives several times and the center itself can reappear.
		temp = new SuperList();
		for(int i = 0; i < thlsl.size(); i++)
			temp.addList(getNeighbors((HexLocation)thlsl.get(i), n-1));

		// Passes removeRepeats a finder built from each tile's row and column so tiles reached
		// through different neighbors are collapsed; the loop rereads size as the list shrinks.
		for(int i = 0; i < temp.size(); i++)
				temp.removeRepeats(new ActionHexTileFinder(new ActionHexTile(((ActionHexTile)temp.get(i)).row(),((ActionHexTile)temp.get(i)).col(),new Color(0,255,0,64),Color.white,getTBSG(),"select",.9,((Moveable)myGObject).maxMove()-n+1)));

		return temp;
	}

	public static boolean attackability(Object o, int attacker){
		// Only an Attackable GUnit whose owner differs from the attacker can qualify.
		if(o instanceof Attackable && o instanceof GUnit && ((GUnit)o).owner() != attacker){
			if(o instanceof ModifierTaker){
				// An owner of -1 falls to the else branch: such a unit is attackable only if its
				// refreshed modifier list has a match for NonPlayerOwnedUnitFinder with the
				// attacker's id.
				if (((GUnit)o).owner() != attacker && ((GUnit)o).owner() != -1)
					return true;
				else{
					((ModifierTaker)o).findOutModifierList();
					return ((ModifierTaker)o).modifiersList().occurencesOf(new NonPlayerOwnedUnitFinder(attacker)) != 0;
				}
			}
			else
				return ((GUnit)o).owner() != attacker && ((GUnit)o).owner() != -1;
		}
		return false;
	}

	public void drawIcon(Graphics g, int w, int h){
		g.drawImage(sword.getImage(),0,0,w,h,null);
	}
	public String toString(){
		return "Attack";
	}
}
