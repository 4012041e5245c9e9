package mellatix.tango.example;

import mellatix.tango.interfaces.AppletBase;
import mellatix.tango.messages.AppEventMessage;
import mellatix.tango.messages.CAppAnswerEventMessage;

/**
Example applet: registers with Tango; the second of its session sends a line to the others,
which print it.
*/
public class Hello extends AppletBase {
    private static final String CL = "Hello";

    public void init() {
        register();
    }

    public void receive(AppEventMessage m) {
        String name = (String) getJSWindow().getMember("name");
        if (!(m instanceof CAppAnswerEventMessage))
            System.out.println(CL + " " + name + ".< " + new String(m.getData()));
        else if (!((CAppAnswerEventMessage) m).isMaster())
            send(new AppEventMessage(31, ("hello from " + name).getBytes()));
    }
}
