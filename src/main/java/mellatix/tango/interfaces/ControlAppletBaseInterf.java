package mellatix.tango.interfaces;

import netscape.javascript.JSObject;

import mellatix.tango.messages.Message;

/**
Interface of Control Applets.
*/

public interface ControlAppletBaseInterf {
/**
Add running Applet to ControlApplet
*/
    public void addApplication(int appAID, int appSID, int appAT);

/**
Remove Applet from ControlApplet
*/
    public void removeApplication(int AID);

/**
Receive CollaborationMessage from SERVER
@param m message
*/
    public void receiveServer(Message m);

/**
Receive CollaborationMessage from application(s)
@param m message
*/
    public void receiveApp(int AID, Message m);

/**
Error occurred in communication.
@param err Error code
*/
    public void error(int err);

    /**
     * Both base implementations return AppletBase.getJSWindow, which returns null when no window
     * reference is available.
     */
    public JSObject getJSWindow();
}
