/*
 * Times each phase of an HTTP or QUIC call and reports the results through an optional
 * HttpStatHelper. Every event method first advances the call's TimeStat, obtained through
 * CallExtFunc. If a CallStat is attached to the call, it then turns TimeStat start/end pairs into
 * durations, storing them on the CallStat's QUIC stat or in this object's duration fields.
 * recordH2Time appends those fields to the HttpStat lists and redirectReset zeroes them, so they
 * describe one attempt at a time; they are not keyed by call. callStart must run first because it
 * attaches the CallStat the later methods look up, and callEnd or callFailed close the call.
 */
package com.heytap.okhttp.extension.track;

import android.os.SystemClock;

import com.jalrovik.connection.RealConnection;
import com.heytap.common.bean.DnsType;
import com.heytap.common.bean.NetworkType;
import com.heytap.common.bean.TimeStat;
import com.heytap.common.util.DefValueUtilKt;
import com.heytap.nearx.taphttp.statitics.HttpStatHelper;
import com.heytap.nearx.taphttp.statitics.bean.CallStat;
import com.jalrovik.stat.CommonStat;
import com.heytap.nearx.taphttp.statitics.bean.ExtraTime;
import com.jalrovik.stat.QuicStat;
import com.heytap.okhttp.extension.util.CallExtFunc;
import com.heytap.okhttp.extension.util.RequestExtFunc;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import kotlin.text.StringsKt;

import okhttp3.Call;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public final class OldCallTrackHelper {
    /**
     * Holds the durations of DNS, connect or TLS phases that repeat within one attempt. Its string
     * form is appended to extraTimes whenever a connection is acquired or fails, and it is then
     * reset, so each connect outcome adds exactly one entry.
     */
    private ExtraTime extraTime;
    /**
     * May be null; every report is guarded by a null check, so with no helper only TimeStat and
     * CallStat fields change, and callStart attaches no CallStat.
     */
    private final HttpStatHelper statHelper;
    /**
     * The five durations are differences of TimeStat timestamps for the current attempt. A value
     * above zero also shows the phase already ran once, which sends the next measurement into
     * extraTime as well.
     */
    private long dnsTime = 0;
    private long connectTime = 0;
    private long tlsTime = 0;
    private long requestTime = 0;
    private long responseHeaderTime = 0;

    public OldCallTrackHelper(HttpStatHelper httpStatHelper) {
        this.statHelper = httpStatHelper;
        this.extraTime = new ExtraTime();
    }

    private final CallStat getCallStat(Call call) {
        return CallExtFunc.getCallStat(call);
    }

    private final boolean isQuic(String str) {
        // Case-insensitive match against four QUIC labels; a null protocol matches none of them
        // and is treated as plain HTTP.
        return StringsKt.equals(str, "QUIC", true) || StringsKt.equals(str, "h3", true) || StringsKt.equals(str, "HTTP3", true) || StringsKt.equals(str, "HTTP_3", true);
    }

    private final void recordH2Time(CallStat callStat) {
        // Adds one entry to each of five parallel lists, so index i in every list belongs to the
        // same attempt. It runs on a final response, on failure, and in newSteam before the fields
        // are reset.
        callStat.getHttpStat().getDnsTimes().add(Long.valueOf(this.dnsTime));
        callStat.getHttpStat().getConnectTimes().add(Long.valueOf(this.connectTime));
        callStat.getHttpStat().getTlsTimes().add(Long.valueOf(this.tlsTime));
        callStat.getHttpStat().getRequestTimes().add(Long.valueOf(this.requestTime));
        callStat.getHttpStat().getResponseHeaderTimes().add(Long.valueOf(this.responseHeaderTime));
    }

    /**
     * Returns per-attempt state to zero so the next stream is measured from scratch. The QUIC
     * start time is restarted at the current uptime rather than cleared.
     */
    private final void redirectReset(CallStat callStat) {
        this.dnsTime = 0L;
        this.connectTime = 0L;
        this.tlsTime = 0L;
        this.requestTime = 0L;
        this.responseHeaderTime = 0L;
        this.extraTime.reset();
        callStat.getCommonStat().setProtocol("");
        callStat.getQuicStat().setQuicStartTime(SystemClock.uptimeMillis());
        callStat.getQuicStat().setQuicDnsTime(0L);
        callStat.getQuicStat().setQuicConnectTime(0L);
        callStat.getQuicStat().setQuicHeaderTime(0L);
        StringsKt.f(callStat.getQuicStat().getQuicErrorMessage());
    }

    private final void setCallStat(Call call, CallStat callStat) {
        CallExtFunc.setCallStat(call, callStat);
    }

    /**
     * Body time is responseBodyEnd minus responseBodyStart, e.g. 1450 - 1200 = 250. The protocol
     * chosen at connect time decides whether it is stored as QUIC or HTTP body time and which
     * report is sent; with no TimeStat nothing is reported.
     */
    public final void callEnd(Call call) {
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            timeStat.end();
        }
        CallStat callStat = getCallStat(call);
        if (callStat != null) {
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

    /**
     * Reports in a fixed order: the exception, then the attempt's durations, then callEnd with
     * false, then a body report with false on the QUIC or HTTP path.
     */
    public final void callFailed(Call call, IOException ioe) {
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            timeStat.end();
        }
        CallStat callStat = getCallStat(call);
        if (callStat != null) {
            HttpStatHelper httpStatHelper = this.statHelper;
            if (httpStatHelper != null) {
                httpStatHelper.callException(callStat, ioe);
            }
            TimeStat timeStat2 = CallExtFunc.getTimeStat(call);
            if (timeStat2 != null) {
                // On failure the response-header phase never completed, so requestTime is
                // recomputed and responseHeaderTime is forced to 0 before both are appended; a
                // span that is not positive (response headers start unset or from an earlier hop)
                // counts as 0.
                long requestSpan = timeStat2.getResponseHeadersStartTime() - timeStat2.getRequestHeadersStartTime();
                this.requestTime = requestSpan > 0 ? requestSpan : 0L;
                this.responseHeaderTime = 0L;
                recordH2Time(callStat);
            }
            HttpStatHelper httpStatHelper2 = this.statHelper;
            if (httpStatHelper2 != null) {
                httpStatHelper2.callEnd(callStat, false);
            }
            if (isQuic(callStat.getCommonStat().getProtocol())) {
                HttpStatHelper httpStatHelper3 = this.statHelper;
                if (httpStatHelper3 != null) {
                    httpStatHelper3.callQuicBody(callStat, false);
                }
            } else {
                HttpStatHelper httpStatHelper4 = this.statHelper;
                if (httpStatHelper4 != null) {
                    httpStatHelper4.callHttpBody(callStat, false);
                }
            }
        }
    }

    /**
     * TimeStat starts before the CallStat exists. The helper builds the CallStat from host,
     * encoded path and the request's network type, and only a non-null result is attached.
     */
    public final void callStart(Call call) {
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            timeStat.start();
        }
        HttpUrl url = call.request().url();
        HttpStatHelper httpStatHelper = this.statHelper;
        if (httpStatHelper != null) {
            String host = url.host();
            String path = url.encodedPath();
            NetworkType networkType = call.request().networkType();
            CallStat callStart = httpStatHelper.callStart(host, path, networkType);
            if (callStart != null) {
                setCallStat(call, callStart);
            }
        }
    }

    /**
     * Connect time is socketEnd minus socketStart. If an earlier connect in this attempt already
     * set connectTime, the new span also goes to extraTime: a first connect of 120 and a second of
     * 80 leave connectTime 80 and extraTime's connect 80.
     */
    public final void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            timeStat.socketEnd();
        }
        CallStat callStat = CallExtFunc.getCallStat(call);
        if (callStat != null) {
            TimeStat timeStat2 = CallExtFunc.getTimeStat(call);
            if (timeStat2 != null) {
                long socketEndTime = timeStat2.getSocketEndTime() - timeStat2.getSocketStartTime();
                if (this.connectTime > 0) {
                    this.extraTime.setConnect(socketEndTime);
                }
                this.connectTime = socketEndTime;
                // Copied to the QUIC stat whatever the protocol, so the QUIC fields always carry
                // the latest connect span.
                callStat.getQuicStat().setQuicConnectTime(socketEndTime);
            }
        }
    }

    /**
     * Fills in the CallStat the way connectionAcquired does, so a failed attempt still has a
     * target IP, a protocol and an extraTimes entry before the failure is reported.
     */
    public final void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            timeStat.connectFailed();
        }
        CallStat callStat = CallExtFunc.getCallStat(call);
        if (callStat != null) {
            CommonStat commonStat = callStat.getCommonStat();
            String targetIp = CallExtFunc.getTargetIp(call);
            // A missing target IP is stored as an empty string, not null.
            if (targetIp == null) {
                targetIp = "";
            }
            commonStat.setTargetIp(targetIp);
            // The RTT is read only for QUIC; connectStart set it to 0, so an attempt that never
            // measured one reports 0.
            if (isQuic(protocol != null ? protocol.name() : null)) {
                QuicStat quicStat = callStat.getQuicStat();
                Long quicRtt = CallExtFunc.getQuicRtt(call);
                quicStat.setQuicRtt(quicRtt != null ? quicRtt.longValue() : 0L);
            }
            CommonStat commonStat2 = callStat.getCommonStat();
            String name = protocol != null ? protocol.name() : null;
            // A null protocol is recorded as "HTTP", which isQuic does not match, so later events
            // take the HTTP path.
            if (name == null) {
                name = "HTTP";
            }
            commonStat2.setProtocol(name);
            // Flushes repeated-phase durations for this attempt and clears them for the next
            // connect.
            callStat.getHttpStat().getExtraTimes().add(this.extraTime.toString());
            this.extraTime.reset();
            HttpStatHelper httpStatHelper = this.statHelper;
            if (httpStatHelper != null) {
                InetAddress address = inetSocketAddress.getAddress();
                httpStatHelper.connFailed(callStat, DefValueUtilKt.default__4(address != null ? address.getHostAddress() : null), DnsType.Companion.typeOf(DefValueUtilKt.default_(CallExtFunc.getConnectRouteType(call))), ioe);
            }
        }
    }

    public final void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            timeStat.socketStart();
        }
        // Clears the RTT stored on the call at each connect start so connectFailed cannot read a
        // value left by an earlier attempt.
        CallExtFunc.setQuicRtt(call, 0L);
    }

    /**
     * The network type is stored on the call, and the target IP on the request at the end, even
     * when no CallStat is attached.
     */
    public final void connectionAcquired(Call call, RealConnection connection) {
        CallExtFunc.setNetworkType(call, connection.route().address().network);
        InetSocketAddress socketAddress = connection.route().socketAddress();
        InetAddress address = socketAddress.getAddress();
        String targetIp = DefValueUtilKt.default__4(address != null ? address.getHostAddress() : null);
        CallStat callStat = getCallStat(call);
        if (callStat != null) {
            callStat.getCommonStat().setTargetIp(targetIp);
            CommonStat commonStat = callStat.getCommonStat();
            Protocol protocol = connection.protocol();
            // Protocol is taken from the connection, so later QUIC/HTTP branching follows the
            // connection actually acquired.
            commonStat.setProtocol(DefValueUtilKt.default__4(protocol != null ? protocol.name() : null));
            // Same flush and reset of extraTime as in connectFailed, one entry per connect
            // outcome.
            callStat.getHttpStat().getExtraTimes().add(this.extraTime.toString());
            this.extraTime.reset();
            HttpStatHelper httpStatHelper = this.statHelper;
            if (httpStatHelper != null) {
                InetSocketAddress socketAddress2 = connection.route().socketAddress();
                InetAddress address2 = socketAddress2.getAddress();
                String hostAddress = DefValueUtilKt.default__4(address2 != null ? address2.getHostAddress() : null);
                DnsType typeOf = DnsType.Companion.typeOf(DefValueUtilKt.default_(connection.route().d));
                NetworkType networkType = connection.route().address().network;
                httpStatHelper.connAcquire(callStat, hostAddress, typeOf, networkType);
            }
            InetSocketAddress socketAddress3 = connection.route().socketAddress();
            InetAddress address3 = socketAddress3.getAddress();
            // Replaces the domain set by dnsStart with the host name of the connected address;
            // InetAddress.getHostName may perform a reverse lookup when no name is cached.
            if (address3 != null) {
                String hostName = address3.getHostName();
                if (hostName != null) {
                    callStat.getQuicStat().setQuicDomain(hostName);
                }
            }
        }
        RequestExtFunc requestExtFunc = RequestExtFunc.INSTANCE;
        Request request = call.request();
        requestExtFunc.setTargetIP(request, targetIp);
    }

    /**
     * Releasing a connection changes no timing or stat state.
     */
    public final void connectionReleased(Call call, RealConnection connection) {
    }

    public final void dnsEnd(Call call, String domainName, List<? extends InetAddress> inetAddressList) {
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            timeStat.dnsEnd();
        }
        CallStat callStat = getCallStat(call);
        if (callStat != null) {
            TimeStat timeStat2 = CallExtFunc.getTimeStat(call);
            if (timeStat2 != null) {
                // DNS time is dnsEnd minus dnsStart. A second lookup in the same attempt also
                // lands in extraTime, and the latest span overwrites dnsTime and the QUIC DNS
                // time.
                long dnsEndTime = timeStat2.getDnsEndTime() - timeStat2.getDnsStartTime();
                if (this.dnsTime > 0) {
                    this.extraTime.setDns(dnsEndTime);
                }
                this.dnsTime = dnsEndTime;
                callStat.getQuicStat().setQuicDnsTime(dnsEndTime);
            }
        }
    }

    public final void dnsStart(Call call, String domainName) {
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            timeStat.dnsStart();
        }
        CallStat callStat = getCallStat(call);
        if (callStat != null) {
            // Records the requested domain name; connectionAcquired may overwrite it later.
            callStat.getQuicStat().setQuicDomain(domainName);
        }
    }

    /**
     * Runs only when the CallStat lists more than one protocol. It then closes out the previous
     * attempt's durations and clears them; with one protocol entry the fields keep accumulating.
     */
    public final void newSteam(Call call) {
        CallStat callStat = getCallStat(call);
        if (callStat != null && callStat.getCommonStat().getProtocols().size() > 1) {
            recordH2Time(callStat);
            redirectReset(callStat);
        }
    }

    /**
     * Only the TimeStat mark is updated; the byte count is not used.
     */
    public final void requestBodyEnd(Call call, long j) {
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            timeStat.requestBodyEnd();
        }
    }

    public final void requestBodyStart(Call call) {
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            timeStat.requestBodyStart();
        }
    }

    public final void requestEnd(Call call, boolean z) {
    }

    public final void requestHeadersEnd(Call call, Request request) {
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            timeStat.requestHeadersEnd();
        }
    }

    /**
     * This timestamp is the reference point for requestTime and responseHeaderTime.
     */
    public final void requestHeadersStart(Call call) {
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            timeStat.requestHeadersStart();
        }
    }

    public final void responseBodyEnd(Call call, long j) {
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            timeStat.responseBodyEnd();
        }
    }

    public final void responseBodyStart(Call call) {
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            timeStat.responseBodyStart();
        }
    }

    public final void responseEnd(Call call, boolean z, Response response) {
    }

    /**
     * The last response code is written to the request before the CallStat check, so it is kept
     * even when stats are off.
     */
    public final void responseHeadersEnd(Call call, Response response) {
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            timeStat.responseHeadersEnd();
        }
        RequestExtFunc requestExtFunc = RequestExtFunc.INSTANCE;
        Request request = call.request();
        requestExtFunc.setLastResponseCode(request, DefValueUtilKt.default_(response.code()));
        CallStat callStat = getCallStat(call);
        if (callStat != null) {
            int responseCode = DefValueUtilKt.default_(response.code());
            HttpStatHelper httpStatHelper = this.statHelper;
            if (httpStatHelper != null) {
                httpStatHelper.callResponseHeadersEnd(callStat, responseCode);
            }
            TimeStat timeStat2 = CallExtFunc.getTimeStat(call);
            if (timeStat2 != null) {
                if (isQuic(callStat.getCommonStat().getProtocol())) {
                    // The QUIC header time runs from request headers start to response headers
                    // end, so it includes request time: 1000 to 1180 gives 180.
                    callStat.getQuicStat().setQuicHeaderTime(timeStat2.getResponseHeadersEndTime() - timeStat2.getRequestHeadersStartTime());
                    HttpStatHelper httpStatHelper2 = this.statHelper;
                    if (httpStatHelper2 != null) {
                        httpStatHelper2.callQuicEnd(callStat, true);
                    }
                }
                // Uses the same span for every protocol and is overwritten on each response,
                // including redirects; only non-3xx responses append it.
                this.responseHeaderTime = timeStat2.getResponseHeadersEndTime() - timeStat2.getRequestHeadersStartTime();
            }
            // Redirect responses (3xx) are not treated as the end of the call
            if (responseCode < 300 || responseCode > 399) {
                // A final response appends durations and reports success here, while the body time
                // is reported later by callEnd.
                recordH2Time(callStat);
                HttpStatHelper httpStatHelper3 = this.statHelper;
                if (httpStatHelper3 != null) {
                    httpStatHelper3.callEnd(callStat, true);
                }
                callStat.setBodyException(true);
            }
        }
    }

    public final void responseHeadersStart(Call call) {
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            timeStat.responseHeadersStart();
        }
        CallStat callStat = getCallStat(call);
        if (callStat != null) {
            TimeStat timeStat2 = CallExtFunc.getTimeStat(call);
            if (timeStat2 != null) {
                // Request time is responseHeadersStart minus requestHeadersStart, e.g. 1100 - 1000
                // = 100; callFailed recomputes it with a floor of zero.
                this.requestTime = timeStat2.getResponseHeadersStartTime() - timeStat2.getRequestHeadersStartTime();
            }
        }
    }

    public final void secureConnectEnd(Call call, Handshake handshake) {
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            timeStat.tlsEnd();
        }
        CallStat callStat = CallExtFunc.getCallStat(call);
        if (callStat != null) {
            TimeStat timeStat2 = CallExtFunc.getTimeStat(call);
            if (timeStat2 != null) {
                // TLS time is tlsEnd minus tlsStart, with repeats also going to extraTime. Unlike
                // DNS and connect, no QUIC field receives it.
                long tlsEndTime = timeStat2.getTlsEndTime() - timeStat2.getTlsStartTime();
                if (this.tlsTime > 0) {
                    this.extraTime.setTls(tlsEndTime);
                }
                this.tlsTime = tlsEndTime;
            }
        }
    }

    /**
     * Marks the TLS start that secureConnectEnd subtracts from.
     */
    public final void secureConnectStart(Call call) {
        TimeStat timeStat = CallExtFunc.getTimeStat(call);
        if (timeStat != null) {
            timeStat.tlsStart();
        }
    }

    /**
     * The socket-level connect end records nothing; connect time is taken in connectEnd instead.
     */
    public final void connectSocketEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
    }
}
