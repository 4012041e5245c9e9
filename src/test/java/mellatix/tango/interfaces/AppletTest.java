/*
 * Tests AWT and Swing applets built on AppletBase and JAppletBase, and TangoAppletAgent, against a
 * LocalBase installed fresh for user "ann" before each test. Applets join by being opened under
 * window names through JSObject; each init registers, and the first applet of a session is
 * answered master=true while later ones get master=false. The tests check broadcast and addressed
 * sends, cross sends, the sending and receiving gates, exit, and standalone use when the window
 * name or the plugin is missing.
 */
package mellatix.tango.interfaces;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.applet.Applet;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import netscape.javascript.JSObject;

import mellatix.tango.Recorder;
import mellatix.tango.TangoAppletAgent;
import mellatix.tango.TangoException;
import mellatix.tango.messages.AppEventMessage;
import mellatix.tango.messages.CAppAnswerEventMessage;
import mellatix.tango.structures.LocalBase;

public class AppletTest {
    /**
     * A CONTROL answer is recorded as its master flag; any other event is recorded as its payload
     * text.
     */
    static void record(Recorder got, AppEventMessage m) {
        got.add(m instanceof CAppAnswerEventMessage
                ? "master=" + ((CAppAnswerEventMessage) m).isMaster() : new String(m.getData()));
    }

    public static class Awt extends AppletBase {
        final Recorder got = new Recorder();
        public void init() { register(); }
        public void receive(AppEventMessage m) { record(got, m); }
    }

    /** Its init starts a worker thread in the applet's group, as applets do. */
    public static class Swing extends JAppletBase {
        final Recorder got = new Recorder();
        Thread worker;
        public void init() {
            // The worker sleeps for a minute; the test expects closing the window to end it within
            // five seconds.
            worker = new Thread(() -> { try { Thread.sleep(60000); } catch (InterruptedException ex) { } });
            worker.start();
            register();
        }
        public void receive(AppEventMessage m) { record(got, m); }
    }

    static <A extends Applet> A open(A applet, String window) {
        JSObject.open(applet, window);
        return applet;
    }

    static AppEventMessage message(String text) {
        return new AppEventMessage(31, text.getBytes());
    }

    /**
     * A new LocalBase per test, because some tests uninstall it.
     */
    @Before
    public void plugin() {
        new LocalBase("ann");
    }

    @Test
    public void appletsOfOneSessionTalk() throws Exception {
        Awt a = open(new Awt(), "app1_5_2");
        Swing b = open(new Swing(), "app2_5_2");
        Awt c = open(new Awt(), "app3_6_2");
        assertTrue(a.inTango() && b.inTango());
        // a is first in session 5 and becomes master, b comes second and does not, and c, alone in
        // session 6, does.
        assertEquals("master=true", a.got.next());
        assertEquals("master=false", b.got.next());
        assertEquals("master=true", c.got.next());

        // The next calls above have already taken the master answers, so only data is left in the
        // queues.
        a.send(message("all"));
        b.send(new int[] {1}, message("to 1"));
        // a's broadcast reaches b, not a itself or c; b's send addressed to id 1 reaches only a.
        assertArrayEquals(new Object[] {"to 1"}, a.got.toArray());
        assertArrayEquals(new Object[] {"all"}, b.got.toArray());
        assertTrue(c.got.isEmpty());

        JSObject.close(b);
        b.worker.join(5000);
        assertFalse(b.worker.isAlive());
        a.send(message("after"));
        // Once b is closed, a's later send no longer reaches it, so b keeps its single message.
        assertEquals(1, b.got.size());
    }

    @Test
    public void standaloneWithoutNameOrPlugin() {
        // "notes" does not have the app name form, and b opens after the plugin is uninstalled, so
        // neither joins; sends from either must not throw.
        Awt a = open(new Awt(), "notes");
        LocalBase.uninstall();
        Swing b = open(new Swing(), "app2_5_2");
        assertFalse(a.inTango() || b.inTango());
        a.send(message("lost"));
        b.send(new int[] {1}, message("lost"));
    }

    @Test
    public void agentsTalkAndCrossSend() throws Exception {
        Recorder ra = new Recorder(), rb = new Recorder();
        // One agent is built from the ids 1, 5, 2 and the other from an applet opened as app2_5_2;
        // the test expects only the first to be the owner.
        TangoAppletAgent a = new TangoAppletAgent(ra, 1, 5, 2);
        TangoAppletAgent b = new TangoAppletAgent(rb, open(new Applet(), "app2_5_2"));
        assertEquals("ann", b.userName());
        assertTrue(a.isOwner());
        assertFalse(b.isOwner());

        a.send("hi".getBytes());
        assertTrue(Arrays.asList(a.getSessions()).contains("app2_5_2"));
        a.crossSend("app2_5_2", "x".getBytes());
        // b gets the broadcast and the cross send, tagged with a's name; a gets neither.
        assertArrayEquals(new Object[] {"hi", "app1_5_2:x"}, rb.toArray());
        assertTrue(ra.isEmpty());
    }

    @Test
    public void agentGatesExitAndNoPlugin() throws Exception {
        Recorder rb = new Recorder();
        TangoAppletAgent a = new TangoAppletAgent(new Recorder(), 1, 5, 2);
        TangoAppletAgent b = new TangoAppletAgent(rb, 2, 5, 2);
        a.setSending(false);
        a.send("1".getBytes());
        a.setSending(true);
        b.setReceiving(false);
        a.send("2".getBytes());
        b.setReceiving(true);
        b.exit();
        a.send("3".getBytes());
        // None of the frames arrive: "1" is sent while a's sending is off, "2" while b's receiving
        // is off, and "3" after b has exited.
        assertTrue(rb.isEmpty());

        LocalBase.uninstall();
        try {
            new TangoAppletAgent(rb, 1, 5, 2);
            fail();
        } catch (TangoException ex) {
            // Without a plugin, building an agent fails with this message.
            assertEquals("Tango demon not found", ex.getMessage());
        }
    }
}
