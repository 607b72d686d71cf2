/*
 * Wraps a LogHandler, fixed at construction in a public final field, as a Callbacks.Listener, and
 * declares no methods of its own.
 */
package com.jalrovik.logging2;

import com.jalrovik.core.Callbacks;

public final class LoggerDelegate implements Callbacks.Listener {
   public final LogHandler delegate;

   public LoggerDelegate(LogHandler delegate) {
      this.delegate = delegate;
   }
}
