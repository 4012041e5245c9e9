package mellatix.tango.beans;

import java.util.EventObject;

/**
 * PipeDataEvent class
 * <P>
 * Carries the object that arrived through a pipe
 */

public class PipeDataEvent extends EventObject {

    private Object data;

    public PipeDataEvent(Object source, Object data) {
        super(source);
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
