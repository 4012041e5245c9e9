/*
 * Base for control messages given to TangoClient.controlReceive: subclasses set type, and
 * typeToString names only SYSTEM_DOWN, showing any other key as UNDEFINED.
 */
package mellatix.tango;

/**
 * control messages to the client
 *
 */

public abstract
class TangoCtrMsg
{
   private
   static final String CL="TangoCtrMsg";

   public static final int UNDEFINED=-1;

   public static final int SYSTEM_DOWN=1;

   protected int type=UNDEFINED;

   public
   String typeToString(int key)
   {
      String res="UNDEFINED";
      switch (key)
      {
      case SYSTEM_DOWN: res="SYSTEM_DOWN"; break;
      }
      return res;
   }

   public
   String toString()
   {
      return CL+"["+
         typeToString(type)+
         "]";
   }
}
