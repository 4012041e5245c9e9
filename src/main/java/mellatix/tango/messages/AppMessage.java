package mellatix.tango.messages;

import java.io.DataOutputStream;
import java.io.IOException;

/**
Abstract class for all classes capable of sending ControlApplet's messages to
applications.
*/
abstract public class AppMessage {
    /**
     * The package-private constructor limits subclasses to this package.
     */
    AppMessage() {}

    /**
     * Stays -1 until a subclass constructor assigns its own type.
     */
    protected int type = -1;
    public int getType() {
        return type;
    }

/**
Send this message to Application(s) through socket
@exception java.io.IOException problem in communicat: one of the sides closed it's socket!
@param dos OutputDataStream
*/
    abstract void send(DataOutputStream dos) throws IOException;
}
