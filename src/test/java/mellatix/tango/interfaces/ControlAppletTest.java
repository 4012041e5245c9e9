/*
 * Tests ControlAppletBase and JControlAppletBase with LocalBase as the plugin. Control records
 * addApplication and removeApplication calls and SwingControl records server messages, so each
 * test reads the callbacks in the order they arrive. register returns 0 with the plugin installed
 * and 52 once it is uninstalled.
 */
package mellatix.tango.interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import netscape.javascript.JSObject;

import mellatix.tango.Recorder;
import mellatix.tango.messages.AppEventMessage;
import mellatix.tango.messages.CommandMessage;
import mellatix.tango.messages.Message;
import mellatix.tango.structures.LocalBase;

public class ControlAppletTest {
    public static class Control extends ControlAppletBase {
        final Recorder got = new Recorder();
        public void addApplication(int AID, int SID, int AT) { got.add("add " + AID + "," + SID + "," + AT); }
        public void removeApplication(int AID) { got.add("remove " + AID); }
        public void receiveServer(Message m) {}
        public void receiveApp(int AID, Message m) {}
        public String getApplicationPath(int AID) { return null; }
        public void error(int err) {}
    }

    public static class SwingControl extends JControlAppletBase {
        final Recorder got = new Recorder();
        public void addApplication(int AID, int SID, int AT) {}
        public void removeApplication(int AID) {}
        public void receiveServer(Message m) { got.add("" + m); }
        public void receiveApp(int AID, Message m) {}
        public String getApplicationPath(int AID) { return null; }
        public void error(int err) {}
    }

    /** The applet the control applet starts. */
    public static class Probe extends AppletBase {
        /**
         * Static, so the test can reach the instance that the control applet creates from the
         * class name.
         */
        static Probe started;
        public void init() { started = this; register(); }
        public void receive(AppEventMessage m) {}
    }

    @Test
    public void startsAnAppletAndIsToldOfIt() throws Exception {
        new LocalBase("ann");
        Control control = new Control();
        assertEquals(0, control.register());
        // AID 4, SID 7 and AT 1 come back to addApplication in the same order; closing the started
        // applet's window then brings removeApplication(4), and appExists turns false.
        control.startApplet(Probe.class.getName(), 4, 7, 1, "probe", "");
        assertEquals("add 4,7,1", control.got.next());
        assertTrue(control.appExists(4));
        JSObject.close(Probe.started);
        assertEquals("remove 4", control.got.next());
        assertFalse(control.appExists(4));
    }

    @Test
    public void serverRoundTripAndNoPlugin() throws Exception {
        new LocalBase("ann");
        SwingControl control = new SwingControl();
        assertEquals(0, control.register());
        // The test expects the same command, all four fields intact, to come back through
        // receiveServer.
        control.sendServer(new CommandMessage(3, "go", 4, 7));
        assertEquals("CommandMessage[AT=3,PARAM=go,AID=4,SID=7]", control.got.next());
        LocalBase.uninstall();
        assertEquals(52, new Control().register());
    }
}
