// Stand-in for the Nokia UI API's FullCanvas, which no registry serves: a MIDP 2.0 Canvas in full screen mode.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Unlike Nokia's FullCanvas, addCommand here does not throw.
 */
public abstract class FullCanvas extends Canvas {
    /** The key codes that the host sends for the left and right soft keys. */
    public static final int KEY_SOFTKEY1 = -6;
    public static final int KEY_SOFTKEY2 = -7;

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
