package com.jalrovik.text;

/**
 * Something that text is written to piece by piece.
 */
public interface StringSink {
    void append(String text);
}
