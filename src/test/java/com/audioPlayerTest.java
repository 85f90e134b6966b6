/*
 * Drives the applet through AppletViewer as the page would, then checks which of play, pause and
 * stop are enabled and the state of the player's line after each call. Playback ends on the
 * player's own thread, so tests poll with a five-second bound, and waiting for play to be enabled
 * is enough before checking that the line has closed.
 */
package com;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

import org.junit.Test;

public class audioPlayerTest {

	audioPlayer applet = new audioPlayer();

	// Starts the applet as the page does, on half a second of silence in the given encoding.
	void start(AudioFormat.Encoding encoding) throws Exception {
		// One 8-bit byte per frame at 8000 frames a second, so 4000 bytes last 4000 / 8000 = 0.5
		// s.
		AudioFormat format = new AudioFormat(encoding, 8000, 8, 1, 1, 8000, false);
		ByteArrayOutputStream wav = new ByteArrayOutputStream();
		// A WAVE header is written so that the applet gets a whole audio file rather than bare
		// samples.
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[4000]), format, 4000), AudioFileFormat.Type.WAVE, wav);
		applet.setStub(new AppletViewer(Base64.getEncoder().encodeToString(wav.toByteArray())));
		applet.init();
		applet.start();
	}

	void assertEnabled(boolean play, boolean pause, boolean stop) {
		assertEquals(play, applet.play.isEnabled());
		assertEquals(pause, applet.pause.isEnabled());
		assertEquals(stop, applet.stop.isEnabled());
	}

	void await(BooleanSupplier done) throws InterruptedException {
		// On timeout this returns quietly and the caller's next assertions fail instead.
		for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
		}
	}

	void awaitEnd() throws InterruptedException {
		await(applet.play::isEnabled);
		assertEnabled(true, false, false);
		assertFalse(applet.player.line.isOpen());
	}

	@Test
	public void startEnablesOnlyPlay() throws Exception {
		start(AudioFormat.Encoding.PCM_UNSIGNED);
		assertEquals(3, applet.getContentPane().getComponentCount());
		assertEquals(110, applet.stop.getX());
		assertEnabled(true, false, false);
	}

	@Test
	public void playRunsToTheEnd() throws Exception {
		start(AudioFormat.Encoding.PCM_UNSIGNED);
		applet.playAudio();
		assertEnabled(false, true, true);
		assertTrue(applet.player.line.isOpen());
		awaitEnd();
		// Also when init could not get the page window.
		applet.jsObj = null;
		applet.start();
		applet.playAudio();
		awaitEnd();
	}

	@Test
	public void pauseResumesOnTheSameLine() throws Exception {
		start(AudioFormat.Encoding.PCM_UNSIGNED);
		applet.playAudio();
		SourceDataLine line = applet.player.line;
		// Waiting until the line runs first means isRunning turning false below is the pause's
		// doing.
		await(line::isRunning);
		applet.pauseAudio();
		assertTrue(applet.isPaused);
		assertEnabled(true, false, true);
		assertTrue(line.isOpen());
		assertFalse(line.isRunning());
		applet.playAudio();
		assertFalse(applet.isPaused);
		// Resume keeps the same line, while after stop the next play gets a new one.
		assertSame(line, applet.player.line);
		awaitEnd();
	}

	@Test
	public void stopClosesTheLineAndPlayStartsAnew() throws Exception {
		start(AudioFormat.Encoding.PCM_UNSIGNED);
		applet.playAudio();
		SourceDataLine line = applet.player.line;
		applet.stopAudio();
		assertFalse(line.isOpen());
		assertEnabled(true, false, false);
		applet.playAudio();
		assertNotSame(line, applet.player.line);
		awaitEnd();
	}

	@Test
	public void ulawIsPlayedAsSignedPcm() throws Exception {
		start(AudioFormat.Encoding.ULAW);
		applet.playAudio();
		// The line's encoding shows that the stream was converted before the line was got.
		assertEquals(AudioFormat.Encoding.PCM_SIGNED, applet.player.line.getFormat().getEncoding());
		awaitEnd();
	}
}
