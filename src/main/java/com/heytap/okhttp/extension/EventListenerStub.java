/*
 * Wraps an OkHttp EventListener so that each call-lifecycle callback is passed on to several
 * consumers and also builds timing statistics. Each callback first calls the superclass, then the
 * optional delegate listener, then the optional INetworkEvent dispatcher (an Event constant plus
 * an ICall view and the event's arguments), then the optional CallTrackHelper. After that it sets
 * a mark on the TimeStat attached to the call and, for timed events, updates the CallStat that
 * callStart attached through HttpStatHelper. The durations of the current attempt (DNS, connect,
 * TLS, request, response header) live in fields of this listener, not of the call, and
 * recordH2Time appends them to the CallStat as one row per attempt. Every duration is the
 * difference of two TimeStat marks, so its start callback must have run before its end callback.
 */
package com.heytap.okhttp.extension;

import android.os.SystemClock;

import com.jalrovik.connection.Connection;
import com.heytap.common.Event;
import com.heytap.common.bean.DnsType;
import com.heytap.common.bean.NetworkType;
import com.heytap.common.bean.TimeStat;
import com.heytap.common.iinterface.ICall;
import com.heytap.common.iinterface.INetworkEvent;
import com.heytap.common.util.DefValueUtilKt;
import com.heytap.nearx.taphttp.statitics.HttpStatHelper;
import com.heytap.nearx.taphttp.statitics.bean.CallStat;
import com.jalrovik.stat.CommonStat;
import com.heytap.nearx.taphttp.statitics.bean.ExtraTime;
import com.jalrovik.stat.QuicStat;
import com.heytap.okhttp.extension.track.CallTrackHelper;
import com.heytap.okhttp.extension.util.CallExtFunc;
import com.heytap.okhttp.extension.util.RequestExtFunc;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import kotlin.text.h;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public final class EventListenerStub extends EventListener {
    /**
     * Receives an Event constant with an ICall wrapper and event-specific arguments; when null, no
     * events are dispatched.
     */
    private final INetworkEvent dispatcher;
    /**
     * Delegate that gets every callback right after the superclass and before any other work; a
     * null delegate is skipped.
     */
    private final EventListener eventListener;
    /**
     * Span from the request-headers-start mark to the response-headers-start mark, set in
     * responseHeadersStart, recomputed in callFailed and cleared by redirectReset.
     */
    private long requestTime;
    /**
     * When null, callStart attaches no CallStat, so every statistics branch in this class is
     * skipped; trackHelper is then null as well.
     */
    private final HttpStatHelper statHelper;
    private final CallTrackHelper trackHelper;
    private long connectTime = 0;
    private long tlsTime = 0;
    private long dnsTime = 0;
    private long responseHeaderTime = 0;
    /**
     * Holds the durations of repeated DNS, connect or TLS steps within one attempt;
     * connectionAcquired and connectFailed store it as a string in the HttpStat extra times and
     * then reset it.
     */
    private ExtraTime extraTime = new ExtraTime();

    /**
     * Any of the three arguments may be null; a CallTrackHelper is built only when a statHelper is
     * given, so tracking and statistics are switched on or off together.
     */
    public EventListenerStub(EventListener eventListener, INetworkEvent dispatcher, HttpStatHelper statHelper) {
        this.eventListener = eventListener;
        this.dispatcher = dispatcher;
        this.statHelper = statHelper;
        this.trackHelper = statHelper != null ? new CallTrackHelper(statHelper) : null;
    }

    public final EventListener getEventListener() {
        return this.eventListener;
    }

    public final INetworkEvent getDispatcher() {
        return this.dispatcher;
    }

    public final HttpStatHelper getStatHelper() {
        return this.statHelper;
    }

    /**
     * Reads the CallStat that callStart attached to the call; it is null when statHelper was null
     * or its callStart returned null, and callers then skip all statistics work.
     */
    private final CallStat getCallStat(Call call) {
        return CallExtFunc.getCallStat(call);
    }

    private final void setCallStat(Call call, CallStat callStat) {
        CallExtFunc.setCallStat(call, callStat);
    }

    /**
     * Builds a fresh ICall adapter around the call on every use, so each dispatched event gets its
     * own wrapper object.
     */
    private final ICall toICall(Call call) {
        return new EventListenerStub$toICall$1(call);
    }

    /**
     * Decides whether a recorded protocol name counts as QUIC; callEnd, callFailed, connectFailed
     * and responseHeadersEnd use it to choose between the QUIC and HTTP reporting paths.
     */
    private final boolean isQuic(String str) {
        return h.q(str, "QUIC", true);
    }

    /**
     * Appends the five current durations as one element to each of five HttpStat lists, so the
     * same index across the lists describes one attempt. For example, with dns 40, connect 30, tls
     * 45, request 80 and header 130, each list grows by one with those values. Called from
     * responseHeadersEnd for non-3xx codes, from callFailed and from newSteam.
     */
    private final void recordH2Time(CallStat callStat) {
        callStat.getHttpStat().getDnsTimes().add(Long.valueOf(this.dnsTime));
        callStat.getHttpStat().getConnectTimes().add(Long.valueOf(this.connectTime));
        callStat.getHttpStat().getTlsTimes().add(Long.valueOf(this.tlsTime));
        callStat.getHttpStat().getRequestTimes().add(Long.valueOf(this.requestTime));
        callStat.getHttpStat().getResponseHeaderTimes().add(Long.valueOf(this.responseHeaderTime));
    }

    // Clears the per-attempt timings so the next stream of the same call is measured from scratch.
    private final void redirectReset(CallStat callStat) {
        this.dnsTime = 0L;
        this.connectTime = 0L;
        this.tlsTime = 0L;
        this.requestTime = 0L;
        this.responseHeaderTime = 0L;
        // Repeated-step durations are dropped as well, so the next attempt's extra-time entry
        // holds only its own repeats.
        this.extraTime.reset();
        // The protocol is emptied so that connectionAcquired or connectFailed of the next stream
        // records its own protocol, which the later isQuic checks then read.
        callStat.getCommonStat().setProtocol("");
        // The QUIC start is restarted at the current uptime, and the three QUIC durations are
        // zeroed so that values from the previous stream are not reported again.
        callStat.getQuicStat().setQuicStartTime(SystemClock.uptimeMillis());
        callStat.getQuicStat().setQuicDnsTime(0L);
        callStat.getQuicStat().setQuicConnectTime(0L);
        callStat.getQuicStat().setQuicHeaderTime(0L);
        h.f(callStat.getQuicStat().getQuicErrorMessage());
    }

    @Override // okhttp3.EventListener
    public void callStart(Call call) {
        // Every callback in this class keeps this order: superclass, delegate, dispatcher, track
        // helper, TimeStat mark, then statistics.
        super.callStart(call);
        EventListener eventListener = this.eventListener;
        if (eventListener != null) {
            eventListener.callStart(call);
        }
        INetworkEvent iNetworkEvent = this.dispatcher;
        if (iNetworkEvent != null) {
            iNetworkEvent.onEvent(Event.CALL_START, toICall(call));
        }
        CallTrackHelper callTrackHelper = this.trackHelper;
        if (callTrackHelper != null) {
            callTrackHelper.callStart(call);
        }
        // The TimeStat is attached to the call elsewhere; when it is absent, this and every later
        // timing step for the call is skipped.
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            timeStat.start();
        }
        // Two values read from the request URL and the request's network type are passed to
        // statHelper.callStart. A null result attaches nothing, so all later statistics branches
        // for this call are skipped.
        HttpUrl httpUrl = call.request().a;
        HttpStatHelper httpStatHelper = this.statHelper;
        if (httpStatHelper != null) {
            String host = httpUrl.n();
            String urlDetail = httpUrl.h();
            NetworkType networkType = call.request().m();
            CallStat newCallStat = httpStatHelper.callStart(host, urlDetail, networkType);
            if (newCallStat != null) {
                setCallStat(call, newCallStat);
            }
        }
    }

    @Override // okhttp3.EventListener
    public void callEnd(Call call) {
        super.callEnd(call);
        EventListener eventListener = this.eventListener;
        if (eventListener != null) {
            eventListener.callEnd(call);
        }
        INetworkEvent iNetworkEvent = this.dispatcher;
        if (iNetworkEvent != null) {
            iNetworkEvent.onEvent(Event.CALL_END, toICall(call));
        }
        CallTrackHelper callTrackHelper = this.trackHelper;
        if (callTrackHelper != null) {
            callTrackHelper.callEnd(call);
        }
        // This end mark closes the call's overall timing whether the call finished normally or, in
        // callFailed, with an error.
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            timeStat.end();
        }
        CallStat callStat = getCallStat(call);
        if (callStat != null) {
            // Body time is the response-body-end mark minus the response-body-start mark; for
            // example, 1250 − 1000 = 250. The QUIC path stores it in QuicStat and reports it with
            // callQuicBody(true), and the early returns keep it from reaching the HTTP path.
            if (isQuic(callStat.getCommonStat().getProtocol())) {
                TimeStat timeStat2 = CallExtFunc.getTimeStat(call);
                if (timeStat2 != null) {
                    callStat.getQuicStat().setQuicBodyTime(timeStat2.getResponseBodyEndTime() - timeStat2.getResponseBodyStartTime());
                    HttpStatHelper httpStatHelper = this.statHelper;
                    if (httpStatHelper != null) {
                        httpStatHelper.callQuicBody(callStat, true);
                        return;
                    }
                    return;
                }
                return;
            }
            // The same body span goes to HttpStat and is reported with callHttpBody(true). The
            // CallStat's success end is reported in responseHeadersEnd, not here.
            TimeStat timeStat3 = CallExtFunc.getTimeStat(call);
            if (timeStat3 != null) {
                callStat.getHttpStat().setBodyTime(timeStat3.getResponseBodyEndTime() - timeStat3.getResponseBodyStartTime());
                HttpStatHelper httpStatHelper2 = this.statHelper;
                if (httpStatHelper2 != null) {
                    httpStatHelper2.callHttpBody(callStat, true);
                }
            }
        }
    }

    @Override // okhttp3.EventListener
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        EventListener eventListener = this.eventListener;
        if (eventListener != null) {
            eventListener.callFailed(call, ioe);
        }
        INetworkEvent iNetworkEvent = this.dispatcher;
        if (iNetworkEvent != null) {
            iNetworkEvent.onEvent(Event.CALL_FAILED, toICall(call), ioe);
        }
        CallTrackHelper callTrackHelper = this.trackHelper;
        if (callTrackHelper != null) {
            callTrackHelper.callFailed(call, ioe);
        }
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            timeStat.end();
        }
        CallStat callStat = getCallStat(call);
        // Order on failure: report the exception, store this attempt's timing row, end the call
        // with success false, then report the body as failed on the QUIC or HTTP path.
        if (callStat != null) {
            HttpStatHelper httpStatHelper = this.statHelper;
            if (httpStatHelper != null) {
                httpStatHelper.callException(callStat, ioe);
            }
            TimeStat timeStat2 = CallExtFunc.getTimeStat(call);
            if (timeStat2 != null) {
                // A failure may come before response headers ever start, so requestTime is
                // recomputed from the same two marks that responseHeadersStart uses; a span that
                // is not positive (response headers start unset or from an earlier hop) counts as 0.
                // responseHeaderTime is forced to 0 so a failed attempt never reports a header
                // time.
                long requestSpan = timeStat2.getResponseHeadersStartTime() - timeStat2.getRequestHeadersStartTime();
                this.requestTime = requestSpan > 0 ? requestSpan : 0L;
                this.responseHeaderTime = 0L;
                // Stores the failed attempt's row with the recomputed requestTime and a zero
                // header time alongside the DNS, connect and TLS durations measured so far.
                recordH2Time(callStat);
            }
            HttpStatHelper httpStatHelper2 = this.statHelper;
            if (httpStatHelper2 != null) {
                // false marks the CallStat as ended without success; responseHeadersEnd passes
                // true for completed non-3xx responses.
                httpStatHelper2.callEnd(callStat, false);
            }
            if (isQuic(callStat.getCommonStat().getProtocol())) {
                HttpStatHelper httpStatHelper3 = this.statHelper;
                if (httpStatHelper3 != null) {
                    httpStatHelper3.callQuicBody(callStat, false);
                    return;
                }
                return;
            }
            HttpStatHelper httpStatHelper4 = this.statHelper;
            if (httpStatHelper4 != null) {
                httpStatHelper4.callHttpBody(callStat, false);
            }
        }
    }

    @Override // okhttp3.EventListener
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        EventListener eventListener = this.eventListener;
        if (eventListener != null) {
            eventListener.dnsStart(call, domainName);
        }
        INetworkEvent iNetworkEvent = this.dispatcher;
        if (iNetworkEvent != null) {
            iNetworkEvent.onEvent(Event.DNS_START, toICall(call), domainName);
        }
        CallTrackHelper callTrackHelper = this.trackHelper;
        if (callTrackHelper != null) {
            callTrackHelper.dnsStart(call, domainName);
        }
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            timeStat.dnsStart();
        }
        CallStat callStat = getCallStat(call);
        if (callStat != null) {
            // The looked-up domain is kept as the QUIC domain; connectionAcquired later replaces
            // it with the host name of the route's address when one is available.
            callStat.getQuicStat().setQuicDomain(domainName);
        }
    }

    @Override // okhttp3.EventListener
    public void dnsEnd(Call call, String domainName, List<? extends InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        EventListener eventListener = this.eventListener;
        if (eventListener != null) {
            eventListener.dnsEnd(call, domainName, inetAddressList);
        }
        INetworkEvent iNetworkEvent = this.dispatcher;
        if (iNetworkEvent != null) {
            iNetworkEvent.onEvent(Event.DNS_END, toICall(call), domainName, inetAddressList);
        }
        CallTrackHelper callTrackHelper = this.trackHelper;
        if (callTrackHelper != null) {
            callTrackHelper.dnsEnd(call, domainName, inetAddressList);
        }
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            timeStat.dnsEnd();
        }
        CallStat callStat = getCallStat(call);
        if (callStat != null) {
            TimeStat timeStat2 = CallExtFunc.getTimeStat(call);
            if (timeStat2 != null) {
                // Duration is the DNS-end mark minus the DNS-start mark. For example, a first
                // lookup of 40 sets dnsTime to 40; a second lookup of 25 in the same attempt sets
                // extraTime's DNS value to 25 and dnsTime to 25.
                long dnsDuration = timeStat2.getDnsEndTime() - timeStat2.getDnsStartTime();
                // A repeated lookup within the same attempt is kept as extra time.
                if (this.dnsTime > 0) {
                    this.extraTime.setDns(dnsDuration);
                }
                this.dnsTime = dnsDuration;
                // The same DNS duration is also kept as the QUIC DNS time, which redirectReset
                // zeroes for the next stream.
                callStat.getQuicStat().setQuicDnsTime(dnsDuration);
            }
        }
    }

    @Override // okhttp3.EventListener
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        EventListener eventListener = this.eventListener;
        if (eventListener != null) {
            eventListener.connectStart(call, inetSocketAddress, proxy);
        }
        INetworkEvent iNetworkEvent = this.dispatcher;
        if (iNetworkEvent != null) {
            iNetworkEvent.onEvent(Event.CONNECTION_START, toICall(call), inetSocketAddress, proxy);
        }
        CallTrackHelper callTrackHelper = this.trackHelper;
        if (callTrackHelper != null) {
            callTrackHelper.connectStart(call, inetSocketAddress, proxy);
        }
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            // Start mark for the socket span that connectEnd measures.
            timeStat.socketStart();
        }
        // Clears the RTT stored on the call at each connect start, so connectFailed cannot report
        // an RTT left from an earlier connection.
        CallExtFunc.setQuicRtt(call, 0L);
    }

    @Override // okhttp3.EventListener
    public void connectSocketEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        // Only the delegate and the track helper are told about this callback; it sends no
        // dispatcher event and sets no timing mark.
        super.connectSocketEnd(call, inetSocketAddress, proxy);
        EventListener eventListener = this.eventListener;
        if (eventListener != null) {
            eventListener.connectSocketEnd(call, inetSocketAddress, proxy);
        }
        CallTrackHelper callTrackHelper = this.trackHelper;
        if (callTrackHelper != null) {
            callTrackHelper.connectSocketEnd(call, inetSocketAddress, proxy);
        }
    }

    @Override // okhttp3.EventListener
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        EventListener eventListener = this.eventListener;
        if (eventListener != null) {
            eventListener.connectEnd(call, inetSocketAddress, proxy, protocol);
        }
        INetworkEvent iNetworkEvent = this.dispatcher;
        if (iNetworkEvent != null) {
            Event event = Event.CONNECTION_END;
            ICall iCall = toICall(call);
            // Four positional arguments: socket address, proxy, the protocol or a plain Object
            // when the protocol is null, and the request URL as a string. The placeholder keeps
            // index 2 non-null.
            Object[] objArr = new Object[4];
            objArr[0] = inetSocketAddress;
            objArr[1] = proxy;
            objArr[2] = protocol != null ? protocol : new Object();
            String string = call.request().a.toString();
            objArr[3] = string;
            iNetworkEvent.onEvent(event, iCall, objArr);
        }
        CallTrackHelper callTrackHelper = this.trackHelper;
        if (callTrackHelper != null) {
            callTrackHelper.connectEnd(call, inetSocketAddress, proxy, protocol);
        }
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            timeStat.socketEnd();
        }
        CallStat callStat = CallExtFunc.getCallStat(call);
        if (callStat != null) {
            TimeStat timeStat2 = CallExtFunc.getTimeStat(call);
            if (timeStat2 != null) {
                // Socket duration is the socket-end mark minus the socket-start mark; a repeat
                // within one attempt moves the new value into extraTime, as for DNS.
                long socketDuration = timeStat2.getSocketEndTime() - timeStat2.getSocketStartTime();
                // A repeated connect within the same attempt is kept as extra time.
                if (this.connectTime > 0) {
                    this.extraTime.setConnect(socketDuration);
                }
                this.connectTime = socketDuration;
                // The connect duration is kept both for the H2 timing row and as the QUIC connect
                // time.
                callStat.getQuicStat().setQuicConnectTime(socketDuration);
            }
        }
    }

    @Override // okhttp3.EventListener
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        EventListener eventListener = this.eventListener;
        if (eventListener != null) {
            eventListener.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        }
        INetworkEvent iNetworkEvent = this.dispatcher;
        if (iNetworkEvent != null) {
            iNetworkEvent.onEvent(Event.CONNECTION_FAILED, toICall(call), inetSocketAddress, proxy, ioe);
        }
        CallTrackHelper callTrackHelper = this.trackHelper;
        if (callTrackHelper != null) {
            callTrackHelper.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        }
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            timeStat.connectFailed();
        }
        CallStat callStat = CallExtFunc.getCallStat(call);
        if (callStat != null) {
            CommonStat commonStat = callStat.getCommonStat();
            // The target IP stored on the call is copied into CommonStat, and an empty string is
            // used when the call has none.
            String targetIp = CallExtFunc.getTargetIp(call);
            if (targetIp == null) {
                targetIp = "";
            }
            commonStat.setTargetIp(targetIp);
            // For a QUIC connection, the RTT stored on the call goes into QuicStat, or 0 when none
            // is stored; connectStart has already cleared it for this attempt.
            if (isQuic(protocol != null ? protocol.name() : null)) {
                QuicStat quicStat = callStat.getQuicStat();
                Long quicRtt = CallExtFunc.getQuicRtt(call);
                quicStat.setQuicRtt(quicRtt != null ? quicRtt.longValue() : 0L);
            }
            CommonStat commonStat2 = callStat.getCommonStat();
            String protocolName = protocol != null ? protocol.name() : null;
            // When connect fails before a protocol is known, the protocol is recorded as "HTTP".
            // The QUIC check above runs on the failing connection's protocol.
            if (protocolName == null) {
                protocolName = "HTTP";
            }
            commonStat2.setProtocol(protocolName);
            // Stores this attempt's repeated-step durations as one string entry and empties
            // extraTime, so the next connect attempt starts with no repeats.
            callStat.getHttpStat().getExtraTimes().add(this.extraTime.toString());
            this.extraTime.reset();
            HttpStatHelper httpStatHelper = this.statHelper;
            if (httpStatHelper != null) {
                InetAddress address = inetSocketAddress.getAddress();
                // Reports the failure with the failed socket's host address (through
                // DefValueUtilKt.default__4), the call's route type mapped to a DnsType, and the
                // exception.
                httpStatHelper.connFailed(callStat, DefValueUtilKt.default__4(address != null ? address.getHostAddress() : null), DnsType.Companion.typeOf(DefValueUtilKt.default_(CallExtFunc.getConnectRouteType(call))), ioe);
            }
        }
    }

    @Override // okhttp3.EventListener
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        EventListener eventListener = this.eventListener;
        if (eventListener != null) {
            eventListener.connectionAcquired(call, connection);
        }
        // The route's network type is stored on the call before any consumer is notified of the
        // acquisition.
        CallExtFunc.setNetworkType(call, connection.route().address().network);
        INetworkEvent iNetworkEvent = this.dispatcher;
        if (iNetworkEvent != null) {
            Event event = Event.CONNECTION_ACQUIRED;
            ICall iCall = toICall(call);
            Object[] objArr = new Object[1];
            // The route's socket address is the only argument; an empty string is sent when it is
            // null.
            Object routeAddress = connection.route().socketAddress();
            if (routeAddress == null) {
                routeAddress = "";
            }
            objArr[0] = routeAddress;
            iNetworkEvent.onEvent(event, iCall, objArr);
        }
        CallTrackHelper callTrackHelper = this.trackHelper;
        if (callTrackHelper != null) {
            callTrackHelper.connectionAcquired(call, connection);
        }
        // The target IP is worked out outside the CallStat check because it is also written to the
        // request at the end, even when no statistics are kept.
        InetSocketAddress socketAddress = connection.route().socketAddress();
        InetAddress address = socketAddress.getAddress();
        String targetIp = DefValueUtilKt.default__4(address != null ? address.getHostAddress() : null);
        CallStat callStat = getCallStat(call);
        if (callStat != null) {
            callStat.getCommonStat().setTargetIp(targetIp);
            CommonStat commonStat = callStat.getCommonStat();
            Protocol protocol = connection.protocol();
            // The acquired connection's protocol name replaces the recorded protocol; the isQuic
            // checks in responseHeadersEnd, callEnd and callFailed read this value.
            commonStat.setProtocol(DefValueUtilKt.default__4(protocol != null ? protocol.name() : null));
            // As in connectFailed, repeated-step durations are stored as one entry per attempt and
            // then cleared.
            callStat.getHttpStat().getExtraTimes().add(this.extraTime.toString());
            this.extraTime.reset();
            HttpStatHelper httpStatHelper = this.statHelper;
            if (httpStatHelper != null) {
                InetSocketAddress socketAddress2 = connection.route().socketAddress();
                InetAddress address2 = socketAddress2.getAddress();
                String hostAddress = DefValueUtilKt.default__4(address2 != null ? address2.getHostAddress() : null);
                DnsType dnsType = DnsType.Companion.typeOf(DefValueUtilKt.default_(connection.route().routeType));
                NetworkType networkType = connection.route().address().network;
                // Reports the acquired connection's host address, the route type mapped to a
                // DnsType, and the route's network type.
                httpStatHelper.connAcquire(callStat, hostAddress, dnsType, networkType);
            }
            // When the connection is an instance of okhttp3.internal.http3.d, the value of its z()
            // is stored as the QUIC RTT both on the call and in QuicStat.
            if (connection instanceof okhttp3.internal.http3.d) {
                long quicRtt = ((okhttp3.internal.http3.d) connection).z();
                CallExtFunc.setQuicRtt(call, quicRtt);
                callStat.getQuicStat().setQuicRtt(quicRtt);
            }
            InetSocketAddress socketAddress3 = connection.route().socketAddress();
            InetAddress address3 = socketAddress3.getAddress();
            if (address3 != null) {
                // InetAddress.getHostName may perform a reverse name lookup when the address was
                // created without a host name; the resulting name overwrites the domain set in
                // dnsStart.
                String hostName = address3.getHostName();
                if (hostName != null) {
                    callStat.getQuicStat().setQuicDomain(hostName);
                }
            }
        }
        RequestExtFunc requestExtFunc = RequestExtFunc.INSTANCE;
        Request request = call.request();
        // The request carries the target IP whether or not a CallStat exists.
        requestExtFunc.setTargetIP(request, targetIp);
    }

    @Override // okhttp3.EventListener
    public void connectionReleased(Call call, Connection connection) {
        // Release is only forwarded to the delegate, the dispatcher and the track helper; it sets
        // no timing or statistics.
        super.connectionReleased(call, connection);
        EventListener eventListener = this.eventListener;
        if (eventListener != null) {
            eventListener.connectionReleased(call, connection);
        }
        INetworkEvent iNetworkEvent = this.dispatcher;
        if (iNetworkEvent != null) {
            iNetworkEvent.onEvent(Event.CONNECTION_RELEASED, toICall(call), connection);
        }
        CallTrackHelper callTrackHelper = this.trackHelper;
        if (callTrackHelper != null) {
            callTrackHelper.connectionReleased(call, connection);
        }
    }

    @Override // okhttp3.EventListener
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        EventListener eventListener = this.eventListener;
        if (eventListener != null) {
            eventListener.secureConnectStart(call);
        }
        INetworkEvent iNetworkEvent = this.dispatcher;
        if (iNetworkEvent != null) {
            iNetworkEvent.onEvent(Event.SECURE_CONNECT_START, toICall(call));
        }
        CallTrackHelper callTrackHelper = this.trackHelper;
        if (callTrackHelper != null) {
            callTrackHelper.secureConnectStart(call);
        }
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            // Start mark for the TLS span measured in secureConnectEnd.
            timeStat.tlsStart();
        }
    }

    /**
     * This method takes an extra Integer and so does not override the two-argument superclass
     * callback; it runs only when called directly. The code value is passed to the track helper
     * alone.
     */
    public final void secureConnectEnd(Call call, Handshake handshake, Integer code) {
        super.secureConnectEnd(call, handshake);
        EventListener eventListener = this.eventListener;
        if (eventListener != null) {
            eventListener.secureConnectEnd(call, handshake);
        }
        INetworkEvent iNetworkEvent = this.dispatcher;
        if (iNetworkEvent != null) {
            Event event = Event.SECURE_CONNECT_END;
            ICall iCall = toICall(call);
            Object[] objArr = new Object[2];
            // Two positional arguments: the handshake or a plain Object when it is null, and the
            // request URL as a string.
            objArr[0] = handshake != null ? handshake : new Object();
            String string = call.request().a.toString();
            objArr[1] = string;
            iNetworkEvent.onEvent(event, iCall, objArr);
        }
        CallTrackHelper callTrackHelper = this.trackHelper;
        if (callTrackHelper != null) {
            callTrackHelper.secureConnectEnd(call, handshake, code);
        }
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            timeStat.tlsEnd();
        }
        if (CallExtFunc.getCallStat(call) != null) {
            TimeStat timeStat2 = CallExtFunc.getTimeStat(call);
            if (timeStat2 != null) {
                // TLS duration is the TLS-end mark minus the TLS-start mark; unlike DNS and
                // connect, it is not copied into QuicStat.
                long tlsDuration = timeStat2.getTlsEndTime() - timeStat2.getTlsStartTime();
                // A repeated handshake within the same attempt is kept as extra time.
                if (this.tlsTime > 0) {
                    this.extraTime.setTls(tlsDuration);
                }
                this.tlsTime = tlsDuration;
            }
        }
    }

    @Override // okhttp3.EventListener
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        EventListener eventListener = this.eventListener;
        if (eventListener != null) {
            eventListener.requestHeadersStart(call);
        }
        INetworkEvent iNetworkEvent = this.dispatcher;
        if (iNetworkEvent != null) {
            iNetworkEvent.onEvent(Event.REQUEST_HEADER_START, toICall(call));
        }
        CallTrackHelper callTrackHelper = this.trackHelper;
        if (callTrackHelper != null) {
            callTrackHelper.requestHeadersStart(call);
        }
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            // This mark is the common start of both requestTime and responseHeaderTime.
            timeStat.requestHeadersStart();
        }
    }

    @Override // okhttp3.EventListener
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        EventListener eventListener = this.eventListener;
        if (eventListener != null) {
            eventListener.requestHeadersEnd(call, request);
        }
        INetworkEvent iNetworkEvent = this.dispatcher;
        if (iNetworkEvent != null) {
            iNetworkEvent.onEvent(Event.REQUEST_HEADER_END, toICall(call), request);
        }
        CallTrackHelper callTrackHelper = this.trackHelper;
        if (callTrackHelper != null) {
            callTrackHelper.requestHeadersEnd(call, request);
        }
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            timeStat.requestHeadersEnd();
        }
    }

    @Override // okhttp3.EventListener
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        EventListener eventListener = this.eventListener;
        if (eventListener != null) {
            eventListener.requestBodyStart(call);
        }
        INetworkEvent iNetworkEvent = this.dispatcher;
        if (iNetworkEvent != null) {
            iNetworkEvent.onEvent(Event.REQUEST_BODY_START, toICall(call));
        }
        CallTrackHelper callTrackHelper = this.trackHelper;
        if (callTrackHelper != null) {
            callTrackHelper.requestBodyStart(call);
        }
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            timeStat.requestBodyStart();
        }
    }

    @Override // okhttp3.EventListener
    public void requestBodyEnd(Call call, long bodyByteCount) {
        super.requestBodyEnd(call, bodyByteCount);
        EventListener eventListener = this.eventListener;
        if (eventListener != null) {
            eventListener.requestBodyEnd(call, bodyByteCount);
        }
        INetworkEvent iNetworkEvent = this.dispatcher;
        if (iNetworkEvent != null) {
            // The request body size is boxed to a Long for the dispatcher's argument list.
            iNetworkEvent.onEvent(Event.REQUEST_BODY_END, toICall(call), Long.valueOf(bodyByteCount));
        }
        CallTrackHelper callTrackHelper = this.trackHelper;
        if (callTrackHelper != null) {
            callTrackHelper.requestBodyEnd(call, bodyByteCount);
        }
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            timeStat.requestBodyEnd();
        }
    }

    @Override // okhttp3.EventListener
    public void requestEnd(Call call, boolean success) {
        // Only the delegate and the track helper are told about this callback; there is no
        // dispatcher event and no timing mark.
        super.requestEnd(call, success);
        EventListener eventListener = this.eventListener;
        if (eventListener != null) {
            eventListener.requestEnd(call, success);
        }
        CallTrackHelper callTrackHelper = this.trackHelper;
        if (callTrackHelper != null) {
            callTrackHelper.requestEnd(call, success);
        }
    }

    @Override // okhttp3.EventListener
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        EventListener eventListener = this.eventListener;
        if (eventListener != null) {
            eventListener.responseHeadersStart(call);
        }
        INetworkEvent iNetworkEvent = this.dispatcher;
        if (iNetworkEvent != null) {
            iNetworkEvent.onEvent(Event.RESPONSE_HEADER_START, toICall(call));
        }
        CallTrackHelper callTrackHelper = this.trackHelper;
        if (callTrackHelper != null) {
            callTrackHelper.responseHeadersStart(call);
        }
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            timeStat.responseHeadersStart();
        }
        if (getCallStat(call) != null) {
            TimeStat timeStat2 = CallExtFunc.getTimeStat(call);
            if (timeStat2 != null) {
                // Request time is the response-headers-start mark minus the request-headers-start
                // mark; for example, 1100 − 1020 = 80.
                this.requestTime = timeStat2.getResponseHeadersStartTime() - timeStat2.getRequestHeadersStartTime();
            }
        }
    }

    @Override // okhttp3.EventListener
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        EventListener eventListener = this.eventListener;
        if (eventListener != null) {
            eventListener.responseHeadersEnd(call, response);
        }
        INetworkEvent iNetworkEvent = this.dispatcher;
        if (iNetworkEvent != null) {
            iNetworkEvent.onEvent(Event.RESPONSE_HEADER_END, toICall(call), response);
        }
        CallTrackHelper callTrackHelper = this.trackHelper;
        if (callTrackHelper != null) {
            callTrackHelper.responseHeadersEnd(call, response);
        }
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            timeStat.responseHeadersEnd();
        }
        RequestExtFunc requestExtFunc = RequestExtFunc.INSTANCE;
        Request request = call.request();
        // The value from response.c, passed through DefValueUtilKt.default_, is stored on the
        // request before the CallStat check, so it is kept even when no statistics exist.
        requestExtFunc.setLastResponseCode(request, DefValueUtilKt.default_(response.c));
        CallStat callStat = getCallStat(call);
        if (callStat != null) {
            int responseCode = DefValueUtilKt.default_(response.c);
            HttpStatHelper httpStatHelper = this.statHelper;
            if (httpStatHelper != null) {
                httpStatHelper.callResponseHeadersEnd(callStat, responseCode);
            }
            TimeStat timeStat2 = CallExtFunc.getTimeStat(call);
            if (timeStat2 != null) {
                // For QUIC, the header time spans from the request-headers-start mark to the
                // response-headers-end mark, and the QUIC phase is then reported as ended
                // successfully.
                if (isQuic(callStat.getCommonStat().getProtocol())) {
                    callStat.getQuicStat().setQuicHeaderTime(timeStat2.getResponseHeadersEndTime() - timeStat2.getRequestHeadersStartTime());
                    HttpStatHelper httpStatHelper2 = this.statHelper;
                    if (httpStatHelper2 != null) {
                        httpStatHelper2.callQuicEnd(callStat, true);
                    }
                }
                // The same span is stored for every protocol; for example, 1150 − 1020 = 130. For
                // codes 300 to 399 the fields keep these values after this method returns.
                this.responseHeaderTime = timeStat2.getResponseHeadersEndTime() - timeStat2.getRequestHeadersStartTime();
            }
            // Redirects (3xx) are not final; the call is only finished for other codes.
            if (responseCode < 300 || responseCode > 399) {
                recordH2Time(callStat);
                HttpStatHelper httpStatHelper3 = this.statHelper;
                if (httpStatHelper3 != null) {
                    httpStatHelper3.callEnd(callStat, true);
                }
                callStat.setBodyException(true);
            }
        }
    }

    @Override // okhttp3.EventListener
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        EventListener eventListener = this.eventListener;
        if (eventListener != null) {
            eventListener.responseBodyStart(call);
        }
        INetworkEvent iNetworkEvent = this.dispatcher;
        if (iNetworkEvent != null) {
            iNetworkEvent.onEvent(Event.RESPONSE_BODY_START, toICall(call));
        }
        CallTrackHelper callTrackHelper = this.trackHelper;
        if (callTrackHelper != null) {
            callTrackHelper.responseBodyStart(call);
        }
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            // Start mark of the body span that callEnd turns into a body time.
            timeStat.responseBodyStart();
        }
    }

    @Override // okhttp3.EventListener
    public void responseBodyEnd(Call call, long bodyByteCount) {
        super.responseBodyEnd(call, bodyByteCount);
        EventListener eventListener = this.eventListener;
        if (eventListener != null) {
            eventListener.responseBodyEnd(call, bodyByteCount);
        }
        INetworkEvent iNetworkEvent = this.dispatcher;
        if (iNetworkEvent != null) {
            iNetworkEvent.onEvent(Event.RESPONSE_BODY_END, toICall(call), Long.valueOf(bodyByteCount));
        }
        CallTrackHelper callTrackHelper = this.trackHelper;
        if (callTrackHelper != null) {
            callTrackHelper.responseBodyEnd(call, bodyByteCount);
        }
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            // End mark of the body span; callEnd subtracts the start mark from it.
            timeStat.responseBodyEnd();
        }
    }

    @Override // okhttp3.EventListener
    public void responseEnd(Call call, boolean success, Response response) {
        // Only the delegate and the track helper are told about this callback.
        super.responseEnd(call, success, response);
        EventListener eventListener = this.eventListener;
        if (eventListener != null) {
            eventListener.responseEnd(call, success, response);
        }
        CallTrackHelper callTrackHelper = this.trackHelper;
        if (callTrackHelper != null) {
            callTrackHelper.responseEnd(call, success, response);
        }
    }

    @Override // okhttp3.EventListener
    public void newSteam(Call call) {
        // The track helper is notified before the timing row is stored and the fields are reset.
        super.newSteam(call);
        EventListener eventListener = this.eventListener;
        if (eventListener != null) {
            eventListener.newSteam(call);
        }
        CallTrackHelper callTrackHelper = this.trackHelper;
        if (callTrackHelper != null) {
            callTrackHelper.newSteam(call);
        }
        // A further stream on the same call: store the previous attempt's timings, then start over.
        CallStat callStat = getCallStat(call);
        // Only when the CallStat lists more than one protocol; otherwise the fields are left as
        // they are. recordH2Time has to run before redirectReset, or the stored row would hold the
        // zeros that redirectReset writes.
        if (callStat != null && callStat.getCommonStat().getProtocols().size() > 1) {
            recordH2Time(callStat);
            redirectReset(callStat);
        }
    }
}
