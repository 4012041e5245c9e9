package mellatix.tango.beans;

import java.applet.Applet;

import netscape.javascript.JSObject;

import mellatix.tango.structures.BeanHandle;
import mellatix.tango.structures.LocalBase;

/**
 * BeanRegister class
 * <P>
 * This class provides services to bean handlers of
 * being able to register their beans with the Tango framework
 */


public class BeanRegister {

    public BeanRegister(TangoBean tb) {
    }


    /**
     * registerBean method
     * <P>
     * <DL>
     * <DT>This method is to be called by a bean container or adapter so that a beans can register themselves</DT>
     * </DL>
     * 
     */

    synchronized public BeanHandle registerBean(Applet plugin, TangoBean b) {

        try {
            // the name of the top window holds, after a three-character prefix, the RAID, the workbox number
            // and the runbox number, separated by underscores
            JSObject win = JSObject.getWindow(plugin);
            win = (JSObject)win.getMember("top");
            String name = (String)win.getMember("name");
            int d1 = name.indexOf('_');
            int d2 = name.indexOf('_', d1 + 1);
            int raid = Integer.parseInt(name.substring(3, d1));
            int wbnr = Integer.parseInt(name.substring(d1 + 1, d2));
            int rbnr = Integer.parseInt(name.substring(d2 + 1));

            LocalBase local = getPlugin(plugin);
            if(local == null) {
                System.out.println("BeanRegister: register failed, terminating applet");
                return null;
            }
            return local.reg.registerBean(b, win, raid, wbnr, rbnr);
        }
        catch(Exception e) {
            System.out.println("AID not found");
            e.printStackTrace();
            return null;
        }
    }


    private LocalBase getPlugin(Applet plugin) {
        int mode = 0;       // 0 = frame layout, 1 = window layout
        JSObject tmp;

        tmp = JSObject.getWindow(plugin);
        if(tmp == null) {
            System.out.println("BeanRegister: unable to get reference to window");
            return null;
        }
        tmp = (JSObject)tmp.getMember("top");
        if(tmp == null) {
            System.out.println("BeanRegister: unable to get reference to parent");
            return null;
        }

        JSObject top = tmp;
        Object navbar = top.getMember("navbar");
        if(!(navbar instanceof JSObject)) {
            // no navbar frame in the top window, look it up through the opener instead
            System.out.println("BeanRegister: frame not detected, switching to window mode");
            mode = 1;
            tmp = (JSObject)top.getMember("opener");
            if(tmp == null) {
                System.out.println("BeanRegister: unable to get reference to opener");
                return null;
            }
            tmp = (JSObject)tmp.getMember("navbar");
            if(tmp == null) {
                System.out.println("BeanRegister: unable to get reference to frame");
                return null;
            }
            tmp = (JSObject)tmp.getMember("document");
            if(tmp == null) {
                System.out.println("BeanRegister: unable to get reference to document");
                return null;
            }
            return (LocalBase)tmp.getMember("local");
        } else
        if(mode == 0) {
            tmp = (JSObject)((JSObject)navbar).getMember("document");
            if(tmp == null) {
                System.out.println("BeanRegister: unable to get reference to document");
                return null;
            }
            return (LocalBase)tmp.getMember("local");
        }
        return null;
    }

}
