/*
 * Stand-in for the browser page that embeds the applet: it hands over the Base64 of the audio file
 * named on the command line as byteString, shows the applet in a window and calls its life cycle.
 */
package com;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import javax.swing.JFrame;

public class AppletViewer implements AppletStub {

	final String byteString;

	public AppletViewer(String byteString) {
		this.byteString = byteString;
	}

	public static void main(String[] args) throws Exception {
		final audioPlayer applet = new audioPlayer();
		applet.setStub(new AppletViewer(Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get(args[0])))));
		applet.init();
		applet.start();
		JFrame frame = new JFrame("audioPlayer");
		frame.add(applet);
		frame.setSize(200, 100);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
			}
		});
		frame.setVisible(true);
	}

	public String getParameter(String name) {
		return "byteString".equals(name) ? byteString : null;
	}

	public boolean isActive() {
		return true;
	}

	/**
	 * A browser's stub gives the page's URL; this one always gives null.
	 */
	public URL getDocumentBase() {
		return null;
	}

	public URL getCodeBase() {
		return null;
	}

	public AppletContext getAppletContext() {
		return null;
	}

	public void appletResize(int width, int height) {
	}
}
