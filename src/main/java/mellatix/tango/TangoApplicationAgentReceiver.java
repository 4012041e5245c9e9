package mellatix.tango;

import java.io.DataInputStream;
import java.io.IOException;

/** Reads the events that the local port sends to an application agent.
 *
 * <p>Frames are int type, int length, then the bytes. DATA payloads
 * go to the client's receive method; when the stream ends the client
 * is told SYSTEM_DOWN through its controlReceive method.</p> */

public
class TangoApplicationAgentReceiver
   extends Thread
{
   private
   static final String CL="TangoApplicationAgentReceiver";

   private DataInputStream inStream;
   private TangoClient     client;

   public
   TangoApplicationAgentReceiver
      (DataInputStream theInStream,
       TangoClient     theClient)
   {
      inStream=theInStream;
      client=theClient;
   }

   public
   void run()
   {
      try
      {
         while (true)
         {
            int type=readType();
            byte[] data=new byte[inStream.readInt()];
            inStream.readFully(data);
            if (type==TangoApplicationAgent.DATA)
               client.receive(data);
            else
               System.err.println(CL+".run("+type+"): ignored");
         }
      }
      catch (IOException ex)
      {
         client.controlReceive(0,new TangoCtrMsg() {{ type=SYSTEM_DOWN; }});
      }
   }

   // type of the next frame; frames without one are read by overriding this
   protected
   int readType()
      throws IOException
   {
      return inStream.readInt();
   }
}
