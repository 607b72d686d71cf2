package com.jalrovik.push;

import com.jalrovik.vl.ApiExecutor;

/**
 * Executor registered for the "common_msg" push type.
 */
public class CommonMsgApiExecutor implements ApiExecutor {
}
