package mellatix.tango.example;

import java.net.ServerSocket;

import hosts.TangoDaemon;

import mellatix.tango.interfaces.ControlAppletBase;
import mellatix.tango.messages.Message;
import mellatix.tango.structures.ControlApplication;
import mellatix.tango.structures.LocalBase;

/**
Example control applet. Its main plays the browser's part with the stand-ins: it starts
the daemon, installs the plugin and registers the control applet, which starts two Hello
applets in session 5, then two Greeter applications in it.
*/
public class Control extends ControlAppletBase {
    private static final String CL = "Control";

    public static void main(String[] args) throws Exception {
        new TangoDaemon(new ServerSocket(ControlApplication.DAEMON_PORT), true).start();
        new LocalBase("guest");
        Control control = new Control();
        System.out.println(CL + ".register(): " + control.register());
        control.startApplet("mellatix.tango.example.Hello", 1, 5, 2, "hello", "");
        control.startApplet("mellatix.tango.example.Hello", 2, 5, 2, "hello", "");
        control.startApplication(5, 2, 3);
        Thread.sleep(2000);
        control.startApplication(5, 2, 4);
        Thread.sleep(2000);
        System.exit(0);
    }

    public void addApplication(int AID, int SID, int AT) {
        System.out.println(CL + ".addApplication(AID=" + AID + ",SID=" + SID + ",AT=" + AT + ")");
    }

    public String getApplicationPath(int AID) {
        return "mellatix.tango.example.Greeter";
    }

    public void removeApplication(int AID) {}
    public void receiveServer(Message m) {}
    public void receiveApp(int AID, Message m) {}
    public void error(int err) {}
}
