/*
 * Describes ObjectPipe to JavaBeans introspection and builder tools: which icon to show, the
 * single sendData method, no properties, and the two event sets pipeData and pipeConnect.
 * Reflection failures while building descriptors are rethrown as Error.
 */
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
    private static final Class beanClass = ObjectPipe.class;

    /** Reference to Class object for PipeDataListener */
    private static final Class dataListenerClass = PipeDataListener.class;

    /** Reference to Class object for PipeConnectListener */
    private static final Class connectListenerClass = PipeConnectListener.class;
	
    public Image getIcon (int iconKind) {
        // Mono and color requests of one size share an image; loadImage resolves the name relative
        // to this class and yields null if it is absent.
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
        // Must match sendData(Object) exactly, or getMethod throws NoSuchMethodException.
        Class[] pd = new Class [] { Object.class };
		
	try {
	    MethodDescriptor sendData = new MethodDescriptor(beanClass.getMethod ("sendData",pd));
	    sendData.setDisplayName ("Send Data");
	    return new MethodDescriptor[] { sendData };
			
	} catch (java.lang.NoSuchMethodException e) {
	    throw new Error (e.toString());
	}

    }

    public PropertyDescriptor[] getPropertyDescriptors() {
	// An empty array, unlike the inherited null, tells introspection there are no properties
	// rather than to discover them.
	return new PropertyDescriptor[0];
    }

    public EventSetDescriptor[] getEventSetDescriptors() {
        try {
	    // The introspector derives addPipeDataListener and removePipeDataListener from the name
	    // pipeData; if ObjectPipe lacked either, an IntrospectionException would follow.
	    EventSetDescriptor pipeData = new EventSetDescriptor (beanClass,
							       "pipeData",
							       dataListenerClass,
							       "dataArrived");
	    pipeData.setDisplayName ("Data Arrived");
		
            // The pipeConnect add and remove methods are inherited from Pipe, so lookup on
            // ObjectPipe still finds them.
            EventSetDescriptor pipeConnect = new EventSetDescriptor (beanClass,
								 "pipeConnect",
								 connectListenerClass,
								 "pipeReady");
		
	    pipeConnect.setDisplayName ("Pipe Ready to Connect");
		
	    return new EventSetDescriptor[] { pipeData, pipeConnect };
        }
	catch (IntrospectionException e) {
	    throw new Error (e.toString());
	}
	}

}
