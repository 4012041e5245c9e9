/*
 * Stand-in for the fake Tango server that FakeTangoClient connects to: each frame of int
 * length and the bytes that one client sends goes to every other client (see TangoDaemon).
 * Run as: java hosts.FakeTangoServer PORT
 */
package hosts;

import java.io.IOException;
import java.net.ServerSocket;

public class FakeTangoServer {
    public static void main(String[] args) throws IOException {
        new TangoDaemon(new ServerSocket(Integer.parseInt(args[0])), false).start();
    }
}
