package com.jalrovik.data;

import androidx.lifecycle.LiveData;

import com.jalrovik.app.AppContext;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.repository.IStorageRepository;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.storage.table.SecondaryTokenInfo;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.basic.core.mvvm.ComputedLiveData;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The logged-in user's data as the account provider keeps it: a login answer is stored as the
 * alive account row of the account storage with the answer's secondary tokens, and the secondary
 * token is read back from the core account provider.
 */
public class LocalAccountDataSource {

    /** Alive id of the current account row, as the storage queries it. */
    private static final String ALIVE = "1";
    /** Login status of an account whose login succeeded ("-1" marks a failed one). */
    private static final String LOGGED_IN = "1";

    private final IStorageRepository storage;

    public LocalAccountDataSource(IStorageRepository storage) {
        this.storage = storage;
    }

    public ComputedLiveData<String> getSecondaryToken() {
        return new ComputedLiveData<String>() {
            @Override
            protected String compute() {
                IAccountCoreProvider provider = ARouter.getInstance().navigation(IAccountCoreProvider.class);
                return provider == null ? null : provider.getSecondaryToken(AppContext.context);
            }
        };
    }

    public void saveLoginResult(LoginResult result) {
        saveUserInfo(JsonUtils.stringToClass(JsonUtils.toJson(result), UserInfo.class));
    }

    public void saveUserInfo(UserInfo userInfo) {
        // Rows are encrypted with userTime as key, which the update payloads take from the ssoid's hash.
        String userTime = String.valueOf(userInfo.ssoid.hashCode());
        storage.insert(new AccountInfo(userInfo.ssoid, userInfo.primaryToken, userInfo.refreshTicket,
                userInfo.userName, userInfo.country, userInfo.needBind ? 1 : 0, userInfo.nameModified ? 1 : 0, 0L,
                userInfo.avatarUrl, userInfo.deviceId, userInfo.accountName, ALIVE, LOGGED_IN,
                userTime, JsonUtils.toJson(userInfo)));
        if (userInfo.secondaryTokenMap != null) {
            // One row per package, under the signature the readers look the package up by.
            List<SecondaryTokenInfo> tokens = new ArrayList<>();
            for (Map.Entry<String, String> entry : userInfo.secondaryTokenMap.entrySet()) {
                tokens.add(new SecondaryTokenInfo(userInfo.ssoid, entry.getKey(),
                        AppInfoUtil2.getPackageSign(entry.getKey(), AppContext.context), entry.getValue(),
                        userTime, ""));
            }
            storage.insertAllSecondary(tokens);
        }
    }
}
