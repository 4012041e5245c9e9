package mellatix.tango.fake;

import java.io.DataInputStream;

import mellatix.tango.TangoApplicationAgentReceiver;
import mellatix.tango.TangoClient;

/** Reads the frames that the fake server sends to a fake agent.
 *
 * <p>Frames are int length, then the bytes, with no type: each is
 * DATA for the client's receive method. When the stream ends the
 * client is told SYSTEM_DOWN through its controlReceive method.</p> */

public
class FakeTangoAgentReceiver
   extends TangoApplicationAgentReceiver
{
   public
   FakeTangoAgentReceiver
      (DataInputStream theInStream,
       TangoClient     theClient)
   {
      super(theInStream,theClient);
   }

   protected
   int readType()
   {
      return 31; // DATA
   }
}
