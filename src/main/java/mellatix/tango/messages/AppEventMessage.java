package mellatix.tango.messages;

import java.io.DataOutputStream;
import java.io.IOException;

/**
Event of a Tango agent or applet: a type and the bytes it carries.
*/
public class AppEventMessage extends AppMessage {
    private byte[] data;

    public AppEventMessage(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    /**
     * 0 when there are no bytes, so a null payload can still be logged.
     */
    public int getLen() {
        return (data == null) ? 0 : data.length;
    }

    public byte[] getData() {
        return data;
    }

/**
Send this event as the application agent's frame: int type, int length, then the bytes.
@exception java.io.IOException problem in communicat: one of the sides closed it's socket!
@param dos OutputDataStream
*/
    void send(DataOutputStream dos) throws IOException {
        dos.writeInt(type);
        dos.writeInt(data.length);
        dos.write(data);
        dos.flush();
    }
}
