/*
 * Console test client: main takes a host and a port, and run builds a FakeTangoAgent to that
 * server. It then sends each line typed on standard input as bytes and prints every payload it
 * receives, until input ends or an error occurs, and then exits the agent.
 */
package mellatix.tango.fake;

import java.io.DataInputStream;

import mellatix.tango.TangoClient;
import mellatix.tango.TangoCtrMsg;

/**  Fake Tango client, for testing fake applications.
 *
 */

public
class FakeTangoClient
   extends Thread
   implements TangoClient
{
   private
   static final String CL="FakeTangoClient";

   private String serverHost;
   private int    serverPort;

   public
   FakeTangoClient(String theServerHost, int theServerPort) {
      serverHost=theServerHost;
      serverPort=theServerPort;
   }

   public
   void run() {
      // Stays null if the agent cannot connect, so exit is skipped at the end.
      FakeTangoAgent theAgent = null;
      try {
         theAgent = new FakeTangoAgent(this,serverHost,serverPort);

         DataInputStream inputStream=new DataInputStream(System.in);
         while (true) {
            System.out.print(CL+".> ");
            System.out.flush();
            // At end of input readLine returns null. msg.length() then throws, which is caught
            // below and ends the loop; the agent is then closed.
            String msg=inputStream.readLine();
            int len=msg.length();
            byte[] msgbuf=new byte[len];
            // Keeps only the low 8 bits of each char; receive reverses this by giving each byte a
            // zero high byte.
            msg.getBytes(0,len,msgbuf,0);

            theAgent.send(msgbuf);
         }
      }
      catch (Exception ex) {
         System.err.println(CL+".exception: "+ex);
      }
      if (theAgent != null)
         theAgent.exit();
   }

   public
   void receive(byte[] data) {
      String msg=new String(data,0);
      System.out.println(CL+".< "+msg);
   }

   public
   void crossReceive(String theSender, byte[] data) {
   }

   public
   void controlReceive(int theReceiver, TangoCtrMsg msg) {
   }

   public
   String toString() {
      return CL+"[]";
   }

   public static
   void main(String[] args)
   {
      try
      {
         // Missing or non-numeric arguments throw here and are printed to stderr, and the thread
         // is not started.
         String theServerHost         = args[0];
         int    theServerPort  = Integer.valueOf(args[1]).intValue();
         FakeTangoClient theClient  = new FakeTangoClient(theServerHost,theServerPort);
         theClient.start();
      }
      catch (Exception ex)
      {
         System.err.println(CL+".exception: "+ex);
      }
   }
}
