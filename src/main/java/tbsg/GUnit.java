/*
 * Abstract board object for units that keeps a FlagList of Flag values and checks membership with
 * hasFlag. The static parsers turn text such as "{fighter, small}" into a FlagList, one parseFlag
 * call per entry. warp and drawIcon do nothing here.
 */
package tbsg;

import java.awt.Graphics;

public abstract class GUnit extends GObject implements FlagHolder {
	public static enum Flag {
		FIGHTER,
		BOMBER,
		CAPITAL_SHIP,
		NONCOMBAT,
		FREIGHTER,
		COLONIZER,
		INSTALLATION,
		MOBILE,
		STATIONARY,
		STEALTHY,
		AWACS,
		DEPOT,
		SUPPORT_SHIP,
		CARRIER,
		CRUISER,
		CORVETTE,
		DESTROYER,
		FLAGSHIP,
		SMALL_UPGRADER,
		LARGE_UPGRADER,
		SMALL,
		LARGE,
		FAST,
		MEDIUM_SPEED,
		SLOW,
		SHIELDED, //This ship is shielded
		MULTIUNIT //This unit consists of multiple ships
	};
	
	protected FlagList flags = new FlagList();
	
	public GUnit(HexLocation loc, TBSG itbsg, int iown) {
		super(loc, itbsg, iown);
	}
	
	public void warp(HexLocation loc) {
		
	}
	
	/**
	 * Entries are the text between "{" or "," and the next delimiter, and reading stops at the
	 * first "}". Text before the first delimiter, and after the last one when no "}" follows, is
	 * dropped, so "a,b" yields an empty list. An unknown or empty entry, as in "{}", passes null
	 * to add.
	 */
	public static FlagList parseFlagList(String s) {
		s = s.trim();
		FlagList flags = new FlagList();
		int start = -1;
		for (int i = 0;i < s.length(); i++) {
			if (s.charAt(i) == '{' || s.charAt(i) == ',' || s.charAt(i) == '}') {
				if (start != -1) {
					flags.add(parseFlag(s.substring(start, i)));
				}
				if (s.charAt(i) == '}') {
					break;
				} else {
					start = i+1;
				}
			}
		}
		return flags;
	}
	
	/**
	 * Matching ignores case and surrounding spaces, and two-word flags accept either "_" or a
	 * space, so "Capital Ship" gives CAPITAL_SHIP. Unknown text returns null.
	 */
	public static Flag parseFlag(String s) {
		s = s.trim().toLowerCase();
		if (s.equals("fighter")) {
			return Flag.FIGHTER;
		} else if (s.equals("bomber")) {
			return Flag.BOMBER;
		} else if (s.equals("capital_ship")||s.equals("capital ship")) {
			return Flag.CAPITAL_SHIP;
		} else if (s.equals("noncombat")) {
			return Flag.NONCOMBAT;
		} else if (s.equals("freighter")) {
			return Flag.FREIGHTER;
		} else if (s.equals("colonizer")) {
			return Flag.COLONIZER;
		} else if (s.equals("installation")) {
			return Flag.INSTALLATION;
		} else if (s.equals("mobile")) {
			return Flag.MOBILE;
		} else if (s.equals("stationary")) {
			return Flag.STATIONARY;
		} else if (s.equals("stealthy")) {
			return Flag.STEALTHY;
		} else if (s.equals("awacs")) {
			return Flag.AWACS;
		} else if (s.equals("depot")) {
			return Flag.DEPOT;
		} else if (s.equals("support_ship")||s.equals("support ship")) {
			return Flag.SUPPORT_SHIP;
		} else if (s.equals("carrier")) {
			return Flag.CARRIER;
		} else if (s.equals("cruiser")) {
			return Flag.CRUISER;
		} else if (s.equals("corvette")) {
			return Flag.CORVETTE;
		} else if (s.equals("destroyer")) {
			return Flag.DESTROYER;
		} else if (s.equals("flagship")) {
			return Flag.FLAGSHIP;
		} else if (s.equals("small_upgrader")||s.equals("small upgrader")) {
			return Flag.SMALL_UPGRADER;
		} else if (s.equals("large_upgrader")||s.equals("large upgrader")) {
			return Flag.LARGE_UPGRADER;
		} else if (s.equals("small")) {
			return Flag.SMALL;
		} else if (s.equals("large")) {
			return Flag.LARGE;
		} else if (s.equals("fast")) {
			return Flag.FAST;
		} else if (s.equals("medium_speed")||s.equals("medium speed")) {
			return Flag.MEDIUM_SPEED;
		} else if (s.equals("slow")) {
			return Flag.SLOW;
		} else if (s.equals("shielded")) {
			return Flag.SHIELDED;
		} else if (s.equals("multiunit")) {
			return Flag.MULTIUNIT;
		} else {
			return null;
		}
	}
	
	@Override
	public void drawIcon(Graphics g, int w, int h) {
		
	}

	/**
	 * Linear scan comparing by reference, which is equality here because Flag values are enum
	 * constants.
	 */
	public boolean hasFlag(Flag f) {
		for (int i = 0;i < flags.flags(); i++) {
			if (flags.flag(i) == f) {
				return true;
			}
		}
		return false;
	}
}
