/*
 * Builds a tree of named text nodes from lines such as "+a.b=5" and looks nodes up by dotted path.
 * The reader constructor walks each path from the root, moving into the child whose name equals
 * each segment and appending a new child when none does; valueOf and treeBelow repeat that walk
 * for lookups. toString prints the tree in pre-order, with one "--" per level of depth.
 */
package tbsg;

import java.io.BufferedReader;
import java.util.ArrayList;

public class GStatTree {
	protected ArrayList<GStatTree> subtrees = new ArrayList<GStatTree>();
	protected String name, datatype, value;
	protected boolean newline;
	
	public GStatTree() {
		
	}
	
	/**
	 * Only trimmed lines starting with "+" are parsed. The root is named "data", and an exception
	 * stops reading but keeps the nodes built so far.
	 */
	public GStatTree(BufferedReader reader) {
		try {
			setName("data");
			String next, subunit;
			next = reader.readLine();
			GStatTree current, last;
			boolean assign;
			while (next != null) {
				next = next.trim();
				if (next.startsWith("+")) {
					next = next.substring(1);
					current = this;
					assign = (next.indexOf("=") != -1);
					while (next.length() > 0) {
						last = current;
						int nex;
						nex = next.indexOf(".");
						if (nex != -1) {
							// The cut falls one past the next dot when it comes before any "=",
							// else one past the "=". For "a.b=5" the dot is at 1 and "=" at 3, so
							// the segment is "a"; then, with no dot left, "b=5" becomes one node
							// name, which is where valueOf later finds the value.
							nex = nex < (next.indexOf("=")!=-1?next.indexOf("="):next.length())?nex+1:next.indexOf("=")+1;
						} else {
							nex = next.length()+1;
						}
						if (next.indexOf("=") == -1 && assign) {
							nex = next.length()+1;
						}
						subunit = next.substring(0, nex - 1).trim();
						if (nex <= next.length()) {
							next = next.substring(nex).trim();
						} else {
							next = "";
						}
						for (int i = 0;i < current.trees(); i++) {
							if (current.tree(i).name().equals(subunit)) {
								current = current.tree(i);
								break;
							}
						}
						// A new node is appended to the current node, and the walk moves into it.
						if (last == current) {
							current.addTree(new GStatTree());
							current.tree(current.trees()-1).setName(subunit);
							current = current.tree(current.trees()-1);
						}
						// Text after an "=" that holds no further "=" also goes into the node's
						// value field, so "+a=5.x" gives "a" the value "5.x" and a child named
						// "5.x".
						if (assign && next.indexOf("=") == -1 && next.length() > 0) {
							current.setValue(next);
						}
					}
				}
				next = reader.readLine();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void addTree(GStatTree t) {
		subtrees.add(t);
	}
	
	public void setName(String s) {
		name = s;
	}
	
	public void setDataType(String s) {
		datatype = s;
	}
	
	public void setValue(String s) {
		value = s;
	}
	
	public int trees() {
		return subtrees.size();
	}
	
	public GStatTree tree(int i) {
		return subtrees.get(i);
	}
	
	public String name() {
		return name;
	}
	
	public String datatype() {
		return datatype;
	}
	
	public String value() {
		return value;
	}
	
	@Override
	public String toString() {
		return myString(0, this);
	}
	
	/**
	 * Only the last node printed gets no trailing newline, which isntFinal decides from the root
	 * top; a root "data" with one child "a" valued "1" prints "+data\n+--a=1".
	 */
	protected String myString(int level, GStatTree top) {
		String temp = "+";
		for (int i = 0;i < level; i++) {
			temp += "--";
		}
		temp += name+((value!=null)?"="+value:"")+((subtrees.size() > 0 || top.isntFinal(this))?"\n":"");
		for (int i = 0;i < subtrees.size(); i++) {
			temp += subtrees.get(i).myString(level+1, top);
		}
		return temp;
	}

	protected boolean newline() {
		return newline;
	}
	
	/**
	 * Descends from here toward t; passing a later sibling on the way means more output follows t,
	 * so true, while reaching t through last children only gives false.
	 */
	protected boolean isntFinal(GStatTree t) {
		GStatTree fin = this;
		int ift;
		while (true) {
			if (fin == t) {
				return false;
			}
			ift = fin.indexFor(t);
			if (ift < fin.trees()-1) {
				return true;
			}
			fin = fin.tree(ift);
		}
	}
	
	/**
	 * Index of the direct child that is t, or whose subtree holds t, compared by reference; -1 if
	 * t is not below this node.
	 */
	protected int indexFor(GStatTree t) {
		int n;
		n = subtrees.indexOf(t);
		if (n != -1) {
			return n;
		}
		for (int i = 0;i < subtrees.size(); i++) {
			if (subtrees.get(i).indexFor(t) != -1) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * When a segment matches no child exactly, returns the part after "=" of the first child whose
	 * name starts with the text after the last dot. With "a" holding "b=5", valueOf("a.b") gives
	 * "5". Returns null if every segment matches; the value field is never read.
	 */
	public String valueOf(String stuff) {
		try {
			String line = stuff;
			String search = stuff;
			for (int i = stuff.length()-1;i > 0;i--) {
				if (stuff.charAt(i) == '.') {
					search = stuff.substring(i+1);
					break;
				}
			}
			boolean assign = line.indexOf("=") != -1;
			int nex;
			GStatTree current = this;
			String subunit;
			GStatTree last;
			while (line.length() > 0) {
				last = current;
				nex = line.indexOf(".");
				if (nex != -1) {
					nex = nex < (line.indexOf("=")!=-1?line.indexOf("="):line.length())?nex+1:line.indexOf("=")+1;
				} else {
					nex = line.length()+1;
				}
				subunit = line.substring(0, nex - 1).trim();
				if (nex <= line.length()) {
					line = line.substring(nex).trim();
				} else {
					line = "";
				}
				for (int i = 0;i < current.trees(); i++) {
					if (current.tree(i).name().equals(subunit)) {
						current = current.tree(i);
						break;
					}
				}
				if (last == current) {
					for (int i = 0;i < current.trees(); i++) {
						if (current.tree(i).name().startsWith(search)) {
							return current.tree(i).name().substring(current.tree(i).name().indexOf("=")+1);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Same walk and prefix match as valueOf, but returns the matched child node itself.
	 */
	public GStatTree treeBelow(String stuff) {
		try {
			String line = stuff;
			String search = stuff;
			for (int i = stuff.length()-1;i > 0;i--) {
				if (stuff.charAt(i) == '.') {
					search = stuff.substring(i+1);
					break;
				}
			}
			boolean assign = line.indexOf("=") != -1;
			int nex;
			GStatTree current = this;
			String subunit;
			GStatTree last;
			while (line.length() > 0) {
				last = current;
				nex = line.indexOf(".");
				if (nex != -1) {
					nex = nex < (line.indexOf("=")!=-1?line.indexOf("="):line.length())?nex+1:line.indexOf("=")+1;
				} else {
					nex = line.length()+1;
				}
				subunit = line.substring(0, nex - 1).trim();
				if (nex <= line.length()) {
					line = line.substring(nex).trim();
				} else {
					line = "";
				}
				for (int i = 0;i < current.trees(); i++) {
					if (current.tree(i).name().equals(subunit)) {
						current = current.tree(i);
						break;
					}
				}
				if (last == current) {
					for (int i = 0;i < current.trees(); i++) {
						if (current.tree(i).name().startsWith(search)) {
							return current.tree(i);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
