package mellatix.tango.messages;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
CONTROL answer from Tango. Byte 0 is the answer type, which tells what follows:
1 a boolean (is master); 2, 3 a user name, the master's name; 5, 6, 7 an int count
and that many names (participants, active users, local applications); 8 the sender's
name and the bytes of a cross event.
*/
public class CAppAnswerEventMessage extends AppEventMessage {
    private static final String CL = "CAppAnswerEventMessage";

    private boolean master;
    private String name;    // user, master or sender
    private Vector names;   // participants, active users or local applications
    private byte[] crossData;

    public CAppAnswerEventMessage(byte[] data) {
        super(30, data); // CONTROL
        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data, 1, data.length - 1));
        try {
            switch (data[0]) {
            case 1:
                master = dis.readBoolean();
                break;
            case 2: case 3:
                name = dis.readUTF();
                break;
            case 5: case 6: case 7:
                names = new Vector();
                for (int n = dis.readInt(); n > 0; n--)
                    names.addElement(dis.readUTF());
                break;
            case 8:
                name = dis.readUTF();
                crossData = new byte[dis.available()];
                dis.readFully(crossData);
                break;
            }
        } catch (IOException ex) {
            System.err.println(CL + "(): " + ex);
        }
    }

    public int getAnswerType() { return super.getData()[0]; }
    public boolean isMaster() { return master; }
    public String getUsername() { return name; }
    public String getMastername() { return name; }
    public Vector getParticipants() { return names; }
    public Vector getActiveUsers() { return names; }
    public Vector getLocalApps() { return names; }
    public String getSender() { return name; }

    /**
     * The bytes of a cross event (answer 8); for other answers, the whole answer.
     */
    public byte[] getData() {
        return (crossData != null) ? crossData : super.getData();
    }
}
