/*
 * Tells builder tools that TangoBean shows an icon, has no properties or event sets, and exposes
 * only pipeReady, so a tool can wire a pipe's connect event to it.
 */
package mellatix.tango.beans;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TangoBeanBeanInfo extends SimpleBeanInfo {


    /** Reference to Class object for TangoBean */
    private static final Class beanClass = TangoBean.class;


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

    public PropertyDescriptor[] getPropertyDescriptors() {
	return new PropertyDescriptor[0];
    }

    public EventSetDescriptor[] getEventSetDescriptors() {
	// Empty arrays hide everything introspection would otherwise find.
	return new EventSetDescriptor[0];
    }

    public MethodDescriptor[] getMethodDescriptors() {
        // Must match pipeReady(PipeConnectEvent), or getMethod throws NoSuchMethodException,
        // rethrown as Error.
        Class[] pd = new Class [] { PipeConnectEvent.class };
		
	try {
	    MethodDescriptor pipeReady = new MethodDescriptor(beanClass.getMethod ("pipeReady",pd));
	    pipeReady.setDisplayName ("Connect New Pipe");
	    return new MethodDescriptor[] { pipeReady };
			
	} catch (java.lang.NoSuchMethodException e) {
	    throw new Error (e.toString());
	}

    }

}
