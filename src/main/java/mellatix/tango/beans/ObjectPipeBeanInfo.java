package mellatix.tango.beans;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ObjectPipeBeanInfo extends SimpleBeanInfo {


    /** Reference to Class object for ObjectPipe */
    private static final Class beanClass = (ObjectPipeBeanInfo.pipeClassCache != null) ? ObjectPipeBeanInfo.pipeClassCache :
        (ObjectPipeBeanInfo.pipeClassCache = loadClass ("mellatix.tango.beans.ObjectPipe"));

    /** Reference to Class object for PipeDataListener */
    private static final Class dataListenerClass = (ObjectPipeBeanInfo.dataListenerClassCache != null) ? ObjectPipeBeanInfo.dataListenerClassCache :
        (ObjectPipeBeanInfo.dataListenerClassCache =
             loadClass ("mellatix.tango.beans.PipeDataListener"));

    /** Reference to Class object for PipeConnectListener */
    private static final Class connectListenerClass = (ObjectPipeBeanInfo.connectListenerClassCache != null) ? ObjectPipeBeanInfo.connectListenerClassCache :
        (ObjectPipeBeanInfo.connectListenerClassCache =
             loadClass ("mellatix.tango.beans.PipeConnectListener"));
		
    static Class pipeClassCache;
    static Class dataListenerClassCache;
    static Class connectListenerClassCache;

    static Class objectClassCache;
	
    public Image getIcon (int iconKind) {
        if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16) {
            return loadImage("JavaBeanIcon16.gif");
        }
        else if (iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32) {
            return loadImage("JavaBeanIcon32.gif");
        }
        else {
            return null;
        }
    }

    public MethodDescriptor[] getMethodDescriptors() {
        Class[] pd = new Class [] {
	    (objectClassCache != null) ? objectClassCache :
	    (objectClassCache = loadClass("java.lang.Object"))
        };
		
	try {
	    MethodDescriptor methodOne = new MethodDescriptor(((pipeClassCache != null) ? pipeClassCache :
							  (pipeClassCache = loadClass ("mellatix.tango.beans.ObjectPipe"))).getMethod ("sendData",pd));
	    methodOne.setDisplayName ("Send Data");
	    return new MethodDescriptor[] { methodOne };
			
	} catch (java.lang.NoSuchMethodException e) {
	    throw new Error (e.toString());
	}

    }

    public PropertyDescriptor[] getPropertyDescriptors() {
	return new PropertyDescriptor[0];
    }

    public EventSetDescriptor[] getEventSetDescriptors() {
        try {
	    EventSetDescriptor press = new EventSetDescriptor (beanClass,
							       "pipeData",
							       dataListenerClass,
							       "dataArrived");
	    press.setDisplayName ("Data Arrived");
		
            EventSetDescriptor release = new EventSetDescriptor (beanClass,
								 "pipeConnect",
								 connectListenerClass,
								 "pipeReady");
		
	    release.setDisplayName ("Pipe Ready to Connect");
		
	    return new EventSetDescriptor[] { press, release };
        }
	catch (IntrospectionException e) {
	    throw new Error (e.toString());
	}
	}

		
    static Class loadClass (String s) {
	try {
	    return Class.forName (s);
	}
	catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError (e.getMessage());
	}
    }
}
