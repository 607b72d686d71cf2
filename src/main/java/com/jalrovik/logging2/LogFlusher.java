/*
 * Declares one callback that takes a single LoganModel.Entry; implementers decide how to handle
 * it.
 */
package com.jalrovik.logging2;

import com.heytap.log.core.LoganModel;

public interface LogFlusher {
   void flush(LoganModel.Entry entry);
}
