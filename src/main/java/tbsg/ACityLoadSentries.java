package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * Lets a city load an adjacent freighter with a "Sentries: 8" cargo modifier. The city pays RCOST
 * resources and ECOST energy.
 */
public class ACityLoadSentries extends GAction{
	static final public int RCOST=40;
	static final public int ECOST=2;
	static final public int VALUE=8;
	
	
	/**
	 * One image is shared by every instance and read from a path relative to the working
	 * directory.
	 */
	static final public ImageIcon argo=new ImageIcon("sentry.jpg");
	
	public ACityLoadSentries(GObject gob) {
		super(gob, gob.getTBSG());
	}
	public DAMIcon getDAMIcon(int w,int h){
		//start up new DAMICON with a name and data from within
		DAMIcon tdami=new DAMIcon("Load Freighter with [S]entries", (GameBar)this.getTBSG().getGUI().get(new GameBarFinder()),
				this, 's',"select", 0.9);
		//make a bufferedimage to feed the damicon fed pictures
		BufferedImage img=new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
		Graphics g=img.getGraphics();
		//then fill that picture with a better picture
		g.drawImage(argo.getImage(), 0, 0, w, h, null);
		tdami.setPic(img);
		return tdami;
	}
	/**
	 * Only a JumpDestination is acted on; any other input is ignored. The unit on the chosen tile
	 * is cast to TerNoncombat, and the city is cast to both TerCity and GModifier, so each must
	 * really be that type.
	 */
	public void takeActionInput(Object gob) {
		if(gob instanceof JumpDestination){
			if(this.isValidNow()){
				((TerNoncombat)this.getTBSG().getRegion().get(new ObjectAtLocationFinder(((JumpDestination)gob).row(),
						((JumpDestination)gob).col()))).takeModifier(new
				CargoModifier((TerNoncombat)this.getTBSG().getRegion().get(new ObjectAtLocationFinder(((JumpDestination)gob).row(),
						((JumpDestination)gob).col())),this.getTBSG(), "Sentries: "+VALUE));
				//get rid of those AHT's
				this.getTBSG().getGUI().removeAll(new AHTFinder());
				//charge the city
				((TerCity)this.myGObject).spendEnergy(ECOST);
				((TerCity)this.myGObject).spendResources(RCOST);
				//refresh the DisplayIcon
				DAMIcon nDAMI=((GModifier)this.myGObject).getDAMIcon(25,25);
				//second the display to update the look of the gamebar with the damicon
				((GameBar)this.getTBSG().getGUI().get(new
						GameBarFinder())).setDisplay(nDAMI,false);
				//ask for a repain
				this.getTBSG().repaint(false);
				nDAMI.remove();
			}else{
				// A destination chosen when the action is no longer valid goes to handleBadChoice,
				// and nothing is charged.
				this.handleBadChoice();
			}
		}
	}

	/**
	 * Tiles are addressed as row = Y and column = X. x is not used. The result counts every AHT in
	 * the GUI, not only the ones added here.
	 */
	public boolean startAction(int x) {
		//if the city is a modifier attached to a unit:
		if(this.myGObject instanceof GModifier) {
			GModifier tgm=(GModifier)this.myGObject;
			//get a list of the possible tiles
			SuperList thlsl=tgm.getTBSG().
			getRegion().neighborsOf((int)tgm.unit().location().getY(),(int)
					tgm.unit().location().getX());
			ArrayList<ActionHexTile> fin=new ArrayList<ActionHexTile>();
			for(int i=0; i<thlsl.size(); i++){
				Object o=this.getTBSG().getRegion().get(new ObjectAtLocationFinder((int)((HexLocation)thlsl.get(i)).getY(),
						(int)((HexLocation)thlsl.get(i)).getX()));
				// This probe modifier must be built the same way as the one applied in
				// takeActionInput, since only the probe decides which freighters are offered.
				if(o instanceof TerNoncombat //is a noncombat unit
						&& ((TerNoncombat)o).hasFlag(GUnit.Flag.FREIGHTER)
						&& ((TerNoncombat)o).willTakeModifier(new
								CargoModifier((TerNoncombat)o,
										this.getTBSG(),"Sentries: "+VALUE))){
					fin.add(new ActionHexTile((int)((HexLocation)thlsl.get(i)).getY(), (int)((HexLocation)thlsl.get(i)).getX(),
					new Color(0,255,0,64),Color.white, this.getTBSG(),"select", 0.9));}}
			  this.addAHTGroup(fin);
			  this.createJD();}
		return this.getTBSG().getGUI().occurencesOf(new AHTFinder())!=0;}

	/**
	 * Returns true as soon as one neighbouring freighter would accept the cargo. It uses the same
	 * filter as startAction.
	 */
	public boolean isValid() {
		if (myGObject instanceof GModifier) {
			GModifier tgm = (GModifier) this.myGObject;
			// get a list of the possible tiles
			SuperList thlsl = tgm.getTBSG().getRegion().neighborsOf(
					(int) tgm.unit().location().getY(),
					(int) tgm.unit().location().getX());
			for (int i = 0; i < thlsl.size(); i++) {
				Object o = this.getTBSG().getRegion().get(
						new ObjectAtLocationFinder((int) ((HexLocation) thlsl.get(i)).getY(), (int) ((HexLocation) thlsl.get(i)).getX()));
				if (o instanceof TerNoncombat && // is a noncombat unit
						((TerNoncombat)o).hasFlag(GUnit.Flag.FREIGHTER)
						&& ((TerNoncombat)o).willTakeModifier(new
								CargoModifier((TerNoncombat)o,
										this.getTBSG(),"Sentries: "+VALUE))) {
					return true;}}}
		return false;
	}
	public void drawIcon(Graphics g,int w,int h){
		g.drawImage(argo.getImage(), 0, 0, w, h,null);
	}
	//what can be returned to show what this does
	public String toString(){
		// The newline splits the label over two lines.
		return "Load Freighter with\nSentries";
	}

}
