/*
 * Stand-in for the local Tango daemon that applications register with, and, with the fake
 * framing, for the fake Tango server: a relay. A daemon's client first sends its handle,
 * runner and permit, then frames of int type, int length and the bytes, each of which goes
 * to every other client of the same runner (session). A fake server's client sends frames
 * of int length and the bytes, each of which goes to every other client.
 * Run as: java hosts.TangoDaemon PORT
 */
package hosts;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TangoDaemon extends Thread {
    private final ServerSocket server;
    private final boolean typed;
    private final String CL;
    private final List<Client> clients = new CopyOnWriteArrayList<>();

    /** typed: the daemon's framing and registration; else the fake server's. */
    public TangoDaemon(ServerSocket server, boolean typed) {
        this.server = server;
        this.typed = typed;
        CL = typed ? "TangoDaemon" : "FakeTangoServer";
        System.out.println(CL + ": listening on port " + server.getLocalPort());
    }

    public void run() {
        try {
            while (true)
                new Client(server.accept()).start();
        } catch (IOException ex) {
            System.err.println(CL + ": " + ex);
        }
    }

    public static void main(String[] args) throws IOException {
        new TangoDaemon(new ServerSocket(Integer.parseInt(args[0])), true).start();
    }

    private class Client extends Thread {
        private final Socket socket;
        private final DataInputStream in;
        private final DataOutputStream out;
        private int runner;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
        }

        public void run() {
            String who = "" + socket.getRemoteSocketAddress();
            try {
                if (typed) {
                    int handle = in.readInt();
                    runner = in.readInt();
                    int permit = in.readInt();
                    who += " (handle=" + handle + ",runner=" + runner + ",permit=" + permit + ")";
                }
                System.out.println(CL + ": " + who + " joined");
                clients.add(this);
                while (true) {
                    int type = typed ? in.readInt() : 0;
                    byte[] data = new byte[in.readInt()];
                    in.readFully(data);
                    for (Client c : clients)
                        if (c != this && c.runner == runner)
                            c.write(type, data);
                }
            } catch (IOException ex) {
            }
            clients.remove(this);
            System.out.println(CL + ": " + who + " left");
            try {
                socket.close();
            } catch (IOException ex) {
            }
        }

        synchronized void write(int type, byte[] data) {
            try {
                if (typed)
                    out.writeInt(type);
                out.writeInt(data.length);
                out.write(data);
                out.flush();
            } catch (IOException ex) {
                System.err.println(CL + ": " + ex);
            }
        }
    }
}
