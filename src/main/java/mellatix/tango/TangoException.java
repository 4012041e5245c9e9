package mellatix.tango;

/** A Tango failure, told by its message. */

public
class TangoException
   extends Exception
{
   public
   TangoException(String msg)
   {
      super(msg);
   }
}
