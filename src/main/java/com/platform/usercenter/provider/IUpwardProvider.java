/*
 * Declares the ARouter provider contract for upward requests. Each of its six methods takes
 * identifiers such as the package name, open id and tokens, and returns a LiveData of a string
 * Resource for the caller to observe.
 */
package com.platform.usercenter.provider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.resource.Resource;

public interface IUpwardProvider extends IProvider {

    LiveData<Resource<String>> requestUpwardToken(@NonNull String appId, @NonNull String openId, @NonNull String pkgName, @NonNull String accountName);

    LiveData<Resource<String>> requestUpwardInfo(@NonNull String openId, @NonNull String pkgName, @NonNull String token);

    /**
     * openId is the only parameter in this interface with no nullness annotation.
     */
    LiveData<Resource<String>> requestUpwardStatus(@NonNull String pkgName, String openId);

    LiveData<Resource<String>> requestUpwardSign(@NonNull String openId, @NonNull String pkgName, @Nullable String token, @Nullable String content);

    LiveData<Resource<String>> requestUpwardPay(@NonNull String orderId, @NonNull String accountToken, @NonNull String thirdPkgName, @NonNull String thirdInfo, @NonNull String orderInfo);

    LiveData<Resource<String>> requestUpwardBind(@NonNull String appId, @NonNull String openId, @NonNull String token, @Nullable String typeId, @Nullable String bindInfo);

}
