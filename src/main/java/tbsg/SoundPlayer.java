package tbsg;

import java.io.File;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.swing.JOptionPane;

/**
 * Loads clips once and caches them by name in sounds; later requests with the same name reuse the
 * cached clip.
 */
public class SoundPlayer
{
	public static SuperList sounds = new SuperList();
	public static boolean enough = true; //If there is not enough memory, this becomes false to prevent sounds from running
	public static int buffer;

	public static Clip loadSoundAsName(String filename, double volume, String name)
	{
		if(enough)
		{
			// Only on a cache miss; on a hit the filename is ignored and only the volume is
			// applied.
			if((SuperSound)sounds.get(new SoundFinder(name))==null)
			{
				try
				{
					AudioInputStream stream = AudioSystem.getAudioInputStream(new File(filename)); //Get the input stream
					AudioFormat format = stream.getFormat(); //Get the format
					if(format.getEncoding() != AudioFormat.Encoding.PCM_SIGNED) //If it is not PCM, make it PCM signed
					{
						// Non-PCM input is decoded to signed big-endian PCM with doubled sample
						// and frame sizes, e.g. 8-bit becomes 16-bit.
						format = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED,
								format.getSampleRate(),
								format.getSampleSizeInBits()*2,
								format.getChannels(),
								format.getFrameSize() * 2,
								format.getFrameRate(),
								true);
						stream = AudioSystem.getAudioInputStream(format, stream); //Use the corrected format
					}
					DataLine.Info info = new DataLine.Info(Clip.class, stream.getFormat(), buffer); //Make info
					Clip clip = (Clip)AudioSystem.getLine(info);

					//Check for memory to ensure the clip actually runs
					Runtime rt = Runtime.getRuntime();
					// Once this trips, enough stays false, so every later load returns null and
					// the dialog appears only once.
					if(clip.getBufferSize() >= rt.freeMemory())
					{
						enough = false;
						JOptionPane.showMessageDialog(null, "There is not enough memory to continue playing sounds.\n" +
								"If you would like to continue running sounds in this program,\n" +
								"try saving your game and running it again.");
						return null;
					}
					
					clip.open(stream); //Read the entire stream into a buffer
					setClipVolume(clip, volume);
					
					//It is ready to be run.
					sounds.add(new SuperSound(name, clip)); //Save the sound
					return clip;
				}
				catch(Exception e)
				{
					// A failed load is not cached, so the same name is tried again on the next
					// call.
					e.printStackTrace();
					return null;
				}
			}
			return SoundPlayer.getClip(name, volume);
		}
		else
		{
			return null;
		}
	}
	
	public static void setClipVolume(Clip clip, double volume)
	{
		try
		{
			FloatControl gainControl = 
					(FloatControl)clip.getControl(FloatControl.Type.MASTER_GAIN);
			// Maps volume 0..1 linearly onto the gain range in decibels, e.g. min -80 and max 6 at
			// volume 0.5 gives -37. Out-of-range values make setValue throw, which is caught
			// below.
			float vol = gainControl.getMinimum() + (gainControl.getMaximum() - 
					gainControl.getMinimum())*(float)volume;
			gainControl.setValue(vol);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static Clip getClip(String name, double vol)
	{
		// The name must already be loaded; otherwise the lookup yields null and this throws.
		Clip temp = ((SuperSound)sounds.get(new SoundFinder(name))).clip;
		SoundPlayer.setClipVolume(temp, vol);
		return temp;
	}

	public static Clip getClip(String file, double vol, String name)
	{
		return loadSoundAsName(file,vol,name);
	}
	
	/**
	 * Opens a fresh line that is not added to the cache.
	 */
	public static Clip getClip(DataLine.Info info, AudioInputStream stream)
	{
		try
		{
			Clip clip = (Clip)AudioSystem.getLine(info);
			clip.open(stream);
			return clip;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
