import static org.junit.Assert.*;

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

    @Test
    public void exitEndsTheMidletAndTheHostTakesBackTheScreen() throws Exception {
        ChristmasKissTest.toMenu();
        ChristmasKissTest.menuKey(Canvas.UP);
        ChristmasKissTest.menuKey(Canvas.FIRE);
        ChristmasKissTest.waitFor(() -> MIDletBridge.getCurrentMIDlet() != ChristmasKissTest.midlet);
    }
}
