package mellatix.tango.interfaces;

import java.applet.Applet;

import netscape.javascript.JSObject;
import netscape.security.PrivilegeManager;

import mellatix.tango.messages.AppEventMessage;
import mellatix.tango.messages.CAppRequestEventMessage;
import mellatix.tango.structures.AppletHandle;
import mellatix.tango.structures.LocalBase;

/**
 * Base class for applets that join Tango. If registration fails the applet stays in standalone
 * mode, and h stays null so both send methods do nothing.
 */
public abstract class AppletBase extends Applet implements AppletBaseInterf {
    private static final String CL = "AppletBase";

    private AppletHandle h;

    /** Did we successfully register with Tango subsystem? */
    private boolean inTango = false;

    /**
    ThreadGroup of the applet's threads.
    All other threads of this group are stopped after the Applet has been destroyed.
    */
    private ThreadGroup tg;

/** 
Get reference to the JavaScript window object. This is just a convenience method.
*/
    public static JSObject getJSWindow(Applet app) {
        JSObject r = JSObject.getWindow(app);
        if (r == null) {
            System.err.println(CL + ".getJSWindow(" + app + "): unable to get reference to window!");
        }
        return r;
    }

/**
Get reference to our plugin.
*/
    private static LocalBase getPlugin(Applet app) {
        return LocalBase.getLocalBase();
    }

    /**
     * Records the group of the calling thread. Must run before destroyThreads, which dereferences
     * tg; register calls it first.
     */
    void registerThreads() {
        tg = Thread.currentThread().getThreadGroup();
    }

/** Destroy all threads on the tg ThreadGroup.
* @see #tg
*/
    void destroyThreads() {
        Thread me = Thread.currentThread();
        // activeCount is only an estimate, and enumerate silently drops threads that do not fit,
        // so the array gets headroom. For example, 5 active threads give 30 slots.
        Thread[] ta = new Thread[tg.activeCount() * 2 + 20];
        int cnt = tg.enumerate(ta);
        for (int i = 0; i < cnt; i++) {
            // destroy may run on a thread of this group; stopping it would end the loop before the
            // rest are stopped.
            if (ta[i] == me) continue; // don't stop myself
            ta[i].stop();
        } 
    }

/**
Contact server TangoWS, and attach me (AppletBase object) to the system.<br>
AT, SID, AID - Application identifiers.
If Applet is not NULL, read AID, SID and AT from the name of its top window.
Otherwise, use AT, SID, AID provided by parameters.
@return AppletHandle through which we communicate with other Applets or TANGO.
*/
    public static AppletHandle register(AppletBaseInterf obj, Applet applet, int AID, int SID, int AT) {
        // The privilege is requested before the top window's members are read through JSObject.
        PrivilegeManager.enablePrivilege("UniversalBrowserAccess");
        if (applet != null) {
            JSObject win = JSObject.getWindow(applet);
            if (win == null) {
                System.err.println(CL + ".register(" + applet + "): null window!");
                return null;
            }
            JSObject top = (JSObject) win.getMember("top");
            String name = (String) top.getMember("name");
            System.out.println(CL + ".register(Applet): window=" + win + ",parent=" + top + ",name=\""+name+"\"");
            // AID,SID,AT found?
            if (name == null || name.length() == 0) {
                System.err.println(CL + ".register(): window \"name\" not found: switching to standalone mode");
                return null;
            }
            
            try {
                int idx1, idx2;
                // For the name "app12_3_7": idx1=5 and idx2=7, giving AID=12, SID=3 and AT=7. A
                // name with no '_' makes substring throw, and the catch below returns null.
                idx1 = name.indexOf('_');
                idx2 = name.indexOf('_', idx1 + 1);
                // app_AID_SID_AT
                AID = Integer.parseInt(name.substring(3, idx1)); // start@3 = skip "app"
                SID = Integer.parseInt(name.substring(idx1 + 1, idx2));
                AT = Integer.parseInt(name.substring(idx2 + 1));
                System.out.println(CL + ".register(): AID=" + AID + ",SID=" + SID + ",AT=" + AT);
            } catch (Exception n) {
                System.err.println(CL + ".register(): AID not found!: switching to standalone mode");
                return null;
            }
        }
        // Plugin found?
        LocalBase pg;

        if ((pg = getPlugin(applet)) == null) {
            System.err.println(CL + ".register(): plugin not found!: switching to standalone mode");
            return null;
        }
        return (pg.reg.registerApplet(obj, AID, SID, AT));
    }

/**
Register this applet with Tango, or stay in standalone mode if that fails.
*/
    public void register() {
        registerThreads();
        
        // The zeros are only placeholders. Because the applet is passed, register overwrites them
        // from the top window's name.
        h = register(this, this, 0, 0, 0); // by window name
        if (h == null) { // Test for standalone mode
            return;
        }
        // Set only once a non-null handle exists, so inTango() is true exactly when send can reach
        // other applets.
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
        // Unregister first. Clearing h makes later send calls no-ops, and the threads are stopped
        // only after super.destroy.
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
    public abstract void receive(mellatix.tango.messages.AppEventMessage m);

    public JSObject getJSWindow() {
        return getJSWindow(this);
    }
    
    public String toString() {
        return CL;
    }
}
