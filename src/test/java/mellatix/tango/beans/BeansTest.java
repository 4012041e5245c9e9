/*
 * Tests TangoBean and ObjectPipe. Pages are simulated by applets opened under window names through
 * JSObject, with a LocalBase for user "ann" as the plugin. Each pipe gets the bean as its connect
 * listener and records the objects it receives as strings. The tests check that data is shared
 * within a session, that a bean without a page loops data back, and that introspection finds the
 * display names, events and icons a bean builder shows.
 */
package mellatix.tango.beans;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.FeatureDescriptor;
import java.beans.Introspector;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import netscape.javascript.JSObject;

import mellatix.tango.Recorder;
import mellatix.tango.structures.LocalBase;

public class BeansTest {
    /**
     * The pipe meets its bean through addPipeConnectListener; each arrival is recorded by its
     * toString, so a list shows as "[1, 2]".
     */
    static ObjectPipe pipe(TangoBean bean, Recorder got) {
        ObjectPipe pipe = new ObjectPipe();
        pipe.addPipeConnectListener(bean);
        pipe.addPipeDataListener(e -> got.add("" + e.getData()));
        return pipe;
    }

    /** An applet holding a bean with one pipe, as a page would. */
    public static class Host extends Applet {
        final TangoBean bean = new TangoBean();
        final Recorder got = new Recorder();
        /**
         * Field initializers run in order, so bean and got already exist when pipe wires them
         * together.
         */
        final ObjectPipe pipe = pipe(bean, got);
        public void init() { add(bean); }
    }

    static Host open(String window) {
        Host host = new Host();
        JSObject.open(host, window);
        return host;
    }

    @Test
    public void beansOfOneSessionShareData() {
        new LocalBase("ann");
        // a and b share session 5 in their window names; c alone is in session 6.
        Host a = open("app1_5_0"), b = open("app2_5_0"), c = open("app3_6_0");
        a.pipe.sendData("hello");
        b.bean.appletDestroyed();
        a.pipe.sendData("again");
        // The sender gets its own data back; b, destroyed before "again", keeps only "hello", and
        // c in another session gets nothing.
        assertArrayEquals(new Object[] {"hello", "again"}, a.got.toArray());
        assertArrayEquals(new Object[] {"hello"}, b.got.toArray());
        assertTrue(c.got.isEmpty());
    }

    @Test
    public void standaloneLoopBack() {
        TangoBean bean = new TangoBean();
        Recorder one = new Recorder(), two = new Recorder();
        // A bean with no hosting page sends data straight back to the pipe that sent it; pipe two,
        // connected after the send, gets nothing.
        pipe(bean, one).sendData(new ArrayList<>(List.of(1, 2)));
        pipe(bean, two);
        assertArrayEquals(new Object[] {"[1, 2]"}, one.toArray());
        assertTrue(two.isEmpty());
    }

    /**
     * Collects display names, the labels a bean builder shows, not the Java method names.
     */
    static List<String> names(FeatureDescriptor[] descriptors) {
        List<String> names = new ArrayList<>();
        for (FeatureDescriptor d : descriptors)
            names.add(d.getDisplayName());
        return names;
    }

    @Test
    public void beanBuilderSeesBothBeans() throws Exception {
        BeanInfo bean = Introspector.getBeanInfo(TangoBean.class);
        BeanInfo pipe = Introspector.getBeanInfo(ObjectPipe.class);
        assertTrue(names(bean.getMethodDescriptors()).contains("Connect New Pipe"));
        assertTrue(names(pipe.getMethodDescriptors()).contains("Send Data"));
        List<String> events = new ArrayList<>();
        for (EventSetDescriptor e : pipe.getEventSetDescriptors())
            events.add(e.getDisplayName() + ":" + e.getListenerMethods()[0].getName());
        assertTrue(events.contains("Data Arrived:dataArrived"));
        assertTrue(events.contains("Pipe Ready to Connect:pipeReady"));
        for (BeanInfo info : new BeanInfo[] {bean, pipe}) {
            // Both beans must give 16 and 32 pixel color icons.
            assertNotNull(info.getIcon(BeanInfo.ICON_COLOR_16x16));
            assertNotNull(info.getIcon(BeanInfo.ICON_COLOR_32x32));
        }
    }
}
