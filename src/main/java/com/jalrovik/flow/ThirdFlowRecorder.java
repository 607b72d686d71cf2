package com.jalrovik.flow;

import android.content.Context;

import com.jalrovik.login.LoginStatusHolder;
import com.jalrovik.prefs.PreferenceUtils;

/**
 * Records the step of the third-party sign-in flow ({@link LoginStatusHolder}) for the host
 * activity: set when a page is chosen, written to the account preferences together with the
 * process token, and reset when the host activity goes away.
 */
public final class ThirdFlowRecorder {

    private static final String KEY_FLOW = "third_flow";

    private ThirdFlowRecorder() {
    }

    public static void setFlow(int flow) {
        LoginStatusHolder.setStatus(flow);
    }

    public static int getFlow() {
        return LoginStatusHolder.getStatus();
    }

    /** Keeps the current step in the account preferences, next to the process token. */
    public static void saveFlow(Context context) {
        PreferenceUtils.putPreference(context, KEY_FLOW, getFlow());
    }

    /** Ends the flow: the current step goes back to 0. */
    public static void clear() {
        LoginStatusHolder.setStatus(0);
    }
}
