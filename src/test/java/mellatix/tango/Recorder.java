package mellatix.tango;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A TangoClient for tests: what reaches it, in order, as strings (bytes one char each). */
public class Recorder extends LinkedBlockingQueue<String> implements TangoClient {
    public void receive(byte[] data) {
        add(new String(data, ISO_8859_1));
    }

    public void crossReceive(String theSender, byte[] data) {
        add(theSender + ":" + new String(data, ISO_8859_1));
    }

    public void controlReceive(int theReceiver, TangoCtrMsg msg) {
        add("" + msg);
    }

    /** What arrives next, or null after 5 s. */
    public String next() throws InterruptedException {
        return poll(5, TimeUnit.SECONDS);
    }

    /** Sends until something arrives, as a relay may not have joined both ends yet; gives the first. */
    public String await(Runnable send) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            send.run();
            String got = poll(100, TimeUnit.MILLISECONDS);
            if (got != null)
                return got;
        }
        return null;
    }
}
