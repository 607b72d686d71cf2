/*
 * Holds one executor; RouteManager fills it while synchronized on the holder.
 */
package com.jalrovik.epona2;

import java.util.concurrent.ExecutorService;

public final class ExecutorHolder {
    public ExecutorService executor;
}
