package mellatix.tango.interfaces;

import netscape.javascript.JSObject;

import mellatix.tango.messages.AppEventMessage;

/**
Interface of objects that register with Tango as applets.
*/
public interface AppletBaseInterf {
/**
Receive CollaborationMessage from TANGO.
@param m message
*/
    public void receive(AppEventMessage m);

    public JSObject getJSWindow();
}
