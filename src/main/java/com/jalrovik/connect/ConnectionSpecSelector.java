/*
 * Picks the first connection spec at or after nextSpecIndex that is compatible with the given SSL
 * socket, applies it to that socket and returns it. Each successful call moves nextSpecIndex past
 * the chosen spec, so repeated calls on one selector walk down the list. isFallbackPossible then
 * tells whether a later compatible spec is still left.
 */
package com.jalrovik.connect;

import okhttp3.internal.Internal;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.ConnectionSpec;

/**
 * 根据客户端配置的可选择的协议列表（ConnectionSpec mode列表），
 * 返回第一个与当前socket兼容的协议配置，
 * 并记录在它之后是否还有可用于回退的协议配置。
 */
public final class ConnectionSpecSelector {
    /*Connections可以采用的一系列配置，用来进行线路的连接。
    它们以一定的优先顺序出现，第一个有效的连接会被采用*/
    public final List<ConnectionSpec> connectionSpecs;

    // 下一次循环应该检测的index值。
    public int nextSpecIndex = 0;

    // 当前是否为回退尝试
    public boolean isFallback;

    // 选中的ConnectionSpec之后是否还有兼容的ConnectionSpec可用于回退
    public boolean isFallbackPossible;

    public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }

    /**
     * Scanning starts at nextSpecIndex rather than zero, so a spec already returned is not offered
     * again. Example: with specs [A, B, C] where only B and C suit the socket and nextSpecIndex at
     * 0, this returns B, sets nextSpecIndex to 2 and isFallbackPossible to true; a second call
     * returns C with isFallbackPossible false.
     */
    public final ConnectionSpec selectSpec(SSLSocket socket) throws IOException {

        //最适合的ConnectionSpec
        ConnectionSpec tlsConfiguration = null;
        int i = nextSpecIndex;
        int length = connectionSpecs.size();

        boolean beSpec = false;

        /**
         * 1. 找出适合的ConnectionSpec
         */
        int index = i;
        while (true) {
            if (index >= length) {
                break;
            }
            ConnectionSpec connectionSpec = connectionSpecs.get(index);
            //判断当前的ConnectionSpec是否与socket兼容
            if (connectionSpec.isCompatible(socket)) {
                //记录index，为下一次循环做准备
                nextSpecIndex = index + 1;
                tlsConfiguration = connectionSpec;
                break;
            }
            index++;
        }

        /**
         * 2.若通过上面的循环没有找到适合的ConnectionSpec，抛出异常
         */
        if (tlsConfiguration == null) {
            // Reached for an empty list or when every remaining spec is incompatible;
            // nextSpecIndex stays unchanged and nothing is applied to the socket.
            throw new java.net.UnknownServiceException(
                    "Unable to find acceptable protocols. isFallback=" + isFallback + ',' +
                            " modes=" + connectionSpecs
                            + ", supported protocols="
                            + Arrays.toString(socket.getEnabledProtocols()));
        }

        /**
         * 3. 判断是否需要连接迭代
         */
        //检查剩余的ConnectionSpec中是否还有与socket兼容的
        for (int next = nextSpecIndex; next < connectionSpecs.size(); next++) {
            if (connectionSpecs.get(next).isCompatible(socket)) {
                beSpec = true;
                break;
            }
        }

        isFallbackPossible = beSpec;//是否支持连接迭代


        /**
         * 4. 将选中的ConnectionSpec应用到socket上
         */
        Internal.instance.apply(tlsConfiguration, socket, isFallback);
        return tlsConfiguration;
    }
}
