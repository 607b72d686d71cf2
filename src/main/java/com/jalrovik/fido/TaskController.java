package com.jalrovik.fido;

import java.util.ArrayList;

/**
 * The clients a task may use, in priority order, and the client information handed to the tasks.
 */
public final class TaskController {
    public final ArrayList tasks = new ArrayList();
    public final Object clientInfo;

    public TaskController(Object clientInfo) {
        this.clientInfo = clientInfo;
        tasks.add(new ApiClient());
    }
}
