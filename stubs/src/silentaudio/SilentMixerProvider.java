/*
 * Provides one mixer that hands out clips. Each clip works out its play position from the clock
 * and plays no sound.
 */
package silentaudio;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

/**
 * STAND-IN sound device for machines without a sound card: a mixer whose Clips keep their frames
 * and frame position, start, stop and loop, and report running until their frames have played at
 * the format's rate (or until stopped, when looping), with a MASTER_GAIN control. No sound comes
 * out. The JDK's own devices are asked first, so on a machine with a sound card they answer.
 */
public class SilentMixerProvider extends MixerProvider
{
	private static final Mixer.Info INFO = new Mixer.Info("Silent", "tbsg stand-in", "A mixer that plays nothing", "1") {};
	private static final SilentMixer MIXER = new SilentMixer();

	public Mixer.Info[] getMixerInfo() {return new Mixer.Info[] {INFO};}
	public Mixer getMixer(Mixer.Info info) {
		if (INFO.equals(info)) return MIXER;
		throw new IllegalArgumentException("Not this provider's mixer: " + info);
	}

	static class SilentMixer implements Mixer
	{
		private static final Line.Info CLIP = new Line.Info(Clip.class);
		public Mixer.Info getMixerInfo() {return INFO;}
		public Line.Info[] getSourceLineInfo() {return new Line.Info[] {CLIP};}
		public Line.Info[] getTargetLineInfo() {return new Line.Info[0];}
		public Line.Info[] getSourceLineInfo(Line.Info info) {return isLineSupported(info) ? getSourceLineInfo() : getTargetLineInfo();}
		public Line.Info[] getTargetLineInfo(Line.Info info) {return new Line.Info[0];}
		public boolean isLineSupported(Line.Info info) {return info.getLineClass().isAssignableFrom(Clip.class);}
		public Line getLine(Line.Info info) {
			if (!isLineSupported(info)) throw new IllegalArgumentException("Only clips: " + info);
			return new SilentClip();
		}
		public int getMaxLines(Line.Info info) {return AudioSystem.NOT_SPECIFIED;}
		/**
		 * Open clips are never listed here, unlike a Java Sound mixer, whose getSourceLines
		 * returns the source lines currently open.
		 */
		public Line[] getSourceLines() {return new Line[0];}
		public Line[] getTargetLines() {return new Line[0];}
		public void synchronize(Line[] lines, boolean maintainSync) {throw new IllegalArgumentException("No synchronization");}
		public void unsynchronize(Line[] lines) {}
		public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {return false;}
		public Line.Info getLineInfo() {return new Line.Info(Mixer.class);}
		public void open() {}
		public void close() {}
		public boolean isOpen() {return true;}
		public Control[] getControls() {return new Control[0];}
		public boolean isControlSupported(Control.Type control) {return false;}
		public Control getControl(Control.Type control) {throw new IllegalArgumentException("No controls");}
		public void addLineListener(LineListener listener) {}
		public void removeLineListener(LineListener listener) {}
	}

	/**
	 * The play position is worked out from the clock: frames since start() at the format's frame
	 * rate, from the frame it started at.
	 */
	static class SilentClip implements Clip
	{
		private AudioFormat format;
		private byte[] data = new byte[0];
		private int frames;
		private boolean open;
		private boolean running;
		private long startNanos;
		private long startFrame;
		private long endFrame;
		private final FloatControl gain = new FloatControl(FloatControl.Type.MASTER_GAIN, -80f, 6f, 0.1f, -1, 0f, "dB") {};

		public void open(AudioFormat format, byte[] data, int offset, int bufferSize) {
			this.format = format;
			this.data = java.util.Arrays.copyOfRange(data, offset, offset + bufferSize);
			frames = this.data.length / Math.max(1, format.getFrameSize());
			open = true;
		}
		public void open(AudioInputStream stream) throws java.io.IOException {
			byte[] bytes = stream.readAllBytes();
			open(stream.getFormat(), bytes, 0, bytes.length);
		}
		public void open() {open = true;}
		public void close() {stop(); open = false;}
		public boolean isOpen() {return open;}

		/** The frame reached now, counting loops past the end. */
		private long played() {
			if (!running) return startFrame;
			long now = startFrame + (long) ((System.nanoTime() - startNanos) * (double) format.getFrameRate() / 1e9);
			if (now >= endFrame) {
				running = false;
				startFrame = frames;
				return startFrame;
			}
			return now;
		}
		private void play(long end) {
			startFrame = getLongFramePosition();
			startNanos = System.nanoTime();
			endFrame = end;
			running = open && frames > 0;
		}
		public void start() {play(frames);}
		public void loop(int count) {play(count == LOOP_CONTINUOUSLY ? Long.MAX_VALUE : frames + (long) count * frames);}
		public void stop() {
			startFrame = getLongFramePosition();
			running = false;
		}
		public boolean isRunning() {played(); return running;}
		public boolean isActive() {return isRunning();}
		public int getFramePosition() {return (int) getLongFramePosition();}
		public long getLongFramePosition() {
			long p = played();
			return p < frames ? p : (running ? p % frames : frames);
		}
		public void setFramePosition(int frame) {
			startFrame = Math.max(0, Math.min(frame, frames));
			startNanos = System.nanoTime();
		}
		public void setMicrosecondPosition(long microseconds) {setFramePosition((int) (microseconds * format.getFrameRate() / 1e6));}
		public long getMicrosecondPosition() {return (long) (getLongFramePosition() * 1e6 / format.getFrameRate());}
		public int getFrameLength() {return frames;}
		public long getMicrosecondLength() {return (long) (frames * 1e6 / format.getFrameRate());}
		/**
		 * The points are ignored, so loops always span the whole clip; a Java Sound clip loops
		 * between the set points and rejects invalid ones with IllegalArgumentException.
		 */
		public void setLoopPoints(int start, int end) {}
		public void drain() {while (isRunning()) Thread.onSpinWait();}
		public void flush() {}
		public AudioFormat getFormat() {return format;}
		public int getBufferSize() {return data.length;}
		public int available() {return 0;}
		public float getLevel() {return AudioSystem.NOT_SPECIFIED;}
		public Line.Info getLineInfo() {return new DataLine.Info(Clip.class, format);}
		public Control[] getControls() {return new Control[] {gain};}
		public boolean isControlSupported(Control.Type control) {return control == FloatControl.Type.MASTER_GAIN;}
		public Control getControl(Control.Type control) {
			if (control == FloatControl.Type.MASTER_GAIN) return gain;
			throw new IllegalArgumentException("No control " + control);
		}
		/**
		 * Listeners are dropped and get no LineEvents, unlike Java Sound clips, which send START
		 * and STOP events.
		 */
		public void addLineListener(LineListener listener) {}
		public void removeLineListener(LineListener listener) {}
	}
}
