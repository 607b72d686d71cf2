package com.jalrovik.process;

/**
 * Statistics step of a self-update check, handed along with the dialog controller.
 */
public final class StatProcess {
}
