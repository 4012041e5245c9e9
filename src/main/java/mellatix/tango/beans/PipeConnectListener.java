package mellatix.tango.beans;

/**
 * PipeConnectListener interface
 * <P>
 * 
 */

public interface PipeConnectListener {
    void pipeReady(PipeConnectEvent e);
}
