package mellatix.tango.beans;

/**
 * PipeDataListener interface
 * <P>
 * 
 */

public interface PipeDataListener {
    void dataArrived(PipeDataEvent e);
}
