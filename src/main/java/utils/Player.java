package utils;

import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;

import netscape.javascript.JSObject;

import com.audioPlayer;

/**
 * Writes the stream to line on a thread of its own while the state is "PLAY"; at the stream's end it
 * tells the page and the applet.
 */
public class Player {

	public SourceDataLine line;
	AudioInputStream stream;
	byte[] buffer = new byte[4096];
	/**
	 * count holds the bytes from the last read and done how many were written; done == count means
	 * the buffer is spent.
	 */
	int count, done;
	volatile String state;
	volatile Thread thread;
	boolean playDisableFlag, playComplete;
	JSObject jsObj;
	audioPlayer parentObj;

	public void setPlayDisableFlag(boolean playDisableFlag) {
		this.playDisableFlag = playDisableFlag;
	}

	public void setPlayComplete(boolean playComplete) {
		this.playComplete = playComplete;
	}

	public void setJsObj(JSObject jsObj) {
		this.jsObj = jsObj;
	}

	public void setParentObj(audioPlayer parentObj) {
		this.parentObj = parentObj;
	}

	public void streamPass(AudioInputStream stream) {
		this.stream = stream;
	}

	public synchronized void setupSound() {
		try {
			// No line takes u-law or a-law, so those are converted to signed PCM first.
			if (!AudioSystem.isLineSupported(new DataLine.Info(SourceDataLine.class, stream.getFormat()))) {
				stream = AudioSystem.getAudioInputStream(AudioFormat.Encoding.PCM_SIGNED, stream);
			}
			line = AudioSystem.getSourceDataLine(stream.getFormat());
			line.open(stream.getFormat());
			// With both at zero the first pass of play reads at once.
			count = done = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// The line starts before the thread writes, since drain returns at once on a line not started.
	public void start(String state) {
		this.state = state;
		line.start();
		thread = new Thread(this::play);
		thread.start();
	}

	// Each start makes a new thread, which carries on from where the one before it stopped.
	synchronized void play() {
		try {
			// A thread from an earlier start leaves once thread names a newer one, and
			// synchronized keeps two from writing together.
			while ("PLAY".equals(state) && thread == Thread.currentThread()) {
				if (done == count) {
					done = 0;
					// read gives -1 at the stream's end, which ends play below.
					count = stream.read(buffer);
				}
				if (count < 0) {
					line.drain();
					// A pause or stop during drain changes state, and then the end is not
					// reported.
					if ("PLAY".equals(state)) {
						// Closed before stopAudio enables play, so the line is shut once play is enabled.
						line.close();
						playComplete = true;
						if (jsObj != null) {
							jsObj.eval("showScoreSelect(\"true\")");
						}
						parentObj.stopAudio();
					}
					return;
				}
				// write can return fewer bytes when the line stops, e.g. 1000 of 4096, so the next
				// pass writes the other 3096 from offset 1000.
				done += line.write(buffer, done, count - done);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void pauseIt(String state) {
		this.state = state;
		// The line stays open, so playing again resumes where it stopped.
		line.stop();
	}

	public void stopPlaying(String state) {
		this.state = state;
		// Stop may come before setupSound has made a line.
		if (line != null) {
			line.stop();
			line.close();
		}
	}
}
