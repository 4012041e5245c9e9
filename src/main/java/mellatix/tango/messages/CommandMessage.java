package mellatix.tango.messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
Can be used for any purpose when communicating from Java ControlApplet to
Java Applications. It uses TANGO Command, Application Id and String.
*/
public class CommandMessage extends Message {
    private static final String CL = "CommandMessage";

    private int AT;
    private String PARAM;
    private int AID;
    private int SID;

/**
Each application need to implement its own command ID<br>
Meaning of all parameters depends on the commands of each application.

@param AT command ID
@param PARAM arbitrary String describing the command
@param AID Application Identifier of targeted application session.
@param SID Session ID, that targeted application session belongs.
*/
    public CommandMessage(int AT, String PARAM, int AID, int SID) {
        this.AT = AT;
        this.SID = SID;
        // Copies the argument. A null PARAM throws NullPointerException here.
        this.PARAM = new String(PARAM);
        this.AID = AID;
        type = 1;
    }

/**
Read this message from the stream.
*/
    CommandMessage(DataInputStream dis) throws IOException {
        // Reads the fields in the order send writes them, after the leading type int, which this
        // constructor does not read.
        AT = dis.readInt();
        PARAM = dis.readUTF();
        AID = dis.readInt();
        SID = dis.readInt();
        type = 1;
	System.out.println(CL + "init()" + toString());
    }

/**
Send(serialize) this message through socket
@exception java.io.IOException problem in communicat: one of the sides closed it's socket!
@param dos OutputDataStream
*/
    void send(DataOutputStream dos) throws IOException {
        System.out.println(CL + "send()" + toString());
        // Leading type tag, equal to the type both constructors set.
        dos.writeInt(1);
        dos.writeInt(AT);
        // writeUTF throws UTFDataFormatException if PARAM encodes to more than 65535 bytes.
        dos.writeUTF(PARAM);
        dos.writeInt(AID);
        dos.writeInt(SID);
        // Flushed per message so it is not held in the stream's buffer.
        dos.flush();
    }

    public int getAT() { return AT; }
    public int getSID() { return SID; }
    /**
     * Returns a copy of PARAM.
     */
    public String getPARAM() { return new String(PARAM); }
    public int getAID() { return AID; }

    public String toString() {
        return CL + "["
            + "AT=" + AT
            + ",PARAM=" + PARAM
            + ",AID=" + AID
            + ",SID=" + SID
            + "]";
    }
}
