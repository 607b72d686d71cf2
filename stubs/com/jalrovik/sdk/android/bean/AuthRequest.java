// Stand-in for the auth request bean of the phone maker's wallet SDK (not served by any registry): the state, time
// stamp and server sign that a real-name auth request hands to the wallet app.
package com.jalrovik.sdk.android.bean;

public final class AuthRequest {
    public final String state;
    public final long timeStamp;
    public final String sign;

    private AuthRequest(Builder builder) {
        this.state = builder.state;
        this.timeStamp = builder.timeStamp;
        this.sign = builder.sign;
    }

    public static final class Builder {
        private String state;
        private long timeStamp;
        private String sign;

        public Builder state(String state) {
            this.state = state;
            return this;
        }

        public Builder timeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public Builder sign(String sign) {
            this.sign = sign;
            return this;
        }

        public AuthRequest build() {
            return new AuthRequest(this);
        }
    }
}
