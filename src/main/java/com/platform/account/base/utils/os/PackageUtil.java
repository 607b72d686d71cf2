/*
 * Reads manifest meta-data and signing information through the PackageManager and decides which
 * packages may take part in account login. The publish area and brand of the running package come
 * from its own meta-data through getMetaData, which returns an empty string instead of null when
 * anything is missing, and the is*Pkg checks compare those strings. getSignFormPackage digests
 * each signing certificate it can parse, then deduplicates, sorts, joins and truncates the
 * results. getSupportLoginPkgs and isSupportLoginPkg combine the fixed defaultSupportPkgs list
 * with packages that register receivers for three account broadcast actions.
 */
package com.platform.account.base.utils.os;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.platform.account.base.debug.AcDebugAgent;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.CollectionUtils;
import com.platform.account.base.utils.security.MD5Util;
import com.platform.account.base.utils.security.UCXor8Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PackageUtil {
    private static final String TAG = "PackageUtil";

    /**
     * Expected values of the publishArea meta-data key; ALL is also the value isUninstallPkg and
     * isExpUninstallPkg compare the brand against.
     */
    private static class Area {
        private static final String ALL = "all";
        private static final String CN = "homeland";
        private static final String EXP = "oversea";
    }

    /**
     * Expected values of the publishBrand meta-data key; the brand strings are built by UCXor8Util
     * when the class loads.
     */
    private static class Brand {
        private static final String ALL = "all";
        private static final String ORANGE = UCXor8Util.getBrandOrange();
        private static final String GREEN = UCXor8Util.getBrandGreen();
        private static final String OP = UCXor8Util.getBrandRed();
        private static final String EXP_OP = UCXor8Util.getBrandExpRed();
    }

    /**
     * Maximum length of the fingerprint string that getSignFormPackage returns.
     */
    private static final int TARGET_SIGN_LENGTH = 32;
    private static final String KEY_META_DATA_PKG_AREA = "publishArea";
    private static final String KEY_META_DATA_PKG_BRAND = "publishBrand";
    /**
     * 用户中心登出账号的广播
     */
    public static final String ACTION_RECEIVE_ACCOUNT_LOGOUT = "com.usercenter.action.receive.account_logout";
    public static final String WHITE_PKGS_KEY = "";
    private static final String PKG_LAUNCHER = "com.android.launcher";         //系统桌面

    /**
     * 联系人Package名
     */
    private static final String PKG_CONTACTS = "com.android.contacts";

    /**
     * 默认登录白名单
     */
    public static final String[] defaultSupportPkgs = new String[]{
            "com.nearme.instant.platform",
            UCXor8Util.encrypt(""),
            UCXor8Util.encrypt(""),
            PKG_LAUNCHER,
            PKG_CONTACTS,
            UCXor8Util.getGallery3d(),
            UCXor8Util.getSoundRecorder(),
            UCXor8Util.getOpSoundRecorder(),
            UCXor8Util.getMemberShip(),
            UCXor8Util.getForums(),
            UCXor8Util.getBrickMode(),
            UCXor8Util.getMall(),
            UCXor8Util.getStore(),
            UCXor8Util.getInternational(),
    };

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static boolean isCNPkg(Context context) {
        final String area = getPkgArea(context);
        // getPkgArea never returns null, so equals cannot throw; this match is case-sensitive,
        // while isExpPkg ignores case.
        return area.equals(Area.CN);
    }

    public static boolean isExpPkg(Context context) {
        final String area = getPkgArea(context);
        return area.equalsIgnoreCase(Area.EXP);
    }

    public boolean isUninstallPkg(Context context) {
        // The brand checks are instance methods, so callers need a PackageUtil object even though
        // no instance state is used. Each check reads the meta-data twice, once for the area and
        // once for the brand.
        return isCNPkg(context) && getPkgBrand(context).equals(Area.ALL);
    }

    public boolean isExpUninstallPkg(Context context) {
        return isExpPkg(context) && getPkgBrand(context).equals(Area.ALL);
    }

    /**
     * 是否为全区域发布的包
     */
    public static boolean isAllPkg(Context context) {
        final String area = getPkgArea(context);
        return area.equals(Area.ALL);
    }

    public boolean isOrangePkg(Context context) {
        return isCNPkg(context) && getPkgBrand(context).equals(Brand.ORANGE);
    }

    public boolean isExpOrangePkg(Context context) {
        return isExpPkg(context) && getPkgBrand(context).equals(Brand.ORANGE);
    }

    public boolean isExpGreenPkg(Context context) {
        return isExpPkg(context) && getPkgBrand(context).equals(Brand.GREEN);
    }

    public boolean isGreenPkg(Context context) {
        return isCNPkg(context) && getPkgBrand(context).equals(Brand.GREEN);
    }

    public boolean isOpPkg(Context context) {
        return isCNPkg(context) && getPkgBrand(context).equals(Brand.OP);
    }

    public boolean isExpOpPkg(Context context) {
        return isExpPkg(context) && getPkgBrand(context).equals(Brand.EXP_OP);
    }

    public static Bundle getMetaDataBundle(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            // The bundle is handed to AcDebugAgent before it is returned, so callers get it only
            // after that hook has run. metaData itself is null when the application declares no
            // meta-data.
            AcDebugAgent.getInstance().setMetaValueByEnv(context, packageName, bundle);
            return bundle;
        } catch (PackageManager.NameNotFoundException e) {
            AccountLogUtil.e("ApkInfoHelper", "getMetaData = " + e);
        }
        // An unknown package name is logged and gives null, which getMetaData turns into an empty
        // string.
        return null;
    }

    /**
     * Read a string from the meta-data of an application.
     */
    public static String getMetaData(Context context, String key) {
        return getMetaData(context, key, context.getPackageName());
    }

    /**
     * Read a string from the meta-data of an application.
     */
    public static String getMetaData(Context context, String key, String packageName) {
        // Get application info
        final Bundle bundle = getMetaDataBundle(context, packageName);

        if (bundle == null) {
            AccountLogUtil.e(TAG, "APP SDK could not found <meta-data>");
            return "";
        }

        // bundle.get returns whatever type was stored, and String.valueOf below turns it into
        // text, so integer meta-data 1 comes back as "1".
        Object value = bundle.get(key);

        if (value == null) {
            AccountLogUtil.e(TAG, "APP SDK found an invalid " + key + "== null");
            return "";
        }

        String val = String.valueOf(value);

        if (TextUtils.isEmpty(val)) {
            AccountLogUtil.e(TAG, "APP SDK found an invalid " + key + ": null.");
            return "";
        }
        return val;
    }

    public static String getMetaDataInService(Context context, @NonNull Class<? extends Service> clazz, @NonNull String key) {
        PackageManager pm = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, clazz);
        String res;
        try {
            ServiceInfo serviceInfo = pm.getServiceInfo(componentName, PackageManager.GET_META_DATA);
            final Bundle bundle = serviceInfo.metaData;
            // Any failure, including a null metaData bundle, is caught and gives an empty string.
            // A key that is absent from an existing bundle gives the text "null", because
            // String.valueOf receives a null Object.
            res = String.valueOf(bundle.get(key));
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "getMetaDataInService: " + e.getMessage());
            res = "";
        }
        return res;
    }


    private static String getPkgArea(Context context) {
        return getMetaData(context, KEY_META_DATA_PKG_AREA);
    }

    private static String getPkgBrand(Context context) {
        return getMetaData(context, KEY_META_DATA_PKG_BRAND);
    }

    /**
     * Get Signature Of App
     */
    private static Signature[] getRawSignature(Context context, String packageName) {
        // A null context, a null or empty package name, a failed lookup and a null PackageInfo all
        // give null, which getSignFormPackage treats as having no signature.
        if (packageName == null || context == null || packageName.length() == 0) {
            return null;
        }

        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "getRawSignature: " + e.getMessage());
            return null;
        }
        if (packageInfo == null) {
            return null;
        }

        return packageInfo.signatures;
    }

    /**
     * 获取包名对应的证书指纹
     */
    public static String getSignFormPackage(Context context, String packageName) {
        String sign = "";
        List<String> list = new ArrayList<String>();
        Signature[] signatures = getRawSignature(context, packageName);
        if (signatures == null) {
            AccountLogUtil.e(TAG, "signatures is null ");
            return sign;
        }
        try {
            // generateCertificate catches every exception itself, so a certificate that fails to
            // parse is logged and skipped there. These catch blocks therefore see only a failure
            // of CertificateFactory.getInstance.
            CertificateFactory cf = CertificateFactory.getInstance("");
            for (Signature signature : signatures) {
                generateCertificate(list, cf, signature);
            }
        } catch (CertificateException e) {
            AccountLogUtil.e(TAG, "getSignFormPackage CertificateException ");
            return sign;
        } catch (IOException e) {
            AccountLogUtil.e(TAG, "CertificateException IOException ");
            return sign;
        }
        if (!list.isEmpty()) {
            // Sorting makes the joined string independent of the order in which the PackageManager
            // returns signatures.
            Collections.sort(list);
            sign = join(list.toArray(new String[0]), ",");
            if (TextUtils.isEmpty(sign)) {
                return "";
            }
            // If each digest is 32 hex characters, two certificates join to 65 characters, and the
            // cut keeps only the smaller digest.
            return sign.length() > TARGET_SIGN_LENGTH ? sign.substring(0, TARGET_SIGN_LENGTH) : sign;
        }
        return sign;
    }

    private static void generateCertificate(List<String> list, CertificateFactory cf,
                                            Signature signature) throws CertificateException, IOException {
        try (ByteArrayInputStream bais = new ByteArrayInputStream(signature.toByteArray())) {
            Certificate cert = cf.generateCertificate(bais);
            X509Certificate x509Cert = (X509Certificate) cert;
            // mSha1 holds the hex text of the certificate's DER encoding, and md5PackageDigest
            // digests that text rather than the raw bytes.
            String mSha1 = MD5Util.packageByteToHexString(x509Cert.getEncoded());
            String md5 = MD5Util.md5PackageDigest(mSha1);
            // The contains check stops a certificate that appears twice from being counted twice.
            if (!list.contains(md5)) {
                list.add(md5);
            }
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "generateCertificate Exception ");
        }
    }

    /*
     * 获取支持登录的包名列表
     */
    public static String[] getSupportLoginPkgs(Context context, String whiteListStr) {
        List<String> list = new ArrayList<String>();
        // The result lists the caller's own package first, then the installed default entries,
        // then packages with matching receivers, then the whitelist string.
        list.add(context.getApplicationContext().getPackageName());
        PackageManager packageManager = context.getPackageManager();
        for (int i = 0; i < defaultSupportPkgs.length; i++) {
            String pkgName = defaultSupportPkgs[i];
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // so that default entry is logged and left out.
                PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, 0);
                if (packageInfo != null) {
                    list.add(defaultSupportPkgs[i]);
                }
            } catch (PackageManager.NameNotFoundException e) {
                AccountLogUtil.e(TAG, e);
            }
        }
        List<ResolveInfo> listReceiver = new ArrayList<ResolveInfo>();
        // One package may answer several of the three queries, so duplicate names are filtered
        // when they are copied below.
        String action1 = UCXor8Util.getAccountLogout();
        Intent broadcastIntent1 = new Intent(action1);
        List<ResolveInfo> listReceiver1 = packageManager.queryBroadcastReceivers(broadcastIntent1, 0);
        listReceiver.addAll(listReceiver1);

        Intent broadcastIntent2 = new Intent(ACTION_RECEIVE_ACCOUNT_LOGOUT);
        List<ResolveInfo> listReceiver2 = packageManager.queryBroadcastReceivers(broadcastIntent2, 0);
        listReceiver.addAll(listReceiver2);

        Intent broadcastIntent3 = new Intent("com.usercenter.action.receiver.SUPPORT_LOGIN");
        List<ResolveInfo> listReceiver3 = packageManager.queryBroadcastReceivers(broadcastIntent3, 0);
        listReceiver.addAll(listReceiver3);

        if (!CollectionUtils.isNullOrEmpty(listReceiver)) {
            for (int i = 0; i < listReceiver.size(); i++) {
                // For broadcast queries, the matching receiver is described by activityInfo, whose
                // packageName is the owning app.
                String pkgName = listReceiver.get(i).activityInfo.packageName;
                if (!list.contains(pkgName)) {
                    list.add(pkgName);
                }
            }
        }

        // whiteListStr is added whole, as a single entry, and only when it is non-empty and not
        // already present.
        if (!TextUtils.isEmpty(whiteListStr) && !list.contains(whiteListStr)) {
            list.add(whiteListStr);
        }

        return list.toArray(new String[list.size()]);
    }

    /**
     * 广播检测
     */
    public static boolean isSupportLoginPkg(Context context, String pkgName) {
        // Here a default entry matches even if that package is not installed, unlike in
        // getSupportLoginPkgs. Neither the caller's own package nor a whitelist string is checked.
        for (String pkg : defaultSupportPkgs) {
            if (pkg.equals(pkgName)) {
                return true;
            }
        }
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> listReceiver = new ArrayList<ResolveInfo>();
        String action1 = UCXor8Util.getAccountLogout();
        Intent broadcastIntent1 = new Intent(action1);
        // setPackage limits each query to pkgName, so any receiver found belongs to that package,
        // and a single match across the three actions is enough.
        List<ResolveInfo> listReceiver1 = packageManager.queryBroadcastReceivers(broadcastIntent1.setPackage(pkgName), 0);
        listReceiver.addAll(listReceiver1);

        Intent broadcastIntent2 = new Intent(ACTION_RECEIVE_ACCOUNT_LOGOUT);
        List<ResolveInfo> listReceiver2 = packageManager.queryBroadcastReceivers(broadcastIntent2.setPackage(pkgName), 0);
        listReceiver.addAll(listReceiver2);

        Intent broadcastIntent3 = new Intent("com.usercenter.action.receiver.SUPPORT_LOGIN");
        List<ResolveInfo> listReceiver3 = packageManager.queryBroadcastReceivers(broadcastIntent3.setPackage(pkgName), 0);
        listReceiver.addAll(listReceiver3);

        if (!CollectionUtils.isNullOrEmpty(listReceiver)) {
            return true;
        }

        return false;
    }

    private static String join(String[] names, String separator) {
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            buf.append(names[i]);
            buf.append(separator);
        }
        String result = buf.toString();
        // Only one trailing character is removed, so the separator must be a single character. An
        // empty array would make substring(0, -1) throw; getSignFormPackage calls this only when
        // its list is non-empty.
        return result.substring(0, result.length() - 1);
    }
}
