/*
 * Runs a falling-objects game as a MIDlet: the player walks a couple under falling mistletoes and
 * bells, scores when a mistletoe touches them while fire is armed, and loses points when a bell
 * hits them. A single Timer task ticks every 120 ms and uses the shared screen field to pick what
 * it drives: GameCanvas.scroll during play, and Intro.scroll for the loading bar, menu and text
 * pages. Each tick changes state and requests a repaint, and the paint methods also advance
 * animations and clear flags. The nested canvases read and write this MIDlet's fields directly, so
 * the timer thread, paint calls and key handlers all share the same flags. The best score survives
 * restarts through RecordStore.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Holds all game state as fields that the nested canvases change directly. Most integer flags use
 * 1 for on and -1 for off.
 */
public class ChristmasKiss  extends MIDlet{
    Display display;
    Intro intro;
    GameCanvas gameCanvas;
    Gameover gameover;
     /**
      * A TimerTask can be scheduled only once, and a cancelled Timer takes no new tasks, so
      * startApp replaces both of these before scheduling.
      */
     FieldMover mover = new FieldMover(this);
     Timer timer = new Timer();
    public Image pr2,pr8,fm,tm,pp,sp1,sp2,sp3,sp4,win,b1,b2,g1,g2,f1,f2,f3,hd,fr1,fr2;
    /**
     * no is the highlighted menu item, 1 to 7. add is the vertical offset (0, -10 or -20) that
     * shifts the whole menu list so the highlighted row stays on screen.
     */
    public int t, add, no, x,pos,stp,finsc,pos1;
    public int fmx, fmy, rem, rt = 1, lt, ang,r=2,l,md,sp,u,lev,rnd,ani,fani,life,cnt,bgy,tme,fx,fy,srt;
   int[]x1={3,35,68,3,35,68,3,35,68};
    int[]y1={13,13,13,31,31,31,50,50,50};
    int[] x2={6,39,71,6,39,71,6,39,71};
    int[] y2={6,6,6,27,27,27,60,60,60};
    int[] wx1={2,-100,67,-100,-100,67,2,34,67};
    int[] wy1={13,13,13,31,31,31,50,50,50};
    private Random ran;
   /**
    * Counts game-canvas paints since play was last entered, capped at 2. scroll starts its
    * auto-pause check only once this reaches 2.
    */
   public int gamePaint;
  /**
   * While true, scroll does no game work and paint shows only the pause text. Only the second soft
   * key clears it.
   */
  public boolean checkPause;
  public  Image imgmenu,imgblink,imggameover,imgintro,imgbg;
   /**
    * screen selects what runs: 0 loading bar, 1 splash, 2 menu, 3 story pages, 4 help pages, 5 top
    * score, 6 about pages, 7 exit, 10 play. fire is a one-shot latch that Intro.keyPressed sets
    * and Intro.scroll clears. sound 0 means sound on. game is 1 once play has been painted.
    * gameend is 1 after a game over.
    */
   int game, gameend, introcnt, w, h, screen, score,count,introstate,selectx,selecty,selectno,up,down,right,left,fire,sound=0;
  /**
   * Two stores hold the best score, each as a single one-byte record with ID 1.
   */
  static final String DBNAME="ChristKis";
  static final String DBNAME1="ChristKis1";
  /**
   * highscorecheck lets Gameover write the best score at most once per game over. PlayAgain sets
   * it back to true.
   */
  public boolean highscorecheck = true;
public boolean highscoretext = false;
public boolean highscorerem = false;
    Random post = new Random();
     /**
      * Three slots exist, but every loop over them stops at index difcl, which is 0 or 1.
      */
     mist[] mis = new mist[3];
     bell[] be = new bell[3];
      Random fr = new Random();
       int xscreen1=0;
       int xscreen2;
       int counter;
       /**
        * mcount counts mistletoes that finished falling this round, caught or landed. bcount does
        * the same for bells.
        */
       int mcount;
       int bcount;
       int tcount;
       int hbcount;
       int drcount;
       /**
        * bx is the couple's left x and stays 40. The world scrolls under the couple instead.
        * imwidth is one character's frame width.
        */
       int bx,by,imwidth,imheight;
       /**
        * ran1 holds the last random x drawn for an item. hy and hcount drive the rising heart in
        * the kiss animation.
        */
       int ran1,hx,hy,hcount;
       /**
        * Internal score. Every display multiplies it by 5. A kiss adds 2 and a bell hit subtracts
        * 1, and scroll clamps it at 0 at the start of each tick.
        */
       int myscore;
       int level;
       int freq=3;
       int intrl=10;
       /**
        * mctcount counts mistletoes kissed this round and is compared with mset. bctcount counts
        * bells hit this round and is compared with bset.
        */
       int mctcount;
       int bctcount;
       int mset;
       int bset;
       int boncount;
       /**
        * Highest active slot index: 0 on levels 1 and 2, and 1 from level 3 on. The level switch
        * in scroll sets it.
        */
       int difcl;
       Image m,bl;
       Image b,b3,b4,b5;
       Image gl,g3,g4,g5;
       Image k;
       Image h1,h2,hb;
       Image loading;
       Image mistl;
       Image time;
       Image bl1;
       int chlev;
       /**
        * cdir is the facing (2 flips the sprites to face left). still is 1 when standing and -1
        * while a direction key is down. sdir is the scroll direction used by movebg.
        */
       int cdir=1;
       int still=1;
       int sdir=1;
       int mdropflag=-1;
       int catchflag=-1;
       int bdropflag=-1;
       /**
        * Set by the fire key. A touched mistletoe scores only while it is 1. It is cleared when a
        * mistletoe lands, when the timer is nearly out, and when the kiss animation ends.
        */
       int fireflag=-1;
       /**
        * Step counter of the bell-hit animation: -1 when idle, 1 to start. paint advances it and
        * resets it at 15.
        */
       int sepflag=-1;
       /**
        * Round timer in slot steps, counting down from 1000. The HUD shows it divided by 10.
        */
       int tmover;
       int mbflag=-1;
       int bflag=-1;
       /**
        * Starts at 1, so the very first game tick applies the level-1 settings in scroll.
        */
       int levelch=1;
       /**
        * 1 from the moment a mistletoe touches the couple until paint resolves it. While it is 1,
        * the slot loop stops spawning, falling and scrolling.
        */
       int gcatchflag=-1;
       /**
        * 1 while the between-level bonus screen is shown instead of play.
        */
       int showbonous=-1;
       int tbflag=-1;
       /**
        * On the bonus screen, mb counts up to the bonus bb and tb is the running total shown.
        */
       int mb,tb,bb,sb,page;

        /**
         * Field initializers run in textual order, so this buffer must stay above the sound
         * fields. Each load copies its bytes out before the next one runs, so all four loads can
         * share it.
         */
        byte [] soundbuffer=new byte[200];
        /**
         * The sounds load while the MIDlet object is being constructed. A failed load leaves the
         * field null. The stop and play calls in GameCanvas sit in try blocks that swallow the
         * resulting exception.
         */
        Sound introsnd=loadSound(this,"/intro.ott",soundbuffer);
           Sound kisssnd=loadSound(this,"/kiss.ott",soundbuffer);
           Sound catchsnd=loadSound(this,"/catch.ott",soundbuffer);
           Sound over=loadSound(this,"/over.ott",soundbuffer);

    /**
     * Builds both canvases before display is set. GameCanvas's constructor writes the screen size
     * and starting values into this object, which works because field initializers have already
     * run.
     */
    public ChristmasKiss() {
        intro = new Intro(this);
        gameCanvas = new GameCanvas(this);
        display = Display.getDisplay(this);
    }
    /**
     * Called from GameCanvas.scroll when a round ends short of its mistletoe target. Setting
     * screen to 2 hands the timer back to Intro.scroll and makes the menu the page Intro paints
     * when Gameover returns to it. A new Gameover is built each time because its constructor
     * resets gamePaint, gameend and game.
     */
    public void End()
    {
         screen = 2;
         gameover = new Gameover(this);
         display.setCurrent(gameover);

    }
    /**
     * Replaces the tens store with one single-byte record. The store is deleted and recreated, so
     * the new record gets ID 1, the ID the reader asks for. The (byte) cast keeps the low eight
     * bits, so a tens value above 127 reads back negative. Any RecordStoreException is swallowed,
     * and true is returned either way.
     */
    public boolean HighScore(int score)
    {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(DBNAME, true);
            try {
                // Reads record 1 only to probe the store. The result is discarded, and a missing
                // record is ignored.
                rs.getRecord(1);


            } catch (InvalidRecordIDException invalidRecordIDException) {
            }
            // deleteRecordStore fails while the store is still open, so it is closed first.
            rs.closeRecordStore();
            rs = null;
            RecordStore.deleteRecordStore(DBNAME);
            rs = RecordStore.openRecordStore(DBNAME, true);
            byte[] sdata=new byte[1];
            sdata[0]=(byte)score;

            rs.addRecord(sdata, 0, sdata.length);
            rs.closeRecordStore();
        } catch(RecordStoreException rse) {}

        return true;
    }

    /**
     * Returns the stored tens byte from record 1. It returns 0 when there is no record 1 or the
     * store cannot be opened. Opening with true creates an empty store on first use, so a fresh
     * install reads 0.
     */
    public byte HighScoreDisplayDB()
    {

          RecordStore rs = null;
        byte [] bt=new byte[1];
        try {

            rs = RecordStore.openRecordStore(DBNAME,true);


            try {
                bt = rs.getRecord(1);
                 rs.closeRecordStore();
                 rs = null;
                 return bt[0];
            }
            catch (InvalidRecordIDException invalidRecordIDException)
            {
                bt[0] = 0;
                 rs.closeRecordStore();
                 rs = null;
            }

        }
         catch(RecordStoreException rse)
        {
        }
      return 0;
    }


    /**
     * Same delete-and-recreate scheme as HighScore, for the remainder store. Gameover passes
     * myscore % 10.
     */
    public boolean Rem(int rem)
    {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(DBNAME1, true);
            try {
                rs.getRecord(1);
            } catch (InvalidRecordIDException invalidRecordIDException) {
            }
            rs.closeRecordStore();
            rs = null;
            RecordStore.deleteRecordStore(DBNAME1);
            rs = RecordStore.openRecordStore(DBNAME1, true);
            byte[] sdata=new byte[1];

            sdata[0] = (byte)rem;
            rs.addRecord(sdata, 0, sdata.length);
            rs.closeRecordStore();
        } catch(RecordStoreException rse) {}

        return true;
    }



     /**
      * Reads the remainder byte from record 1 of the second store, with the same fallback to 0 as
      * HighScoreDisplayDB.
      */
     public byte RemDB(){
         RecordStore rs = null;
          byte [] bt=new byte[1];
        try {
            rs = RecordStore.openRecordStore(DBNAME1, true);
            try {
                 bt= rs.getRecord(1);
                 rs.closeRecordStore();
                 rs = null;
                 return bt[0];
            }catch (InvalidRecordIDException invalidRecordIDException) {
               bt[0] = 0;
                rs.closeRecordStore();
                 rs = null;
             }

        }
         catch(RecordStoreException rse)
         {
         }
               return 0;
     }
     /**
      * Turns each pair of hex digits into one byte after upper-casing. For example, "7f" gives
      * {127}, and "FF" gives 255, which the byte cast turns into -1. Characters from '0' to '9'
      * count as digits, and any other character is taken as a letter worth c - 'A' + 10, so
      * non-hex input yields wrong values without an error. With an odd length, the last character
      * is ignored.
      */
     public static byte[] hexToBytes (String s) {
    s = s.toUpperCase();
    byte [] bt = new byte[ s.length() / 2 ];
    for (int i=0, j=0, k=s.length() / 2 ; k > 0 ;  i+=2, j++, k--) {
    int value=0;
    if (((s.charAt(i)) >= 48) && ((s.charAt(i)) <= 57))
    value += 16*((s.charAt(i)) - 48);
    else
    value += 16*((s.charAt(i)) - 65+10);
    if (((s.charAt(i+1)) >= 48) && ((s.charAt(i+1)) <= 57))
    value += ((s.charAt(i+1)) - 48);
    else
    value += ((s.charAt(i+1)) - 65+10);
    bt[j] = (byte) value;
    }
    return bt;
    }

    /**
     * Loads every image, seeds the item slots and background positions, starts the 120 ms tick and
     * shows the loading screen. Image load failures are swallowed and leave fields null. Each call
     * restarts at screen 0 with a fresh Timer and FieldMover.
     */
    public void startApp() {
        try {
            imgintro = Image.createImage("/intro.png");
            imgbg=Image.createImage("/bg.png");
            imggameover = Image.createImage("/gameover.png");
            imgmenu = Image.createImage("/bgmenu.png");
            loading = Image.createImage("/loading.png");
            b = Image.createImage("/boy.png");
            b3 = Image.createImage("/boy1.png");
            b4 = Image.createImage("/boy2.png");
            b5 = Image.createImage("/boy3.png");
            gl = Image.createImage("/girl.png");
            g3 = Image.createImage("/girl1.png");
            g4 = Image.createImage("/girl2.png");
            g5 = Image.createImage("/girl3.png");
            k=Image.createImage("/boygirl.png");
            m = Image.createImage("/mist.png");
            bl = Image.createImage("/bell.png");
            h1=Image.createImage("/heart1.png");
            h2=Image.createImage("/heart2.png");
            hb=Image.createImage("/heartbr.png");
            mistl=Image.createImage("/mist1.png");
            time=Image.createImage("/time.png");
            bl1=Image.createImage("/bell1.png");

        } catch (Exception e) {
        }
        screen = 0;
        count=0;
        up=0;
        down=0;
        fire=0;
        sound=0;
        selectx=0;
        selecty=13;
        selectno=1;
        no=1;
        // These speeds for all three slots are overwritten on the first game tick, because levelch
        // starts at 1 and the level-1 case sets ych again.
        for(int w=0;w<=2;w++)
        {
        mis[w] = new mist();
        be[w]=new bell();
        mis[w].x = 30;
        mis[w].y=0;
        mis[w].xch=5;
        mis[w].ych=4;
        mis[w].image=m;
        be[w].y=0;
        be[w].ych=3;
        be[w].xch=6;
        be[w].image=bl;
        }
        // The couple spans bx to bx + 2*imwidth. The collision tests and the girl's x offset both
        // rely on that span.
        bx=40;
        xscreen1=0;
        // The second background copy starts one image width to the right, so the two copies tile
        // without a gap.
        xscreen2=imgbg.getWidth();
        hy=40;
        sb=0;
        mb=0;
        tb=0;
        bb=0;
        myscore=0;
        drcount=1;
        // Uses one walking frame's size as the width of each character.
        imwidth=b3.getWidth();
        imheight=b3.getHeight();
        mcount=0;
        mctcount=0;
        bcount=0;
        bctcount=0;
        mbflag=-1;
        bflag=-1;
        tbflag=-1;
        hbcount=1;
        tmover=1000;
        level=1;
        tcount=1;
        showbonous=-1;
        chlev=-1;
        mset=25;
        bset=1;
        sepflag=-1;
        timer.cancel();
        mover = new FieldMover(this);
        timer = new Timer();
        // No initial delay. At 120 ms per tick this is a little over eight ticks a second.
        timer.schedule(mover,0, 120);
        this.display.setCurrent(this.intro);
    }

    public void pauseApp() {
    }

    /**
     * Stops the tick thread. Intro calls it before notifyDestroyed when the Exit screen is
     * reached.
     */
    public void destroyApp(boolean unconditional) {
        timer.cancel();
    }
    /**
     * Runs on the Timer thread, not the UI thread, so every scroll and the repaint it requests run
     * alongside key and paint callbacks on the same fields. While screen is 10 it advances play.
     * On any other screen it advances the menu state machine.
     */
    static class FieldMover extends TimerTask {

        private final ChristmasKiss midlet;

        FieldMover(ChristmasKiss midlet) {
            this.midlet = midlet;
        }

        public void run() {
            if (midlet.screen == 10) {
                midlet.gameCanvas.scroll();
            } else {
                midlet.intro.scroll();
            }
        }
    }
     /**
      * Moves both background copies 5 pixels per call: left for sdir 1 (walking right) and right
      * for sdir 2. Falling items move with them so they stay put relative to the ground. Example
      * with image width 100, starting at 0 and 100: after 20 rightward calls the copies sit at
      * -100 and 0, and the first is moved to 0 + 100, behind the second.
      */
     public void movebg()
     {

        switch(sdir)
        {
            case 1:
            xscreen1=xscreen1-5;
            xscreen2=xscreen2-5;
            if(xscreen1<=-imgbg.getWidth())
                xscreen1=xscreen2+imgbg.getWidth();
            if(xscreen2<=-imgbg.getWidth())
                xscreen2=xscreen1+imgbg.getWidth();
            // Only items that are falling shift. A parked item keeps the x it was given on reset.
            for(int w=0;w<=difcl;w++)
            {

                if(mis[w].dropflag==1)
                   mis[w].x-=5;
                if(be[w].dropflag==1)
                  be[w].x-=5;

            }
            break;

           case 2:
            xscreen1=xscreen1+5;
            xscreen2=xscreen2+5;
            if(xscreen1>=imgbg.getWidth())
                xscreen1=xscreen2-imgbg.getWidth();
            if(xscreen2>=imgbg.getWidth())
                xscreen2=xscreen1-imgbg.getWidth();
            for(int w=0;w<=difcl;w++)
            {

                if(mis[w].dropflag==1)
                   mis[w].x+=5;
                if(be[w].dropflag==1)
                  be[w].x+=5;

            }
            break;
           }
     }

     /**
      * Resets per-game state for a new game after a game over. Intro calls it when entering play
      * with gameend 1. It re-arms highscorecheck so the next Gameover can store a new best score,
      * and it parks every slot at the top with falling stopped.
      */
     public void PlayAgain()
     {
          bx=40;
        xscreen1=0;
        xscreen2=imgbg.getWidth();
        for(int w=0;w<=2;w++)
        {

        mis[w].x = 30;
        mis[w].y=0;
        mis[w].xch=5;
        mis[w].ych=3;
        mis[w].dropflag=-1;
        be[w].y=0;
        be[w].ych=4;
        be[w].xch=7;
        be[w].dropflag=-1;
        }
        hy=40;
        sb=0;
        mb=0;
        tb=0;
        bb=0;
        highscorecheck = true;
        highscorerem = false;
        highscoretext = false;
        myscore=0;
        drcount=1;
        imwidth=b3.getWidth();
        imheight=b3.getHeight();
        mcount=0;
        hbcount=1;
        tmover=1000;
        level=1;
        sepflag=-1;
        tcount=1;
        difcl=0;
        showbonous=-1;
        mcount=0;
        mctcount=0;
        bcount=0;
        bctcount=0;
        mbflag=-1;
        bflag=-1;
        tbflag=-1;
        gcatchflag=-1;
        mset=25;
        bset=5;
   }


    /**
     * Reads a tone resource with a single read into the shared buffer, copies exactly the bytes
     * read into a new array, and wraps that array as a FORMAT_TONE Sound. At most 200 bytes are
     * taken. Any exception, such as a missing resource giving a null stream, is printed, and null
     * is returned.
     */
    public static Sound loadSound(MIDlet midlet,String resource,byte[] buffer) {

        try
        {

            DataInputStream in=new DataInputStream(midlet.getClass().getResourceAsStream(resource));
            // read returns the byte count. An empty stream returns -1, and the negative array size
            // then throws into the catch.
            byte[] tone=new byte[in.read(buffer)];
            System.arraycopy(buffer,0,tone,0,tone.length);
            Sound sound=new Sound(tone,Sound.FORMAT_TONE);
            in.close();
            return sound;
        } catch (Exception exception)
        {
        exception.printStackTrace();

        }
        return null;
    }

    /**
     * The play screen. scroll advances one game tick on the timer thread, and paint draws that
     * tick. paint also steps animations and clears flags such as gcatchflag, so play depends on
     * both being called. The key handlers only set flags that scroll and paint read.
     */
    public static class GameCanvas extends FullCanvas {

         private final ChristmasKiss midlet;

        /**
         * Runs once, from the ChristmasKiss constructor, so these values apply only to the first
         * game. w and h come from the full-screen canvas and are also used by the menu and bonus
         * drawing.
         */
        public GameCanvas(ChristmasKiss midlet) {
            this.midlet = midlet;

       midlet.highscorecheck = true;
        midlet.highscoretext = false;
        midlet.w = this.getWidth();
        midlet.h = this.getHeight();
        midlet.x1[7]=-100;
        midlet.score=0;
        midlet.fmx=10;
        midlet.fmy=49;
        midlet.lev=1;
        midlet.life=3;
        midlet.tme=600;
        }
        /**
         * Each tick, unless paused: off the bonus screen it runs every active slot through spawn
         * choice, fall, collision, landing, level setup and timers. It then checks whether the
         * round is over, checks for auto-pause, and requests a repaint.
         */
        public void scroll()
        {
            if(!midlet.checkPause){
             
                if(midlet.showbonous!=1)
                {
            if(midlet.myscore<=0)
                        midlet.myscore=0;
                    // From level 3 on, freq takes a random value. nextInt()%3 lies in -2..2, and
                    // the next two tests fold it to 1 or 2: 0 becomes 1, 1 becomes 2, and 2 stays
                    // 2.
                    if(midlet.level>=3)
                        midlet.freq=midlet.fr.nextInt()%3;
                    if(midlet.freq<=0)
                        midlet.freq=-midlet.freq;
                    if(midlet.freq<=1)
                        midlet.freq=midlet.freq+1;
            for(int l=0;l<=midlet.difcl;l++)
            {
         // While a touched mistletoe is being resolved, nothing spawns, falls or scrolls. The
         // level setup and timers further down still run.
         if(midlet.gcatchflag!=1)
            {
           // still is -1 only while a direction key is down, so the world scrolls only then.
           if(midlet.still!=1)
            midlet.movebg();
           // Chooses which item in this slot is set falling on this tick. On level 1 it is the
           // bell when tcount is a multiple of 7 and the first mistletoe is not falling, and
           // otherwise the mistletoe. tcount runs 1 to 49, so on level 1 the bell can start at 7,
           // 14, and so on up to 49. Levels 2 and 3 use multiples of 6 and 2, and later levels
           // drop the mistletoe test.
           switch(midlet.level)
            {
               case 1:
                if(midlet.tcount>=7&&((midlet.tcount%7)==0)&&(midlet.mis[0].dropflag!=1))
               {
                midlet.be[l].dropflag=1;
               }
                else
               {
                   midlet.mis[l].dropflag=1;
               }
               
               break;
               case 2:
                   if(midlet.tcount>=6&&((midlet.tcount%6)==0)&&(midlet.mis[0].dropflag!=1))
               {
               midlet.be[l].dropflag=1;
               }
               else
               {
                   midlet.mis[l].dropflag=1;
               }
              break;
              case 3:
                  if(midlet.tcount>=2&&((midlet.tcount%2)==0)&&(midlet.mis[0].dropflag!=1))
              {
               midlet.be[l].dropflag=1;
              }
              else
              {
                  midlet.mis[l].dropflag=1;
              }
            // On level 3 the second mistletoe slot is also released once the first one has fallen
            // to y 50.
            if(midlet.mis[0].y>=50&&(midlet.mis[1].dropflag!=1))
            {
                midlet.mis[1].dropflag=1;
            }
              break;
                default:
                 if(midlet.tcount>=2&&((midlet.tcount%2)==0))
              {
               midlet.be[l].dropflag=1;
              }
              else
              {
                  midlet.mis[l].dropflag=1;
              }
            if(midlet.mis[0].y>=80)
            {
                midlet.mis[1].dropflag=1;
            }
                  break;

            }
        if(midlet.be[l].dropflag==1)
        {
         midlet.be[l].y += midlet.be[l].ych;
        }
        // An item touches the couple when its 12-pixel span overlaps bx to bx + 2*imwidth - 5 and
        // its bottom (y + 10) is below 42, the couple's top. With ych 4 a bell qualifies at y 36
        // (46 > 42), which comes before the landing test at 42 below.
        if(((midlet.be[l].x+12)>=midlet.bx)&&(midlet.be[l].x<=(midlet.bx+2*midlet.imwidth-5))&&((midlet.be[l].y+10)> 42))
        {
            // New bell x: nextInt()%80 lies in -79..79. It is made non-negative, and values up to
            // 10 are raised by 2, so x falls in 2..79. For example, -5 becomes 5, then 7.
            midlet.ran1 =midlet.post.nextInt()%80;
            if(midlet.ran1<=0)
                midlet.ran1=-midlet.ran1;
            if(midlet.ran1<=10)
                  midlet.ran1=midlet.ran1+2;
             // Restarts the bell at a height of -2..2 rather than exactly 0.
             midlet.be[l].y=midlet.post.nextInt()%3;
            midlet.be[l].dropflag=-1;
            // A hit costs one internal point (five on screen), starts the separation animation in
            // paint, and counts toward the bell allowance bset that can end the round.
            midlet.sepflag=1;
            midlet.myscore=midlet.myscore-1;
            midlet.bctcount=midlet.bctcount+1;
            midlet.be[l].x=midlet.ran1;
            midlet.bcount=midlet.bcount+1;
            try
            {
                // sound 0 means on. The other tones are stopped first so this one can start.
                if(midlet.sound==0)
                {
                    midlet.introsnd.stop();
                    midlet.kisssnd.stop();
                    midlet.catchsnd.stop();
                    midlet.catchsnd.play(1);

                       }
            } catch (Exception exception) {
                    }
        }


        // A bell that reaches the ground untouched is parked at whatever x was last drawn into
        // ran1. That value may come from a mistletoe draw, so the same sign and small-value
        // adjustments are applied again.
        if(midlet.be[l].y>=42)
        {
         if(midlet.ran1<=0)
                midlet.ran1=-midlet.ran1;
         if(midlet.ran1<=10)
                  midlet.ran1=midlet.ran1+2;
         midlet.be[l].y=midlet.post.nextInt()%3;
         midlet.bcount=midlet.bcount+1;
             midlet.be[l].dropflag=-1;
             midlet.be[l].x=midlet.ran1;
        }
        if(midlet.mis[l].dropflag==1)
        {
          midlet.mis[l].y = midlet.mis[l].y + midlet.mis[l].ych;
        }
            // A mistletoe that reaches y 42 untouched is parked at a new x in 0..89. fireflag is
            // cleared here, so a fire press does not carry over past a mistletoe that lands.
            // mcount counts it for the all-caught bonus.
            if(midlet.mis[l].y>=42)
            {
                midlet.ran1=midlet.post.nextInt()%90;
                if(midlet.ran1<=0)
                    midlet.ran1=-midlet.ran1;
                midlet.mis[l].y=0;
                midlet.mis[l].dropflag=-1;
                midlet.gcatchflag=-1;
                 midlet.mis[l].x=midlet.ran1;
                 midlet.fireflag=-1;
                 midlet.mcount=midlet.mcount+1;
            }
          // Same overlap box as for the bells. With ych 3 a mistletoe first qualifies at y 33 (43
          // > 42), before it can land. Any touch ends the fall and sets gcatchflag, which freezes
          // the slot loop until paint either plays the kiss or simply clears the flag. Points come
          // only if fireflag is already 1.
          if(((midlet.mis[l].x+12)>=midlet.bx)&&(midlet.mis[l].x<=(midlet.bx+2*midlet.imwidth-5))&&((midlet.mis[l].y+10)> 42))
          {
              midlet.ran1=midlet.post.nextInt()%90;
              if(midlet.ran1<=0)
                  midlet.ran1=-midlet.ran1;
              midlet.mis[l].catchflag=1;
              midlet.mis[l].dropflag=-1;
              midlet.gcatchflag=1;
              midlet.mcount=midlet.mcount+1;
              if(midlet.fireflag==1)
              {
                // Adds 2 internal points, shown as 10 because every display multiplies by 5. This
                // matches the "10" that paint draws in the heart.
                midlet.myscore=midlet.myscore+2;
                midlet.mctcount=midlet.mctcount+1;
                try
                {
                      if(midlet.sound==0)
                      {
                      midlet.introsnd.stop();
                      midlet.catchsnd.stop();
                      midlet.kisssnd.stop();
                       midlet.kisssnd.play(1);
                        }
                }
                catch (Exception exception) {
                      }

                // Reaching the level's mistletoe target mid-round advances at once. Because
                // levelch is set, the level switch below runs in this same pass. tb starts from
                // the displayed score so the bonus screen counts up from it.
                if(midlet.mctcount>=midlet.mset)
                {
                    if(midlet.myscore<=0)
                            midlet.myscore=0;
                    midlet.level++;
                    midlet.levelch=1;
                    midlet.showbonous=1;
                    midlet.tb=midlet.myscore*5;
                 }

            }
            midlet.mis[l].y=0;
            midlet.mis[l].x=midlet.ran1;
          }
              else
              {
                  midlet.mis[l].catchflag=-1;
                  midlet.gcatchflag=-1;
              }
          }
            // Applies per-level settings once after each level change. These are difcl (active
            // slots), mset (mistletoes needed: 25, 30, 40, then 50 from level 4 on), bset (bells
            // allowed, 5) and the fall speeds. Slots 0 and 1 are parked at the top.
            if(midlet.levelch==1)
            {
             switch(midlet.level)
            {
             case 1:
                 midlet.levelch=-1;
                 midlet.difcl=0;
                 midlet.mset=25;
                 midlet.bset=5;
                 for(int w1=0;w1<=1;w1++)
                 {
                 midlet.be[w1].ych=4;
                 midlet.mis[w1].ych=3;
                 midlet.be[w1].dropflag=-1;
                 midlet.mis[w1].dropflag=-1;
                 midlet.gcatchflag=-1;
                  midlet.be[w1].y=0;
                 midlet.mis[w1].y=0;
                 }
                  break;
                 case 2:

                      midlet.levelch=-1;
                      midlet.difcl=0;
                      midlet.mset=30;
                      midlet.bset=5;
                 for(int w1=0;w1<=1;w1++)
                 {
                 midlet.be[w1].ych=4;
                 midlet.mis[w1].ych=3;
                 midlet.be[w1].dropflag=-1;
                 midlet.mis[w1].dropflag=-1;
                 midlet.gcatchflag=-1;
                  midlet.be[w1].y=0;
                 midlet.mis[w1].y=0;
                 }
                  break;
                  case 3:
                      midlet.levelch=-1;
                      midlet.difcl=1;
                      midlet.mset=40;
                      midlet.bset=5;
                      for(int w1=0;w1<=1;w1++)
                 {
                 midlet.be[w1].ych=4;
                 midlet.mis[w1].ych=3;
                 midlet.be[w1].dropflag=-1;
                 midlet.mis[w1].dropflag=-1;
                 midlet.be[w1].y=0;
                 midlet.mis[w1].y=0;
                 midlet.gcatchflag=-1;
                 }
                  break;
                  case 4:
                      midlet.levelch=-1;
                      midlet.difcl=1;
                      midlet.mset=50;
                      midlet.bset=5;
                      for(int w1=0;w1<=1;w1++)
                 {
                 midlet.be[w1].ych=4;
                 midlet.mis[w1].ych=3;
                 midlet.be[w1].dropflag=-1;
                 midlet.mis[w1].dropflag=-1;
                 midlet.be[w1].y=0;
                 midlet.mis[w1].y=0;
                 midlet.gcatchflag=-1;
                 }
                  break;
                  default:
                      midlet.levelch=-1;
                      midlet.difcl=1;
                      midlet.mset=50;
                      midlet.bset=5;
                      for(int w1=0;w1<=1;w1++)
                 {
                 midlet.be[w1].ych=4;
                 midlet.mis[w1].ych=3;
                 midlet.be[w1].dropflag=-1;
                 midlet.mis[w1].dropflag=-1;
                 midlet.be[w1].y=0;
                 midlet.mis[w1].y=0;
                 midlet.gcatchflag=-1;
                 }
            break;

            }
            }
            // tmover drops once per active slot per tick. 1000 steps last 1000 ticks (about 120 s)
            // with one slot and 500 ticks (about 60 s) with two.
            midlet.tmover=midlet.tmover-1;

              // In the last few steps a pending fire press is discarded, so no kiss can be armed
              // as time runs out.
              if(midlet.tmover<=5)
          {
              midlet.fireflag=-1;
          }

            // tcount cycles 1 to 49 and sets the bell spacing used in the spawn switch above.
            midlet.tcount=midlet.tcount+1;
            if(midlet.tcount>=50)
                midlet.tcount=1;

         }
            }
              // The round ends when the timer runs out or the bell allowance is used up. Bonuses:
              // 50 when every mistletoe that finished falling was kissed (mcount equals mctcount),
              // 75 when no bell hit, and 25 more for both. A clean round therefore gives 150, the
              // figure the help pages quote.
              if((midlet.tmover==0)||(midlet.bctcount>=midlet.bset))
              {
            if(midlet.mcount==midlet.mctcount)
            {
                midlet.mbflag=1;
                midlet.bb=midlet.bb+50;
            }
            if(midlet.bctcount==0)
            {
                midlet.bflag=1;
                midlet.bb=midlet.bb+75;
            }
            if((midlet.mbflag==1)&&(midlet.bflag==1))
            {
                midlet.tbflag=1;
                midlet.bb=midlet.bb+25;
            }
            midlet.bctcount=0;
            midlet.tb=midlet.myscore*5;
            midlet.tmover=1000;
            // Falling short of mset ends the game. Otherwise the next level starts through
            // levelch, and the bonus screen opens.
            if(midlet.mctcount<midlet.mset)
            {
               midlet.gameend=1;
                midlet.End();
           }
            else
            {
                midlet.level++;
                midlet.levelch=1;
                midlet.showbonous=1;
            }
            try
            {
                if(midlet.sound==0)
                {
                midlet.introsnd.stop();
                midlet.kisssnd.stop();
                midlet.catchsnd.stop();
                 midlet.over.play(1);
                }
            }
            catch (Exception exception) {
            }
              }

             }
            // Auto-pause: once the canvas has painted at least twice, it sets checkPause if the
            // canvas is no longer shown. gamePaint goes back to 0 whenever play is entered, so the
            // check waits for fresh paints first.
            if (midlet.gameCanvas.isShown() == false && midlet.gamePaint == 2) {
                midlet.checkPause = true;
               
            }
            // repaint only queues a paint. paint runs later on the UI thread and may already see
            // changes from the next tick.
            this.repaint();

            
        }

        /**
         * Draws the play screen and also advances its animations, so each paint is one animation
         * frame. The order is background tiles and HUD, then one of three couple states (bell-hit
         * separation, kiss, or walking/standing), then falling items. The bonus screen replaces
         * all of this while showbonous is 1.
         */
        public void paint(Graphics g) {
            if(midlet.checkPause){
             g.setColor(0, 0, 0);
            g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM));
            g.drawString("PAUSED", midlet.w/2, midlet.h/2-5, Graphics.TOP | Graphics.HCENTER);
        }
    else
  {
            // Marks a game in progress. The menu then labels its first item Continue2play, and
            // resuming skips PlayAgain.
            midlet.game=1;
       DirectGraphics dg = DirectUtils.getDirectGraphics(g);
       g.drawImage(midlet.imgbg, 0, 0, Graphics.TOP | Graphics.LEFT);
           g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
       if(midlet.showbonous!=1)
       {
           g.drawImage(midlet.imgbg, midlet.xscreen1, 0, Graphics.TOP | Graphics.LEFT);
           g.drawImage(midlet.imgbg, midlet.xscreen2, 0, Graphics.TOP | Graphics.LEFT);
           g.setColor(0,75,144);
           // The HUD shows the score times five, mistletoes kissed, the timer divided by ten, and
           // bells left (bset - bctcount).
           g.drawString("Scr "+(midlet.myscore*5), 2,0, Graphics.TOP | Graphics.LEFT);
           g.drawImage(midlet.mistl, 45, 0, Graphics.TOP | Graphics.LEFT);
           g.drawString(" "+midlet.mctcount, 50,0, Graphics.TOP | Graphics.LEFT);
           g.drawImage(midlet.time, 75, 0, Graphics.TOP | Graphics.LEFT);
           g.drawString(" "+(midlet.tmover/10), 80,0, Graphics.TOP | Graphics.LEFT);
           g.drawImage(midlet.bl1, 75, 56, Graphics.TOP | Graphics.LEFT);
           g.drawString(" "+(midlet.bset-midlet.bctcount),80,56,Graphics.TOP|Graphics.LEFT);



       // Bell-hit animation, one step per paint. The pair is drawn apart with a whole heart for
       // the first six paints (hbcount 1 to 6) and a broken heart after that. sepflag rises from 1
       // and resets at 15, so the animation lasts 14 paints. still is forced to 1 on every frame,
       // so walking resumes only on a new key press.
       if(midlet.sepflag>=1)
               {
           midlet.sepflag=midlet.sepflag+1;
           midlet.still=1;
          if(midlet.hbcount<=6)
          {
          midlet.hbcount=midlet.hbcount+1;
           g.drawImage(midlet.gl, midlet.bx+midlet.imwidth+10, 42, Graphics.TOP | Graphics.LEFT );
           dg.drawImage(midlet.b, midlet.bx-5, 42, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
          g.drawImage(midlet.h1, midlet.bx+midlet.imwidth+3, 28,  Graphics.HCENTER | Graphics.VCENTER );
          }
          else
        {
               midlet.hbcount=midlet.hbcount+1;
              g.drawImage(midlet.gl, midlet.bx+midlet.imwidth+10, 42, Graphics.TOP | Graphics.LEFT );
           dg.drawImage(midlet.b, midlet.bx-5, 42, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
            g.drawImage(midlet.hb, midlet.bx+midlet.imwidth+3, 28,  Graphics.HCENTER | Graphics.VCENTER);
            }

           g.drawImage(midlet.gl, midlet.bx+midlet.imwidth+10, 42, Graphics.TOP | Graphics.LEFT );
            dg.drawImage(midlet.b, midlet.bx-5, 42, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);


            if(midlet.sepflag>=15)
               {
                midlet.sepflag=-1;
                midlet.hbcount=1;
               }
            midlet.still=1;
               }

               else
               {
          // Kiss animation, entered when fire was armed as a mistletoe touched. hcount starts at 2
          // and drops by one each frame, and hy rises by 10 on even hcount (-1 % 2 is -1 in Java,
          // so odd negatives skip). The heart is therefore drawn at 30, 30, 20, 20, 10, 10. When
          // hy reaches 0, the flags are cleared, which lifts the freeze in scroll.
          if(midlet.gcatchflag==1&&midlet.fireflag==1)
       {
        g.drawImage(midlet.k, midlet.bx, 42,Graphics.TOP | Graphics.LEFT );
        if(midlet.hcount%2==0)
            midlet.hy=midlet.hy-10;
        if(midlet.hy>=10)
        {
         if((midlet.hy%2)==0)
         {
           g.drawImage(midlet.h1, midlet.bx, midlet.hy,Graphics.TOP | Graphics.LEFT);
           g.setColor(245,255,0);
           g.drawString("10",midlet.bx+4,midlet.hy+4,Graphics.TOP | Graphics.LEFT);
            midlet.hcount=midlet.hcount-1;
        }

        else
        {
           g.drawImage(midlet.h2, midlet.bx, midlet.hy,Graphics.TOP | Graphics.LEFT);
           g.setColor(245,255,0);
           g.drawString("10",midlet.bx+4,midlet.hy+4,Graphics.TOP | Graphics.LEFT);

             midlet.hcount=midlet.hcount-1;
        }
        }
        else
        {
            midlet.hcount=2;
            midlet.gcatchflag=-1;
            midlet.fireflag=-1;
            midlet.still=1;
             midlet.drcount=1;
        }
       }
          else
          {
              midlet.gcatchflag=-1;
           
              midlet.hcount=2;
               // Walking: counter cycles 1, 2, 3 on successive paints to pick the frame pair, and
               // hy goes back to 40 so the next kiss heart starts low. The girl is always one
               // frame width right of bx.
               if(midlet.still!=1)
          {       midlet.hy=40;
                   midlet.counter=midlet.counter+1;
               if(midlet.counter==4)
                midlet.counter=1;
                   switch(midlet.counter)
                 {
                   case 1:
                       switch(midlet.cdir)
                     {
                         case 1:
                       g.drawImage(midlet.b3, midlet.bx , 42, Graphics.TOP | Graphics.LEFT);
                       g.drawImage(midlet.g3, midlet.bx+midlet.imwidth, 42, Graphics.TOP | Graphics.LEFT );
                       break;
                       case 2:
                      dg.drawImage(midlet.b3, midlet.bx , 42, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                       dg.drawImage(midlet.g3, midlet.bx+midlet.imwidth, 42, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                       break;   
                     }
                    break;
                case 2:
                      switch(midlet.cdir)
                    {
                         case 1:
                      g.drawImage(midlet.b4, midlet.bx, 42, Graphics.TOP | Graphics.LEFT);
                      g.drawImage(midlet.g4, midlet.bx+midlet.imwidth, 42, Graphics.TOP | Graphics.LEFT);
                      break;
                      case 2:
                     dg.drawImage(midlet.b4, midlet.bx, 42, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                     dg.drawImage(midlet.g4, midlet.bx+midlet.imwidth, 42, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                       break;
                    }
                      break;

               case 3:
                    switch(midlet.cdir)
                    {
                       case 1:
                     g.drawImage(midlet.b5, midlet.bx, 42, Graphics.TOP | Graphics.LEFT);
                     g.drawImage(midlet.g5, midlet.bx+midlet.imwidth, 42, Graphics.TOP | Graphics.LEFT);
                     break;
                       case 2:
                    dg.drawImage(midlet.b5, midlet.bx, 42, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                    dg.drawImage(midlet.g5, midlet.bx+midlet.imwidth, 42, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                     break;
                    }
                     break;
                   }
          }
          else
         {    midlet.hy=40;
                   switch(midlet.cdir)
                    {
                       case 1:
                     g.drawImage(midlet.b, midlet.bx, 42, Graphics.TOP | Graphics.LEFT );

                     g.drawImage(midlet.gl, midlet.bx+midlet.imwidth, 42, Graphics.TOP | Graphics.LEFT );
                     break;
                     case 2:
                    dg.drawImage(midlet.b, midlet.bx, 42, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);

                    dg.drawImage(midlet.gl, midlet.bx+midlet.imwidth, 42, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                     break;
                    }
         }
         // Only falling items are drawn. Parked items stay invisible.
         for(int p=0;p<=midlet.difcl;p++)
         {
         if(midlet.mis[p].dropflag==1)
         {
            g.drawImage(midlet.mis[p].image, midlet.mis[p].x, midlet.mis[p].y, Graphics.TOP | Graphics.LEFT);
         }
         if(midlet.be[p].dropflag==1)
         {
         g.drawImage(midlet.be[p].image,  midlet.be[p].x, midlet.be[p].y, Graphics.TOP | Graphics.LEFT);
         }
         }
        }

              }
               }
                // Bonus screen: mb counts from 0 to bb by one per paint, and tb rises with it. For
                // example, a score of 300 and a bonus of 50 finish after 50 paints at TOTAL SCORE
                // 350. Only tb carries the bonus, and myscore is left unchanged. level - 1 is
                // shown because level was already incremented.
                if(midlet.showbonous==1)
       {
           g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
           g.setColor(255, 255, 255);
         g.fillRect(0, 0, midlet.w, midlet.h);
         g.setColor(0, 0, 0);
         midlet.still=1;
       if(midlet.mb<midlet.bb)
           {
       midlet.mb++;
       midlet.tb++;
       g.drawString("LEVEL "+(midlet.level-1)+" SCORE "+(midlet.myscore*5),midlet.w/2,10,Graphics.TOP|Graphics.HCENTER);
       g.drawString("LEVEL BONUS  "+midlet.mb, midlet.w / 2, 20, Graphics.TOP | Graphics.HCENTER);
       g.drawString("TOTAL SCORE ", midlet.w/2, 30,Graphics.TOP|Graphics.HCENTER);
      midlet.bctcount=0;
           }
       else
           if(midlet.mb==midlet.bb)
       {
       g.drawString("LEVEL "+(midlet.level-1)+" SCORE "+(midlet.myscore*5),midlet.w/2,10,Graphics.TOP|Graphics.HCENTER);
       g.drawString("LEVEL BONUS  "+midlet.bb, midlet.w / 2, 20, Graphics.TOP | Graphics.HCENTER);
       g.drawString("TOTAL SCORE "+midlet.tb, midlet.w/2, 30,Graphics.TOP|Graphics.HCENTER);
       g.drawString("FOR LEVEL  "+midlet.level, midlet.w/2, 40,Graphics.TOP | Graphics.HCENTER);
       g.drawString("Press 0 to Continue ", midlet.w/2, 50,Graphics.TOP|Graphics.HCENTER);
           }
   

       // Holding 0 leaves the bonus screen at once, even mid-count, and resets the round timer,
       // item heights and counters. The level settings were already applied by scroll through
       // levelch.
       if((midlet.chlev==1)&&(midlet.showbonous==1))
       {
            midlet.showbonous=-1;
            midlet.still=1;
            midlet.tmover=1000;
            for(int i=0;i<=1;i++)
            {
            midlet.mis[i].y=0;
            midlet.be[i].y=0;
            }
            midlet.mcount=0;
            midlet.mctcount=0;
            midlet.bcount=0;
            midlet.bctcount=0;
        }

          
     }
        else
         {
          // Off the bonus screen, the bonus fields are zeroed on every paint, so each bonus screen
          // starts from nothing.
          midlet.mbflag=-1;
          midlet.bflag=-1;
          midlet.tbflag=-1;
          midlet.sb=0;
          midlet.mb=0;
          midlet.tb=0;
          midlet.bb=0;

         }

          // The cap at 2 keeps the counter from growing. Only whether it has reached 2 matters to
          // scroll.
          midlet.gamePaint++;
            if (midlet.gamePaint >= 2) {
                midlet.gamePaint = 2;
            }

         

        
   }
        }

          /**
           * Direction keys set facing (cdir), scroll direction (sdir) and walking (still -1). Fire
           * arms the kiss. While paused, every key is ignored except the second soft key, which
           * toggles pause and is the only way out of it.
           */
          public void keyPressed(int keyCode) {
       switch (getGameAction(keyCode)) {

            case Canvas.LEFT:
                if(!midlet.checkPause){
                midlet.cdir=2;
                midlet.sdir=2;
                midlet.still=-1;
                midlet.u = 1;
                     }
                break;
            case Canvas.RIGHT:
                if(!midlet.checkPause){
                midlet.cdir=1;
                midlet.sdir=1;
                midlet.still=-1;
                midlet.u = 1;
              }
                break;
          case Canvas.FIRE:
              if(!midlet.checkPause){
                midlet.fireflag=1;
               }
            break;
      default:
       {
        // The first soft key returns to the menu without ending the game. game stays 1, so
        // Continue2play comes back with the state intact. Because screen is no longer 10, the
        // timer stops advancing play meanwhile.
        if((keyCode == (FullCanvas.KEY_SOFTKEY1)))
       {
                 if(!midlet.checkPause){
            midlet.screen=2;
            midlet.display.setCurrent(midlet.intro);
               }
       }
        // 0 is treated as a held key: chlev stays 1 until keyReleased clears it. paint checks it
        // only on the bonus screen.
        if(keyCode == Canvas.KEY_NUM0){
          if(!midlet.checkPause){
              midlet.chlev=1;
          }
      }
       if(keyCode == (FullCanvas.KEY_SOFTKEY2)){
               midlet.checkPause = !midlet.checkPause;
           }
      }
      }
          }
          /**
           * Releasing a direction key stops walking. u mirrors whether a move or fire key is down.
           */
          public void keyReleased(int keyCode) {
          switch(this.getGameAction(keyCode))
          {
              case Canvas.LEFT:
                  if(!midlet.checkPause){
                  midlet.still=1;
                   midlet.u = 0;
          }
                 break;
              case Canvas.RIGHT:
                  if(!midlet.checkPause){
                  midlet.still=1;
                   midlet.u = 0;
             }
              break;
              case Canvas.FIRE:
                  if(!midlet.checkPause)
                  midlet.u=0;
              break;
              default:
                if(keyCode == Canvas.KEY_NUM0){
                if(!midlet.checkPause){
              midlet.chlev=-1;
          }
      }
            break;
        }
   }

        }

    /**
     * State of one mistletoe slot: position, fall step ych, dropflag 1 while falling, and
     * catchflag 1 right after it touches the couple.
     */
    public class mist
    {
     int x=50;
      int y=0;
        int xch;
       int ych;
       int dropflag=-1;
       int catchflag=-1;
       Image image;
        
    }
    /**
     * State of one bell slot. scroll and movebg change its x and y, and dropflag is 1 while it
     * falls.
     */
    public class bell
    {
        int x=50;
        int y=0;
        int xch=1;
        int ych=1;
        int dropflag=-1;
        Image image;

        /**
         * bell has no catchflag field, so this assigns the enclosing ChristmasKiss's catchflag.
         */
        public bell()
        {
            ChristmasKiss.this.catchflag=-1;
        }

    }
          /**
           * Canvas for everything outside play: loading bar, splash, menu and text pages. paint
           * draws the page that screen selects. scroll, called on every tick, turns a latched fire
           * press into a screen change. keyPressed only moves the highlight or page and sets the
           * latch.
           */
          public static class Intro extends FullCanvas {
              private final ChristmasKiss midlet;

        public Intro(ChristmasKiss midlet) {
            this.midlet = midlet;
        }
     public void paint(Graphics g) {
       DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        // count rises on every paint of this canvas, but only the loading screen reads it.
        midlet.count++;
           if (midlet.screen == 0) {
            if (midlet.count == 1) {
                try {
                    midlet.loading = Image.createImage("/loading.png");
                } catch (Exception e) {
                }
            }
            g.drawImage(midlet.loading, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.setColor(0, 0, 0);
            // The bar grows 5 pixels per paint inside an 85-pixel frame. At count 17 it is full
            // (85 pixels), the splash takes over and the intro tone plays.
            g.fillRect(5, 55, midlet.count * 5, 5);
            g.setColor(255, 180, 0);
            g.drawRect(5, 55, 85, 5);
            if (midlet.count > 16) {
                midlet.screen = 1;
                midlet.count = 0;
                midlet.introstate=0;
                 midlet.introsnd.play(1);
            }
        }

        else if (midlet.screen == 1) {
            g.drawImage(midlet.imgintro, 0, 0, Graphics.TOP | Graphics.LEFT);
            // introcnt runs 1 to 11 before resetting to 0. The triangle is hidden on counts 5 and
            // 10, so it blinks.
            midlet.introcnt++;
            if(midlet.introcnt%5!=0)
            dg.fillTriangle(10, 60, 5, 55,15, 55, 0xffec6502);
            if (midlet.introcnt > 10) {
                midlet.introcnt = 0;
               }
               // introstate 5 lets the next fire press in scroll leave the splash for the menu.
               midlet.introstate=5;
        }

        else if (midlet.screen == 2) {
            // Painting the menu resets page, so every text screen opens at its first page.
            midlet.x=0;
           midlet.page=0;
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, midlet.w, midlet.h);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            // The first item reads Continue2play whenever game is 1. After a game over (game 0,
            // gameend 1) it reads Play Again, and otherwise Start2play.
            if (midlet.gameend == 1) {
                if (midlet.game == 1) {
                    if (midlet.no == 1) {
                        g.setColor(0xf30a14);
                    } else {
                        g.setColor(0, 110, 170);

                    }
                    g.drawString("Continue2play", 20, 15 + midlet.add, Graphics.TOP | Graphics.LEFT);
                } else {
                    if (midlet.no == 1) {
                        g.setColor(0xf30a14);
                    } else {
                        g.setColor(0, 110, 170);

                    }
                    g.drawString("Play Again", 20, 15 + midlet.add, Graphics.TOP | Graphics.LEFT);
                }
            }
            if (midlet.gameend != 1) {
                if (midlet.game == 1) {
                    if (midlet.no == 1) {
                        g.setColor(0xf30a14);
                    } else {
                        g.setColor(0, 110, 170);
                    }
                    g.drawString("Continue2play", 20, 15 + midlet.add, Graphics.TOP | Graphics.LEFT);
                } else {
                    if (midlet.no == 1) {
                        g.setColor(0xf30a14);
                    } else {
                        g.setColor(0, 110, 170);
                    }
                    g.drawString("Start2play", 20, 15 + midlet.add, Graphics.TOP | Graphics.LEFT);
                }
            }
            if (midlet.no == 2) {
                g.setColor(0xf30a14);
                g.drawString("Game2play", 20, 25 + midlet.add, Graphics.TOP | Graphics.LEFT);
            } else {
                g.setColor(0, 110, 170);
                g.drawString("Game2play", 20, 25 + midlet.add, Graphics.TOP | Graphics.LEFT);
            }
            if (midlet.no == 3) {
                g.setColor(0xf30a14);
                g.drawString("How2play", 20, 35 + midlet.add, Graphics.TOP | Graphics.LEFT);
            } else {
                g.setColor(0, 110, 170);
                g.drawString("How2play", 20, 35 + midlet.add, Graphics.TOP | Graphics.LEFT);
            }
            if (midlet.no == 4) {
                g.setColor(0xf30a14);
                if(midlet.sound==0)
                g.drawString("Sound(on)", 20, 45 + midlet.add, Graphics.TOP | Graphics.LEFT);
                else
               g.drawString("Sound(off)", 20, 45 + midlet.add, Graphics.TOP | Graphics.LEFT);

            } else {
                g.setColor(0, 110, 170);
                if(midlet.sound==0)
                g.drawString("Sound(on)", 20, 45 + midlet.add, Graphics.TOP | Graphics.LEFT);
                else
                g.drawString("Sound(off)", 20, 45 + midlet.add, Graphics.TOP | Graphics.LEFT);
            }
            if (midlet.no == 5) {
                g.setColor(0xf30a14);
                g.drawString("Top Score", 20, 55 + midlet.add, Graphics.TOP | Graphics.LEFT);
            } else {
                g.setColor(0, 110, 170);
                g.drawString("Top Score", 20, 55 + midlet.add, Graphics.TOP | Graphics.LEFT);
            }
            if (midlet.no == 6) {
                g.setColor(0xf30a14);
                g.drawString("About", 20, 65 + midlet.add, Graphics.TOP | Graphics.LEFT);
            } else {
                g.setColor(0, 110, 170);
                g.drawString("About", 20, 65 + midlet.add, Graphics.TOP | Graphics.LEFT);
            }
            if (midlet.no == 7) {
                g.setColor(0xf30a14);
                g.drawString("Exit", 20, 75 + midlet.add, Graphics.TOP | Graphics.LEFT);
            } else {
                g.setColor(0, 110, 170);
                g.drawString("Exit", 20, 75 + midlet.add, Graphics.TOP | Graphics.LEFT);
            }

            g.setColor(0, 0, 0);
            // imgmenu is drawn last, over the menu text.
            g.drawImage(midlet.imgmenu, 0, 0, Graphics.TOP | Graphics.LEFT);
        }

        else if (midlet.screen == 3) {
            // Story text split into pages 0 to 4. The triangles are previous and next hints, drawn
            // only where such a page exists.
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, midlet.w, midlet.h);
            g.setColor(0, 110, 170);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            if (midlet.page == 0) {
                g.drawString("Game2play ", midlet.w / 2, 15, Graphics.TOP | Graphics.HCENTER);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                g.drawString("Its Xmas season", midlet.w / 2, 25, Graphics.TOP | Graphics.HCENTER);
                g.drawString("and the season", midlet.w / 2, 35, Graphics.TOP | Graphics.HCENTER);
                g.drawString("for romance amidst", midlet.w / 2, 45, Graphics.TOP | Graphics.HCENTER);
                dg.fillTriangle(midlet.w / 2, 62, midlet.w / 2 - 4, 58, midlet.w / 2 + 4, 58, 0xff0000ff);
            } else if (midlet.page == 1) {
                dg.fillTriangle(midlet.w / 2, 15, midlet.w / 2 - 4, 20, midlet.w / 2 + 4, 20, 0xff0000ff);

                g.drawString("the winter snow.", midlet.w / 2, 25, Graphics.TOP | Graphics.HCENTER);
                g.drawString("You and your", midlet.w / 2, 35, Graphics.TOP | Graphics.HCENTER);
                g.drawString("beau must head ", midlet.w / 2, 45, Graphics.TOP | Graphics.HCENTER);
                dg.fillTriangle(midlet.w / 2, 62, midlet.w / 2 - 4, 58, midlet.w / 2 + 4, 58, 0xff0000ff);
            } else if (midlet.page == 2) {
                dg.fillTriangle(midlet.w / 2, 15, midlet.w / 2 - 4, 20, midlet.w / 2 + 4, 20, 0xff0000ff);
                g.drawString("under a mistletoe,", midlet.w / 2, 25, Graphics.TOP | Graphics.HCENTER);
                g.drawString("and kiss to score", midlet.w / 2, 35, Graphics.TOP | Graphics.HCENTER);
                g.drawString("points. However, ", midlet.w / 2, 45, Graphics.TOP | Graphics.HCENTER);

                dg.fillTriangle(midlet.w / 2, 62, midlet.w / 2 - 4, 58, midlet.w / 2 + 4, 58, 0xff0000ff);
            } else if (midlet.page == 3) {
                dg.fillTriangle(midlet.w / 2, 15, midlet.w / 2 - 4, 20, midlet.w / 2 + 4, 20, 0xff0000ff);
                g.drawString("avoid  the bells or", midlet.w / 2, 25, Graphics.TOP | Graphics.HCENTER);
                g.drawString("you\u2019ll be striking", midlet.w / 2, 35, Graphics.TOP | Graphics.HCENTER);
                g.drawString("the wrong chord ", midlet.w / 2, 45, Graphics.TOP | Graphics.HCENTER);

                dg.fillTriangle(midlet.w / 2, 62, midlet.w / 2 - 4, 58, midlet.w / 2 + 4, 58, 0xff0000ff);
            } else if (midlet.page == 4) {
                dg.fillTriangle(midlet.w / 2, 15, midlet.w / 2 - 4, 20, midlet.w / 2 + 4, 20, 0xff0000ff);
                g.drawString("with each other.", midlet.w / 2, 25, Graphics.TOP | Graphics.HCENTER);
            }

            g.drawImage(midlet.imgmenu, 0, 0, Graphics.TOP | Graphics.LEFT);

        } else if (midlet.screen == 4) {
            // Help pages 0 to 7. The numbers in this text mirror mset, bset and the round bonuses
            // in GameCanvas.scroll, so they need changing together.
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, midlet.w, midlet.h);
            g.drawImage(midlet.imgmenu, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.setColor(0, 110, 170);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            if (midlet.page == 0) {
                g.drawString("How2play ", midlet.w / 2, 15, Graphics.TOP | Graphics.HCENTER);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                g.drawString("Left or 4: ", midlet.w / 2, 25, Graphics.TOP | Graphics.HCENTER);
                g.drawString("Move Left.", midlet.w / 2, 35, Graphics.TOP | Graphics.HCENTER);
                g.drawString("Right or 6: ", midlet.w / 2, 45, Graphics.TOP | Graphics.HCENTER);
                dg.fillTriangle(midlet.w / 2, 62, midlet.w / 2 - 4, 58, midlet.w / 2 + 4, 58, 0xff0000ff);
            } else if (midlet.page == 1) {
                dg.fillTriangle(midlet.w / 2, 12, midlet.w / 2 - 4, 16, midlet.w / 2 + 4, 16, 0xff0000ff);
                g.drawString("Move Right.", midlet.w / 2, 17, Graphics.TOP | Graphics.HCENTER);
                g.drawString("5 :Kiss.", midlet.w / 2, 27, Graphics.TOP | Graphics.HCENTER);
                g.drawString("Kiss under", midlet.w / 2, 37, Graphics.TOP | Graphics.HCENTER);
                g.drawString("25 Mistletoes", midlet.w / 2, 47, Graphics.TOP | Graphics.HCENTER);

                dg.fillTriangle(midlet.w / 2, 62, midlet.w / 2 - 4, 58, midlet.w / 2 + 4, 58, 0xff0000ff);
            } else if (midlet.page == 2) {
                dg.fillTriangle(midlet.w / 2, 12, midlet.w / 2 - 4, 17, midlet.w / 2 + 4, 17, 0xff0000ff);
                g.drawString("in Level 1, ", midlet.w / 2, 20, Graphics.TOP | Graphics.HCENTER);
                g.drawString("30 Mistletoes  ", midlet.w / 2, 30, Graphics.TOP | Graphics.HCENTER);
                g.drawString("in Level 2, ", midlet.w / 2, 40, Graphics.TOP | Graphics.HCENTER);

                dg.fillTriangle(midlet.w / 2, 62, midlet.w / 2 - 4, 58, midlet.w / 2 + 4, 58, 0xff0000ff);
            } else if (midlet.page == 3) {
                dg.fillTriangle(midlet.w / 2, 12, midlet.w / 2 - 4, 17, midlet.w / 2 + 4, 17, 0xff0000ff);
                g.drawString("40 Mistletoes ", midlet.w / 2, 20, Graphics.TOP | Graphics.HCENTER);
                g.drawString("in Level 3, ", midlet.w / 2, 30, Graphics.TOP | Graphics.HCENTER);
                g.drawString("50 Mistletoes ", midlet.w / 2, 40, Graphics.TOP | Graphics.HCENTER);
                dg.fillTriangle(midlet.w / 2, 62, midlet.w / 2 - 4, 58, midlet.w / 2 + 4, 58, 0xff0000ff);
            } else if (midlet.page == 4) {
                dg.fillTriangle(midlet.w / 2, 12, midlet.w / 2 - 4, 17, midlet.w / 2 + 4, 17, 0xff0000ff);
                g.drawString("in Level 4.", midlet.w / 2, 20, Graphics.TOP | Graphics.HCENTER);
                g.drawString("Get hit by 5", midlet.w / 2, 30, Graphics.TOP | Graphics.HCENTER);
                g.drawString("Bells in each ", midlet.w / 2, 40, Graphics.TOP | Graphics.HCENTER);
                dg.fillTriangle(midlet.w / 2, 62, midlet.w / 2 - 4, 58, midlet.w / 2 + 4, 58, 0xff0000ff);
            } else if (midlet.page == 5) {
                dg.fillTriangle(midlet.w / 2, 12, midlet.w / 2 - 4, 17, midlet.w / 2 + 4, 17, 0xff0000ff);
                
                g.drawString("level and the", midlet.w / 2, 20, Graphics.TOP | Graphics.HCENTER);
                g.drawString("romance ends. ", midlet.w / 2, 30, Graphics.TOP | Graphics.HCENTER);
                g.drawString("Level Bonus :", midlet.w / 2, 40, Graphics.TOP | Graphics.HCENTER);

                dg.fillTriangle(midlet.w / 2, 62, midlet.w / 2 - 4, 58, midlet.w / 2 + 4, 58, 0xff0000ff);
            } else if (midlet.page == 6) {
                dg.fillTriangle(midlet.w / 2, 12, midlet.w / 2 - 4, 17, midlet.w / 2 + 4, 17, 0xff0000ff);
                g.drawString("50 for catching ", midlet.w / 2, 20, Graphics.TOP | Graphics.HCENTER);
                g.drawString("all Mistletoes ", midlet.w / 2, 30, Graphics.TOP | Graphics.HCENTER);
                g.drawString("75 for avoiding ", midlet.w / 2, 40, Graphics.TOP | Graphics.HCENTER);
                dg.fillTriangle(midlet.w / 2, 62, midlet.w / 2 - 4, 58, midlet.w / 2 + 4, 58, 0xff0000ff);
            } else if (midlet.page == 7) {
                dg.fillTriangle(midlet.w / 2, 12, midlet.w / 2 - 4, 17, midlet.w / 2 + 4, 17, 0xff0000ff);
                g.drawString("all bells ", midlet.w / 2, 20, Graphics.TOP | Graphics.HCENTER);
                g.drawString("150 if you ", midlet.w / 2, 30, Graphics.TOP | Graphics.HCENTER);
                g.drawString("can do both.", midlet.w / 2, 40, Graphics.TOP | Graphics.HCENTER);
            }
            g.drawImage(midlet.imgmenu, 0, 0, Graphics.TOP | Graphics.LEFT);
        } else if (midlet.screen == 5) {
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, midlet.w, midlet.h);
            g.setColor(0, 110, 170);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            g.drawString("Top score ", midlet.w / 2, 17, Graphics.TOP | Graphics.HCENTER);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

            // Rebuilds the best score from the two stores and scales it for display. For example,
            // tens 13 and remainder 7 give (130 + 7) * 5 = 685. Both stores are read on every
            // paint of this screen.
            g.drawString("" + (((midlet.HighScoreDisplayDB() * 10) + midlet.RemDB()) * 5), midlet.w / 2, 29, Graphics.TOP | Graphics.HCENTER);
            g.drawImage(midlet.imgmenu, 0, 0, Graphics.TOP | Graphics.LEFT);
        } else if (midlet.screen == 6) {
            // Three contact-text pages, 0 to 2. The DOWN clamp in keyPressed stops at the same
            // last page.
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, midlet.w, midlet.h);
            g.drawImage(midlet.imgmenu, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.setColor(0, 110, 170);
            if (midlet.page == 0) {
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                g.drawString("About", midlet.w / 2, 14, Graphics.TOP | Graphics.HCENTER);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                g.drawString("Copyright \u00A9 ", midlet.w / 2, 25, Graphics.TOP | Graphics.HCENTER);
                g.drawString("Snowfall Ltd. ", midlet.w / 2, 35, Graphics.TOP | Graphics.HCENTER);
                g.drawString("For any enquiries, ", midlet.w / 2, 45, Graphics.TOP | Graphics.HCENTER);

                dg.fillTriangle(midlet.w / 2, 62, midlet.w / 2 - 4, 58, midlet.w / 2 + 4, 58, 0xff0000ff);
            } else if (midlet.page == 1) {
                dg.fillTriangle(midlet.w / 2, 15, midlet.w / 2 - 4, 20, midlet.w / 2 + 4, 20, 0xff0000ff);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                g.drawString("send an email  ", midlet.w / 2, 25, Graphics.TOP | Graphics.HCENTER);
                g.drawString("to support@", midlet.w / 2, 35, Graphics.TOP | Graphics.HCENTER);
                g.drawString("snowfall.example", midlet.w / 2, 45, Graphics.TOP | Graphics.HCENTER);

                dg.fillTriangle(midlet.w / 2, 62, midlet.w / 2 - 4, 58, midlet.w / 2 + 4, 58, 0xff0000ff);
            } else if (midlet.page == 2) {


                dg.fillTriangle(midlet.w / 2, 15, midlet.w / 2 - 4, 20, midlet.w / 2 + 4, 20, 0xff0000ff);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                g.drawString("Visit us at", midlet.w / 2, 25, Graphics.TOP | Graphics.HCENTER);
                g.drawString("www.snowfall", midlet.w / 2, 35, Graphics.TOP | Graphics.HCENTER);
                g.drawString(".example", midlet.w / 2, 45, Graphics.TOP | Graphics.HCENTER);


            }

        } else if (midlet.screen == 7) {
            // Reached after the Exit item sets screen 7. The timer is cancelled before the MIDlet
            // reports itself destroyed.
            midlet.destroyApp(false);
            midlet.notifyDestroyed();

        } else if (midlet.screen == 10) {
             // Entering play restarts the auto-pause wait. After a game over the state is reset
             // first, while Continue2play keeps it. From here on, the timer calls
             // GameCanvas.scroll.
             midlet.gamePaint = 0;
             if(midlet.gameend==1)
             {
                 midlet.PlayAgain();
                 midlet.gameend=0;
             }
           
                midlet.display.setCurrent(midlet.gameCanvas);
            


        }

    }
      /**
       * Matches a fire press against the current screen and the highlighted item. From the menu it
       * opens the chosen screen or toggles sound. From a text screen, no is unchanged, so the same
       * test sends it back to the menu. A press that matches no branch stays latched. The repaint
       * on every tick also drives the loading bar and the splash.
       */
      public void scroll() {
          if (midlet.fire == 1 && midlet.introstate == 5) {
              midlet.screen = 2;
              midlet.introstate = 0;
              midlet.fire = 0;
          } else if (midlet.fire == 1 && midlet.screen == 2 && midlet.no == 1) {
              midlet.screen = 10;
              midlet.fire = 0;
          } else if (midlet.fire == 1 && midlet.screen == 2 && midlet.no == 2) {
              midlet.screen = 3;
              midlet.fire = 0;
          } else if (midlet.fire == 1 && midlet.screen == 3 && midlet.no == 2) {
              midlet.screen = 2;
              midlet.fire = 0;
          } else if (midlet.fire == 1 && midlet.screen == 2 && midlet.no == 3) {
              midlet.screen = 4;
              midlet.fire = 0;
          } else if (midlet.fire == 1 && midlet.screen == 4 && midlet.no == 3) {
              midlet.screen = 2;
              midlet.fire = 0;
          } else if (midlet.fire == 1 && midlet.screen == 2 && midlet.no == 4 && midlet.sound == 0) {
              // sound 1 mutes the tones, and 0 plays them.
              midlet.sound = 1;
              midlet.fire = 0;
          } else if (midlet.fire == 1 && midlet.screen == 2 && midlet.no == 4 && midlet.sound == 1) {
              midlet.sound = 0;
              midlet.fire = 0;
          } else if (midlet.fire == 1 && midlet.screen == 2 && midlet.no == 5) {
              midlet.screen = 5;
              midlet.fire = 0;
          } else if (midlet.fire == 1 && midlet.screen == 5 && midlet.no == 5) {
              midlet.screen = 2;
              midlet.fire = 0;
          } else if (midlet.fire == 1 && midlet.screen == 2 && midlet.no == 6) {
              midlet.screen = 6;
              midlet.fire = 0;
          } else if (midlet.fire == 1 && midlet.screen == 6 && midlet.no == 6) {
              midlet.screen = 2;
              midlet.fire = 0;
          } else if (midlet.fire == 1 && midlet.screen == 2 && midlet.no == 7) {
              // fire is left set, but the screen 7 paint exits the application.
              midlet.screen = 7;
          }

          repaint();
      }

        /**
         * UP and DOWN move the menu highlight with wrap-around, or page through text. Fire and the
         * first soft key both set the fire latch, which scroll consumes on the next tick.
         */
        public void keyPressed(int key) {
           switch (getGameAction(key)) {
              case Canvas.UP:

                      // selectno and selecty track a cursor row kept within 1 to 5, with y from 13
                      // to 53 in steps of 10.
                      if (midlet.screen == 2) {
                      if (midlet.selectno > 1) {
                          midlet.selectno = midlet.selectno - 1;
                          midlet.selecty = midlet.selecty - 10;
                      }
                      if (midlet.selectno <= 1) {
                          midlet.selectno = 1;
                      }
                      // no wraps from 1 to 7, and wrapping sets add to -20. Going up, add stays
                      // -20 until item 2 (-10) and item 1 (0). With add -20, item 3 draws at 35 -
                      // 20 = 15, the top row.
                      midlet.no = midlet.no - 1;
                      if (midlet.no < 1) {
                          midlet.fire = 0;
                          midlet.selecty = 53;
                          midlet.selectno = 5;
                          midlet.no = 7;
                          midlet.add = -20;
                      }

                      if ((midlet.no == 2 && midlet.add <= -20) || (midlet.no == 1 && midlet.add <= -10)) {
                          midlet.add = midlet.add + 10;
                      }
                  }


                  // Text screens page back and stop at page 0.
                  if (midlet.screen == 3||midlet.screen==4 ||midlet.screen==6) {
                      midlet.page = midlet.page - 1;
                      if (midlet.page <= 0) {
                          midlet.page = 0;
                      }
                  }


                  break;

              case Canvas.DOWN:

                   if (midlet.screen == 2) {
                      if (midlet.selectno <= 4) {
                          midlet.selectno = midlet.selectno + 1;
                          midlet.selecty = midlet.selecty + 10;
                      }
                      // no wraps from 7 to 1, which resets add to 0. Going down, add becomes -10
                      // at item 6 and -20 at item 7, so the Exit row at 75 moves up to 55.
                      midlet.no = midlet.no + 1;
                      if (midlet.no > 7) {
                          midlet.fire = 0;
                          midlet.selecty = 13;
                          midlet.selectno = 1;
                          midlet.no = 1;
                          midlet.add = 0;
                      }

                      if ((midlet.no == 6 && midlet.add == 0)) {
                          midlet.add = -10;
                      }

                      if ((midlet.no == 7 && midlet.add == -10)) {
                          midlet.add = -20;
                      }
                  }

                  // The page limits match the last page each screen draws: 2 for about, 4 for
                  // story, 7 for help.
                  if (midlet.screen == 6) {
                      midlet.page = midlet.page + 1;
                      if (midlet.page >= 2) {
                          midlet.page = 2;
                      }
                  }
                    if (midlet.screen == 3) {
                      midlet.page = midlet.page + 1;
                      if (midlet.page >= 4) {
                          midlet.page = 4;
                      }
                  }
                  if (midlet.screen == 4) {
                      midlet.page = midlet.page + 1;
                      if (midlet.page >= 7) {
                          midlet.page = 7;
                      }
                  }
                  break;

                  case Canvas.FIRE:
                 // Only sets the latch. A second press before scroll runs changes nothing.
                 if (midlet.fire == 0) {

                      midlet.fire = 1;

                  }

              break;

              default: {
                  if ((key == (FullCanvas.KEY_SOFTKEY1)) && (midlet.fire == 0)) {
                      midlet.fire = 1;
                  }
              }
          }
     }
   }

        /**
         * Shown after a failed round. paint stores a new best score at most once and shows the
         * final score. Fire or the first soft key returns to the menu, where game 0 and gameend 1
         * make the first item Play Again and make choosing it reset play state.
         */
        public static class Gameover extends FullCanvas {
             private final ChristmasKiss midlet;

        public Gameover(ChristmasKiss midlet) {
            this.midlet = midlet;

            // These writes are what the menu and the next return to play read: the auto-pause wait
            // restarts, and PlayAgain will run.
            midlet.gamePaint = 0;
            midlet.gameend = 1;
            midlet.game = 0;
        }

        public void paint(Graphics g) {
               // the top score is kept as tens and remainder in two record stores
               if ((midlet.HighScoreDisplayDB() * 10) + midlet.RemDB() < midlet.myscore) {

            // For example, myscore 42 splits into 4 and 2, which the top-score screen shows as
            // 210.
            midlet.score = midlet.myscore / 10;
            midlet.rem = midlet.myscore % 10;

            // The stores are written on the first qualifying paint only. Later paints of this
            // screen skip the writes until PlayAgain re-arms the flag.
            if (midlet.highscorecheck) {

                midlet.highscoretext = midlet.HighScore(midlet.score);
                midlet.highscorerem = midlet.Rem(midlet.rem);

                midlet.highscorecheck = false;
            }
        }

            g.drawImage(midlet.imggameover, 0, 0, Graphics.TOP | Graphics.LEFT);
            // Scaled by five like the HUD and the top-score screen.
            g.drawString("SCORE: "+midlet.myscore*5, midlet.w/2,50,Graphics.TOP|Graphics.HCENTER);
            }
        public void keyPressed(int key) {
                switch (getGameAction(key)) {
                case Canvas.FIRE:

                    // screen is set before Intro is shown, so its next paint draws the menu.
                    midlet.screen = 2;
                    midlet.display.setCurrent(midlet.intro);

                    break;

                default: {
                if ((key == (FullCanvas.KEY_SOFTKEY1))) {
                    midlet.screen = 2;
                    midlet.display.setCurrent(midlet.intro);
                }
              }
           }
       }
    }
    }
