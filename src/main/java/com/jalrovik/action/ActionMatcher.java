package com.jalrovik.action;

import android.text.TextUtils;

/**
 * Matches intent actions.
 */
public final class ActionMatcher {

    private ActionMatcher() {
    }

    /**
     * @return true when the action is not empty and equals one of the candidates
     */
    public static boolean matchesAny(String action, String... candidates) {
        if (TextUtils.isEmpty(action) || candidates == null) {
            return false;
        }
        for (String candidate : candidates) {
            if (action.equals(candidate)) {
                return true;
            }
        }
        return false;
    }
}
