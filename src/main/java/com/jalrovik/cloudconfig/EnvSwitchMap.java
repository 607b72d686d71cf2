/*
 * Maps each Env ordinal to a small case number: DEV gives 1, TEST gives 2, and every other
 * constant stays 0.
 */
package com.jalrovik.cloudconfig;

import com.heytap.nearx.cloudconfig.Env;

public final class EnvSwitchMap {

    public static final int[] $SwitchMap$com$oplus$nearx$cloudconfig$Env = new int[Env.values().length];

    static {
        $SwitchMap$com$oplus$nearx$cloudconfig$Env[Env.DEV.ordinal()] = 1;
        $SwitchMap$com$oplus$nearx$cloudconfig$Env[Env.TEST.ordinal()] = 2;
    }
}
