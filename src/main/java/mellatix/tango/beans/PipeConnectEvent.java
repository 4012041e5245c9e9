/*
 * Event with no payload; a Pipe passes itself as source.
 */
package mellatix.tango.beans;

import java.util.EventObject;

/**
 * PipeConnectEvent class
 * <P>
 * 
 */

public class PipeConnectEvent extends EventObject {
	
    public PipeConnectEvent(Object source) {
        super(source);
    }
}
