package com.jalrovik.module;

import com.jalrovik.startup.StartupTask;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The start-up steps registered for one account event (login or logout). The list is
 * copy-on-write, so steps may be added or removed while another thread walks it.
 */
public final class StartupCallbacks {

    public final CopyOnWriteArrayList<StartupTask> listeners = new CopyOnWriteArrayList<>();
}
