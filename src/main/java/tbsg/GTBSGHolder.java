package tbsg;

/**
 * An abstract thing that an TBSG can be run on. Needs to have the ability to apply for a repaint, query the width and height, and change the title.
 * An applications or applets any combo of a few subclasses, allowing the two to be interchangeable and unnoticeable to the TBSG.
 *
 */
public interface GTBSGHolder {
	/**
	 * Lets TBSG run inside an application or an applet without knowing which one it is.
	 */
	public void repaint();
	public int curWidth();
	public int curHeight();
	public void setTitle(String s);
}
