package tbsg;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The systems of a game, read from the text that TBSG.saveAndEnd writes. A map file is that text
 * from "maps" on, and its players come from the menu; a saved game also sets the players, races,
 * turn and rules. The top-level objects (*) take the "o" tiles in row-major order, and each
 * modifier (+) goes to the top-level object before it.
 */
public class GMap
{
	private TBSG tbsg;
	private ArrayList<GHexRegion> regions = new ArrayList<GHexRegion>();
	private ArrayList<String> names = new ArrayList<String>();
	private Planet[] homeworlds = new Planet[GMiniMap.colors.length];
	private GDeckSet[] players;

	/**
	 * A new game on the map file; a file that cannot be read is only printed.
	 */
	public GMap(String mapName, TBSG tbsg)
	{
		this.tbsg = tbsg;
		try {
			BufferedReader reader = new BufferedReader(new FileReader(new File(mapName)));
			read(reader);
			reader.close();
		} catch (Exception e) {e.printStackTrace();}
		makePlayers();
	}

	/**
	 * A saved game, read to its end.
	 */
	public GMap(BufferedReader reader, TBSG tbsg) throws IOException
	{
		this.tbsg = tbsg;
		read(reader);
		makePlayers();
	}

	private void read(BufferedReader reader) throws IOException
	{
		GHexRegion region = null;
		int width = 0;
		int row = 0;
		ArrayList<HexLocation> tiles = new ArrayList<HexLocation>();
		GUnit last = null;
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			line = line.trim();
			if (line.startsWith("players")) {
				// A saved game: its rules are the ones its lines name.
				tbsg.setNumPlayers(number(line.substring(7)));
				tbsg.setWarp(true);
				tbsg.setCWarp(true);
				tbsg.setAllPlanets(false);
			}
			else if (line.startsWith("player")) tbsg.races()[line.charAt(6) - '0'] = line.substring(7);
			else if (line.startsWith("turn")) tbsg.setTurn(number(line.substring(4)));
			else if (line.equals("nowarp")) tbsg.setWarp(false);
			else if (line.equals("nocwarp")) tbsg.setCWarp(false);
			else if (line.equals("allplanets")) tbsg.setAllPlanets(true);
			else if (line.startsWith("mname")) names.add(line.substring(line.indexOf(",") + 1));
			else if (line.startsWith("map") && Character.isDigit(line.charAt(3))) tiles.clear();
			else if (line.startsWith("width")) width = number(line.substring(5));
			else if (line.startsWith("height")) {
				region = new GHexRegion(number(line.substring(6)), width, regions.size());
				regions.add(region);
				row = 0;
			}
			else if (line.startsWith("r")) {
				// n: no tile, o: a tile with an object, e: an empty tile.
				for (int c = 0; c < line.length() - 1; c++) {
					if (line.charAt(c + 1) != 'n') region.set(row, c, new GHexTile(row, c, 666, GHexTile.TRANSPARENT, Color.gray));
					if (line.charAt(c + 1) == 'o') tiles.add(new HexLocation(row, c));
				}
				row++;
			}
			else if (line.startsWith("backdrop")) {
				String[] a = line.substring(8).split(",");
				region.addBackdrop(new GBackdrop(number(a[0]), number(a[1]), a[2].trim()));
			}
			else if (line.startsWith("*")) {
				last = unit(line, tiles.remove(0), region);
				region.add(last);
			}
			else if (line.startsWith("+")) {
				// A freighter takes cargo only while its turn pools are full; its owner's next turn
				// refills them anyway.
				if (last instanceof TerNoncombat) ((TerNoncombat) last).startTurn();
				((ModifierTaker) last).takeModifier(modifier(line, last));
			}
		}
	}

	private GUnit unit(String line, HexLocation loc, GHexRegion region)
	{
		String[] a = args(line);
		if (line.startsWith("*Star")) return new Star(loc, tbsg);
		if (line.startsWith("*Warp")) return new Warp(loc, tbsg, number(a[0]), region.getID(), names.get(number(a[0])));
		if (line.startsWith("*Planet")) {
			Planet p = new Planet(loc, tbsg, number(a[1]), number(a[2]), number(a[3]), number(a[4]), number(a[5]), number(a[6]));
			if (number(a[0]) != -1) homeworlds[number(a[0])] = p;
			return p;
		}
		if (line.startsWith("*Warship")) return new TerWarship(loc, tbsg, number(a[0]), number(a[1]), number(a[2]), a[3]);
		if (line.startsWith("*Noncombat")) return new TerNoncombat(loc, tbsg, number(a[0]), number(a[1]), number(a[2]), a[3]);
		if (line.startsWith("*Squadron")) return squadron(a, loc);
		int[] sentries = new int[a.length - 1];
		for (int i = 0; i < sentries.length; i++) sentries[i] = number(a[i + 1]);
		return new TerDepot(loc, tbsg, number(a[0]), sentries);
	}

	private GModifier modifier(String line, GUnit unit)
	{
		String[] a = args(line);
		if (line.startsWith("+TerCity")) return new TerCity(unit, tbsg, number(a[1]), number(a[2]), number(a[0]));
		if (line.startsWith("+CargoModifier")) return new CargoModifier(unit, tbsg, a[0], number(a[1]));
		return new SquadronModifier(unit, tbsg, squadron(a, unit.location()));
	}

	/**
	 * Reads (owner, n, hp 1, ..., hp n, sjp, secondaries, type).
	 */
	private TerSquadron squadron(String[] a, HexLocation loc)
	{
		int[] hp = new int[number(a[1])];
		for (int i = 0; i < hp.length; i++) hp[i] = number(a[i + 2]);
		return new TerSquadron(loc, tbsg, number(a[0]), hp, number(a[hp.length + 2]), number(a[hp.length + 3]), a[hp.length + 4]);
	}

	private static String[] args(String line)
	{
		String[] a = line.substring(line.indexOf("(") + 1, line.lastIndexOf(")")).split(",");
		for (int i = 0; i < a.length; i++) a[i] = a[i].trim();
		return a;
	}

	private static int number(String s)
	{
		return Integer.parseInt(s.trim());
	}

	/**
	 * Player i of race TBSG.races()[i] on the planet marked as player i's homeworld.
	 */
	private void makePlayers()
	{
		players = new GDeckSet[tbsg.numPlayers()];
		for (int i = 0; i < players.length; i++) players[i] = GDeckSet.forString(tbsg.races()[i], homeworlds[i], tbsg, i);
	}

	public int numRegions() {return regions.size();}
	public GHexRegion getRegion(int i) {return regions.get(i);}
	public String nameOfSystem(int i) {return names.get(i);}
	public GDeckSet[] getPlayers() {return players;}
}
