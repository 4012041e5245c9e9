/*
 * Tests the application agent against a TangoDaemon relay started on a free port, or against a
 * bare ServerSocket that plays the daemon by hand. The join helper passes params in the order
 * name, handle, runner, permit, port, and the daemon relays only between clients of the same
 * runner. The first test checks that data stays within a runner and that the sending gate drops
 * frames. The second checks that only DATA frames reach the client, that the end of the stream
 * becomes SYSTEM_DOWN, and which messages the constructor's failures carry.
 */
package mellatix.tango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

import hosts.TangoDaemon;

public class ApplicationAgentTest {
    private static TangoApplicationAgent join(Recorder client, int handle, int runner, int port) throws Exception {
        return new TangoApplicationAgent(client, new String[] {"app", "" + handle, "" + runner, "0", "" + port});
    }

    @Test
    public void dataReachesTheSameSessionOnly() throws Exception {
        ServerSocket daemon = new ServerSocket(0);
        new TangoDaemon(daemon, true).start();
        Recorder a = new Recorder(), b = new Recorder(), c = new Recorder();
        join(c, 3, 2, daemon.getLocalPort());
        TangoApplicationAgent agentD = join(new Recorder(), 4, 2, daemon.getLocalPort());
        // agentD keeps sending until c, in the same runner 2, gets a frame, which shows both have
        // joined the relay; clear drops any extra copies from the repeated sends so later checks
        // of c start empty.
        assertEquals("c is in", c.await(() -> agentD.send("c is in".getBytes())));
        c.clear();
        TangoApplicationAgent agentA = join(a, 1, 1, daemon.getLocalPort());
        join(b, 2, 1, daemon.getLocalPort());
        assertEquals("hello", b.await(() -> agentA.send("hello".getBytes())));
        // "off" must not reach b: the next thing b gets is "on", so a frame sent while sending is
        // off is dropped, not held back.
        agentA.setSending(false);
        agentA.send("off".getBytes());
        agentA.setSending(true);
        agentA.send("on".getBytes());
        assertEquals("on", b.next());
        // c is in runner 2, so nothing agentA sends in runner 1 may reach it.
        assertNull(c.poll());
    }

    @Test
    public void otherFramesErrorsAndSystemDown() throws Exception {
        ServerSocket daemon = new ServerSocket(0);
        int port = daemon.getLocalPort();
        Recorder a = new Recorder();
        join(a, 1, 1, port);
        // No daemon thread here: the test takes the agent's connection itself and writes typed
        // frames to it without reading what the agent sent first.
        Socket socket = daemon.accept();
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        // A one-byte frame of type 30 comes first, but only the type 31 frame "ok" reaches the
        // client; closing the socket then yields SYSTEM_DOWN.
        out.writeInt(30);
        out.writeInt(1);
        out.write(7);
        out.writeInt(31);
        out.writeInt(2);
        out.writeBytes("ok");
        socket.close();
        assertEquals("ok", a.next());
        assertEquals("TangoCtrMsg[SYSTEM_DOWN]", a.next());
        daemon.close();
        try {
            join(a, 1, 1, port);
            fail();
        } catch (TangoException ex) {
            // With the server socket closed, joining fails and the message names only the port.
            assertEquals("port " + port + " unreachable", ex.getMessage());
        }
        try {
            // A handle of "one" gives "wrong params", not "unreachable", even though the port is
            // closed, so the params are checked before any connection is tried.
            new TangoApplicationAgent(a, new String[] {"app", "one", "1", "0", "" + port});
            fail();
        } catch (TangoException ex) {
            assertEquals("wrong params", ex.getMessage());
        }
    }
}
