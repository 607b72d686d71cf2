package com.jalrovik.startup;

import javax.inject.Inject;

/**
 * Session start-up after the CTA, run after {@link AccountInitTask}. The tree names no session
 * work for this step, so it does nothing yet.
 */
public class SessionInitTask {

    @Inject
    public SessionInitTask() {
    }

    public void run() {
    }
}
