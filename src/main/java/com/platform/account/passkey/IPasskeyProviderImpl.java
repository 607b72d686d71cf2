package com.platform.account.passkey;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.callbacks.ResultCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.passkey.PasskeyHelper;
import com.jalrovik.passkey3.PasskeyQrCallback;
import com.jalrovik.passkey3.PasskeyRegisterCallback;
import com.jalrovik.shared.AuthPresenter;
import com.platform.account.api.IPasskeyProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.callback.PasskeyAuthCallback;
import com.platform.account.callback.PasskeyCallback;

/**
 * ARouter provider of the passkey module; every call goes to {@link PasskeyHelper}.
 */
@Route(path = "/passkey/passkey", name = "passkey")
public class IPasskeyProviderImpl implements IPasskeyProvider {
    private static final String TAG = "IPasskeyProviderImpl";
    private static final String PASSKEY_SP = "passkey_sp";

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void attachActivity(Activity activity) {
        PasskeyHelper.initPasskey(activity);
    }

    @Override
    public void registerPasskey(AcSourceInfo sourceInfo, PasskeyCallback<String> repository) {
        passkeyRegistration(sourceInfo, repository);
    }

    @Override
    public void loginWithQrCode(FragmentActivity activity, AcSourceInfo sourceInfo, String qrCode,
                                PasskeyQrCallback passkeyQrCallback) {
        PasskeyHelper.getInstance().parseQrCode(activity, sourceInfo, qrCode, passkeyQrCallback);
    }

    @Override
    public void passkeyRegistrationSafe(AcSourceInfo sourceInfo, String appId, String businessId, String ticketNo,
                                        PasskeyRegisterCallback passkeyRegisterCallback) {
        PasskeyHelper.getInstance().registerSafe(context, sourceInfo, appId, businessId, ticketNo, passkeyRegisterCallback);
    }

    @Override
    public void clearPasskeys() {
        Logger2.info(TAG, "clearPasskeys");
        context.getSharedPreferences(PASSKEY_SP, Context.MODE_PRIVATE).edit().clear().apply();
    }

    @Override
    public boolean isSupportSELevel(FragmentActivity activity) {
        Context ctx = activity != null ? activity : context;
        return PasskeyHelper.isOsVersionSupported()
                && ctx.getSharedPreferences(PASSKEY_SP, Context.MODE_PRIVATE).getBoolean("supportInternal", true);
    }

    @Override
    public void authenticate(AcSourceInfo sourceInfo, Fragment fragment, AuthPresenter presenter) {
        PasskeyHelper.getInstance().startAuthentication(sourceInfo, fragment, presenter);
    }

    @Override
    public void passkeyRegistration(AcSourceInfo sourceInfo, final PasskeyCallback<String> callback) {
        PasskeyHelper.getInstance().register(context, sourceInfo, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                callback.onFailure(errorMessage);
            }
        });
    }

    @Override
    public void passkeyAuthentication(AcSourceInfo sourceInfo, Fragment fragment, PasskeyAuthCallback callback) {
        // The helper's authentication chain (as authenticate runs it) reports to this presenter.
        PasskeyHelper.getInstance().startAuthentication(sourceInfo, fragment, new AuthPresenter(3, null, null) {
            @Override
            public void onSuccess(Object token) {
                callback.onSuccess((String) token);
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onFail(message);
            }
        });
    }
}
