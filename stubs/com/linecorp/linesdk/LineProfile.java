package com.linecorp.linesdk;

/** Stands in for the LINE SDK's com.linecorp.linesdk.LineProfile: a LINE user's id and display name. */
public class LineProfile {
    private final String userId;
    private final String displayName;

    public LineProfile(String userId, String displayName) {
        this.userId = userId;
        this.displayName = displayName;
    }

    public String getUserId() {
        return userId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
