/*
 * Stand-in for the browser's Java Plug-in, which nothing serves here: the page window that
 * getWindow gives prints each script that it is asked to run.
 */
package netscape.javascript;

import java.applet.Applet;

public abstract class JSObject {

	public abstract Object eval(String script);

	public static JSObject getWindow(Applet applet) {
		return new JSObject() {
			public Object eval(String script) {
				System.out.println("page: " + script);
				// Always null, unlike the plug-in, which returns the script's result.
				return null;
			}
		};
	}
}
