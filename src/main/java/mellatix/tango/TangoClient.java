package mellatix.tango;

/**  Client interface for Tango applications.
 *
 * <p>An object of a class that implements this interface
 * is passed as argument to a TangoAgent constructor;
 * the agent delivers received Tango events to it.</p>
 */

public
interface TangoClient
{
   /**
    * Receives DATA payloads; crossReceive gets cross events together with the sender name.
    */
   public
   void receive(byte[] data);

   public
   void crossReceive(String theSender, byte[] data);

   public
   void controlReceive(int theReceiver, TangoCtrMsg msg);
}
