/*
 * Builds the event maps for account move-home tracking. Each factory fills a fresh map with the
 * shared log tag "account_move_home", an event id, an event type and the caller's strings, then
 * returns it read-only.
 */
package com.platform.account.move.home;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Account Move Home trace
 *
 */
public class AcMoveHomeTrace {
    private AcMoveHomeTrace() {
    }

    /**
     * Backup and restore events differ only in event_id; both have the "background" type and carry
     * method, isQuickSetup and result as given.
     */
    @NonNull
    public static Map<String, String> moveHomeBackup(
            @NonNull String method,
            @NonNull String isQuickSetup,
            @NonNull String result) {
        HashMap<String, String> map = new HashMap<>(6);
        map.put("log_tag", "account_move_home");
        map.put("event_id", "move_home_backup");
        map.put("type", "background");
        map.put("method", method);
        map.put("isQuickSetup", isQuickSetup);
        map.put("result", result);
        // Wrapped read-only, so any put on the returned map throws UnsupportedOperationException.
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> moveHomeRestore(
            @NonNull String method,
            @NonNull String isQuickSetup,
            @NonNull String result) {
        HashMap<String, String> map = new HashMap<>(6);
        map.put("log_tag", "account_move_home");
        map.put("event_id", "move_home_restore");
        map.put("type", "background");
        map.put("method", method);
        map.put("isQuickSetup", isQuickSetup);
        map.put("result", result);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Records the two receiver flags as strings under isInBootReg and isConnectNet.
     */
    @NonNull
    public static Map<String, String> moveHomeReceiver(
            @NonNull String isInBootReg,
            @NonNull String isConnectNet) {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("log_tag", "account_move_home");
        map.put("event_id", "move_home_receiver");
        map.put("type", "background");
        map.put("isInBootReg", isInBootReg);
        map.put("isConnectNet", isConnectNet);
        return Collections.unmodifiableMap(map);
    }

    /**
     * The finish screen logs a "view" event and its button a "click" event; neither takes
     * arguments.
     */
    @NonNull
    public static Map<String, String> moveHomeFinish() {
        HashMap<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_move_home");
        map.put("event_id", "move_home_finish");
        map.put("type", "view");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> moveHomeFinishBtn() {
        HashMap<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_move_home");
        map.put("event_id", "move_home_finish_btn");
        map.put("type", "click");
        return Collections.unmodifiableMap(map);
    }
}
