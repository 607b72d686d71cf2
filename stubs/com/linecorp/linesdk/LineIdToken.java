package com.linecorp.linesdk;

/** Stands in for the LINE SDK's com.linecorp.linesdk.LineIdToken: the OpenID token and the claims read from it. */
public class LineIdToken {
    private final String rawString;
    private final String subject;
    private final String email;
    private final String picture;

    public LineIdToken(String rawString, String subject, String email, String picture) {
        this.rawString = rawString;
        this.subject = subject;
        this.email = email;
        this.picture = picture;
    }

    public String getRawString() {
        return rawString;
    }

    public String getSubject() {
        return subject;
    }

    public String getEmail() {
        return email;
    }

    public String getPicture() {
        return picture;
    }
}
