/*
 * Stand-in for the Tango browser plugin's handle of a registered applet or applet agent.
 * A CONTROL request is answered to the sender before the call returns: 1 whether it is the
 * first registered applet of its session, 2 the user's name, 7 the names app<AID>_<SID>_<AT>
 * of all registered applets, 8 hands the data to the applet of the name given, as answer 8
 * with the sender's name. Any other message goes to every other applet of the session.
 */
package mellatix.tango.structures;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import mellatix.tango.interfaces.AppletBaseInterf;
import mellatix.tango.messages.AppEventMessage;
import mellatix.tango.messages.CAppAnswerEventMessage;
import mellatix.tango.messages.CAppRequestEventMessage;

public class AppletHandle {
    private static final String CL = "AppletHandle";

    private final Registry reg;
    private final AppletBaseInterf obj;
    final int AID, SID, AT;

    AppletHandle(Registry reg, AppletBaseInterf obj, int AID, int SID, int AT) {
        this.reg = reg;
        this.obj = obj;
        this.AID = AID;
        this.SID = SID;
        this.AT = AT;
    }

    /** The name of the window an applet of these identifiers is put in. */
    static String name(int AID, int SID, int AT) {
        return "app" + AID + "_" + SID + "_" + AT;
    }

    String name() {
        return name(AID, SID, AT);
    }

    public void sendAppToOther(AppEventMessage m) {
        if (m instanceof CAppRequestEventMessage) {
            try {
                answer(m.getData());
            } catch (IOException ex) {
                System.err.println(CL + ".sendAppToOther(): " + ex);
            }
            return;
        }
        for (AppletHandle h : reg.applets)
            if (h != this && h.SID == SID)
                h.obj.receive(m);
    }

    public void sendAppToOther(int[] AIDs, AppEventMessage m) {
        for (AppletHandle h : reg.applets)
            for (int i = 0; i < AIDs.length; i++)
                if (h.AID == AIDs[i])
                    h.obj.receive(m);
    }

    private void answer(byte[] request) throws IOException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bout);
        dos.writeByte(request[0]);
        AppletBaseInterf to = obj;
        switch (request[0]) {
        case 1:
            AppletHandle first = this;
            for (AppletHandle h : reg.applets)
                if (h.SID == SID) {
                    first = h;
                    break;
                }
            dos.writeBoolean(first == this);
            break;
        case 2:
            dos.writeUTF(reg.user);
            break;
        case 7:
            Object[] all = reg.applets.toArray();
            dos.writeInt(all.length);
            for (int i = 0; i < all.length; i++)
                dos.writeUTF(((AppletHandle) all[i]).name());
            break;
        case 8:
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(request, 1, request.length - 1));
            String target = dis.readUTF();
            to = null;
            for (AppletHandle h : reg.applets)
                if (h.name().equals(target))
                    to = h.obj;
            if (to == null) {
                System.err.println(CL + ".sendAppToOther(): no applet " + target);
                return;
            }
            dos.writeUTF(name());
            dis.transferTo(dos);
            break;
        default:
            System.err.println(CL + ".sendAppToOther(CONTROL." + request[0] + "): ignored");
            return;
        }
        to.receive(new CAppAnswerEventMessage(bout.toByteArray()));
    }

    /** The registered control applets are told that the applet went. */
    public void remove() {
        reg.applets.remove(this);
        for (ControlApplication ca : reg.controls)
            ca.owner.removeApplication(AID);
    }
}
