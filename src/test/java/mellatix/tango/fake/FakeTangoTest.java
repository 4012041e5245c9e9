/*
 * Tests FakeTangoAgent against a TangoDaemon in untyped mode, where each length-prefixed frame
 * goes to every other client, with no session. The first test checks that all 256 byte values
 * arrive unchanged and that the sending gate drops frames; the second checks SYSTEM_DOWN when the
 * server ends the connection and the message for a server that cannot be reached.
 */
package mellatix.tango.fake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.net.ServerSocket;

import org.junit.Test;

import hosts.TangoDaemon;
import mellatix.tango.Recorder;
import mellatix.tango.TangoException;

public class FakeTangoTest {
    @Test
    public void framesReachTheOtherClient() throws Exception {
        ServerSocket server = new ServerSocket(0);
        new TangoDaemon(server, false).start();
        Recorder a = new Recorder(), b = new Recorder();
        FakeTangoAgent agentA = new FakeTangoAgent(a, "localhost", server.getLocalPort());
        new FakeTangoAgent(b, "localhost", server.getLocalPort());
        // Bytes 0 to 255 are compared through ISO-8859-1, which maps each byte to exactly one
        // char, so any changed byte makes the strings differ.
        byte[] all = new byte[256];
        for (int i = 0; i < all.length; i++)
            all[i] = (byte) i;
        assertEquals(new String(all, "ISO-8859-1"), b.await(() -> agentA.send(all)));
        agentA.setSending(false);
        agentA.send("off".getBytes());
        agentA.setSending(true);
        agentA.send("on".getBytes());
        assertEquals("on", b.next());
    }

    @Test
    public void unreachableServerAndServerGoing() throws Exception {
        ServerSocket server = new ServerSocket(0);
        int port = server.getLocalPort();
        Recorder a = new Recorder();
        new FakeTangoAgent(a, "localhost", port);
        // The server is not a relay here: accepting and closing at once ends the agent's stream,
        // which the receiver reports as SYSTEM_DOWN.
        server.accept().close();
        assertEquals("TangoCtrMsg[SYSTEM_DOWN]", a.next());
        server.close();
        try {
            new FakeTangoAgent(a, "localhost", port);
            fail();
        } catch (TangoException ex) {
            // Unlike the application agent, the fake agent names both host and port.
            assertEquals("localhost:" + port + " unreachable", ex.getMessage());
        }
    }
}
