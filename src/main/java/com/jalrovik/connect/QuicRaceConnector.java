/*
 * Runs one QUIC attempt in a connection race and decides what happens to the resulting connection.
 * run records the start on the call's track helper, opens a QuicConnection over the route and
 * offers it to the RacingGroup. If the group accepts it, the win is recorded. If another attempt
 * already won, the connection is pooled as a spare HTTP/3 connection, or destroyed when the pool
 * already holds enough. Each outcome, including a thrown failure, is reported through the
 * tracker's raceQuicEnd.
 */
package com.jalrovik.connect;

import com.jalrovik.core.Route;
import okhttp3.Interceptor;
import com.jalrovik.internal.ConnectionInternal;
import com.jalrovik.log.AppLogger;
import com.jalrovik.quic.DestructConnectionTask;
import com.jalrovik.quic.QuicConnection;
import com.jalrovik.track.TrackState;
import com.heytap.okhttp.extension.track.CallTrackHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Protocol;

/**
 * QUIC协议竞速连接器
 */
public final class QuicRaceConnector implements RacingTask {
    public final Connection connection;
    public final okhttp3.Call call;
    public final int connectTimeout;
    public final Interceptor.Chain chain;
    public final int readTimeout;


    public QuicRaceConnector(Connection connection, okhttp3.Call call, int connectTimeout, Interceptor.Chain chain, int readTimeout) {
        this.connection = connection;
        this.call = call;
        this.connectTimeout = connectTimeout;
        this.chain = chain;
        this.readTimeout = readTimeout;
    }

    /**
     * Tracking runs only when a track helper is attached, and each thread local is set only if
     * present, so a missing helper just skips the start record.
     */
    @Override
    public final void run(RacingGroup racingContext) throws IOException {
        // 记录QUIC竞速开始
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
            String message = "raceQuicStart  " + call.g().a + "connectTimeout: " + connectTimeout;
            AppLogger.debug(trackHelper.a, trackHelper.f, message, null, 12);
            trackHelper.U.getAndIncrement();
        }
        try {
            // 建立QUIC连接
            QuicConnection quicConnection = QuicConnection.QuicConnectionFactory.connect(
                    chain,
                    connection.route,
                    connectTimeout,
                    readTimeout);
            // 尝试将QUIC连接添加到竞速连接组中
            if (!racingContext.tryStart(connection.new QuicResult(quicConnection))) {
                //竞速组中已经有其他连接返回，当前连接作为补充数据需要放入网络连接池
                connection.tracker.raceQuicEnd(call, false, null);
                // Holding the pool lock across the count and the put stops two losing attempts
                // that lock the same pool from both seeing 3 HTTP/3 connections and raising the
                // count to 5.
                synchronized (connection.connectionPool) {
                    if (connection.connectionPool.countConnections(connection.route.address, Protocol.HTTP_3) < 4) {
                        // 创建新的连接对象并放入连接池
                        Connection connection = new Connection(this.connection.connectionPool, new Route(this.connection.route));
                        connection.tracker = this.connection.tracker;
                        connection.quicConnection = quicConnection;
                        // writeTimeout is read under the QuicConnection's own lock, the same lock
                        // taken before its handle is destroyed below.
                        synchronized (quicConnection) {
                            connection.writeTimeout = quicConnection.writeTimeout;
                        }
                        connection.protocol = Protocol.HTTP_3;
                        connection.createdAtMillis = System.currentTimeMillis();
                        connection.createdAtNanos = System.nanoTime();
                        ConnectionInternal.instance.put(this.connection.connectionPool, connection);
                    } else {
                        //关闭对应连接的底层资源
                        synchronized (quicConnection) {
                            // With 4 or more HTTP/3 connections already pooled for the address,
                            // the spare is not kept, and its handle is destroyed synchronously on
                            // this thread.
                            new DestructConnectionTask(quicConnection.handle).run();
                        }
                    }
                }
            } else {
                //当前连接在竞速中胜出
                connection.tracker.raceQuicEnd(call, true, null);
            }
        } catch (Exception e) {
            //记录竞速失败后重新抛出
            connection.tracker.raceQuicEnd(call, false, e);
            // An exception from the connect, the offer or the pooling is reported as a lost
            // attempt with its cause before it reaches the caller.
            throw e;
        }
    }
}
