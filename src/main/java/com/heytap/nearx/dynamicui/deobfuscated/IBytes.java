package com.heytap.nearx.dynamicui.deobfuscated;

/**
 * A byte array handed between Lua and Java (Lua strings cannot carry raw bytes safely).
 */
public interface IBytes {

    /** The bytes held; never null. */
    byte[] getArrayByte();

    /** The number of bytes held. */
    int getLength();
}
