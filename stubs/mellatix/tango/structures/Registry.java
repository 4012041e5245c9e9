/*
 * Stand-in for the registry of the Tango browser plugin (LocalBase.reg): applets, applet
 * agents, control applets and beans register here and get the handles through which the
 * plugin routes their messages.
 */
package mellatix.tango.structures;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import netscape.javascript.JSObject;

import mellatix.tango.beans.TangoBean;
import mellatix.tango.interfaces.AppletBaseInterf;
import mellatix.tango.interfaces.ControlAppletBaseInterf;

public class Registry {
    final String user;
    final List<AppletHandle> applets = new CopyOnWriteArrayList<>();
    final List<ControlApplication> controls = new CopyOnWriteArrayList<>();
    final List<BeanHandle> beans = new CopyOnWriteArrayList<>();

    Registry(String user) {
        this.user = user;
    }

    /** The registered control applets are told of the new applet. */
    public AppletHandle registerApplet(AppletBaseInterf obj, int AID, int SID, int AT) {
        AppletHandle h = new AppletHandle(this, obj, AID, SID, AT);
        applets.add(h);
        for (ControlApplication ca : controls)
            ca.owner.addApplication(AID, SID, AT);
        return h;
    }

    public ControlApplication registerCA(ControlAppletBaseInterf owner) {
        ControlApplication ca = new ControlApplication(this, owner);
        controls.add(ca);
        return ca;
    }

    /** The bean's session is its workbox number, wbnr. */
    public BeanHandle registerBean(TangoBean bean, JSObject win, int raid, int wbnr, int rbnr) {
        BeanHandle h = new BeanHandle(this, bean, wbnr);
        beans.add(h);
        return h;
    }
}
