/*
 * Records the outcome of one connection attempt: whether the socket connected, whether TLS
 * succeeded, and a message. reset clears all three so an instance can be reused.
 */
package com.heytap.httpdns;


public final class ConnectResult {
    private String msg;
    private boolean socketSucc;
    private boolean tlsSucc;

    public final String getMsg() {
        return this.msg;
    }

    public final boolean getSocketSucc() {
        return this.socketSucc;
    }

    public final boolean getTlsSucc() {
        return this.tlsSucc;
    }

    public final void reset() {
        this.socketSucc = false;
        this.tlsSucc = false;
        this.msg = null;
    }

    /**
     * Encodes progress as 2 when socket and TLS both succeeded, 1 for socket only, else 0. For
     * example, socketSucc=false with tlsSucc=true yields 0.
     */
    public final int result() {
        if (this.socketSucc && this.tlsSucc) {
            return 2;
        }
        return this.socketSucc ? 1 : 0;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setSocketSucc(boolean socketSucc) {
        this.socketSucc = socketSucc;
    }

    public final void setTlsSucc(boolean tlsSucc) {
        this.tlsSucc = tlsSucc;
    }
}
