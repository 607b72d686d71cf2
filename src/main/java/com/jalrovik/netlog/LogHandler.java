/*
 * Empty marker type; CloudNetLogger only tests whether its static logHandler field holds an
 * instance.
 */
package com.jalrovik.netlog;

public interface LogHandler {
}
