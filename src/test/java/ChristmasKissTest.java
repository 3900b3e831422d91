/*
 * Drives the ChristmasKiss MIDlet through JUnit inside MicroEmulator's headless host, which start
 * launches once for the whole class. Every test shares that one static midlet, so each test first
 * reaches a known state through toMenu or newGame. Helpers such as kissOnce, bellOnce and gameOver
 * follow one pattern: pause, edit the midlet's public fields, resume, then poll with waitFor until
 * the game loop has acted. The four game sounds are swapped for counting Tones, and shown captures
 * the text a screen draws, so tests assert on play counts and drawn strings.
 */
import static org.junit.Assert.*;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;

import java.awt.Graphics2D;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

/** ChristmasKiss as a player meets it, run in MicroEmulator's headless host as on the phone. */
public class ChristmasKissTest {
    /**
     * Set once in start and shared by every test in the class and by ExitTest.
     */
    static ChristmasKiss midlet;
    /**
     * One counter per game sound, so a test can compare a Tone's plays before and after an action.
     */
    static final Tone intro = new Tone(), kiss = new Tone(), caught = new Tone(), over = new Tone();

    /** Counts the tones the game plays. */
    static class Tone extends Sound {
        /**
         * Counts calls to play and ignores loops; it never calls the superclass, so nothing
         * sounds.
         */
        int plays;

        Tone() {
            // The one-byte tone only satisfies the constructor; only the counting in play is used.
            super(new byte[1], Sound.FORMAT_TONE);
        }

        public void play(int loops) {
            plays++;
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        // The host runs on its own thread so that start can go on polling for the MIDlet.
        new Thread(() -> Headless.main(new String[] {"--usesystemclassloader", "ChristmasKiss"})).start();
        // Waits for the display as well as the MIDlet, because the helpers call
        // display.setCurrent.
        waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof ChristmasKiss
                && ((ChristmasKiss) MIDletBridge.getCurrentMIDlet()).display != null);
        midlet = (ChristmasKiss) MIDletBridge.getCurrentMIDlet();
        // Checks that the game loaded each of its four sounds before they are replaced, so a
        // failed load still fails the class.
        for (Sound loaded : new Sound[] {midlet.introsnd, midlet.kisssnd, midlet.catchsnd, midlet.over}) {
            assertNotNull(loaded);
        }
        // The swap comes after loading, so the game's later play calls reach the counters.
        midlet.introsnd = intro;
        midlet.kisssnd = kiss;
        midlet.catchsnd = caught;
        midlet.over = over;
    }

    /**
     * Polls every 10 ms up to 500 times (about 5 s), then asserts once more, so a condition that
     * never holds fails the test instead of hanging it.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The text that a screen draws, painted as the host paints it. */
    static String shown(Consumer<Graphics> screen) {
        // Each drawString appends its text and a '|', so "Scr 0| 3|" records the two strings "Scr
        // 0" and " 3".
        StringBuilder text = new StringBuilder();
        // Sized to the midlet's w and h, so the screen paints the same area it has on the device.
        J2SEMutableImage image = new J2SEMutableImage(midlet.w, midlet.h);
        // Only drawString is overridden: other drawing still reaches the image, but text is
        // recorded rather than drawn.
        screen.accept(new J2SEDisplayGraphics((Graphics2D) image.getImage().getGraphics(), image) {
            public void drawString(String s, int x, int y, int anchor) {
                text.append(s).append('|');
            }
        });
        return text.toString();
    }

    static void menuKey(int action) {
        // Maps a game action to this canvas's key code, so tests don't depend on the device's key
        // layout.
        midlet.intro.keyPressed(midlet.intro.getKeyCode(action));
    }

    static void gameKey(int keyCode) {
        // Press then release, so no key stays held; tests that need a held key call keyPressed and
        // keyReleased themselves.
        midlet.gameCanvas.keyPressed(keyCode);
        midlet.gameCanvas.keyReleased(keyCode);
    }

    static int fireKey() {
        return midlet.gameCanvas.getKeyCode(Canvas.FIRE);
    }

    /** Back on the menu, as the left soft key or the game-over screen leave it. */
    static void toMenu() throws InterruptedException {
        // Waits past loading (screen 0); on the intro (1) FIRE opens the menu as a player would,
        // and from any later screen the menu is forced as screen 2.
        waitFor(() -> midlet.screen >= 1);
        if (midlet.screen == 1) {
            menuKey(Canvas.FIRE);
        } else {
            midlet.screen = 2;
            midlet.display.setCurrent(midlet.intro);
        }
        // Also requires isShown, since setCurrent switches the display later rather than at once.
        waitFor(() -> midlet.screen == 2 && midlet.intro.isShown());
    }

    static void choose(int entry) {
        // Steps only DOWN and relies on the menu wrapping from 7 to 1; an entry outside 1..7 would
        // loop here forever.
        while (midlet.no != entry) {
            menuKey(Canvas.DOWN);
        }
        menuKey(Canvas.FIRE);
    }

    /** A fresh game, as "Play Again" starts it after a game over. */
    static void newGame() throws InterruptedException {
        toMenu();
        midlet.gameend = 1;
        choose(1);
        // gameend back at 0 confirms the game restarted rather than continued.
        waitFor(() -> midlet.gameCanvas.isShown() && midlet.gameend == 0);
    }

    /** Pauses with the right soft key and puts the falling items back at the top. */
    static void pause() throws InterruptedException {
        // The right soft key toggles pause; the assert confirms it paused rather than resumed.
        gameKey(FullCanvas.KEY_SOFTKEY2);
        assertTrue(midlet.checkPause);
        // Waits 150 ms after pausing, so the edits below are made while the game is held.
        Thread.sleep(150);
        for (int w = 0; w <= 1; w++) {
            // y 0 puts both items of each kind back at the top, so nothing half-fallen lands on
            // the couple during a helper.
            midlet.mis[w].y = 0;
            midlet.be[w].y = 0;
        }
    }

    static void resume() {
        gameKey(FullCanvas.KEY_SOFTKEY2);
    }

    /** A kiss under a mistletoe that falls onto the couple. */
    static void kissOnce() throws InterruptedException {
        pause();
        // The wait below needs exactly one more kiss than this count.
        int kissed = midlet.mctcount;
        // At the couple's x with dropflag 1, the mistletoe falls onto them; FIRE after resuming
        // kisses under it.
        midlet.mis[0].x = midlet.bx;
        midlet.mis[0].y = 20;
        midlet.mis[0].dropflag = 1;
        resume();
        gameKey(fireKey());
        waitFor(() -> midlet.mctcount == kissed + 1);
    }

    /** A bell that falls onto the couple. */
    static void bellOnce() throws InterruptedException {
        pause();
        int bells = midlet.bctcount;
        // Starting from 10, the one-point loss reads as 9.
        midlet.myscore = 10;
        // Moves the mistletoe 60 to the side so only the bell lands on the couple.
        midlet.mis[0].x = midlet.bx + 60;
        midlet.be[0].x = midlet.bx;
        midlet.be[0].y = 20;
        midlet.be[0].dropflag = 1;
        resume();
        waitFor(() -> midlet.bctcount == bells + 1);
    }

    /** Time runs out short of the level's mistletoes. */
    static void gameOver(int score) throws InterruptedException {
        pause();
        midlet.myscore = score;
        // With no mistletoes and tmover at 1, time runs out on the next tick short of the target,
        // which ends the game.
        midlet.mctcount = 0;
        midlet.tmover = 1;
        resume();
        waitFor(() -> midlet.gameover != null && midlet.gameover.isShown());
    }

    static int topScore() {
        // The top score is kept as tens and units in two stores: stores holding 4 and 2 give 42.
        return midlet.HighScoreDisplayDB() * 10 + midlet.RemDB();
    }

    @Test
    public void startLoadsShowsLoadingThenIntroAndFireOpensTheMenu() throws Exception {
        assertNotNull(midlet.imgbg);
        // Resets screen and count and shows the intro again, so loading replays from its start.
        midlet.screen = 0;
        midlet.count = 0;
        midlet.display.setCurrent(midlet.intro);
        int tones = intro.plays;
        waitFor(() -> midlet.screen == 0 && midlet.count > 5);
        // The intro tone is expected exactly once by the time introstate reaches 5.
        waitFor(() -> midlet.screen == 1 && midlet.introstate == 5);
        assertEquals(tones + 1, intro.plays);
        menuKey(Canvas.FIRE);
        waitFor(() -> midlet.screen == 2);
        assertTrue(shown(midlet.intro::paint).contains("Game2play"));
    }

    @Test
    public void menuMovesOverTheEntriesAndFireChooses() throws Exception {
        toMenu();
        // Moves up to entry 1 from wherever an earlier test left the menu.
        while (midlet.no != 1) {
            menuKey(Canvas.UP);
        }
        menuKey(Canvas.DOWN);
        assertEquals(2, midlet.no);
        menuKey(Canvas.DOWN);
        menuKey(Canvas.UP);
        assertEquals(2, midlet.no);
        menuKey(Canvas.FIRE);
        waitFor(() -> midlet.screen == 3);
    }

    @Test
    public void menuWrapsRoundAndScrollsTheList() throws Exception {
        toMenu();
        while (midlet.no != 1) {
            menuKey(Canvas.DOWN);
        }
        assertEquals(0, midlet.add);
        // add is the list's scroll offset, indexed by no - 2: it stays 0 through entry 5, then
        // reads -10 at 6 and -20 at 7.
        int[] add = {0, 0, 0, 0, -10, -20};
        for (int no = 2; no <= 7; no++) {
            menuKey(Canvas.DOWN);
            assertEquals(no, midlet.no);
            assertEquals(add[no - 2], midlet.add);
        }
        // DOWN from 7 wraps to 1 and resets the scroll to 0.
        menuKey(Canvas.DOWN);
        assertEquals(1, midlet.no);
        assertEquals(0, midlet.add);
        menuKey(Canvas.UP);
        assertEquals(7, midlet.no);
        assertEquals(-20, midlet.add);
        // Going up from 7 to 3 keeps -20; the scroll only moves back at entry 2 (-10) and entry 1
        // (0).
        for (int no = 6; no >= 3; no--) {
            menuKey(Canvas.UP);
        }
        assertEquals(-20, midlet.add);
        menuKey(Canvas.UP);
        assertEquals(-10, midlet.add);
        menuKey(Canvas.UP);
        assertEquals(1, midlet.no);
        assertEquals(0, midlet.add);
    }

    @Test
    public void playWalksTheCoupleAndCountsDownTheTime() throws Exception {
        newGame();
        pause();
        // A falling mistletoe at x 50 shows the items shifting left as the couple walks right.
        midlet.mis[0].x = 50;
        midlet.mis[0].dropflag = 1;
        int x = midlet.xscreen1, time = midlet.tmover;
        resume();
        midlet.gameCanvas.keyPressed(midlet.gameCanvas.getKeyCode(Canvas.RIGHT));
        // RIGHT moves the background offset xscreen1 and the mistletoe's x down while tmover
        // counts down.
        waitFor(() -> midlet.xscreen1 < x && midlet.mis[0].x < 50 && midlet.tmover < time);
        midlet.gameCanvas.keyReleased(midlet.gameCanvas.getKeyCode(Canvas.RIGHT));
        int right = midlet.xscreen1;
        midlet.gameCanvas.keyPressed(midlet.gameCanvas.getKeyCode(Canvas.LEFT));
        waitFor(() -> midlet.xscreen1 > right);
        midlet.gameCanvas.keyReleased(midlet.gameCanvas.getKeyCode(Canvas.LEFT));
        String top = shown(midlet.gameCanvas::paint);
        // The top bar starts with the score and kiss count and ends with the bells left, bset -
        // bctcount.
        assertTrue(top, top.startsWith("Scr 0| " + midlet.mctcount + "|"));
        assertTrue(top, top.endsWith(" " + (midlet.bset - midlet.bctcount) + "|"));
    }

    @Test
    public void kissUnderAMistletoeScoresAndShowsTheHeart() throws Exception {
        newGame();
        int tones = kiss.plays;
        kissOnce();
        // A kiss from a fresh game gives 2 points, drawn below as "Scr 10" because the display
        // multiplies by 5.
        assertEquals(2, midlet.myscore);
        assertEquals(tones + 1, kiss.plays);
        waitFor(() -> midlet.gcatchflag == 1 && midlet.hy < 40);
        assertTrue(shown(midlet.gameCanvas::paint).startsWith("Scr 10| 1|"));
    }

    @Test
    public void bellOnTheCoupleCostsAPointAndBreaksTheHeart() throws Exception {
        newGame();
        int tones = caught.plays;
        bellOnce();
        // The bell takes one point: 10 becomes 9.
        assertEquals(9, midlet.myscore);
        assertEquals(1, midlet.bctcount);
        assertTrue(midlet.sepflag >= 1);
        assertEquals(tones + 1, caught.plays);
        waitFor(() -> midlet.hbcount > 6);
    }

    @Test
    public void catchCountsOnlyNearTheCouple() throws Exception {
        newGame();
        pause();
        // The mistletoe is two image widths away and the bell 13 to the left, so both fall past
        // the couple: mcount rises, and the bell goes back above 20.
        midlet.mis[0].x = midlet.bx + 2 * midlet.imwidth;
        midlet.mis[0].y = 20;
        midlet.mis[0].dropflag = 1;
        midlet.be[0].x = midlet.bx - 13;
        midlet.be[0].y = 20;
        midlet.be[0].dropflag = 1;
        midlet.myscore = 10;
        int fallen = midlet.mcount;
        resume();
        gameKey(fireKey());
        waitFor(() -> midlet.mcount == fallen + 1 && midlet.be[0].y < 20);
        assertEquals(0, midlet.mctcount);
        assertEquals(0, midlet.bctcount);
        assertEquals(10, midlet.myscore);
    }

    @Test
    public void enoughMistletoesEndTheLevelAndZeroStartsTheNext() throws Exception {
        newGame();
        // One short of mset, so the single kiss reaches the level's target.
        midlet.mctcount = midlet.mset - 1;
        kissOnce();
        waitFor(() -> midlet.showbonous == 1);
        assertEquals(2, midlet.level);
        assertEquals(0, midlet.bb);
        String bonus = shown(midlet.gameCanvas::paint);
        // The bonus screen shows the level score times 5, a bonus of 0 and the running total tb.
        assertTrue(bonus, bonus.contains("LEVEL 1 SCORE " + midlet.myscore * 5 + "|LEVEL BONUS  0|TOTAL SCORE " + midlet.tb));
        assertTrue(bonus, bonus.contains("Press 0 to Continue"));
        // KEY_NUM0 continues into level 2, whose target is 30, with the kiss count reset.
        midlet.gameCanvas.keyPressed(Canvas.KEY_NUM0);
        waitFor(() -> midlet.showbonous == -1 && midlet.mset == 30);
        midlet.gameCanvas.keyReleased(Canvas.KEY_NUM0);
        assertEquals(0, midlet.mctcount);
    }

    @Test
    public void levelsSetTheirTargetsAndDropTwoFromLevelThree() throws Exception {
        newGame();
        // Targets per level are 25, 30, 40 and 50, and difcl turns 1 from level 3.
        int[] target = {25, 30, 40, 50}, drops = {0, 0, 1, 1};
        for (int level = 1; level <= 4; level++) {
            pause();
            midlet.level = level;
            // levelch 1 makes the loop apply the level's settings; it reads -1 once applied.
            midlet.levelch = 1;
            resume();
            waitFor(() -> midlet.levelch == -1);
            assertEquals(target[level - 1], midlet.mset);
            assertEquals(drops[level - 1], midlet.difcl);
        }
    }

    /** The bonus reckoned where time ends a level that has its mistletoes. */
    static int bonus(int missed, int bells) throws InterruptedException {
        pause();
        // The target is met with `missed` extra fallen and `bells` caught, and tmover 2 lets time
        // run out almost at once, which shows the bonus.
        midlet.mctcount = midlet.mset;
        midlet.mcount = midlet.mset + missed;
        midlet.bctcount = bells;
        midlet.tmover = 2;
        resume();
        waitFor(() -> midlet.showbonous == 1);
        int bonus = midlet.bb;
        midlet.gameCanvas.keyPressed(Canvas.KEY_NUM0);
        waitFor(() -> midlet.showbonous == -1 && midlet.bb == 0 && midlet.levelch == -1);
        midlet.gameCanvas.keyReleased(Canvas.KEY_NUM0);
        return bonus;
    }

    @Test
    public void levelBonusFigures() throws Exception {
        newGame();
        // A clean level gives 150; one miss halves it to 75; one bell gives 50.
        assertEquals(150, bonus(0, 0));
        assertEquals(75, bonus(1, 0));
        assertEquals(50, bonus(0, 1));
    }

    @Test
    public void gameOverStoresANewTopScoreAndPlayAgainStartsAfresh() throws Exception {
        newGame();
        // 13 above the stored top, so this score must become the new top.
        int score = topScore() + 13, tones = over.plays;
        gameOver(score);
        assertEquals(tones + 1, over.plays);
        assertTrue(shown(midlet.gameover::paint).contains("SCORE: " + score * 5));
        int time = midlet.tmover;
        // tmover must hold still for half a second behind the game-over screen.
        Thread.sleep(500);
        assertEquals("the game stops behind the game-over screen", time, midlet.tmover);
        // The score is stored split: tens in one store, units in the other.
        assertEquals(score / 10, midlet.HighScoreDisplayDB());
        assertEquals(score % 10, midlet.RemDB());
        midlet.gameover.keyPressed(midlet.gameover.getKeyCode(Canvas.FIRE));
        waitFor(() -> midlet.screen == 2 && midlet.intro.isShown());
        assertTrue(shown(midlet.intro::paint).contains("Play Again"));
        choose(1);
        // A reset score and tmover above 900 show a fresh game rather than the old one.
        waitFor(() -> midlet.gameCanvas.isShown() && midlet.myscore == 0 && midlet.tmover > 900);
    }

    @Test
    public void topScoreIsReplacedOnlyByAHigherScore() throws Exception {
        newGame();
        int top = topScore() + 1;
        gameOver(top);
        // Each game-over screen is painted before moving on, as the test above paints it before
        // reading the stores.
        shown(midlet.gameover::paint);
        newGame();
        gameOver(top - 1);
        shown(midlet.gameover::paint);
        assertEquals(top, topScore());
    }

    @Test
    public void softKeysPauseAndLeaveAndContinueGoesOnWithTheGame() throws Exception {
        newGame();
        gameKey(FullCanvas.KEY_SOFTKEY2);
        int time = midlet.tmover;
        // tmover must not change for 400 ms while paused.
        Thread.sleep(400);
        assertEquals(time, midlet.tmover);
        assertTrue(shown(midlet.gameCanvas::paint).contains("PAUSED"));
        resume();
        waitFor(() -> midlet.tmover < time);
        // The left soft key leaves to the menu, which then offers Continue2play; entry 1 goes on
        // with tmover not reset.
        gameKey(FullCanvas.KEY_SOFTKEY1);
        waitFor(() -> midlet.screen == 2 && midlet.intro.isShown());
        int left = midlet.tmover;
        assertTrue(shown(midlet.intro::paint).contains("Continue2play"));
        choose(1);
        waitFor(() -> midlet.gameCanvas.isShown() && midlet.gamePaint == 2);
        assertTrue(midlet.tmover <= left);
        // Showing another screen, like an incoming call, must pause the game.
        midlet.display.setCurrent(new Form("Incoming call"));
        waitFor(() -> midlet.checkPause);
        // Restores the game screen and unpauses, for the tests that follow.
        midlet.display.setCurrent(midlet.gameCanvas);
        resume();
    }

    /** FIRE on a menu entry opens its pages, which DOWN and UP turn, and FIRE returns. */
    static void pages(int entry, String first, String second) throws InterruptedException {
        toMenu();
        choose(entry);
        // Any screen other than 2 is a page view.
        waitFor(() -> midlet.screen != 2);
        assertTrue(shown(midlet.intro::paint).contains(first));
        menuKey(Canvas.DOWN);
        assertTrue(shown(midlet.intro::paint).contains(second));
        menuKey(Canvas.UP);
        assertTrue(shown(midlet.intro::paint).contains(first));
        menuKey(Canvas.FIRE);
        waitFor(() -> midlet.screen == 2);
    }

    @Test
    public void game2playPagesTheStory() throws Exception {
        pages(2, "Its Xmas season", "the winter snow.");
    }

    @Test
    public void how2playPagesTheKeysAndRules() throws Exception {
        pages(3, "Left or 4: ", "5 :Kiss.");
    }

    @Test
    public void aboutPages() throws Exception {
        pages(6, "Snowfall Ltd. ", "send an email  ");
    }

    @Test
    public void pagesStopAtTheirFirstAndLastPage() throws Exception {
        // Last page index for entries 2, 3 and 6; nine presses exceed each, so paging must stop at
        // the ends.
        int[] entry = {2, 3, 6}, last = {4, 7, 2};
        for (int i = 0; i < entry.length; i++) {
            toMenu();
            choose(entry[i]);
            waitFor(() -> midlet.screen != 2);
            for (int k = 0; k < 9; k++) {
                menuKey(Canvas.DOWN);
            }
            assertEquals(last[i], midlet.page);
            for (int k = 0; k < 9; k++) {
                menuKey(Canvas.UP);
            }
            assertEquals(0, midlet.page);
        }
    }

    @Test
    public void soundOffSilencesTheKissCatchAndOverTones() throws Exception {
        toMenu();
        choose(4);
        // Entry 4 toggles sound; sound 1 means off.
        waitFor(() -> midlet.sound == 1 && midlet.fire == 0);
        assertTrue(shown(midlet.intro::paint).contains("Sound(off)"));
        int tones = kiss.plays + caught.plays + over.plays;
        newGame();
        kissOnce();
        bellOnce();
        gameOver(0);
        // The summed plays of all three tones must be unchanged.
        assertEquals(tones, kiss.plays + caught.plays + over.plays);
        toMenu();
        // Choosing entry 4 again turns sound back on for the other tests.
        choose(4);
        waitFor(() -> midlet.sound == 0);
    }

    @Test
    public void topScoreShowsWhatTheRecordStoresKeep() throws Exception {
        // Stores 4 and 2, i.e. 42, which the screen shows times 5 as 210.
        midlet.HighScore(4);
        midlet.Rem(2);
        toMenu();
        choose(5);
        waitFor(() -> midlet.screen == 5);
        assertTrue(shown(midlet.intro::paint).contains("|210|"));
        menuKey(Canvas.FIRE);
        waitFor(() -> midlet.screen == 2);
    }

    @Test
    public void hexToBytesReadsUpperAndLowerCase() {
        // 0xFF needs the cast because it exceeds byte's range.
        byte[] bytes = {0x0A, 0x1B, (byte) 0xFF, 0x09};
        assertArrayEquals(bytes, ChristmasKiss.hexToBytes("0A1BFF09"));
        assertArrayEquals(bytes, ChristmasKiss.hexToBytes("0a1bff09"));
    }
}
