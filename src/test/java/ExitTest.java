import static org.junit.Assert.*;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** Exit ends the MIDlet, so it runs in a host of its own. */
public class ExitTest {
    @BeforeClass
    public static void start() throws Exception {
        ChristmasKissTest.start();
    }

    /** The thread that runs the game's timer. */
    static Thread timerThread() throws InterruptedException {
        // An array, because the timer task can only set an element of an effectively final local.
        Thread[] thread = new Thread[1];
        // With a delay of 0 the task runs on the timer's own thread, which it records.
        ChristmasKissTest.midlet.timer.schedule(new TimerTask() {
            public void run() {
                thread[0] = Thread.currentThread();
            }
        }, 0);
        ChristmasKissTest.waitFor(() -> thread[0] != null);
        return thread[0];
    }

    @Test
    public void exitEndsTheMidletAndTheHostTakesBackTheScreen() throws Exception {
        ChristmasKissTest.toMenu();
        Thread first = timerThread();
        ChristmasKissTest.midlet.startApp(); // as a host resuming the MIDlet calls it
        // Resuming must end the old timer thread, not leave it running beside a new one.
        ChristmasKissTest.waitFor(() -> !first.isAlive());
        Thread resumed = timerThread();
        ChristmasKissTest.toMenu();
        ChristmasKissTest.menuKey(Canvas.UP);
        ChristmasKissTest.menuKey(Canvas.FIRE);
        ChristmasKissTest.waitFor(() -> MIDletBridge.getCurrentMIDlet() != ChristmasKissTest.midlet);
        // Exit must also stop the timer thread.
        ChristmasKissTest.waitFor(() -> !resumed.isAlive());
    }
}
