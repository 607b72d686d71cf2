/*
 * Lets a handler act on a broadcast action and return whether it handled it.
 */
package com.jalrovik.token;

import android.os.Bundle;

public interface BroadcastHandler {
    boolean handleBroadcast(Bundle bundle, String action);
}
