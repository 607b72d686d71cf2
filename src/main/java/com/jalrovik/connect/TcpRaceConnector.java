/*
 * Runs one TCP attempt in a connection race. It opens a socket on the route, adds TLS when the
 * address has an SSL socket factory, and offers the result to the RacingGroup. The ConnectPlan
 * carries the socket, handshake, streams and negotiated protocol between these steps. A winning
 * attempt is only recorded, while a losing one becomes a spare pooled Connection, capped per
 * protocol, or is released. Each failure releases the plan, reports the race end with its cause
 * and rethrows.
 */
package com.jalrovik.connect;

import android.os.SystemClock;

import com.jalrovik.core.Route;
import com.jalrovik.dns.DnsResult;
import com.jalrovik.internal.ConnectionInternal;
import com.jalrovik.log.AppLogger;
import com.jalrovik.track.TrackState;
import com.heytap.okhttp.extension.track.CallTrackHelper;

import java.io.IOException;

import okhttp3.Protocol;

public final class TcpRaceConnector implements RacingTask {
    public final Connection connection;
    public final okhttp3.Call call;
    public final int connectTimeout;
    public final int readTimeout;
    public final ConnectionSpecSelector specSelector;
    public final int attemptIndex;

    public TcpRaceConnector(Connection connection, okhttp3.Call call, int connectTimeout, int readTimeout, ConnectionSpecSelector specSelector, int attemptIndex) {
        this.connection = connection;
        this.call = call;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.specSelector = specSelector;
        this.attemptIndex = attemptIndex;
    }

    /**
     * 执行TCP竞速连接
     */
    @Override
    public final void run(RacingGroup racingContext) throws IOException {
        // 记录TCP竞速开始
        CallTrackHelper trackHelper = connection.tracker.trackHelper;
        if (trackHelper != null) {
            ThreadLocal<TrackState> stateLocal = trackHelper.Z;
            if (stateLocal != null) {
                stateLocal.set(trackHelper.Q);
            }
            ThreadLocal<Long> startLocal = trackHelper.Y;
            if (startLocal != null) {
                startLocal.set(trackHelper.k_2);
            }
            String message = "raceTcpStart " + call.g().a;
            AppLogger.debug(trackHelper.a, trackHelper.f, message, null, 12);
            trackHelper.U.getAndIncrement();
        }
        // Step 1: Reset connection state for this attempt
        DnsResult dnsResult = connection.dnsResult;
        // The shared DnsResult is cleared first so flags from an earlier attempt are not reported
        // for this one; connected and secured are set again only as each step succeeds.
        dnsResult.connected = false;
        dnsResult.secured = false;
        dnsResult.detail = null;
        // Step 2: TCP handshake (socket connection)
        ConnectPlan handshaker = new ConnectPlan();
        // This stays 0 if connect throws, because it is assigned only after connect returns, so a
        // failed handshake reports a time of 0.
        long totalHandshakeTime = 0;
        try {
            long handshakeStart = SystemClock.uptimeMillis();

            handshaker.connect(
                    connection.route,
                    connectTimeout,
                    readTimeout,
                    call
            );

            long handshakeEnd = SystemClock.uptimeMillis();
            totalHandshakeTime = handshakeEnd - handshakeStart;

        } catch (Exception e) {
            connection.tracker.raceTcpEnd(call, false, e, null, totalHandshakeTime);
            handshaker.release();
            throw e;
        }

        // Step 3: Secure layer
        try {
            connection.dnsResult.connected = true;
            if (this.connection.route.address.sslSocketFactory == null) {
                if (this.connection.route.address.protocols.contains(Protocol.H2_PRIOR_KNOWLEDGE)) {
                    // Without an SSL socket factory the raw socket is used as is, with
                    // H2_PRIOR_KNOWLEDGE if the address lists it and HTTP/1.1 otherwise.
                    handshaker.connectedSocket = handshaker.socket;
                    handshaker.protocol = Protocol.H2_PRIOR_KNOWLEDGE;
                } else {
                    handshaker.connectedSocket = handshaker.socket;
                    handshaker.protocol = Protocol.HTTP_1_1;
                }
            } else {
                // TLS协商
                handshaker.secure(this.connection.route, specSelector);

                // secured is set only after secure returns, so a TLS failure leaves it false while
                // connected stays true.
                connection.dnsResult.secured = true;
            }
        } catch (Exception e) {
            connection.tracker.raceTcpEnd(call, false, e, null, totalHandshakeTime);
            handshaker.release();
            throw e;
        }

        // Try to contribute connection to racing result
        if (!racingContext.tryStart(connection.new TcpResult(handshaker))) {
            //竞速组中已经有其他连接返回，当前连接作为补充数据需要放入网络连接池
            connection.tracker.raceTcpEnd(call, false, null, null, totalHandshakeTime);
            // The pool lock keeps the count and the put together for code locking the same pool.
            // For example, with one HTTP/1.1 spare already pooled for the address the count is 1
            // and this one is added, but a third attempt sees 2 and is released.
            synchronized (connection.connectionPool) {
                // 尝试放入连接池
                if (connection.connectionPool.countConnections(connection.route.address, handshaker.protocol) < 2) {
                    Connection connection = new Connection(this.connection.connectionPool, new Route(this.connection.route));
                    connection.tracker = this.connection.tracker;
                    connection.protocol = handshaker.protocol;
                    connection.connectedSocket = handshaker.connectedSocket;
                    connection.socket = handshaker.socket;
                    connection.handshake = handshaker.handshake;
                    connection.source = handshaker.source;
                    connection.sink = handshaker.sink;

                    connection.createdAtMillis = System.currentTimeMillis();
                    connection.createdAtNanos = System.nanoTime();
                    // writeTimeout starts at 1, and for HTTP/2 protocols it is replaced by
                    // http2Connection.maxConcurrentStreams() once initHttp2 succeeds.
                    connection.writeTimeout = 1;

                    if (connection.protocol == Protocol.HTTP_2 || connection.protocol == Protocol.H2_PRIOR_KNOWLEDGE) {
                        try {
                            // If HTTP/2 setup throws, the spare is dropped and the plan released.
                            // The loss was already reported above, so nothing more is recorded.
                            connection.initHttp2(attemptIndex);
                            connection.writeTimeout = connection.http2Connection.maxConcurrentStreams();
                        } catch (Exception e) {
                            //初始化HTTP/2失败，不放入连接池，释放连接资源
                            handshaker.release();
                            return;
                        }
                    }
                    ConnectionInternal.instance.put(this.connection.connectionPool, connection);
                } else {
                    //连接池中已有足够的连接，释放连接资源
                    handshaker.release();
                }
            }
        } else {
            //当前连接在竞速中胜出
            connection.tracker.raceTcpEnd(call, true, null, handshaker.protocol, totalHandshakeTime);
        }
    }
}
