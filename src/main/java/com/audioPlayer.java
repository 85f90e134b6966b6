/*
 * Applet that turns a Base64 "byteString" page parameter into audio and plays it through a Player,
 * with play, pause and stop buttons. init looks up the page window, builds the buttons and reads
 * the parameter, and start then passes the Player that window object and this applet. Button
 * clicks go through ButtonListener to playAudio, pauseAudio or stopAudio, which switch which
 * buttons are enabled and share the isPaused flag. playAudio decodes and sets up sound again
 * unless it is resuming from a pause.
 */
package com;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;

import netscape.javascript.JSObject;

import utils.Base64;
import utils.Player;

public class audioPlayer extends JApplet {
	
	private static final long serialVersionUID = 1L;
	ImageIcon playIcon, stopIcon, pauseIcon;
	URL urlPlay, urlPause, urlStop;
	JButton play, stop, pause;
	int buttonWidth = 40, buttonHeight = 40;
	String byteString;
	/**
	 * Chooses playAudio's path: false decodes the parameter from the beginning, true only restarts
	 * the existing line.
	 */
	boolean isPaused = false;	
	Player player = new Player();
	JSObject jsObj=null;	

	@Override
	public void start() {
		System.out.println("Applet Start Called ....");
		player.setPlayDisableFlag(false);
		player.setPlayComplete(false);
		// The applet runtime calls init before start, so jsObj is already the window object here,
		// or null if the lookup in init threw.
		player.setJsObj(jsObj);
		player.setParentObj(this);
	}

	@Override
	public void stop() {
		System.out.println("Applet Stop Called ....");
	}

	@Override
	public void destroy() {
		System.out.println("Applet Destroy Called ....");
	}

	@Override
	public void init() {
		System.out.println("Applet Init Called ....");

		// Parsing "ffffcc" in base 16 gives 0xFFFFCC as the RGB value.
		this.setBackground(new Color(Integer.parseInt("ffffcc", 16)));

		try {
			System.out.println(jsObj);
			jsObj = JSObject.getWindow(this);
		} catch (Exception e) {

		}

		urlPlay = audioPlayer.class.getResource("/images/PlayNormal.png");
		urlPause = audioPlayer.class.getResource("/images/PauseNormal.png");
		urlStop= audioPlayer.class.getResource("/images/stop-10.png");

		playIcon = new ImageIcon(urlPlay);
		pauseIcon = new ImageIcon(urlPause);
		stopIcon = new ImageIcon(urlStop);

		play = new MyButton(this, playIcon, 10, 10, buttonWidth, buttonHeight);
		pause = new MyButton(this, pauseIcon, 60, 10, buttonWidth, buttonHeight);
		stop = new MyButton(this, stopIcon, 110, 10, buttonWidth, buttonHeight);

		Container c = this.getContentPane();
		byteString = this.getParameter("byteString");
		// With no layout manager, the setBounds call in MyButton fixes each position: x at 10, 60
		// and 110, each 40 wide, leaving 10-pixel gaps.
		c.setLayout(null);

		play.addActionListener(new ButtonListener());
		stop.addActionListener(new ButtonListener());
		pause.addActionListener(new ButtonListener());

			
		c.add(play);
		c.add(stop);
		c.add(pause);

		// Before anything has played, only play is enabled.
		play.setEnabled(true);
		pause.setEnabled(false);
		stop.setEnabled(false);
		
	}

	private class ButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == play) {	

				playAudio();
			}
			if (e.getSource() == stop) {
				stopAudio();
			}
			if (e.getSource() == pause) {
				pauseAudio();
			}
		}
	}

	public void paint() {
	}

	private static class MyButton extends JButton {

		private static final long serialVersionUID = 1L;
		final audioPlayer owner;

		public MyButton(audioPlayer owner, ImageIcon image, int x, int y, int width, int height) {
			this.owner = owner;
			this.setIcon(image);
			this.setBounds(x, y, width, height);
			this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			this.setBackground(Color.GRAY.brighter());
			this.setBorderPainted(false);
		}
	}

	
	public void playAudio() {
		play.setEnabled(false);
		pause.setEnabled(true);
		stop.setEnabled(true);

		if (!isPaused) {
			AudioInputStream wavStream = null;
			String byteStr = byteString.toString();

			try {
				// jsObj stays null when init could not get the page window.
				if (jsObj != null) {
					jsObj.eval("showScoreSelect(\"false\")");
				}
				// AudioSystem reads the format from the decoded bytes' own header.
				InputStream is = new ByteArrayInputStream(Base64.decodeToByteArray(byteStr));
				System.out.println("byteArray"+is.available());				
				wavStream = AudioSystem.getAudioInputStream(is);				
				
			} catch (Exception e) {
				e.printStackTrace();		
				
			}
			// If decoding or parsing threw, wavStream is still null when passed on here.
			player.streamPass(wavStream);			
			player.setupSound();
			player.start("PLAY");
			player.line.start();
		} else if (isPaused == true) {
			isPaused = false;		
			player.start("PLAY");
			player.line.start();	
		}		
	}

	public void stopAudio() {
		play.setEnabled(true);
		pause.setEnabled(false);
		stop.setEnabled(false);
		// Clearing the flag makes the next play decode from the beginning.
		isPaused = false;
		player.stopPlaying("STOPPED");
	}

	public void pauseAudio() {
		play.setEnabled(true);
		pause.setEnabled(false);
		stop.setEnabled(true);

		// isPaused is set only while the line is open, so play after pausing a closed line decodes
		// again.
		if (player.line.isOpen() == true) {
			isPaused = true;
			player.pauseIt("PAUSED");
		}
	}
	
}
