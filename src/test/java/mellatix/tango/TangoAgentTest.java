/*
 * Drives TangoAgent's receive directly through an anonymous subclass whose exit and send do
 * nothing and whose client is this test's Recorder, so no socket or daemon is involved. CONTROL
 * answers are built with MessagesTest.control and wrapped in CAppAnswerEventMessage. The tests
 * check which events reach the client and how answers of types 1 to 8 set the agent's fields.
 */
package mellatix.tango;

import static mellatix.tango.messages.MessagesTest.control;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import mellatix.tango.messages.AppEventMessage;
import mellatix.tango.messages.CAppAnswerEventMessage;

public class TangoAgentTest {
    private final Recorder client = new Recorder();

    private final TangoAgent agent = new TangoAgent() {
        { client = TangoAgentTest.this.client; }
        public void exit() {}
        protected void send(AppEventMessage msg) {}
    };

    public TangoAgentTest() throws TangoException {
    }

    private void answer(int type, Object... fields) throws Exception {
        agent.receive(new CAppAnswerEventMessage(control(type, fields)));
    }

    @Test
    public void dataReachesTheClientWhileReceiving() {
        agent.receive(new AppEventMessage(31, "hi".getBytes()));
        agent.receive(new AppEventMessage(31, null));
        agent.receive(new AppEventMessage(99, "unknown".getBytes()));
        agent.setReceiving(false);
        agent.receive(new AppEventMessage(31, "late".getBytes()));
        // Only "hi" arrives: a DATA event with a null payload, an unknown type 99 and DATA sent
        // after receiving is turned off all stay away from the client.
        assertArrayEquals(new Object[] {"hi"}, client.toArray());
    }

    @Test
    public void controlAnswersSetTheState() throws Exception {
        answer(1, true);
        answer(2, "ann");
        answer(3, "bob");
        // Answers 4 and 9 carry no fields and must leave the checked state alone; answer 7 with a
        // count of 0 must give an empty array, not null.
        answer(4);
        answer(5, 2, "ann", "bob");
        answer(6, 1, "bob");
        answer(7, 0);
        answer(9);
        // A cross event carries the sender's name and then raw bytes, and reaches crossReceive,
        // recorded as "app1_5_2:xy"; the second one comes after receiving is off and is dropped.
        answer(8, "app1_5_2", "xy".getBytes());
        agent.setReceiving(false);
        answer(8, "app1_5_2", "late".getBytes());

        assertTrue(agent.isMaster);
        assertEquals("ann", agent.userName());
        assertEquals("bob", agent.masterName);
        assertArrayEquals(new String[] {"ann", "bob"}, agent.participants);
        assertArrayEquals(new String[] {"bob"}, agent.activeUsers);
        assertArrayEquals(new String[0], agent.localApps);
        assertArrayEquals(new Object[] {"app1_5_2:xy"}, client.toArray());
    }
}
