/*
 * Decides whether a calling package may refresh its secondary token, and forwards the token,
 * ticket, login and verify-code requests to RefreshTokenRepository. The throttle check reads the
 * last refreshing package and time from UCSPHelper and compares them with the current time. The
 * app's own package is exempt, packages that PackageUtil reports as supporting login get a
 * 20-second rule, and every other package gets a 5-minute rule. Most network calls go through one
 * ResourceHelper owned by this view model, each under a key built from some of its arguments.
 */
package com.platform.usercenter.viewmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.app.AppContext;
import com.jalrovik.repository.RefreshTokenRepository;
import com.jalrovik.resource.Resource;
import com.jalrovik.thread.MainThreadHandler;
import com.platform.usercenter.account.cache.UCSPHelper;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.storage.table.UpdateLoginStatus;
import com.platform.usercenter.basic.core.mvvm.ComputedLiveData;
import com.platform.usercenter.basic.core.mvvm.ResourceHelper;
import com.platform.usercenter.data.DiffLoginResult;
import com.platform.usercenter.data.GetTicketBean;
import com.platform.usercenter.data.QueryUserinfoTokenBean;
import com.platform.usercenter.data.RefreshSecondaryTokenBean;
import com.platform.usercenter.data.ResetPasswordRefreshTokenBean;
import com.platform.usercenter.data.SendVerifyCodeBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.utils.PackageUtil;

import java.util.TreeMap;

/**
 * 次密码刷新逻辑
 */
public class RefreshTokenViewModel extends ViewModel {

    /**
     * refreshing, refreshPackage and refreshCount are public state for outside code; nothing in
     * this class reads or writes them.
     */
    public boolean refreshing;
    public MutableLiveData<QueryUserinfoTokenBean.Response> queryTokenLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> diffLoginLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> resetTokenLiveData = new MutableLiveData<>();
    public String refreshPackage;
    public int refreshCount;
    /**
     * Created here rather than passed in, so every keyed load in this view model shares this one
     * helper, which lives as long as the view model.
     */
    private final ResourceHelper networkHelper = new ResourceHelper();
    private final RefreshTokenRepository repository;

    public RefreshTokenViewModel(RefreshTokenRepository repository) {
        this.repository = repository;
    }

    /**
     * Returns 30001004 when checkPkg is in pkgList, the last refreshing package string contains it
     * and fewer than 20000 ms have passed; returns -1 for a listed package otherwise, and null
     * when checkPkg is not listed. The test uses contains, so a stored "a.b.c" also matches a
     * checkPkg of "a.b". Example: refreshTime 1000 and now 15000 give 14000 < 20000, so 30001004;
     * with now 25000 the result is -1.
     */
    @Nullable
    private Integer checkRefreshLimit(long now, String refreshPkg, long refreshTime,
                                      String[] pkgList, String checkPkg) {
        // 只对支持登录的包名做限制，其余返回null交给调用方判断
        for (String pkg : pkgList) {
            if (TextUtils.equals(checkPkg, pkg)) {
                // 上次刷新的就是当前包时，20秒内不允许再次刷新
                if (refreshPkg != null && refreshPkg.contains(checkPkg)) {
                    if (now - refreshTime < 20 * 1000L) {
                        return 30001004;
                    }
                    return -1;
                }
                return -1;
            }
        }
        return null;
    }

    /**
     * 检查是否允许刷新次级凭证
     *
     * @param pkg 调用方的包名
     * @return 返回-1表示可以继续刷新凭证，否则返回错误码
     */
    public LiveData<Integer> checkRefreshSecondaryToken(final String pkg) {
        // compute() is handed to ComputedLiveData together with the main-thread executor, and its
        // result is read through getLiveData().
        return new ComputedLiveData<Integer>(MainThreadHandler.executor()) {
            @Override
            protected Integer compute() {
                if (TextUtils.equals(pkg, AppContext.context.getPackageName())) {
                    //凭证刷新自己，不限制
                    return -1;
                }
                long now = System.currentTimeMillis();
                String refreshPkg = UCSPHelper.getLastRefreshSecondaryTokenPackage(AppContext.context);
                long refreshTime = UCSPHelper.getLastRefreshSecondaryTokenDate(AppContext.context);
                final String[] pkgList = PackageUtil.getSupportLoginPkgs(AppContext.context);
                // A non-null answer means pkg is in the supported list and settles the result;
                // null falls through to the 5-minute check.
                Integer result = checkRefreshLimit(now, refreshPkg, refreshTime, pkgList, pkg);
                if (result != null) {
                    return result;
                }

                // This window counts from the last refresh by any package, since refreshTime is
                // not tied to pkg. With 120000 ms elapsed the answer is 30001007; with 300000 ms
                // or more it is -1.
                if (now - refreshTime < 5 * 60 * 1000L) {
                    // 5分钟内已刷新过
                    return 30001007;
                }
                return -1;
            }
        }.getLiveData();
    }

    public void clearSecondaryToken(@NonNull String pkg) {
        this.repository.clearSecondaryToken(pkg);
    }

    public LiveData<Resource<GetTicketBean.Response>> getTicket() {
        return repository.getTicket();
    }

    /**
     * 根据包名查找次级凭证和所属的账号
     *
     * @param pkg 包名
     */
    public LiveData<AccountAndSecondaryToken> getAccountAndSecondaryToken(String usernameOrTel, String pkg) {
        return repository.getAccountAndSecondaryToken(usernameOrTel, pkg);
    }

    public LiveData<AccountInfo> getAccountInfo() {
        return repository.getAccountInfo();
    }

    /**
     * 返回所有三级凭证公共池的信息
     */
    public LiveData<TreeMap<String, String>> getPkgTokenMap() {
        return repository.getPkgTokenMap();
    }

    public LiveData<Resource<QueryUserinfoTokenBean.Response>> queryUserinfoToken(String packageName, String pkgToken, String usernameOrTel) {
        // The key joins packageName and usernameOrTel; pkgToken is not part of it.
        return networkHelper.load(packageName + usernameOrTel,
                repository.queryUserinfoToken(packageName, pkgToken, usernameOrTel));
    }

    /**
     * 刷新用户信息次级凭证
     */
    public LiveData<Resource<RefreshSecondaryTokenBean.Response>> refreshSecondaryToken(String usernameOrTel,
                                                                                        String secTokenPublicRsa,
                                                                                        String bizToken,
                                                                                        String packageName,
                                                                                        TreeMap bizIdTokenMap) {
        // The key leaves out packageName and bizIdTokenMap, so two calls that differ only in those
        // share a key.
        return networkHelper.load(usernameOrTel + secTokenPublicRsa + bizToken,
                repository.refreshSecondaryToken(usernameOrTel, secTokenPublicRsa, bizToken, packageName, bizIdTokenMap));
    }

    public LiveData<Resource<DiffLoginResult>> diffLogin(String packageName, String countryCode, String phone, String verifyCode, String lang, boolean isOneKey) {
        // Keyed by verifyCode and lang alone; packageName, phone and isOneKey are not part of the
        // key.
        return networkHelper.load(verifyCode + lang,
                repository.diffLogin(packageName, countryCode, phone, verifyCode, lang, isOneKey));
    }

    /**
     * 刷新重置密码凭证
     */
    public LiveData<Resource<ResetPasswordRefreshTokenBean.Response>> resetPasswordRefreshToken(String packageName,
                                                                                                String usernameOrTel,
                                                                                                String pkgToken,
                                                                                                String ticket) {
        // Returned straight from the repository without networkHelper.load, unlike the other
        // network calls here.
        return repository.resetPasswordRefreshToken(packageName, usernameOrTel, pkgToken, ticket);
    }

    public LiveData<Resource<SendVerifyCodeBean.Response>> sendVerifyCode(String packageName, String phone) {
        return networkHelper.load(packageName + phone,
                repository.sendVerifyCode(packageName, phone));
    }

    /**
     * Returns the value itself rather than a LiveData, so the repository produces it within this
     * call.
     */
    public AccountAndSecondaryToken syncQueryAccountByPkg(String pkg, String packageName) {
        return repository.syncQueryInfoByPkg(pkg, packageName);
    }

    public void saveLoginStatus(@NonNull UpdateLoginStatus info) {
        repository.updateLoginStatus(info);
    }

    public LiveData<Resource<UserInfo>> getUserInfoByToken(String ssoid,
                                                           String usernameOrTel,
                                                           String secondaryToken,
                                                           String packageName,
                                                           String token) {
        // usernameOrTel is passed to the repository but is not part of the key.
        return networkHelper.load(ssoid + secondaryToken + packageName + token,
                repository.getUserInfoByToken(ssoid, usernameOrTel, secondaryToken, packageName, token));
    }

    public LiveData<Resource<UserInfo>> loginByTicket(String ticket, String countryCode, String phone, String packageName) {
        return networkHelper.load(ticket + countryCode + phone + packageName,
                repository.loginByTicket(ticket, countryCode, phone, packageName));
    }
}
