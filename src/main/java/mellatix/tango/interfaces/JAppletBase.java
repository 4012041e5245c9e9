package mellatix.tango.interfaces;

import javax.swing.JApplet;

import netscape.javascript.JSObject;

import mellatix.tango.messages.AppEventMessage;
import mellatix.tango.messages.CAppRequestEventMessage;
import mellatix.tango.structures.AppletHandle;

/**
Swing base applet
*/
public abstract class JAppletBase extends JApplet implements AppletBaseInterf {
    private static final String CL = "JAppletBase";

    /**
     * Stays null in standalone mode, so both send methods silently drop messages.
     */
    private AppletHandle h;

/**
Did we successfully register with Tango subsystem?
*/
    private boolean inTango = false;

/**
ThreadGroup of the applet's threads.
All other threads of this group are stopped after the Applet has been destroyed.
*/
    private ThreadGroup tg;

    void registerThreads() {
        tg = Thread.currentThread().getThreadGroup();
    }

/**
Destroy all threads on the tg ThreadGroup.
@see #tg
*/
    void destroyThreads() {
        Thread me = Thread.currentThread();
        // enumerate drops threads that do not fit, so the array is sized well above activeCount.
        // For example, 5 threads give 30 slots.
        Thread[] ta = new Thread[tg.activeCount() * 2 + 20];
        int cnt = tg.enumerate(ta);
        for (int i = 0; i < cnt; i++) {
            // The calling thread may be in this group; stopping it would cut off the remaining
            // stops.
            if (ta[i] == me) continue; // don't stop myself
            ta[i].stop();
        } 
    }

/**
Register this applet with Tango, or stay in standalone mode if that fails.
*/
    public void register() {
        registerThreads();
        
        // Shares AppletBase's parsing of the top window's name. The zero identifiers are
        // overwritten from that name.
        h = AppletBase.register(this, this, 0, 0, 0); // by window name
        if (h == null) { // Test for standalone mode
            return;
        }
        // Set only after a non-null handle, so inTango() is true exactly when send delivers.
        inTango = true;
        
        // Initial CAppRequestEventMessage
        byte[] rlList = new byte[1];
        rlList[0] = 1;
        send(new CAppRequestEventMessage(rlList));
    }

/**
Inform Applet, whether he should use <code>send()</code> to communicate with other applets.
If he is not in Tango, the messages would be lost.
*/
    public boolean inTango() {
        return inTango;
    }

/**
Send message to all other applets
*/
    public void send(AppEventMessage m) {
        if (h != null) {
            h.sendAppToOther(m); // send to all other Applets
        }
    }

/**
Send message to specified applets
@param AIDs identifiers of applets which should receive General Message
*/
    public void send(int [] AIDs, AppEventMessage m) {
        if (h != null) {
            h.sendAppToOther(AIDs, m);
        }
    }

/**
Override default method in order to unregister our AppletBase object from Tango
*/
    public void destroy() {
        // Unregister and clear h before super.destroy, so later send calls are no-ops, and stop
        // the threads last.
        if (h != null) {
            h.remove();
            h = null;
        }
        super.destroy();
        destroyThreads();
    }

/**
Receive CollaborationMessage from TANGO.
@param m message
*/
    public abstract void receive(AppEventMessage m);

    public JSObject getJSWindow() {
        return AppletBase.getJSWindow(this);
    }
    
    public String toString() {
        return CL;
    }
}
