package com.linecorp.linesdk;

/** Stands in for the LINE SDK's com.linecorp.linesdk.LineAccessToken: an access token string. */
public class LineAccessToken {
    private final String tokenString;

    public LineAccessToken(String tokenString) {
        this.tokenString = tokenString;
    }

    public String getTokenString() {
        return tokenString;
    }
}
