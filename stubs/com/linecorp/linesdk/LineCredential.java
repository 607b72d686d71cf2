package com.linecorp.linesdk;

/** Stands in for the LINE SDK's com.linecorp.linesdk.LineCredential: the access token of a signed-in user. */
public class LineCredential {
    private final LineAccessToken accessToken;

    public LineCredential(LineAccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public LineAccessToken getAccessToken() {
        return accessToken;
    }
}
