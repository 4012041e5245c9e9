package mellatix.tango.beans;

import java.io.Serializable;
import java.util.Vector;

/**
 * ObjectPipe class
 * <P>
 * This class provides a generic interface to transfer Java data objects
 * through a Tango pipe
 *
 */

public class ObjectPipe extends Pipe implements Serializable {

    private Vector data_listeners = new Vector();

    /* 
     * Event notifications
     */

    // Data arrival event
    synchronized public void addPipeDataListener(PipeDataListener a) {
        data_listeners.addElement(a);
    }
    synchronized public void removePipeDataListener(PipeDataListener a) {
        data_listeners.removeElement(a);
    }


    // Connect event is inherited from base class Pipe

    /* 
     * Send and receive methods
     */

    public void sendData(Object data) {
        sendDataAsObject(data);
    }

    public void receiveData(Object data) {
        // data arrived from tango
        PipeDataEvent e = new PipeDataEvent(this, data);
        Vector targets;
        synchronized(this) {
            targets = (Vector)data_listeners.clone();
        }
        for(int i = 0; i < targets.size(); i++) {
            PipeDataListener target = (PipeDataListener)targets.elementAt(i);
            target.dataArrived(e);
        }
    }

}
