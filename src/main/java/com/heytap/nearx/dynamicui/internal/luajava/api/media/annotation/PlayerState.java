/*
 * Integer codes for the player states that MusicPlayer stores and reports via onStateChanged.
 */
package com.heytap.nearx.dynamicui.internal.luajava.api.media.annotation;

public interface PlayerState {

    int END = -1;
    int IDLE = 0;
    int PREPARING = 1;
    int PREPARED = 2;
    int PLAYING = 3;
    int PAUSE = 4;
    int STOP = 5;
    int COMPLETE = 6;
    int ERROR = 7;

}
