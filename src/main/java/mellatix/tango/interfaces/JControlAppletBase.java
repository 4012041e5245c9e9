package mellatix.tango.interfaces;

import javax.swing.JApplet;

import netscape.javascript.JSObject;

import mellatix.tango.messages.Message;
import mellatix.tango.structures.ControlApplication;
import mellatix.tango.structures.LocalBase;

/**
Swing-based ControlApplet
*/
public abstract class JControlAppletBase extends JApplet implements ControlAppletBaseInterf {
    private static final String CL = "JControlAppletBase";

    /**
     * Assigned only by register. The delegating methods below throw NullPointerException if it is
     * still null.
     */
    private ControlApplication ca;

/**
Register with the local plugin and return the registration status.
*/
    public int register() {
        LocalBase pg;

        // With no plugin the applet destroys itself and returns 52 in place of a registration
        // status, and ca stays null.
        if ((pg = LocalBase.getLocalBase()) == null) {
            System.err.println(CL + ".register(): plugin not found!");
            destroy();
            return 52;
        }
        ca = pg.reg.registerCA(this);
        // A null ControlApplication is raised as an Error rather than returned as a status.
        if (ca == null) throw new Error("null ca"); // we should never get to this point
        return ca.getStatus();
    }

/** Send message to Server (TangoWS) */
    public void sendServer(Message m) {
        ca.sendCABToCS(m);
    }

/** Send message to specified application */
    public void sendApp(int AID, Message m) {
        ca.sendCABToApp(AID, m);
    }

/** Finish Tango connections */
    public void finish(int TANGO_ErrorID) {
        ca.finish(TANGO_ErrorID);
    }

/** Logout from TANGO */
    public void logout() {
        ca.logout();
    }

/**
Get hostname of server, where this CAApplet was started from (so, where TangoServer is running)
*/
    public String getServer() {
        return ca.getServerHost();
    }

/**
whether running application instance exists?
*/
    public boolean appExists(int AID) {
        return ca.appExists(AID);
    }

/**
Start Applet on the client browser
*/
    public void startApplet(String URL, int AID, int SID, int AT, String name, String options) {
        ca.startApplet(URL, AID, SID, AT, name, options);
    }

/**
Start Applet on the client browser in new frame
*/
    public void startAppletInFrame(String URL, int AID, int SID, int AT) {
        ca.startAppletInFrame(URL, AID, SID, AT);
    }

/**
Start application, using the class path given by getApplicationPath(session_AID).
*/
    public void startApplication(int SID, int AT, int session_AID) {
	// The subclass supplies the class name, and the same session_AID is forwarded with it.
	String className = getApplicationPath(session_AID);
	ca.startApplication(className, SID, AT, session_AID);
        
    }

/**
Receive CollaborationMessage from SERVER
@param m message
*/
    public abstract void receiveServer(Message m);

/**
Receive CollaborationMessage from application(s)
@param m message
*/
    public abstract void receiveApp(int AID, Message m);

/**
Add running Applet to ControlApplet
*/
    public abstract void addApplication(int AID, int SID, int AT);

    /**
    Determine the full path of the App Class this applet is interested in
    */
    public abstract String getApplicationPath(int AID);

/**
Remove Applet from ControlApplet
*/
    public abstract void removeApplication(int AID);

/**
Error occurred in communication.
@param err Error code
*/
    public abstract void error(int err);

    public void setFocus(int sessionid){
    ca.setFocus(sessionid);
    }
    

    public JSObject getJSWindow() {
        return AppletBase.getJSWindow(this);
    }

    public String toString() {
        return CL;
    }
}
