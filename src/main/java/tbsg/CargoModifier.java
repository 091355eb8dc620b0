/*
 * A GModifier attached to a GUnit that holds a contents string and hit points, which start at MHP
 * unless a value is given. Damage lowers HP directly, and killMe() reports true once HP is zero or
 * less. Contents of the form name:count are read by quantity() and reduced by useUp(), which
 * empties the string once the count reaches zero. The info text is rebuilt on construction and on
 * select().
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class CargoModifier extends GModifier implements Healthy, Attackable {
    public static final int MHP = 200;
    /**
     * Loaded once for the class and shared by paint, drawIcon and getDAMIcon.
     */
    private static ImageIcon myPic = new ImageIcon("tc-tri.jpg");

    //Just the cargo storage thingy

    private int width = 40, height = 40;
    private int HP;
    private String contents = "";


    public CargoModifier(GUnit u, TBSG iTbsg, String contents) {
        super(u, iTbsg, -1);
        HP = MHP;
        this.contents = contents;
        setInfoString();
    }

    public CargoModifier(GUnit u, TBSG iTbsg, String contents, int hp) {
        super(u, iTbsg, -1);
        HP = hp;
        this.contents = contents;
        setInfoString();
    }

    public boolean isTapped() {
        return true;
    }

    public void setCorrectSize() {
        setH(height);
        setW(width);
    }


    public boolean killMe() {
        return HP <= 0;
    }

    public void paint(Graphics g) {
        g.drawImage(myPic.getImage(), 0, 0, width, height, null);
    }

    public void mask(Graphics g, Color c) {

        g.setColor(c);

        g.fillOval(0, 0, width, height);
    }


    public void select() {
        setInfoString();
    }

    public void drawIcon(Graphics g, int w, int h) {
        g.drawImage(myPic.getImage(), 0, 0, w, h, null);
    }

    public String toString() {
        return "Cargo Container";
    }

    public DAMIcon getDAMIcon(int w, int h) {
        DAMIcon temp = new DAMIcon("[C]argo Container", (GameBar) getTBSG().getGUI().get(new GameBarFinder()), this, 'c', "select", 0.9);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.drawImage(myPic.getImage(), 0, 0, w, h, null);
        temp.setPic(img);
        temp.remove();
        return temp;
    }

    public void setInfoString() {
        // Empty contents show EMPTY. Damage does not call this, so the HP shown is the value at
        // the last call.
        info = "This is a cargo container\n" + (!contents.equals("") ? "Stored: " + contents : "EMPTY") + "\nHP = " + HP;
    }

    public int getHP() {
        return HP;
    }

    public void setHP(int h) {
        HP = h;
    }

    public void takeDamage(int d) {
        HP -= d;
    }

    public void takeStraightDamage(int d) {
        this.takeDamage(d);
    }

    public void takeHit(GAttack g) {
        // The amount comes from GAttack.computeByDefaultMethod, and HP can go below zero.
        HP -= GAttack.computeByDefaultMethod(g);
    }

    public String contents() {
        return contents;
    }

    public int quantity() {
        // Parses the trimmed text after the first colon, so "Fuel: 5" gives 5. With no colon,
        // indexOf returns -1 and the whole string is parsed; non-numeric text throws
        // NumberFormatException.
        return Integer.parseInt(contents.substring(contents.indexOf(":") + 1).trim());
    }

    public void transfer(GUnit u)
    {
        // Reassigns the unit field inherited from GModifier.
        unit = u;
    }

    public void useUp(int quantity) {
        // Keeps everything up to and including the colon and appends the new count, so "Fuel:5"
        // with useUp(2) becomes "Fuel:3".
        contents = contents.substring(0, contents.indexOf(":") + 1) + (quantity() - quantity);
        // Only a count of exactly zero clears the contents.
        if (quantity() == 0) {
            //Destroy contents of container
            contents = "";
        }
    }
}
