/*
 * Agent for code running in a browser applet: it registers with the Tango daemon through
 * AppletBase and writes every outgoing message to the AppletHandle it gets back. Both constructors
 * check their inputs, register, and then send queries of types 1 and 2. exit removes the handle.
 */
package mellatix.tango;

import java.applet.Applet;

import netscape.javascript.JSObject;

import mellatix.tango.interfaces.AppletBase;
import mellatix.tango.interfaces.AppletBaseInterf;
import mellatix.tango.messages.AppEventMessage;
import mellatix.tango.structures.AppletHandle;

/** An agent within an Applet that dispatches Tango events.
 *
 * <p>The agent registers with the Tango daemon through AppletBase
 * and sends its events through the returned applet handle.</p> */

public final
class TangoAppletAgent
   extends TangoAgent
   implements AppletBaseInterf
{
   private
   static final String CL="TangoAppletAgent";

   private Applet applet;

   private AppletHandle appletHandle; // removed in exit

   public
   TangoAppletAgent
      (TangoClient theClient, Applet theApplet) 
      throws TangoException
   {
      super();
      if (theClient!=null)
         client=theClient;
      else
         throw new Error("null client");
      if (theApplet!=null)
         applet=theApplet;
      else
         throw new Error("null applet");
      // A native link failure means the browser bridge is absent and is reported as
      // TangoException; a null handle means registration found no daemon.
      try
      {
         appletHandle=
            AppletBase.register(this,applet,0,0,0);
      }
      catch (UnsatisfiedLinkError ex)
      {
         throw new TangoException("Not in Netscape");
      }
      if (appletHandle==null)
         throw new TangoException("Tango demon not found");
      queryTango((byte) 1);
      // isOwner copies isMaster as it stands right after the query is sent, and receive never
      // updates it later.
      if (isMaster) isOwner=true;
      queryTango((byte) 2);
   }

   public
   TangoAppletAgent
      (TangoClient theClient,
       int handle,
       int runner,
       int permit) 
      throws TangoException
   {
      super();
      if (theClient!=null)
         client=theClient;
      else
         throw new Error("null client");
      try
      {
         // Registers with the handle, runner and permit supplied by the caller and no applet, so
         // applet stays null in this agent.
         appletHandle =
            AppletBase.register(this,null,handle,runner,permit);
      }
      catch (UnsatisfiedLinkError ex)
      {
         throw new TangoException("Not in Netscape");
      }
      if (appletHandle==null)
         throw new TangoException("Tango demon not found");
      queryTango((byte) 1);
      if (isMaster) isOwner=true;
      queryTango((byte) 2);
   }

   public 
   void exit()
   {
      // Call exit last: it nulls the handle, so any later send throws NullPointerException.
      appletHandle.remove();
      appletHandle=null;
   }

   protected final
   void send(AppEventMessage msg)
   {
      appletHandle.sendAppToOther(msg);
   }

   public
   JSObject getJSWindow()
   {
         return AppletBase.getJSWindow(applet);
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
