package tbsg;

import javax.sound.sampled.Clip;

/**
 * A loaded clip kept in SoundPlayer's cache under its name.
 */
public class SuperSound {
	public Clip clip;
	private String name;
	public SuperSound(String name, Clip clip) {
		this.name = name;
		this.clip = clip;
	}
	public String name() {
		return name;
	}
}
