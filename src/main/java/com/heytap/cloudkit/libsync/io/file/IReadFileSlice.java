/*
 * Contract for reading a file in slices at given offsets, then closing it.
 */
package com.heytap.cloudkit.libsync.io.file;

import java.io.IOException;

public interface IReadFileSlice {

    void close();

    byte[] readFileSlice(long offset, byte[] buffer) throws IOException;
}
