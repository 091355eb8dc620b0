/*
 * Launches the game in a JFrame whose content pane is this applet, sized from the background
 * image. The constructor wires the TBSG object to the keyboard, the mouse and a repeating Swing
 * timer, and reads the sound settings into SoundPlayer. Each paint draws the game's image into a
 * freshly sized off-screen buffer before copying it to the screen.
 */
package tbsg;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.Timer;

public class TBSGExec extends JApplet implements GTBSGHolder
{
	private static JFrame jf;
	/**
	 * Timer period in milliseconds between game ticks.
	 */
	public static final int TSTEP = 10;

	public static void main(String[] args)
	{
		TBSGExec applet = new TBSGExec();

		jf = new JFrame("Turn-Based Strategy Game");
		jf.getContentPane().setPreferredSize(new Dimension(applet.curWidth(), applet.curHeight()));
		jf.pack();

		jf.setContentPane(applet);

		jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		jf.setVisible(true);
		// The frame keeps the keyboard focus itself, so the game takes the frame's keys.
		jf.addKeyListener(applet.tbsg);
	}

	public int WIDTH = DragMenu.bg.getIconWidth();
	public int HEIGHT = DragMenu.bg.getIconHeight();

	public Image buffer;
	public Graphics bufg;

	public TBSG tbsg;

	public TBSGExec() {
		// The field initializers have already set WIDTH and HEIGHT from the background icon before
		// this runs.
		init();
	}

	public void init()
	{
		resize(WIDTH, HEIGHT);
		tbsg = new TBSG(this, false);

		checkSoundState();

		addKeyListener(tbsg);
		addMouseListener(tbsg);
		addMouseMotionListener(tbsg);
		addMouseWheelListener(tbsg);

		new Timer(TSTEP, tbsg).start();
	}

	public void checkSoundState()
	{
		try
		{
			BufferedReader b = new BufferedReader(new FileReader(new File("sound.ini")));
			// sound.ini holds an on/off integer (zero disables sounds) followed by a clip buffer
			// size; any failure to read or parse the file falls back to sounds on with a buffer of
			// 512.
			int onoff = Integer.parseInt(b.readLine());
			int buffersize = Integer.parseInt(b.readLine());

			SoundPlayer.enough = (onoff != 0);
			SoundPlayer.buffer = buffersize;
			b.close();
		}
		catch(Exception e)
		{
			SoundPlayer.enough = true;
			SoundPlayer.buffer = 512;
		}
	}

	public void setTitle(String s)
	{
		if(jf != null)
			jf.setTitle(s);
	}

	public void paint(Graphics g)
	{
		// Tracks the real component size, so curWidth and curHeight report it after a resize.
		WIDTH = getWidth();
		HEIGHT = getHeight();
		buffer = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
		bufg = buffer.getGraphics();
		bufg.drawImage(tbsg.getImage(WIDTH, HEIGHT), 0, 0, this);
		g.drawImage(buffer, 0, 0, this);
	}

	public void update(Graphics g)
	{
		paint(g);
	}

	public void close() {}

	public int curWidth()
	{
		return WIDTH;
	}

	public int curHeight()
	{
		return HEIGHT;
	}
}
