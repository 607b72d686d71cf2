package com.fenrenia.oaps.api.download;

/**
 * States of a market download as reported in {@link DownloadInfo#getStatus()}; {@link #index()} is
 * the number the market sends for the state.
 */
public enum DownloadStatus {
    UNINITIALIZED(-1),
    STARTED(0),
    PAUSED(1),
    FINISHED(2),
    INSTALLING(3),
    INSTALLED(4),
    FAILED(5),
    RESERVED(6),
    PREPARE(7),
    CANCEL(8);

    private final int index;

    DownloadStatus(int index) {
        this.index = index;
    }

    public int index() {
        return index;
    }
}
