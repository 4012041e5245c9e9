package mellatix.tango.messages;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
CONTROL request to Tango. Byte 0 is the type of the answer wanted.
*/
public class CAppRequestEventMessage extends AppEventMessage {
    public CAppRequestEventMessage(byte[] data) {
        super(30, data); // CONTROL
    }

/**
Data of a cross event: byte 8, the target's name, then the bytes for it.
*/
    public static byte[] prepareData(String target, byte[] data) throws IOException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bout);
        dos.writeByte(8);
        dos.writeUTF(target);
        dos.write(data);
        return bout.toByteArray();
    }
}
