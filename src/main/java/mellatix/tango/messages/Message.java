package mellatix.tango.messages;

import java.io.DataOutputStream;
import java.io.IOException;

/**
Abstract class for all classes capable of sending application's messages over
the network.
*/
abstract public class Message {
    /**
     * The package-private constructor keeps subclasses inside this package.
     */
    Message() {}

    /**
     * Remains -1 until a subclass constructor sets it; CommandMessage uses 1.
     */
    protected int type = -1;
    public int getType() {
        return type;
    }

/**
Send this message over the network
@exception java.io.IOException problem in communicat: one of the sides closed it's socket!
@param dos output stream
*/
    abstract void send(DataOutputStream dos) throws IOException;
}
