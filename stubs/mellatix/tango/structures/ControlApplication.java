/*
 * Stand-in for the Tango browser plugin's link between a control applet, the Tango server
 * and the browser. The stand-in server relays a message to every registered control applet,
 * the sender's included. Applets start in the stand-in browser window (JSObject.open),
 * applications as new VMs. Settings: tango.server (the server host, default localhost) and
 * tango.daemon.port (the port of the local daemon that applications register with).
 */
package mellatix.tango.structures;

import java.applet.Applet;
import java.io.IOException;

import netscape.javascript.JSObject;

import mellatix.tango.interfaces.ControlAppletBaseInterf;
import mellatix.tango.messages.Message;

public class ControlApplication {
    private static final String CL = "ControlApplication";

    public static final int DAEMON_PORT = Integer.getInteger("tango.daemon.port", 7100);

    private final Registry reg;
    final ControlAppletBaseInterf owner;

    ControlApplication(Registry reg, ControlAppletBaseInterf owner) {
        this.reg = reg;
        this.owner = owner;
    }

    public int getStatus() {
        return 0;
    }

    public void sendCABToCS(Message m) {
        for (ControlApplication ca : reg.controls)
            ca.owner.receiveServer(m);
    }

    public void sendCABToApp(int AID, Message m) {
        System.out.println(CL + ".sendCABToApp(): to application " + AID + ": " + m);
    }

    public boolean appExists(int AID) {
        for (AppletHandle h : reg.applets)
            if (h.AID == AID)
                return true;
        return false;
    }

    public void startApplet(String URL, int AID, int SID, int AT, String name, String options) {
        startAppletInFrame(URL, AID, SID, AT);
    }

    /** The URL names the applet's class. */
    public void startAppletInFrame(String URL, int AID, int SID, int AT) {
        try {
            Applet applet = (Applet) Class.forName(URL).getDeclaredConstructor().newInstance();
            JSObject.open(applet, AppletHandle.name(AID, SID, AT));
        } catch (ReflectiveOperationException ex) {
            System.err.println(CL + ".startApplet(" + URL + "): " + ex);
        }
    }

    /** Runs className in a new VM with args className, AID, SID, AT and the daemon's port. */
    public void startApplication(String className, int SID, int AT, int AID) {
        try {
            new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                               "-cp", System.getProperty("java.class.path"), className,
                               className, "" + AID, "" + SID, "" + AT, "" + DAEMON_PORT)
                .inheritIO().start();
        } catch (IOException ex) {
            System.err.println(CL + ".startApplication(" + className + "): " + ex);
        }
    }

    public String getServerHost() {
        return System.getProperty("tango.server", "localhost");
    }

    public void setFocus(int sessionid) {
        System.out.println(CL + ".setFocus(): session " + sessionid);
    }

    public void finish(int TANGO_ErrorID) {
        System.out.println(CL + ".finish(): error " + TANGO_ErrorID + ", control applet unregistered");
        reg.controls.remove(this);
    }

    public void logout() {
        System.out.println(CL + ".logout(): control applet unregistered");
        reg.controls.remove(this);
    }
}
