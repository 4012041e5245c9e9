/*
 * Stand-in for the Tango browser plugin. Created with the user's name, it installs itself:
 * getLocalBase() gives it from then on, and null before. Its registry, reg, keeps what
 * registered and routes between them.
 */
package mellatix.tango.structures;

public class LocalBase {
    private static volatile LocalBase installed;

    public final Registry reg;

    public LocalBase(String user) {
        reg = new Registry(user);
        installed = this;
    }

    public static LocalBase getLocalBase() {
        return installed;
    }

    /** Takes the plugin out of the browser again. */
    public static void uninstall() {
        installed = null;
    }
}
