/*
 * Inherits every no-op hook unchanged, so nothing is broadcast.
 */
package com.jalrovik.broadcast;

import com.jalrovik.crypto.XorStrings;

/**
 * 空的广播行为
 */
public final class EmptyBroadcastAction extends BaseBroadcastAction {
    static {
        XorStrings.xorDecode("");
    }

}
