/*
 * Builds short diagnostic strings about the network: name lookup and reachability of two hosts,
 * the JVM proxy properties, and whether the active network is a VPN. Each public method catches
 * exceptions into its own text and wraps the outcome between START and END, so failures come back
 * as text rather than being thrown.
 */
package com.platform.account.trustdevice.uitl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;

import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.account.support.newnet.host.AcHostConfigManager;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AcTrustDeviceCodeUtil {

    private static final String TEST_HOST = UCXor8Util.encrypt("");
    private static final String START = " [ ";
    private static final String END = " ] ";

    /**
     * Probes TEST_HOST first and then the region host, appending " | " after each, giving " [
     * <first> | <second> |  ] ". An exception while fetching or stripping the region host replaces
     * this with one exception message.
     */
    public static String getPingResult() {
        String result = "";
        try {
            String encryptHost = AcHostConfigManager.getInstance().getDomainUrlByRegion();
            String host = encryptHost.replace("https://", "");
            List<String> stringList = new ArrayList<>(Arrays.asList(TEST_HOST, host));
            for (int i = 0; i < stringList.size(); i++) {
                result = result + getPingResult(stringList.get(i)) + " | ";
            }
        } catch (Exception e) {
            result = "getPingResult, exception: " + e;
        }
        return START + result + END;
    }

    public static String getUseProxyResult() {
        String result = "";
        try {
            String proxyHost = System.getProperty("http.proxyHost");
            String proxyPort = System.getProperty("http.proxyPort");
            boolean isUseProxy = (proxyHost != null) && (proxyPort != null);
            // Reports only whether each property is null, not the proxy values; true means the
            // property is absent.
            result = "isUseProxy: " + isUseProxy + ", proxyHost: " + (proxyHost == null) + ", proxyPort: " + (proxyPort == null);
        } catch (Exception e) {
            result = "isUseProxy: unknown, proxyHost: unknown, proxyPort: unknown, exception: " + e;
        }
        return START + result + END;
    }

    public static String getVpnConnectedResult(Context context) {
        String result = "";
        try {
            // check 1
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities networkCapabilities = connMgr.getNetworkCapabilities(connMgr.getActiveNetwork());
            // Any exception here, including calling hasTransport on a null capabilities object,
            // ends in the "unknown" text.
            boolean isVpnConnected1 = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
            result = "isVpnConnected: " + isVpnConnected1;

            // check 2
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                result = result + ", Capabilities = " + Arrays.toString(networkCapabilities.getCapabilities());
            }
        } catch (Exception e) {
            result = "isVpnConnected: unknown, exception: " + e;
        }
        return START + result + END;
    }

    private static String getPingResult(String host) {
        String result;
        try {
            InetAddress inetAddress = InetAddress.getByName(host);
            // isReachable waits at most 500 ms; a lookup or probe failure becomes "isReachable:
            // false" with the exception message.
            result = "inetAddress: " + inetAddress + ", isReachable: " + inetAddress.isReachable(500);
        } catch (Exception e) {
            result = "isReachable: false, msg: " + e.getMessage();
        }
        return result;
    }
}
