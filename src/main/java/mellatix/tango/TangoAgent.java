/*
 * Base agent that passes incoming Tango events to a TangoClient and wraps outgoing data into
 * messages for a send method that subclasses supply. receive splits events by type: DATA payloads
 * go to client.receive, and CONTROL answers either update the cached session state and call a
 * matching hook, or carry cross data for client.crossReceive. The isSending and isReceiving flags
 * gate the two directions. queryTango sends a one-byte request, and the cached fields change only
 * when a matching answer passes through receive.
 */
package mellatix.tango;

import java.util.Vector;

import mellatix.tango.messages.AppEventMessage;
import mellatix.tango.messages.CAppAnswerEventMessage;
import mellatix.tango.messages.CAppRequestEventMessage;

/** An agent within a generic Client that dispatches Tango events.
 *
 * <p>Received DATA events are passed to the client's receive method,
 * cross events to its crossReceive method; CONTROL answers
 * update the agent's state.<p> */

public abstract 
class TangoAgent
{
   private
   static final String CL="TangoAgent";

// nullary constructor used by subclasses
   protected
   TangoAgent()
      throws TangoException
   {
   }

   /**
    * Only the client is kept; handle, runner and permit are not stored. A null client raises
    * Error, not TangoException.
    */
   protected
   TangoAgent
      (TangoClient theClient, 
       int handle,
       int runner, 
       int permit)
      throws TangoException
   {
      if (theClient!=null)
         client=theClient;
      else
         throw new Error("null client");
   }

   protected TangoClient client; // set with constructor

   public abstract
   void exit();


/***************************************************************
 * dispatcher of received events                               *
 ***************************************************************/

   protected boolean isOwner=false;
   protected boolean isMaster=false;
   /**
    * When false, receive drops DATA and cross (answer type 8) events, but other CONTROL answers
    * still update state.
    */
   protected boolean isReceiving=true;
   /**
    * When false, send(byte[]) and crossSend do nothing and report no error.
    */
   protected boolean isSending=true;
   protected String userName;          // user name
   protected String masterName;        // name of master
   protected String[] participants;    // user names
   protected String[] activeUsers;     // user names
   protected String[] localApps;       // list of sessions

   public final 
   void receive(AppEventMessage msg)
   {
      // Type values are TangoApplicationAgent's CONTROL and DATA constants; any other type is
      // logged to stderr and ignored.
      int type=msg.getType();
      switch (type)
      {
      case TangoApplicationAgent.DATA:
         if (isReceiving)
         {
            int len=msg.getLen();
            byte[] data=msg.getData();
            // A DATA message without a payload is logged with its declared length and is not
            // delivered.
            if (data!=null)
               client.receive(data);
            else
               System.err.println("TangoAgent.receive(DATA["+len+"]=null): ignored");
         }
         break;

      case TangoApplicationAgent.CONTROL:
      {
         // Every CONTROL message must be a CAppAnswerEventMessage, or this cast throws
         // ClassCastException.
         CAppAnswerEventMessage ctrlMsg=(CAppAnswerEventMessage)msg;
         switch (ctrlMsg.getAnswerType())
         {
         case 1:
         {
            boolean ism=ctrlMsg.isMaster();
            // The hook fires only on a change, so a repeated answer with the same value is
            // absorbed.
            if (ism!=isMaster)
            {
               isMaster=ism;
               isMaster(isMaster);
            }
         }
         break;

         case 2:
         {
            userName=ctrlMsg.getUsername();
         }
         break;

         case 3:
         {
            masterName=ctrlMsg.getMastername();
            masterName(masterName);
         }
         break;

         case 4:
            break;

         case 5:
         {
            participants=toStringArray(ctrlMsg.getParticipants());
            participants(participants);
         }
         break;

         case 6:
         {
            activeUsers=toStringArray(ctrlMsg.getActiveUsers());
            activeUsers(activeUsers);
         }
         break;

         case 7:
         {
            localApps=toStringArray(ctrlMsg.getLocalApps());
            localApps(localApps);
         }
         break;

         case 8:
            // Cross data is gated by isReceiving like DATA, but it is passed on without a null
            // check.
            if (isReceiving)
            {
               String sender=ctrlMsg.getSender();
               byte[] data=ctrlMsg.getData();
               client.crossReceive(sender,data);
            }
            break;

         default:
            System.err.println
               ("TangoAgent.receive(CONTROL."+ctrlMsg.getAnswerType()+")"+
                ": ignored");
         }
      }
      break;

      default:
         System.err.println("TangoAgent.receive("+type+"): ignored");
         break;
      }
   }

   public
   void setSending(boolean value)
   {
      isSending=value;
   }

   public
   void setReceiving(boolean value)
   {
      isReceiving=value;
   }

   /**
    * Copies each element's toString into a new array of the same size, so an empty Vector gives an
    * empty array and a null element throws NullPointerException.
    */
   static 
   String[] toStringArray(Vector v)
   {
      int size=v.size();
      String[] a=new String[size];
      for (int i=0;i<size;i++)
         a[i]=v.elementAt(i).toString();
      return a;
   }

/***************************************************************
 * generic interface that is implemented as needed             *
 ***************************************************************/

// send a request for a CONTROL answer
   protected void queryTango(byte msgTyp) {
      // The request body is the single type byte, and the numbers used match answer types in
      // receive, for example 7 for the session list.
      byte[] data = new byte[1];
      data[0] = msgTyp;
      send(new CAppRequestEventMessage(data));
   }

   public String userName() {
      return userName;
   }

   public boolean isOwner() {
      return isOwner;
   }

   /**
    * Returns the list cached by the last type 7 answer, which is null until one has been received.
    */
   public String[] getSessions() {
      queryTango((byte) 7);
      return localApps;
   }

   /**
    * These hooks do nothing here. Being package-private, they can be overridden only by subclasses
    * in mellatix.tango, while isMaster(boolean) is public.
    */
   void isOwner(boolean ownerp) {
   }

   public void isMaster(boolean masterp) {
   }

   void masterName(String m) {}

   void participants(String[] p) {}

   void activeUsers(String[] u) {}

   void localApps(String[] a) {}

/***************************************************************
 * interface to other clients                                  *
 ***************************************************************/

// these are implemented in subclasses
   protected abstract
   void send(AppEventMessage msg); // to server

   public 
   void send(byte[] data)
   {
      if (isSending)
         send(new AppEventMessage(TangoApplicationAgent.DATA,data));
   }

   public 
   void crossSend(String target, byte[] data)
      throws Exception
   {
      if (isSending)
      {
         // prepareData packs the target and the payload into one request body, and the method
         // declares Exception so that its failures reach the caller.
         byte[] message=CAppRequestEventMessage.prepareData(target,data);
         send(new CAppRequestEventMessage(message));
      }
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
