// Stand-in for the Nokia sound API's tone player, a device that no registry serves: it accepts the tone and plays nothing.
package com.nokia.mid.sound;

public class Sound {
    public static final int FORMAT_TONE = 1;

    public Sound(byte[] data, int type) {
    }

    public void play(int loops) {
    }

    public void stop() {
    }
}
