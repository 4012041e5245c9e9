/*
 * Test agent that talks to a plain TCP server instead of the Tango daemon. It connects to the
 * given host and port, hands the socket input to a FakeTangoAgentReceiver that delivers to the
 * client, and writes outgoing data as length-prefixed frames. exit stops the receiver and then
 * closes the streams and the socket.
 */
package mellatix.tango.fake;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import mellatix.tango.TangoAgent;
import mellatix.tango.TangoClient;
import mellatix.tango.TangoException;
import mellatix.tango.messages.AppEventMessage;

/** An agent within an Application that dispatches Tango events.
 *
 */

public
class FakeTangoAgent
   extends TangoAgent
{
   private
   static final String CL="FakeTangoAgent";

   private Socket socket;
   private DataOutputStream outStream;
   private DataInputStream  inStream;
   private FakeTangoAgentReceiver receiverThread;

   // for Application instantiation:
   public
   FakeTangoAgent(TangoClient theClient, String theServerHost, int theServerPort)
      throws TangoException
   {
      super();
      if (theClient!=null)
         client=theClient;
      else
         throw new Error("null client");

      try
      {
         socket=new Socket(theServerHost,theServerPort);
         outStream =new DataOutputStream(socket.getOutputStream());
         inStream  =new DataInputStream(socket.getInputStream());
         // Prints the remote end and the local port chosen for this connection.
         System.out.println(CL+": connected to: "+socketToString(socket)+
                            " (localPort="+socket.getLocalPort()+")");
      }
      catch (IOException ex)
      {
         // Any I/O failure while connecting or opening the streams becomes one TangoException
         // naming the host and port.
         throw new TangoException(theServerHost+":"+theServerPort+" unreachable");
      }
      receiverThread=new FakeTangoAgentReceiver(inStream,client);
      receiverThread.start();
      // Lowers the priority of the thread that built the agent, not of the receiver thread.
      Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
   }

   public
   void exit()
   {
      receiverThread.stop();
      // Close errors are swallowed, so exit never throws IOException.
      try
      {
         inStream.close();
         outStream.close();
         socket.close();
      }
      catch (IOException ex) { }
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
         // Frame: a 4-byte length, then the payload, with no type int; sending "hi" writes 6
         // bytes.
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
      String serverHost=socket.getInetAddress().getHostName();
      int serverPort=socket.getPort();
      return CL+"["+serverHost+":"+serverPort+"]";
   }
}
