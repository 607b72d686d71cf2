/*
 * Holds the static helpers behind the history-account panel, plus one instance that shows that
 * panel in a bottom sheet. The static helpers find login-type configs by id, move one valid type
 * to the front of a config, and gather config ids into arrays. They also pick the default login
 * type and check or refresh login history records. gotoDefLoginPage and removeBiometricAndJump
 * read the config view model's LiveData and ask it to move or remove configs. The instance keeps
 * the sheet in mBottomSheetDialogFragment, which showPanel sets after first calling dismissDialog.
 */
package com.platform.account.sign.login.record;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.CollectionUtils;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.sign.AccountHistoryTrace;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.fragment.AccountBaseTraceFragment;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;
import com.platform.account.sign.login.record.bean.AcMatchParameters;
import com.platform.account.support.trace.AcTraceManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * description 账号弹框逻辑处理
 */
public class AcLoginRecordHelper {
    private static final String TAG = "AccountHistoryPanelHelper";

    /**
     * Set by showPanel; dismissDialog nulls it only after dismissing a sheet that was added and
     * showing, otherwise the reference stays until the next showPanel overwrites it.
     */
    private COUIBottomSheetDialogFragment mBottomSheetDialogFragment;

    /**
     * Linear scan that returns the first config whose id equals type exactly (case-sensitive), or
     * null when none matches or the collection is empty.
     */
    @Nullable
    public static LoginRegisterTypeConfig findConfigByLoginType(
            @NonNull final Collection<LoginRegisterTypeConfig> secondLoginTypeCollection,
            @NonNull final String type) {
        for (LoginRegisterTypeConfig config : secondLoginTypeCollection) {
            if (type.equals(config.getId())) {
                return config;
            }
        }
        return null;
    }

    /**
     * 查找指定登录类型的配置，并把 position 对应的类型移到 validTypes 的首位
     *
     * @param loginConfigs  登录配置列表，可能为 null
     * @param findLoginType 要查找的登录类型
     * @param position      需要排到首位的类型，为空时不调整顺序
     */
    public static LoginRegisterTypeConfig findConfigWithLoginIdAndValidType(
            @Nullable final List<LoginRegisterTypeConfig> loginConfigs, @NonNull final String findLoginType,
            @Nullable final String position) {
        // A null or empty list gives null, the same result as a type that is not found.
        if (CollectionUtils.isNullOrEmpty(loginConfigs)) {
            return null;
        }
        LoginRegisterTypeConfig findLoginRegisterTypeConfig = findConfigByLoginType(loginConfigs, findLoginType);
        if (findLoginRegisterTypeConfig == null) {
            return null;
        }

        // Empty also covers null; gotoDefLoginPage passes "" so it never reorders.
        if (TextUtils.isEmpty(position)) {
            return findLoginRegisterTypeConfig;
        }

        // 判断该配置是否支持 position
        if (!findLoginRegisterTypeConfig.getValidTypes().contains(position)) {
            return findLoginRegisterTypeConfig;
        }

        // Move-to-front: a matching entry is inserted at index 0 and the others are appended in
        // their original order, e.g. validTypes [a, b, c] with position c becomes [c, a, b].
        List<String> listCache = new ArrayList<>();
        for (String item : findLoginRegisterTypeConfig.getValidTypes()) {
            if (position.equals(item)) {
                listCache.add(0, item);
            } else {
                listCache.add(item);
            }
        }
        // The new order is written back through the list returned by getValidTypes instead of a
        // new list being returned, so the found config itself carries the change.
        findLoginRegisterTypeConfig.getValidTypes().clear();
        findLoginRegisterTypeConfig.getValidTypes().addAll(listCache);
        return findLoginRegisterTypeConfig;
    }

    /**
     * Email when DeviceUtil.isExp() is true, phone otherwise.
     */
    public static String getDefLoginType() {
        String typeStr = LoginRegisterTypeId.PHONE.getType();
        if (DeviceUtil.isExp()) {
            return LoginRegisterTypeId.EMAIL.getType();
        }
        return typeStr;
    }

    /**
     * The main id comes first, then the second configs' ids in list order. A null main config or a
     * null or empty second list adds nothing, so both null gives an empty array. Duplicate ids are
     * kept.
     */
    public static String[] getLoginConfigs(@Nullable LoginRegisterTypeConfig mainTypeConfig,
            @Nullable List<LoginRegisterTypeConfig> secondTypeConfigs) {
        List<String> loginConfigCache = new ArrayList<>();
        if (mainTypeConfig != null) {
            loginConfigCache.add(mainTypeConfig.getId());
        }
        if (!CollectionUtils.isNullOrEmpty(secondTypeConfigs)) {
            for (LoginRegisterTypeConfig config : secondTypeConfigs) {
                loginConfigCache.add(config.getId());
            }
        }
        return loginConfigCache.toArray(new String[loginConfigCache.size()]);
    }

    /**
     * Looks up the default type among the second-login configs currently held in the view model's
     * LiveData and asks the view model to promote it to main. A null LiveData value or a missing
     * type only writes a log line.
     */
    public static void gotoDefLoginPage(LoginRegisterConfigViewModel loginRegisterConfigViewModel,
            LoginRegisterSourceInfo loginRegisterSourceInfo) {
        LoginRegisterTypeConfig defLoginTypeConfig = findConfigWithLoginIdAndValidType(
                loginRegisterConfigViewModel.getSecondLoginTypeLiveData().getValue(), getDefLoginType(),
                "");
        if (defLoginTypeConfig != null) {
            loginRegisterConfigViewModel.replaceMainLoginFromSecond(loginRegisterSourceInfo,
                    defLoginTypeConfig);
        } else {
            AccountLogUtil.i(TAG, "gotoDefLogin error ,not find config");
        }
    }

    /**
     * 有空的字段
     */
    public static boolean hasEmptyData(@NonNull List<AcLoginRecord> dbDataList) {
        // A record counts as incomplete when its account id, avatar URL or masked user name is
        // null or empty. Returns true at the first such record and false for an empty list.
        for (AcLoginRecord item : dbDataList) {
            if (TextUtils.isEmpty(item.getAccountId()) || TextUtils.isEmpty(item.getAvatarUrl())
                    || TextUtils
                    .isEmpty(item.getUserNameMask())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The bind type is compared with both BIOMETRIC's type string and the literal "biometrics", so
     * records stored under either spelling count.
     */
    public static boolean isBiometricExist(@NonNull List<AcLoginRecord> list) {
        for (AcLoginRecord record : list) {
            if (LoginRegisterTypeId.BIOMETRIC.getType().equals(record.getBindType()) ||
                    "biometrics".equals(record.getBindType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exact ssoid match; false for an empty list.
     */
    public static boolean isExistBySsoid(@NonNull List<AcLoginRecord> list, @NonNull String ssoid) {
        for (AcLoginRecord record : list) {
            if (ssoid.equals(record.getSsoid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nothing happens without a main config. If the main config is biometric it is removed from
     * main. Otherwise biometric is removed from the second list, which is skipped with an error
     * log when that list is null or empty.
     */
    public static void removeBiometricAndJump(LoginRegisterConfigViewModel loginRegisterConfigViewModel,
            LoginRegisterSourceInfo loginRegisterSourceInfo) {
        LoginRegisterTypeConfig mainTypeConfig = loginRegisterConfigViewModel.
                getMainLoginRegisterTypeLiveData().getValue();
        if (mainTypeConfig == null) {
            AccountLogUtil.e(TAG, "removeBiometric mainTypeConfig == null");
            return;
        }
        LoginRegisterTypeId loginType = LoginRegisterTypeId.BIOMETRIC;
        if (loginType.getType().equals(mainTypeConfig.getId())) {
            loginRegisterConfigViewModel.removeMainLogin(loginRegisterSourceInfo);
        } else {
            if (CollectionUtils
                    .isNullOrEmpty(loginRegisterConfigViewModel.getSecondLoginTypeLiveData().getValue())) {
                AccountLogUtil.e(TAG, "removeBiometric SecondLoginType == null");
                return;
            }
            loginRegisterConfigViewModel.onlyRemoveConfigFromSecond(loginRegisterSourceInfo,
                    loginType.getType());
        }
    }

    /**
     * The bind time is stamped before the user-info lookup, so it changes even when no user info
     * exists for the ssoid. Name and avatar are copied only when user info is found. The record is
     * changed in place and not saved here.
     */
    public static void updateLoginRecordInfo(@NonNull final AcLoginRecord loginRecord) {
        loginRecord.setBindTime(System.currentTimeMillis());
        AcUserInfo acUserInfo = AcUserInfoDbManager
                .queryUserInfo(loginRecord.getSsoid());
        if (acUserInfo == null) {
            AccountLogUtil.i(TAG, "updateLoginRecordInfo acUserInfo == null");
            return;
        }
        loginRecord.setUserNameMask(acUserInfo.getUserName());
        loginRecord.setAvatarUrl(acUserInfo.getAvatarUrl());
    }

    public void dismissDialog() {
        if (mBottomSheetDialogFragment == null) {
            return;
        }
        // Dismissal needs the fragment to be added and its dialog to exist and be showing; in any
        // other state the reference is kept.
        if (mBottomSheetDialogFragment.isAdded() && mBottomSheetDialogFragment.getBottomSheetDialog() != null
                && mBottomSheetDialogFragment.getBottomSheetDialog().isShowing()) {
            mBottomSheetDialogFragment.dismiss();
            mBottomSheetDialogFragment = null;
        }
    }

    /**
     * 弹出历史账号弹框
     */
    public void showPanel(@NonNull AccountBaseTraceFragment fragment, AcSourceInfo sourceinfo, AcMatchParameters acQueryRecord) {
        // Any sheet still showing from an earlier call is closed before the field is replaced.
        dismissDialog();
        //弹出弹框
        mBottomSheetDialogFragment = new COUIBottomSheetDialogFragment();
        AcLoginRecordPanelFragment panelFragment = new AcLoginRecordPanelFragment();
        //跟踪当前从哪儿跳转过来
        Bundle bundle = new Bundle();
        // The panel fragment gets the login type and the typed input as arguments under these two
        // keys.
        bundle.putString("key_trace_login_type", acQueryRecord.getLoginType());
        bundle.putString("key_input_type", acQueryRecord.getInputText());
        panelFragment.setArguments(bundle);
        mBottomSheetDialogFragment.setMainPanelFragment(panelFragment);
        mBottomSheetDialogFragment.setIsShowInMaxHeight(false);
        // Shown through the given fragment's parent fragment manager; the click report that
        // follows maps hasData to the strings "TRUE" or "FALSE".
        mBottomSheetDialogFragment.show(fragment.getParentFragmentManager(), "AcHistoryPanelFragment");
        //上报点击账号切换按钮
        AcTraceManager.getInstance()
                .upload(sourceinfo, AccountHistoryTrace.switchAccountClk(acQueryRecord.isHasData() ? "TRUE" : "FALSE", acQueryRecord.getLoginType()));
    }
}
