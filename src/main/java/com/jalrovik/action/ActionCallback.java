package com.jalrovik.action;

/**
 * An action to run once the user confirms a dialog; the dialog runs it, then dismisses itself.
 */
public interface ActionCallback {

    void onAction();
}
