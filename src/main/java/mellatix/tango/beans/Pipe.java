package mellatix.tango.beans;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.beans.Beans;
import java.io.Serializable;

/**
 * Pipe class
 * <P>
 * This class is the base class for all Bean classes that need to establish
 * communication channels with a remote processes
 * <P>
 *
 */

public abstract class Pipe extends Component implements Serializable {

    protected Color componentColor = Color.blue;
    protected Color textColor = Color.black;
    private TangoBean ctr;
    private int pipeID;

    public Pipe() { // Constructor

        setSize(40,40);
        if (Beans.isDesignTime()) { setVisible (true); }
        else { setVisible(false); }
    }

    public void paint(Graphics g) {  // Paint method

        g.setColor(componentColor);
        g.fill3DRect(0, 0, getSize().width, getSize().height, true);
        g.setColor(textColor);
        g.drawString("Tango", 5, 25);
        g.setColor(componentColor);
    }

    public synchronized Color getComponentColor() {
        return componentColor;
    }

    public void setComponentColor(Color c) {
        componentColor = c;
        repaint();
    }


    /* 
     * Event notifications
     */

    // Connect event
    synchronized public void addPipeConnectListener(PipeConnectListener a) {
        a.pipeReady(new PipeConnectEvent(this));
    }
    synchronized public void removePipeConnectListener(PipeConnectListener a) {
        return;
    }


    /*
     * Now the pipe methods below
     */

    // this method is called by TangoBean to set the pointer to its
    // container. it is called when pipeReady event is fired by the Pipe..
    synchronized public void setControl(int id, TangoBean ctr) {
        this.ctr = ctr;
        pipeID = id;
    }


    public void sendDataAsObject(Object data) {
        if(ctr != null) {
            ctr.sendToTango(pipeID, data);
        } else {
            System.out.println("Pipe: pipe not connected to TangoBean");
        }
    }

    abstract public void receiveData(Object data);

}
