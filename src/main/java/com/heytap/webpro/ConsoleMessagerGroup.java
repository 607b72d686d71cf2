package com.heytap.webpro;

import android.webkit.ConsoleMessage;

import com.heytap.webpro.config.IConsoleMessager;

import java.util.ArrayList;
import java.util.List;

/**
 * Console message group manager.
 */
public final class ConsoleMessagerGroup implements IConsoleMessager {

    /**
     * Messagers are called in the order they were added, so the default one registered by
     * WebProManager runs first.
     */
    private final List<IConsoleMessager> messagers = new ArrayList<>();

    /**
     * Add a console message output class to the group.
     *
     * @param messager Console message output class.
     * @return {@code true} (as specified by {@link List#add})
     */
    public boolean add(IConsoleMessager messager) {
        return messagers.add(messager);
    }

    @Override
    public void output(ConsoleMessage consoleMessage) {
        if (messagers == null) {
            return;
        }
        // Every messager gets every message; an empty group outputs nothing.
        for (IConsoleMessager messager : messagers) {
            messager.output(consoleMessage);
        }
    }
}
