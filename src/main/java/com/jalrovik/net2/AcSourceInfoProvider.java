/*
 * Supplies the source info attached to outgoing requests. The package is the one the network
 * manager recorded for the current thread, falling back to this app's package, together with that
 * package's version name. The network package name and version are fixed values.
 */
package com.jalrovik.net2;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.appcontext.AppContextHolder;
import com.jalrovik.net.UCNetworkManager;
import com.jalrovik.netsource.NetSourceProvider;
import com.jalrovik.token2.BaseNetRequestSource;
import com.platform.account.base.data.AcSourceInfo;

import okhttp3.Request;

public final class AcSourceInfoProvider extends BaseNetRequestSource {
    public AcSourceInfoProvider(NetSourceProvider sourceProvider) {
        super(sourceProvider);
    }

    @Override
    public final AcSourceInfo createSourceInfo(Request request) {
        UCNetworkManager networkManager = UCNetworkManager.Holder.INSTANCE;
        long threadId = Thread.currentThread().getId();
        // Tags are keyed by thread id, so only a tag stored for the thread running this request is
        // found.
        String packageName = (String) networkManager.threadRequestTags.get(threadId);
        if (packageName == null) {
            packageName = "";
        }
        if (TextUtils.isEmpty(packageName)) {
            // Null and empty tags both fall back to the package name from AppInfoUtil2.
            packageName = AppInfoUtil2.getPackageName2();
        }
        Context context = AppContextHolder.Holder.INSTANCE.context;
        // "0" is the version fallback when none is found; the three remaining source fields stay
        // empty.
        String versionName = AppInfoUtil2.getVersionName(context, packageName, "0");
        return new AcSourceInfo(packageName, versionName, "", "", "");
    }

    @Override
    public final String getNetPackageName() {
        return "com.platform.account.net";
    }

    @Override
    public final String getVersionName() {
        return "2.0.9";
    }
}
