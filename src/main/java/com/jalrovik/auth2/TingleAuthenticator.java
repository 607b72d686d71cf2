/*
 * Decides whether a binder caller may use a capability and action. verifyCaller resolves the
 * calling package from the binder uid or pid and accepts at once for the system uid, the platform
 * signature or a trusted descriptor. Otherwise it authenticates the package from its manifest key
 * and turns the accepted key data into permission groups, cached per package name in an LruCache
 * held by the state's secondary holder. Every path that is not accepted at once hands the final
 * decision to state.isTingleAllowed. state must be set before verifyCaller runs, because it is
 * read on its first line.
 */
package com.jalrovik.auth2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Binder;
import android.text.TextUtils;
import android.util.LruCache;

import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.authutil.AppMetaReader;
import com.jalrovik.authutil.AuthLogger;
import com.jalrovik.authutil.BuildFlags;
import com.jalrovik.authutil.SignatureDigest;
import com.jalrovik.config.AuthConfig;
import com.jalrovik.permission.PermissionGroup;
import com.jalrovik.result.AuthResult;
import com.jalrovik.passkey6.CredentialResultCallback;
import com.jalrovik.shield.CloudShieldUtils;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.diag.TraceUploader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TingleAuthenticator {
    /**
     * Its primary is the Context used for package lookups, and its secondary is cast to the
     * CredentialResultCallback that holds the digest cache, the source context and the result
     * cache.
     */
    public TraceUploader state;
    public volatile boolean initialized = false;
    public Context context;
    public static volatile TingleAuthenticator instance;

    /**
     * Lazy double-checked singleton: the volatile field means a thread that sees a non-null
     * instance sees it fully constructed, and the lock is taken only while instance is still null.
     */
    public static TingleAuthenticator getInstance() {
        if (instance == null) {
            synchronized (TingleAuthenticator.class) {
                if (instance == null) {
                    instance = new TingleAuthenticator();
                }
            }
        }
        return instance;
    }

    public static boolean isDebugBuild() {
        BuildFlags.get();
        // Equivalent to debug || !testing: with debug false and testing true it returns false, and
        // every other combination returns true.
        return !(!BuildFlags.debug && BuildFlags.testing);
    }

    /**
     * Decides whether the current binder caller may use this capability and action. It reads the
     * calling uid and pid, so it must run while handling the incoming call. Checks run in order:
     * uid 1000, then caller signed with the platform signature, then trusted descriptor, then cached
     * result, then parsing the auth code.
     */
    public final boolean verifyCaller(int capability, String action) {
        TraceUploader traceUploader = state;
        CredentialResultCallback holder = (CredentialResultCallback) traceUploader.secondary;
        // holder.extras caches the SHA-256 signature digest of the platform package, so it is
        // computed once and reused by the comparison further down.
        if (TextUtils.isEmpty((String) holder.extras)) {
            holder.extras = SignatureDigest.digest((Context) holder.sourceInfo, "SHA256", "android");
        }
        // The platform digest is only noted here; every caller is still identified and checked below.
        if (TextUtils.equals((String) holder.extras,
                "72:8E:6B:5E:6D:3F:AA:00:E2:DE:12:CC:46:4D:02:7B:FF:E2:DD:87:32:99:67:F7:20:28:F2:FD:13:C1:22:E9")) {
            AuthLogger.info("Platform signature matches the known digest.");
        }
        int uid = Binder.getCallingUid();
        int pid = Binder.getCallingPid();
        Context context = (Context) traceUploader.primary;
        String pkgName = "";
        String[] plist = context.getPackageManager().getPackagesForUid(uid);
        boolean pids = false;
        // A single package for the uid is unambiguous; a null list or a shared uid with several
        // packages falls back to matching the calling pid among the running processes.
        if (plist != null && plist.length == 1) {
            pkgName = plist[0];
        } else {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                    try {
                        if (appProcess.pid == pid) {
                            if (appProcess.pkgList == null || appProcess.pkgList.length == 0) {
                                String processName = appProcess.processName;
                                // A process name such as com.example.app:remote is cut at the
                                // first colon to com.example.app, leaving the package part.
                                if (processName.contains(":")) {
                                    processName = processName.substring(0, processName.indexOf(":"));
                                }
                                pkgName = processName;
                            } else {
                                pkgName = appProcess.pkgList[0];
                            }
                            break;
                        }
                    } catch (Exception e) {
                        AuthLogger.error("get processName form running app processes exception " + e.getMessage());
                    }
                }
            }
        }
        // The digest is taken before the empty-package check; it is later compared with the
        // platform digest and the cached signature, and stored on a new result.
        String signature = SignatureDigest.digest(context, "SHA256", pkgName);
        if (TextUtils.isEmpty(pkgName)) {
            AuthLogger.error("Tingle Authentication Failed Cause Caller Package Empty");
        } else {
            if (!TextUtils.isEmpty(action)) {
                // Uid 1000 is the Android system uid and is accepted with no further check.
                if (Binder.getCallingUid() == 1000) {
                    return true;
                }
                if (TextUtils.isEmpty((String) holder.extras)) {
                    holder.extras = SignatureDigest.digest((Context) holder.sourceInfo, "SHA256", "android");
                }
                if (TextUtils.equals((String) holder.extras, signature)) {
                    return true;
                }
                if (AuthConfig.trustedDescriptors.contains(action)) {
                    AuthLogger.info("Tingle verity SUCCESS cause descriptor is [" + action + "], Caller Package [" + pkgName + "]");
                    return true;
                }
                // AppPlatformKey is preferred, and AppPlatformCode is the fallback when the key is
                // absent or empty; this value only serves to validate the cache.
                String metaData = AppMetaReader.readMeta((Context) holder.sourceInfo, pkgName, "AppPlatformKey");
                if (TextUtils.isEmpty(metaData)) {
                    AuthLogger.info("Start to get AppPlatformCode.");
                    metaData = AppMetaReader.readMeta((Context) holder.sourceInfo, pkgName, "AppPlatformCode");
                }
                LruCache<String, AuthResult> cache = (LruCache<String, AuthResult>) holder.callback;
                AuthResult resultCache = cache.get(pkgName);
                // A cached result stays valid for two hours while signature and key are unchanged.
                if (resultCache != null && System.currentTimeMillis() - resultCache.timestamp <= 7200000L
                        && TextUtils.equals(signature, resultCache.signature)) {
                    // A cache hit needs three things: an entry at most 7,200,000 ms old, the same
                    // signature digest and the same manifest key. For example, an entry 7,300,000
                    // ms old is ignored and the key is parsed again.
                    pids = TextUtils.equals(metaData, resultCache.platformKey);
                }
                if (pids) {
                    boolean check = traceUploader.isTingleAllowed(AuthConfig.resolve(capability, action), pkgName);
                    TraceUploader.logVerityCheck(capability, pkgName, action, check);
                    return check;
                }
                String authCode = AppMetaReader.readMeta(context, pkgName, "AppPlatformKey");
                if (TextUtils.isEmpty(authCode)) {
                    AuthLogger.info("Start to get AppPlatformCode.");
                    authCode = AppMetaReader.readMeta(context, pkgName, "AppPlatformCode");
                }
                AuthResult auth;
                if (TextUtils.isEmpty(pkgName)) {
                    AuthLogger.error("Get target packageName is empty");
                    auth = new AuthResult(1004, "", null, new byte[0]);
                } else {
                    if (TextUtils.isEmpty(authCode)) {
                        AuthLogger.error("Get target application authCode is empty");
                        auth = new AuthResult(1004, "", null, new byte[0]);
                    } else {
                        try {
                            AuthResult authResult;
                            byte[] data;
                            // Tokens separated by ';' are tried in order, and the first whose
                            // parsed first part begins with byte 1 is accepted, with its second
                            // part becoming the permission data. If no token qualifies, or parsing
                            // throws, the status is 1002.
                            Iterator<String> it = CloudRestoreHelper.splitTokens(authCode, ";").iterator();
                            do {
                                if (!it.hasNext()) {
                                    authResult = new AuthResult(1002, pkgName, null, new byte[0]);
                                    break;
                                }
                                byte[][] parts = CloudShieldUtils.Companion.parseKeyParts(context, pkgName, it.next());
                                if (parts[0][0] == 1) {
                                    data = parts[1];
                                    authResult = new AuthResult(1001, pkgName, authCode, data);
                                    break;
                                }
                            } while (true);
                            auth = authResult;
                        } catch (Exception e) {
                            AuthLogger.error("Check key get exception " + e.getMessage());
                            auth = new AuthResult(1002, pkgName, null, new byte[0]);
                        }
                    }
                }
                int i = auth.status;
                // Any status other than 1001 rejects the caller after its name is logged, and no
                // cache entry is written, so the next call parses the key again.
                if (i != 1001) {
                    StringBuilder sb = new StringBuilder("Tingle Authentication Failed ");
                    if (i == 1001) {
                        sb.append("AUTHENTICATE_SUCCESS");
                    } else if (i == 1002) {
                        sb.append("AUTHENTICATE_FAIL");
                    } else if (i == 1003) {
                        sb.append("TIME_EXPIRED");
                    } else if (i == 1004) {
                        sb.append("AUTHCODE_EXPECTED");
                    } else if (i == 1005) {
                        sb.append("VERSION_INCOMPATIBLE");
                    } else if (i == 1006) {
                        sb.append("AUTHCODE_RECYCLE");
                    } else if (i == 1007) {
                        sb.append("AUTHCODE_INVALID");
                    } else if (i == 1008) {
                        sb.append("CAPABILITY_EXCEPTION");
                    } else if (i == 1009) {
                        sb.append("INTERNAL_EXCEPTION");
                    } else if (i == 1010) {
                        sb.append("NONE_PERMISSION");
                    } else {
                        sb.append(StringUtils2.prefixedInt(i, "unknown status code: "));
                    }
                    StringBuilder line = sb.append(" Package : ");
                    line.append(pkgName);
                    AuthLogger.error(line.toString());
                    return false;
                }
                auth.permissions = new ConcurrentHashMap<>();
                // auth.data is decoded with the platform default charset and read as ';'-separated
                // entries of the form type,perm1,perm2; for example, tingle,a,b maps tingle to [a,
                // b]. Entries with no comma, or with a type other than epona or tingle, are
                // skipped.
                for (String entry : (ArrayList<String>) CloudRestoreHelper.splitTokens(new String(auth.data), ";")) {
                    int indexOf = entry.indexOf(",");
                    if (indexOf != -1) {
                        String permissionType = entry.substring(0, indexOf);
                        String permissionList = entry.substring(indexOf + 1);
                        if (TextUtils.equals(permissionType, "epona") || TextUtils.equals(permissionType, "tingle")) {
                            PermissionGroup group = new PermissionGroup();
                            CopyOnWriteArrayList<String> list = new CopyOnWriteArrayList<>();
                            group.permissions = list;
                            list.clear();
                            list.addAll(CloudRestoreHelper.splitTokens(permissionList, ","));
                            auth.permissions.put(permissionType, group);
                            StringBuilder sb2 = new StringBuilder("Package : ");
                            FindPhoneCallbacks.appendFourStrings(sb2, auth.packageName, " Permission : type [", permissionType, "] -");
                            AuthLogger.info(sb2.append(CloudRestoreHelper.splitTokens(permissionList, ",")).toString());
                        }
                    }
                }
                // Timestamp and signature are set here so that the cache test above can validate
                // this entry on later calls; put replaces any older entry for the same package.
                auth.timestamp = System.currentTimeMillis();
                auth.signature = signature;
                cache.put(pkgName, auth);
                // After the entry is cached, isTingleAllowed makes the decision using the
                // capability and action as resolved through AuthConfig.
                boolean check = traceUploader.isTingleAllowed(AuthConfig.resolve(capability, action), pkgName);
                TraceUploader.logVerityCheck(capability, pkgName, action, check);
                return check;
            }
            // Reached when the package is known but the action is empty, so no check is attempted.
            AuthLogger.error("Tingle Authentication Failed Cause Descriptor Empty : " + pkgName);
        }
        return false;
    }
}
