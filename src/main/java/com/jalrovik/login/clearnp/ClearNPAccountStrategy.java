/*
 * Decides, from remote config, the installed version of one package and the stored account,
 * whether shouldClearNp reports true. checkVersionRule must run first. It reads a package list and
 * an ssoid suffix limit from the config center, checks each entry's version interval against the
 * given package's installed version, and stores the outcome in the two public fields.
 * shouldClearNp then reads the current ssoid and the stored account status and combines them with
 * those fields. Without the earlier call, both fields keep their defaults of 0 and false, so
 * shouldClearNp returns false.
 */
package com.jalrovik.login.clearnp;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.session2.DelegatingAdapter;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.strings.StringOutlines;
import com.platform.account.configcenter.UcConfigManager;
import com.jalrovik.log.AcLogUtil;
import com.jalrovik.util.StringUtil;
import com.google.gson.Gson;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.sign.refresh.ui.clearnp.ClearNPPackage;

import java.util.ArrayList;

public final class ClearNPAccountStrategy {

    public static final String TAG = "ClearNPAccountStrategy";

    /**
     * ssoid尾号是0到maxSsoidSuffix的清除
     */
    public int maxSsoidSuffix;

    // 包名与版本区间是否命中
    public boolean versionMatched;

    public void checkVersionRule(Context context, String packageName) {
        int envType = DelegatingAdapter.getInstance().isPrivacyAccepted(context);
        // Stays 0 unless isPrivacyAccepted returns 1, so an interval such as "[0,0]" matches
        // whenever the version is not read.
        int localVersionCode = 0;
        if (envType == 1) {
            localVersionCode = AppInfoUtil2.getVersionCode(context, packageName);
        }
        String businessPackList = UcConfigManager.getInstance().getKeyValue("key_np_business_pkg", "[{\"packageName\":\"com.heytap.themestore\",\"versionRegex\":\"[0,0]\"}," +
                "{\"packageName\":\"com.oplus.themestore\",\"versionRegex\":\"[0,0]\"}]", String.class);

        ArrayList<ClearNPPackage> npPackageList = null;
        try {
            // A parse failure is swallowed and leaves the list null, which ends the check below
            // after maxSsoidSuffix has already been read.
            npPackageList = new Gson().fromJson(businessPackList, new PackageListToken().getType());
        } catch (Throwable ignore) {
        }
        maxSsoidSuffix = Integer.valueOf(UcConfigManager.getInstance().getKeyValue("key_np_ssoid_between", "-1", String.class));
        if (npPackageList == null) {
            AcLogUtil.info(TAG, "json syntax err");
            return;
        }
        for (ClearNPPackage npPackage : npPackageList) {
            if (npPackage == null || TextUtils.isEmpty(npPackage.packageName) || !npPackage.packageName.equals(packageName)) {
                continue;
            }
            double version = localVersionCode;
            String versionRegex = npPackage.versionRegex;
            if (TextUtils.isEmpty(versionRegex)) {
                continue;
            }
            //(0,∞)
            String[] versionRegexSplit = versionRegex.split(",");
            if (versionRegexSplit.length < 2) {
                continue;
            }
            String min = versionRegexSplit[0];
            String minOperator = min.substring(0, 1);

            boolean minGreaterMin = false;
            if ("(".equals(minOperator) && version > Double.parseDouble(min.substring(1))) {
                minGreaterMin = true;
            } else if ("[".equals(minOperator) && version >= Double.parseDouble(min.substring(1))) {
                minGreaterMin = true;
            }

            String max = versionRegexSplit[1];
            String maxOperator = max.substring(max.length() - 1);
            String maxNum = max.substring(0, max.length() - 1);

            boolean maxLessMax = false;
            // Any upper bound containing "∞", as in "(100,∞)", passes without parsing, so that
            // interval matches every version above 100.
            if (max.contains("∞")) {
                maxLessMax = true;
            } else if (")".equals(maxOperator) && version < Double.parseDouble(maxNum)) {
                maxLessMax = true;
            } else if ("]".equals(maxOperator) && version <= Double.parseDouble(maxNum)) {
                maxLessMax = true;
            }
            if (minGreaterMin && maxLessMax) {
                versionMatched = true;
            }
        }
    }


    public boolean shouldClearNp() {
        String ssoid = null;
        try {
            IProvider provider = ARouter.getInstance().navigation(ICoreProvider.class);
            if (provider == null) {
                throw new ComponentException("ICoreProvider".concat("is not express"));
            }
            com.platform.account.datacenter.bean.AcDbUserInfo acUserInfo = ((ICoreProvider) provider).getDbUserInfo();
            ssoid = acUserInfo.ssoid;
        } catch (ComponentException e) {
            AcLogUtil.error(TAG, e.getMessage());
        }
        if (StringUtil.isEmptyString(ssoid)) {
            AcLogUtil.info(TAG, "no login");
            return false;
        }
        AcPrimaryTokenInfo acPrimaryTokenInfo = AcTokenDbManager.queryPrimaryToken();
        AcUserInfo acUserInfo = null;
        // The status comes from the primary token's user record, not from the provider read above.
        // With no token or no matching user row, the status is empty and the result is false.
        if (acPrimaryTokenInfo == null) {
            AcLogUtil.warn("AcUserInfoManager", "queryUserInfo primaryTokenInfo is null");
        } else {
            acUserInfo = AcUserInfoDbManager.queryUserInfo(acPrimaryTokenInfo.getSsoid());
        }
        String status = acUserInfo == null ? "" : acUserInfo.getStatus();
        if (status != null && "FREE_PWD".equals(status)) {
            // Prefixing "00" guarantees at least two characters. For example, ssoid "7" becomes
            // "007" and yields 7, while "12345" yields 45. The suffix must not exceed
            // maxSsoidSuffix, and versionMatched must also be true.
            String ssoid00 = StringOutlines.concat("00", ssoid);
            int lastTwoNum = Integer.valueOf(ssoid00.substring(ssoid00.length() - 2));
            return lastTwoNum <= maxSsoidSuffix && versionMatched;
        }
        return false;
    }

    /**
     * Receives the outcome of the password-set flow. PasswordSetCallback calls one of these two
     * methods for each result or finish event it handles.
     */
    public interface ResultCallback {
        void onSuccess();

        void onFailed();
    }
}
