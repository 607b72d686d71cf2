package com.jalrovik.xo;

/**
 * The word manager of the engine behind {@code HtClient}; one is created when the engine starts
 * and handed out by {@code HtClient.getWordManager()}. Its callers use no members.
 */
public final class WordManager {
}
