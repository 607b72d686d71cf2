/*
 * Read-only content provider that answers account queries from other packages and exposes an IPC
 * binder plus a few call() methods. onCreate sets up shared state first: the app context holder,
 * the ICoreProvider resolved through ARouter, a package-added receiver, account init and the
 * AmsBinder that call() hands out. query() maps the URI through UriMatchItem's static matcher and
 * gates the caller on login, privacy consent, the clear-NP rule and oversea op authorization. It
 * then reads a cursor from coreProvider for the caller's package and signature hash and wraps it
 * in a SecurityCursor. call() routes by authority and method to the binder handoff, a package
 * recovery lookup or a login flag.
 */
package com.platform.usercenter.newcommon.db;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.context.AppContextHolder;
import com.jalrovik.login.clearnp.ClearNPAccountStrategy;
import com.jalrovik.constant.QueryPkgResultCodes;
import com.jalrovik.account.id.ContentProviderHelper;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.log.Logger2;
import com.jalrovik.logutil.LogUtils;
import com.jalrovik.prefs.PreferenceUtils;
import com.jalrovik.session2.DelegatingAdapter;
import com.jalrovik.statistics.DcsReporter;
import com.platform.account.api.IAccountInitProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.sign.ipc.binder.AmsBinder;
import com.platform.account.sign.ipc.db.SecurityCursor;
import com.platform.account.sign.refresh.broadcasts.PackageAddedRefreshTokenReceiver;
import com.platform.account.token.manager.AcTokenManager;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class UserCenterContentProvider extends ContentProvider {
    /**
     * Created at the end of onCreate and returned by call("BINDER_REQUEST"); null until onCreate
     * has run.
     */
    public AmsBinder amsBinder;
    /**
     * Resolved through ARouter in onCreate; stays null if no provider is found, because the
     * ComponentException is only logged.
     */
    public ICoreProvider coreProvider;

    // Each item registers its table paths in the shared matcher on construction
    static {
        // With the counter starting at 1, the four items take codes 1/2, 3/4, 5/6 and 7/8 in this
        // order, table-path code first, then the path/# code.
        new UriMatchItem("DBAccountEntity", "vnd.cursor.dir/DBAccountEntity", 0);
        new UriMatchItem("DBSecondaryTokenEntity", "vnd.cursor.dir/DBSecondaryTokenEntity", 0);
        new UriMatchItem("DBAccountStatusEntity", "vnd.cursor.dir/DBAccountStatusEntity", 0);
        new UriMatchItem("DBLoginEntity", "vnd.cursor.dir/DBLoginEntity", 0);
    }

    /**
     * Pairs a table name and dirs type with two matcher codes, one for the table path and one for
     * path/#. All items are kept in static state, so each instance stays registered for the life
     * of the process.
     */
    @Keep
    public static class UriMatchItem {
        /**
         * Supplies matcher codes; each item takes two consecutive values, so no code is shared
         * between items.
         */
        private static final AtomicInteger S_ATOMIC = new AtomicInteger(1);
        private static final HashMap<Integer, UriMatchItem> S_MAP = new HashMap<>();
        /**
         * -1 is UriMatcher's no-match result and is never a key in S_MAP, so match() yields null
         * for unknown URIs.
         */
        private static final UriMatcher URI_MATCHER = new UriMatcher(-1);
        private final String mDirsType;
        private final int mDirsTarget;
        private final int mItemTarget;
        private final String mTable;

        public UriMatchItem(String table, String dirsType, int flag) {
            this(table, dirsType);
        }

        /**
         * Indexes the item under both of its codes so match() finds it for either URI form, then
         * registers both paths under the authority returned by XorStrings.getPackageTag().
         */
        private static void add(UriMatchItem uriMatchItem) {
            S_MAP.put(Integer.valueOf(uriMatchItem.mDirsTarget), uriMatchItem);
            S_MAP.put(Integer.valueOf(uriMatchItem.mItemTarget), uriMatchItem);
            addUriMatcher(XorStrings.getPackageTag(), uriMatchItem.mTable, uriMatchItem.mDirsTarget, uriMatchItem.mItemTarget);
        }

        /**
         * Registers path with dirsCode and path/# (a numeric last segment) with itemCode; for
         * example DBLoginEntity matches code 7 and DBLoginEntity/5 matches code 8.
         */
        private static void addUriMatcher(String authority, String path, int dirsCode, int itemCode) {
            URI_MATCHER.addURI(authority, path, dirsCode);
            UriMatcher uriMatcher = URI_MATCHER;
            uriMatcher.addURI(authority, path + "/#", itemCode);
        }

        public static String getDirsType(UriMatchItem uriMatchItem) {
            return uriMatchItem.mDirsType;
        }

        /**
         * Returns null for any URI that was not registered, including one with a different
         * authority.
         */
        public static UriMatchItem match(Uri uri) {
            return S_MAP.get(Integer.valueOf(URI_MATCHER.match(uri)));
        }

        /**
         * Constructing an item first initializes UriMatchItem's static fields, so the counter, map
         * and matcher exist before add() runs.
         */
        private UriMatchItem(String table, String dirsType) {
            this.mTable = table;
            this.mDirsType = dirsType;
            AtomicInteger atomicInteger = S_ATOMIC;
            this.mDirsTarget = atomicInteger.getAndIncrement();
            this.mItemTarget = atomicInteger.getAndIncrement();
            add(this);
        }
    }

    /**
     * Builds the status reply of the queryPkgInfo call under the keys resultCode and msg; callers
     * pass the code and message of a QueryPkgResultCodes pair.
     */
    public static Bundle buildResultBundle(int resultCode, String msg) {
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", resultCode);
        bundle.putString("msg", msg);
        return bundle;
    }

    /**
     * Writes are not supported: delete and update return -1, and insert and getType return null.
     */
    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return -1;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return -1;
    }

    /**
     * Sets up the state that query() and call() use; returns true even when ICoreProvider or
     * account init could not be resolved.
     */
    @Override
    public final boolean onCreate() {
        AppContextHolder appContextHolder = AppContextHolder.Holder.INSTANCE;
        // Fills the shared context holder only when it is empty, preferring the application
        // context and falling back to the provider's own context.
        if (appContextHolder.context == null) {
            Logger2.info("UserCenterContentProvider", "appContext is null");
            Context context = getContext();
            if (context != null) {
                Context applicationContext = getContext().getApplicationContext();
                if (applicationContext != null) {
                    appContextHolder.context = applicationContext;
                } else {
                    appContextHolder.context = getContext();
                }
                Logger2.info("UserCenterContentProvider", "BaseApp.mContext init");
            }
        }
        // A missing ICoreProvider is logged at debug level and onCreate carries on.
        try {
            ARouter.getInstance().getClass();
            IProvider provider = ARouter.getInstance().navigation(ICoreProvider.class);
            if (provider != null) {
                this.coreProvider = (ICoreProvider) provider;
            } else {
                throw new ComponentException("ICoreProvider" + "is not express");
            }
        } catch (ComponentException e) {
            Logger2.debug(e.getMessage());
        }
        Context receiverContext = getContext();
        int receiverFlag = PackageAddedRefreshTokenReceiver.FLAG;
        Logger2.info("PackageAddedRefreshTokenReceiver", "register..");
        // Listens for newly installed packages (the package data scheme). From TIRAMISU onward the
        // overload with an explicit RECEIVER_EXPORTED flag is used; older releases use the
        // two-argument form.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addDataScheme("package");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            receiverContext.registerReceiver(new PackageAddedRefreshTokenReceiver(), filter, Context.RECEIVER_EXPORTED);
        } else {
            receiverContext.registerReceiver(new PackageAddedRefreshTokenReceiver(), filter);
        }
        // Account init runs only if the ARouter path resolves to a provider.
        IAccountInitProvider accountInitProvider = (IAccountInitProvider) ARouter.getInstance().build("/account_init/account_init").navigation();
        if (accountInitProvider != null) {
            accountInitProvider.init(getContext());
        }
        this.amsBinder = new AmsBinder(getContext());
        return true;
    }

    /**
     * Returns null when the URI is unknown or a gate fails; otherwise returns the core provider's
     * cursor for the calling package, wrapped when it is non-empty. The Range lint suppression
     * covers getColumnIndex("ssoid"), which can return -1.
     */
    @Override
    @SuppressLint({"Range"})
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        int isAccountLogin;
        UriMatchItem uriMatchItem = UriMatchItem.match(uri);
        if (uriMatchItem == null) {
            Logger2.warn("UserCenterContentProvider", "uri is " + uri.toString() + "is not exist");
            return null;
        }
        String callingPackage = getCallingPackage();
        // A positive hasPrimaryToken() counts as logged in, and the privacy policy is initialised
        // only for logged-in users before consent is read.
        if (AcTokenDbManager.hasPrimaryToken() > 0) {
            isAccountLogin = 1;
        } else {
            isAccountLogin = 0;
        }
        if (isAccountLogin != 0) {
            DelegatingAdapter.getInstance().initPrivacyPolicy(getContext());
        }
        int isPrivacyAccepted = DelegatingAdapter.getInstance().isPrivacyAccepted(getContext());
        // A caller is refused only when consent is not 1 and there is also no primary token; for
        // example, consent 0 with a token still proceeds.
        if (isPrivacyAccepted != 1 && isAccountLogin == 0) {
            Logger2.error("UserCenterContentProvider", "CallingPackage:" + callingPackage + " account is not login & cta is not pass ,return null");
            return null;
        }
        // Checks the caller against the clear-NP version rule; if the strategy then reports the NP
        // account should be cleared, the query returns null.
        ClearNPAccountStrategy clearNPAccountStrategy = new ClearNPAccountStrategy();
        clearNPAccountStrategy.checkVersionRule(getContext(), callingPackage);
        getContext();
        if (clearNPAccountStrategy.shouldClearNp()) {
            Logger2.error("UserCenterContentProvider", "CallingPackage:" + callingPackage + " np account has no pd");
            return null;
        }
        IDiffOverseaOpProvider diffOverseaOpProvider = null;
        // A failure to resolve the oversea provider is swallowed and leaves it null, which turns
        // off the op-auth gate below.
        try {
            ARouter.getInstance().getClass();
            diffOverseaOpProvider = (IDiffOverseaOpProvider) ARouter.getInstance().build("/diff_account_oversea/oversea_op").navigation();
        } catch (Exception e) {
        }
        int hasToken = AcTokenManager.getInstance().getPrimaryToken() != null ? 1 : 0;
        // Refuses only when all four hold: the provider resolved, isOwnPackage is true for this
        // context, a primary token exists and hasOpAuth() is false.
        if (diffOverseaOpProvider != null && AppInfoUtil2.isOwnPackage(getContext()) && hasToken != 0 && !diffOverseaOpProvider.hasOpAuth()) {
            Logger2.error("UserCenterContentProvider", "CallingPackage:" + callingPackage + " oversea has no opAuth");
            return null;
        }
        // Account status URIs skip the signature lookup and return the status cursor directly,
        // with no statistics scheduling or member sync.
        if (UriMatchItem.getDirsType(uriMatchItem).contains("DBAccountStatusEntity")) {
            Logger2.info("UserCenterContentProvider", "CallingPackage:" + callingPackage + " account status");
            return this.coreProvider.queryCursorForAccountStatus("1");
        }
        // scheduleStatistics is repeated on the success, Exception and Throwable paths, so it runs
        // once however this block exits. An Exception from the cursor query is logged and yields a
        // null cursor; any other Throwable is rethrown after scheduling.
        try {
            try {
                // The caller's signature hash goes with its package name. DBLoginEntity URIs use
                // the login query, while DBAccountEntity and DBSecondaryTokenEntity URIs use
                // queryCursorByPkg.
                String signatureHash = AppInfoUtil2.getSignatureHash(getContext(), callingPackage);
                if (UriMatchItem.getDirsType(uriMatchItem).contains("DBLoginEntity")) {
                    cursor = this.coreProvider.queryCursorForDbLogin(callingPackage, signatureHash);
                } else {
                    cursor = this.coreProvider.queryCursorByPkg(callingPackage, signatureHash);
                }
                try {
                    DcsReporter.SingletonHolder.instance.scheduleStatistics();
                } catch (Exception e) {
                    Logger2.warn("UserCenterContentProvider", e.getMessage());
                }
            } catch (Exception e2) {
                Logger2.printException("UserCenterContentProvider", e2);
                try {
                    DcsReporter.SingletonHolder.instance.scheduleStatistics();
                } catch (Exception e) {
                    Logger2.warn("UserCenterContentProvider", e.getMessage());
                }
                cursor = null;
            }
        } catch (Throwable th) {
            try {
                DcsReporter.SingletonHolder.instance.scheduleStatistics();
            } catch (Exception e3) {
                Logger2.warn("UserCenterContentProvider", e3.getMessage());
            }
            throw th;
        }
        // Member data sync is best effort: any Throwable is logged and the query result is
        // returned regardless.
        try {
            // Sync is skipped when the caller is the package returned by getFirstInstalledMember.
            if (TextUtils.equals(AppInfoUtil2.getFirstInstalledMember(getContext()), callingPackage)) {
                Logger2.warn("UserCenterContentProvider", "member is exist");
            } else {
                int isPrivacyAccepted2 = DelegatingAdapter.getInstance().isPrivacyAccepted(getContext());
                BaseBundle bundle;
                boolean ctaStatus = isPrivacyAccepted2 == 1;
                // Once the vip provider has answered with is_receive true, is_member_call stays
                // true and later syncs send null extras. Before that, each sync sends cta_status,
                // which is true only when consent equals 1.
                if (PreferenceUtils.getPreference(getContext(), "is_member_call", false).booleanValue()) {
                    bundle = ContentProviderHelper.callBundle(getContext(), null, Uri.parse("content://com.platform.usercenter.vip"), "sync_data_method", "", null);
                } else {
                    Bundle bundle2 = new Bundle();
                    bundle2.putBoolean("cta_status", ctaStatus);
                    bundle = ContentProviderHelper.callBundle(getContext(), null, Uri.parse("content://com.platform.usercenter.vip"), "sync_data_method", "", bundle2);
                }
                if (bundle != null && bundle.getBoolean("is_receive", false)) {
                    Logger2.warn("UserCenterContentProvider", "isReceive is = true");
                    PreferenceUtils.putPreference(getContext(), "is_member_call", true);
                }
            }
        } catch (Throwable th) {
            Logger2.error("UserCenterContentProvider", "e is " + th.getMessage());
        }
        // Only the first selection argument is logged, and a null cursor is logged as count 0.
        Logger2.info("UserCenterContentProvider", "CallingPackage:" + callingPackage + " url: " + uri + " clause:" + selection + " args:" + (selectionArgs == null || selectionArgs.length == 0 ? "" : selectionArgs[0]) + " result cursor count = " + (cursor != null ? cursor.getCount() : 0));
        // Null and empty cursors are returned unwrapped.
        if (cursor == null || cursor.getCount() < 1) {
            return cursor;
        }
        // Reads ssoid from the first row, then rewinds to before the first row so the caller's
        // first moveToNext() lands on row 0; the wrapper receives that ssoid.
        cursor.moveToFirst();
        String string = cursor.getString(cursor.getColumnIndex("ssoid"));
        cursor.moveToPosition(-1);
        return new SecurityCursor(cursor, string);
    }

    /**
     * Only BINDER_REQUEST is handled here, returning the AmsBinder under KEY_GET_BINDER; any other
     * method falls through to the ContentProvider default.
     */
    @Override
    public final Bundle call(String method, String arg, Bundle extras) {
        Logger2.info("UserCenterContentProvider", "call by pkg: " + getCallingPackage() + " method type:" + method);
        if (!"BINDER_REQUEST".equals(method)) {
            return super.call(method, arg, extras);
        }
        Bundle bundle2 = new Bundle();
        bundle2.putBinder("KEY_GET_BINDER", this.amsBinder);
        return bundle2;
    }

    @Override
    public final Bundle call(String authority, String method, String arg, Bundle extras) {
        // Requests for the ams provider authority are routed to the three-argument call(); all
        // other authorities are handled below.
        if ("com.platform.usercenter.account.ams.provider".equals(authority)) {
            return call(method, arg, extras);
        }
        LogUtils.logJoined("call by pkg : ", getCallingPackage(), "UserCenterContentProvider");
        // With null extras none of the branches below apply, including getOverseaOpLogin, and the
        // default result is returned.
        if (extras == null) {
            return super.call(authority, method, arg, (Bundle) null);
        }
        // queryPkgInfo needs packageName in extras. resolvePackageNames returns an array whose
        // first element may hold a result code as text, such as the PKG_NOT_FOUND code, and that
        // code is turned into the matching error reply.
        if ("com.oplus.usercenter.querypkg.open".equals(authority) && "queryPkgInfo".equals(method)) {
            try {
                Bundle bundle2 = new Bundle();
                String string = extras.getString("packageName");
                if (string == null) {
                    return buildResultBundle(QueryPkgResultCodes.PACKAGE_NAME_NULL.getFirst().intValue(), QueryPkgResultCodes.PACKAGE_NAME_NULL.getSecond());
                }
                QueryPkgHelper queryPkgHelper = new QueryPkgHelper();
                String[] pkgInfo = QueryPkgHelper.resolvePackageNames(getContext(), string);
                if (QueryPkgResultCodes.PKG_NOT_FOUND.getFirst().toString().equals(pkgInfo[0])) {
                    return buildResultBundle(QueryPkgResultCodes.PKG_NOT_FOUND.getFirst().intValue(), QueryPkgResultCodes.PKG_NOT_FOUND.getSecond());
                } else if (QueryPkgResultCodes.PKG_NOT_ALLOWED.getFirst().toString().equals(pkgInfo[0])) {
                    return buildResultBundle(QueryPkgResultCodes.PKG_NOT_ALLOWED.getFirst().intValue(), QueryPkgResultCodes.PKG_NOT_ALLOWED.getSecond());
                } else {
                    // A null lookup maps to QUERY_FAILED and a missing packageName to
                    // NO_RECOVERY_PKG; on success the reply holds the SUCCESS code plus the
                    // recovery package, label and icon bytes.
                    Bundle recoveryInfo = queryPkgHelper.queryAppInfo(getContext(), pkgInfo, getContext().getPackageName());
                    if (recoveryInfo == null) {
                        return buildResultBundle(QueryPkgResultCodes.QUERY_FAILED.getFirst().intValue(), QueryPkgResultCodes.QUERY_FAILED.getSecond());
                    } else if (recoveryInfo.getString("packageName") == null) {
                        return buildResultBundle(QueryPkgResultCodes.NO_RECOVERY_PKG.getFirst().intValue(), QueryPkgResultCodes.NO_RECOVERY_PKG.getSecond());
                    } else {
                        bundle2.putInt("resultCode", QueryPkgResultCodes.SUCCESS.getFirst().intValue());
                        bundle2.putString("recovery_pkg", recoveryInfo.getString("packageName"));
                        bundle2.putString("recovery_label", recoveryInfo.getString("label"));
                        bundle2.putByteArray("recovery_icon", recoveryInfo.getByteArray("icon"));
                        return bundle2;
                    }
                }
            } catch (Throwable th) {
                // A Throwable here is only logged; control falls through to the checks below
                // instead of returning an error bundle.
                Logger2.error("UserCenterContentProvider", "provider is null " + th.getMessage());
            }
        }
        // Reports isLogin as true exactly when a primary token is present; reached for any
        // authority once extras are non-null.
        if ("getOverseaOpLogin".equals(method)) {
            Bundle bundle3 = new Bundle();
            boolean isLogin = false;
            if (AcTokenManager.getInstance().getPrimaryToken() != null) {
                isLogin = true;
            }
            bundle3.putBoolean("isLogin", isLogin);
            return bundle3;
        }
        return super.call(authority, method, arg, extras);
    }
}
