/*
 * Stand-in for the Tango browser plugin's handle of a registered bean: a message put in
 * goes to every bean of the session, the sender's included, as TangoBean's standalone
 * loop-back simulates.
 */
package mellatix.tango.structures;

import mellatix.tango.beans.TangoBean;

public class BeanHandle {
    private final Registry reg;
    private final TangoBean bean;
    private final int wbnr;

    BeanHandle(Registry reg, TangoBean bean, int wbnr) {
        this.reg = reg;
        this.bean = bean;
        this.wbnr = wbnr;
    }

    public void putMessage(byte[] msg) {
        for (BeanHandle h : reg.beans)
            if (h.wbnr == wbnr)
                h.bean.receiveFromTango(msg);
    }

    public void remove() {
        reg.beans.remove(this);
    }
}
