package com.heytap.nearx.track.internal.common.ntp;

import java.net.DatagramSocket;
import java.net.SocketException;

/**
 * Base of UDP clients: owns the socket, which open() makes through the socket factory and
 * close() releases. The default timeout (ms, 0 = none) is applied to each socket when opened.
 */
public abstract class DatagramSocketClient {
    private static final DatagramSocketFactory DEFAULT_SOCKET_FACTORY = new DefaultDatagramSocketFactory();

    protected DatagramSocket _socket_;
    protected int _timeout_ = 0;
    protected boolean _isOpen_ = false;
    protected DatagramSocketFactory _socketFactory_ = DEFAULT_SOCKET_FACTORY;

    public void open() throws SocketException {
        _socket_ = _socketFactory_.createDatagramSocket();
        _socket_.setSoTimeout(_timeout_);
        _isOpen_ = true;
    }

    public void close() {
        if (_socket_ != null) {
            _socket_.close();
        }
        _socket_ = null;
        _isOpen_ = false;
    }

    public boolean isOpen() {
        return _isOpen_;
    }

    public void setDefaultTimeout(int timeout) {
        _timeout_ = timeout;
    }

    public int getDefaultTimeout() {
        return _timeout_;
    }

    /** Sets the factory for sockets opened later; null restores the default factory. */
    public void setDatagramSocketFactory(DatagramSocketFactory factory) {
        _socketFactory_ = factory == null ? DEFAULT_SOCKET_FACTORY : factory;
    }
}
