package mellatix.tango.beans;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.beans.Beans;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;

import mellatix.tango.structures.BeanHandle;

/**
 * TangoBean class
 * <P>
 * This class connects pipes to Tango and routes their data
 * <P>
 *
 */

public class TangoBean extends Component implements Serializable, PipeConnectListener { 

    // default colors

    private Color componentColor = Color.yellow;
    private Color textColor = Color.black;
    private BeanHandle h;
    private BeanRegister br;
    private Applet masterContainer;
    private Hashtable tango_listeners = new Hashtable();
    private int id;

    /*********** Component Bean Methods below ************/

    // Constructor
    public TangoBean() {
        setSize(40,40);
        if (Beans.isDesignTime()) {
            setVisible (true);
        } else {
            setVisible(false);
            // register used later to register this bean
            br = new BeanRegister(this);
        }
    }

    // Paint method
    public void paint(Graphics g) {  
        g.setColor(componentColor);
        g.fill3DRect(0, 0, getSize().width, getSize().height, true);
        g.setColor(textColor);
        g.drawString("Tango", 5, 25);
        g.setColor(componentColor);
    }  

    public void addNotify() {
        super.addNotify();
        String s = System.getProperty("java.vendor");

        if(!Beans.isDesignTime() && s.startsWith("Netscape") && h == null) {
            Component c = getParent();
            while(!(c instanceof Applet) && c != null) {
                c=c.getParent();
                System.out.println("Trying to find applet");
            }

            if(c != null) {
                System.out.println("Applet found");
                masterContainer = (Applet) c;
                h = registerBean();
            }else {
                System.out.println("Applet not found");
                h = null;
            }
        }
    }

    public void removeNotify() {
        super.removeNotify();
    }


    public void appletDestroyed() {
        System.out.println("tango bean : component has been removed");
        if(h != null) {
            h.remove();
        }
    }


    // Connect event for pipes
    synchronized public void pipeReady(PipeConnectEvent e) {
        // This event is sent by a pipe. 
        // We notify the pipe that its container is this bean
        // and the two direction communication released
        Pipe p = (Pipe) e.getSource();
        p.setControl(id, this);
        tango_listeners.put(new Integer(id), p);
        id++;
    }


    // This method should be called by a pipe to send data to tango. 
    // Data goes through the bean handle if the bean is registered,
    // otherwise it is looped back locally.
    public void sendToTango(int pipeID, Object data) {
        System.out.println("tango bean : message sent to tango");
        // null if data could not be serialized: nothing is sent
        byte[] msg = encode(pipeID, data);
        if(msg == null) {
            return;
        }
        if(h != null) {
            // sending msg through the bean handle
            h.putMessage(msg);
        } else {
            // Here this bean belongs to a standalone application. 
            // We simulate adding the message to tango's queue, and immediately have
            // Tango call the message callback method.

            receiveFromTango(msg);
            return;
        }
    }


    // This method is called by the BeanHandle when
    // message from Tango arrives for this bean.
    public void receiveFromTango(byte[] msg) {
        System.out.println("tango bean: message received from tango");
        // format: (int pipeID, Object data)
        Object[] pair = decode(msg);
        if(pair == null) {
            return; // malformed message, already printed by decode
        }
        Pipe p = (Pipe)tango_listeners.get(pair[0]);
        p.receiveData(pair[1]);
    }


    // This method is called by the BeanHandle when
    // control message from Tango arrives for this bean.
    public void receiveControlFromTango(byte[] msg) {
        System.out.println("tango bean: control message received from tango");
    }


    private BeanHandle registerBean() {
        if(!Beans.isDesignTime()) {
            // returns null if registration fails
            h = br.registerBean(masterContainer, this);
            return h;
        }
        return null;
    }


    private byte[] encode(int pipeID, Object data) {
        ByteArrayOutputStream bout;
        try {
            bout = new ByteArrayOutputStream();
            ObjectOutputStream os = new ObjectOutputStream(bout);
            os.writeInt(pipeID);
            os.writeObject(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bout.toByteArray();
    }
	
    private Object[] decode(byte[] data) {
        Object[] pair = new Object[2];

        try {
            ByteArrayInputStream bin = new ByteArrayInputStream(data);
            ObjectInputStream is = new ObjectInputStream(bin);
            int id = is.readInt();
            Object o = is.readObject();
            pair[0] = new Integer(id);
            pair[1] = o;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return pair;
    }

}
