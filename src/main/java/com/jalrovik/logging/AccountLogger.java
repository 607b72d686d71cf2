package com.jalrovik.logging;

import com.jalrovik.log.Logger2;

/**
 * The account log utility under another name: the same class as {@link Logger2}, whose static
 * methods (i, e and the rest) are reached through this name.
 */
public final class AccountLogger extends Logger2 {

    private AccountLogger() {
    }
}
