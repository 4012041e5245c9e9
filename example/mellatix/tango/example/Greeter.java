package mellatix.tango.example;

import mellatix.tango.TangoApplicationAgent;
import mellatix.tango.TangoClient;
import mellatix.tango.TangoCtrMsg;

/**
Example application: joins Tango with the params [name, handle, runner, permit, port], greets
the other applications of its session and prints what it receives; it ends when the daemon goes.
*/
public class Greeter implements TangoClient {
    private static final String CL = "Greeter";

    private TangoApplicationAgent agent;

    public static void main(String[] params) throws Exception {
        Greeter greeter = new Greeter();
        greeter.agent = new TangoApplicationAgent(greeter, params);
        greeter.agent.send(("hello from application " + params[1]).getBytes());
    }

    public void receive(byte[] data) {
        System.out.println(CL + ".< " + new String(data));
    }

    public void crossReceive(String theSender, byte[] data) {}

    public void controlReceive(int theReceiver, TangoCtrMsg msg) {
        System.out.println(CL + ": " + msg);
        agent.exit();
    }
}
