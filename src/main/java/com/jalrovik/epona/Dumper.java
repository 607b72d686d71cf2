/*
 * Listener type that writes a diagnostic dump to a PrintWriter.
 */
package com.jalrovik.epona;

import java.io.PrintWriter;

public interface Dumper {
    void dump(PrintWriter writer);
}
