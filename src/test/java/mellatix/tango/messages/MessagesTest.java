/*
 * Tests the byte layouts of messages. The control helper writes a type byte and then the given
 * fields, and TangoAgentTest uses it to build CONTROL answers. The tests check the layout of a
 * cross request and that a DATA frame followed by a command can be read back field by field.
 */
package mellatix.tango.messages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

public class MessagesTest {
    /** Bytes of a CONTROL answer or request: the type byte, then each field as Data*Stream writes it. */
    public static byte[] control(int type, Object... fields) throws IOException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bout);
        dos.writeByte(type);
        for (Object f : fields) {
            // A Boolean takes one byte, an Integer four big-endian bytes, a String writeUTF's
            // two-byte length and then its bytes, and a byte array is written raw with no length,
            // so a byte array can only come last: a reader knows where it ends only from the end
            // of the data.
            if (f instanceof Boolean) dos.writeBoolean((Boolean) f);
            else if (f instanceof Integer) dos.writeInt((Integer) f);
            else if (f instanceof String) dos.writeUTF((String) f);
            else dos.write((byte[]) f);
        }
        return bout.toByteArray();
    }

    @Test
    public void crossRequestLayout() throws IOException {
        // A cross request is byte 8, the target's name, then the raw bytes, the same layout the
        // answer parser reads.
        assertArrayEquals(control(8, "app1_5_2", new byte[] {0, 7}),
                          CAppRequestEventMessage.prepareData("app1_5_2", new byte[] {0, 7}));
    }

    @Test
    public void framesReadBack() throws IOException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bout);
        new AppEventMessage(31, new byte[] {4, 5}).send(dos);
        new CommandMessage(3, "go", 12, 5).send(dos);

        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(bout.toByteArray()));
        // The DATA frame is type 31, length 2, then bytes 4 and 5.
        assertEquals(31, dis.readInt());
        assertEquals(2, dis.readInt());
        assertEquals(4, dis.readByte());
        assertEquals(5, dis.readByte());
        // The command is preceded by a leading int 1, which the test reads before CommandMessage's
        // stream constructor reads the rest.
        assertEquals(1, dis.readInt());
        CommandMessage c = new CommandMessage(dis);
        assertEquals("CommandMessage[AT=3,PARAM=go,AID=12,SID=5]", c.toString());
        // Nothing may be left over, so the two messages wrote exactly the bytes read back.
        assertEquals(0, dis.available());
    }
}
