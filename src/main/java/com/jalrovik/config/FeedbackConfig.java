package com.jalrovik.config;

/**
 * Where feedback attachments are sent. The feedback set-up assigns the server's base address and
 * the upload path once; the upload builds its address as {@code baseUrl + uploadPath}.
 */
public final class FeedbackConfig {

    /** Base address of the feedback server, ending with a slash; empty until it is set. */
    public static volatile String baseUrl = "";

    /** Path of the attachment upload below {@link #baseUrl}; empty until it is set. */
    public static volatile String uploadPath = "";

    /** Path of the feedback status query below {@link #baseUrl}; empty until it is set. */
    public static volatile String statusPath = "";

    private FeedbackConfig() {
    }
}
