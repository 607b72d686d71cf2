/*
 * Contract for one token broadcast handler: proceed receives an action and its extras and returns
 * whether it handled them.
 */
package com.platform.account.support.help;

import android.os.Bundle;

public interface ITokenBroadcastHandler {
    boolean proceed(final String action, Bundle bundle);
}
