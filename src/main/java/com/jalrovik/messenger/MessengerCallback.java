package com.jalrovik.messenger;

import android.os.Messenger;

/**
 * The caller's reply channel of a screen started for a result: the messenger passed in the intent,
 * and whether the screen still answers through it.
 */
public final class MessengerCallback {

    public Messenger messenger;

    public boolean active;
}
