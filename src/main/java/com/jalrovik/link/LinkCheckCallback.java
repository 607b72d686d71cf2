package com.jalrovik.link;

/**
 * The outcome of {@link LinkChecker#check}: exactly one of the two methods is called.
 */
public interface LinkCheckCallback {

    /** The link may be opened. */
    void onSuccess();

    /**
     * The link must not be opened.
     *
     * @param errorCode one of the LinkChecker.CODE_* values
     */
    void onError(int errorCode);
}
