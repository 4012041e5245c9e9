/*
 * Stand-in for the browser's JavaScript objects (LiveConnect), and for the browser window
 * that holds an applet. An object is a table of members. open() plays the browser: it opens
 * a top window of a given name around an applet, shows the applet in an AWT Frame and runs
 * its init() and start() on a thread of a ThreadGroup of its own; close() runs stop() and
 * destroy() there too.
 */
package netscape.javascript;

import java.applet.Applet;
import java.awt.Frame;
import java.util.HashMap;
import java.util.Map;

import mellatix.tango.structures.LocalBase;

public class JSObject {
    private static final Map<Applet, JSObject> windows = new HashMap<>();

    private final Map<String, Object> members = new HashMap<>();
    private Frame frame;
    private ThreadGroup group;

    public Object getMember(String name) {
        return members.get(name);
    }

    public void setMember(String name, Object value) {
        members.put(name, value);
    }

    /** The window the applet was put in, or null. */
    public static synchronized JSObject getWindow(Applet applet) {
        return windows.get(applet);
    }

    /**
     * Opens top window "name" around the applet: its navbar's document holds the installed
     * plugin as "local". The browser's VM is Netscape's, so java.vendor says so.
     */
    public static JSObject open(Applet applet, String name) {
        System.setProperty("java.vendor", "Netscape Communications Corporation");
        JSObject win = new JSObject(), navbar = new JSObject(), document = new JSObject();
        document.setMember("local", LocalBase.getLocalBase());
        navbar.setMember("document", document);
        win.setMember("navbar", navbar);
        win.setMember("name", name);
        win.setMember("top", win);
        synchronized (JSObject.class) {
            windows.put(applet, win);
        }
        win.frame = new Frame(name);
        win.frame.add(applet);
        win.frame.setSize(300, 200);
        win.frame.setVisible(true);
        win.group = new ThreadGroup(name);
        win.runInGroup(() -> { applet.init(); applet.start(); });
        return win;
    }

    /** Closes the applet's window: stop() and destroy() run on its thread group. */
    public static void close(Applet applet) {
        JSObject win = getWindow(applet);
        win.runInGroup(() -> { applet.stop(); applet.destroy(); });
        win.frame.dispose();
        synchronized (JSObject.class) {
            windows.remove(applet);
        }
    }

    private void runInGroup(Runnable r) {
        Thread t = new Thread(group, r);
        t.start();
        try {
            t.join();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }

    public String toString() {
        return "JSObject" + members.keySet();
    }
}
