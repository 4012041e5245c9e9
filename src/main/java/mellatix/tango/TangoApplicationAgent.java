/*
 * Agent for a stand-alone program started with numeric parameters: it connects to a port on the
 * local host, starts a TangoApplicationAgentReceiver that reads the socket and feeds the client,
 * and registers by writing handle, runner and permit. Outgoing data is written straight to the
 * socket as type-length-payload frames.
 */
package mellatix.tango;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import mellatix.tango.messages.AppEventMessage;

/** An agent within an Application that dispatches Tango events.
 *
 * @see mellatix.tango.TangoApplicationAgentReceiver
 *
 * <p>The agent connects to a local port and forwards
 * received Tango events to the client. */

public final
class TangoApplicationAgent
   extends TangoAgent
{
   private
   static final String CL="TangoApplicationAgent";

   /**
    * Message type codes that TangoAgent.receive switches on; DATA is also the first int of each
    * outgoing frame.
    */
   static final int CONTROL=30;
   static final int DATA=31;

   // for Application communication:
   private Socket          socket; // connection to Tango client
   private DataOutputStream outStream;
   private DataInputStream  inStream;
   private TangoApplicationAgentReceiver receiverThread;

   // for Application instantiation:
   public
   TangoApplicationAgent
      (TangoClient theClient,
       String[]    params)
      throws TangoException,
      IOException
   {
      super();
      if (theClient!=null)
         client=theClient;
      else
         throw new Error("null client");
      register(params);
   }

   private
   void register
      (int handle,
       int runner,
       int permit,
       int port)
      throws TangoException,
      IOException
   {
      try
      {
         InetAddress    serverIP=InetAddress.getLocalHost();
         socket    =new Socket(serverIP,port);
         outStream =new DataOutputStream(socket.getOutputStream());
         inStream  =new DataInputStream(socket.getInputStream());
      }
      catch (IOException ex)
      {
         // Only connection failures become TangoException, while errors writing the registration
         // ints below propagate as IOException.
         throw new TangoException("port "+port+" unreachable");
      }
      // The receiver starts before the registration is written, so it is already reading from the
      // socket when the registration data goes out.
      receiverThread=new TangoApplicationAgentReceiver(inStream,client);
      receiverThread.start();
      Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
      // write registration data
      outStream.writeInt(handle);
      outStream.writeInt(runner);
      outStream.writeInt(permit);
      outStream.flush();
   }

   private
   void register(String[] params)
      throws TangoException,
      IOException
   {
      int handle, runner, permit, port;
      // decode parameter
      try {
         // params[0] is not read. For {"x","3","1","9","5000"} this gives handle 3, runner 1,
         // permit 9 and port 5000; a shorter array throws ArrayIndexOutOfBoundsException, which is
         // not turned into TangoException.
         handle=Integer.valueOf(params[1]).intValue();
         runner=Integer.valueOf(params[2]).intValue();
         permit=Integer.valueOf(params[3]).intValue();
         port  =Integer.valueOf(params[4]).intValue();
      }
      catch (NumberFormatException ex)
      {
         throw new TangoException("wrong params");
      }
      register(handle,runner,permit,port);
   }

   public 
   void exit()
   {
      // Ends the whole Java process with status 0, not just this agent.
      System.exit(0);
   }

   protected final
   void send(AppEventMessage msg)
   {
   }

   public 
   void send(byte[] data)
   {
      // While sending is off, data is dropped silently, as in TangoAgent.
      if (isSending)
      try
      {
         // Frame: int 31, then the payload length, then the payload, so a 3-byte array writes 11
         // bytes. Write failures are only logged.
         outStream.writeInt(TangoApplicationAgent.DATA);
         outStream.writeInt(data.length);
         outStream.write(data);
         outStream.flush();
      }
      catch (IOException ex)
      {
         System.err.println(CL+".send(): "+ex);
      }
   }

   public static
   String socketToString(Socket socket)
   {
      return "["+
         socket.getInetAddress().getHostName()+":"+
         socket.getPort()+
         "]";
   }

   public
   String toString()
   {
      return CL+"["+
         "isMaster="+isMaster+","+
         "isSending="+isSending+","+
         "isReceiving="+isReceiving+
         "]";
   }
}
