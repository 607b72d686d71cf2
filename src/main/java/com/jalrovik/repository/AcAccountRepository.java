package com.jalrovik.repository;

import com.jalrovik.account.VerifyPwdListener;
import com.jalrovik.avatar3.AvatarPickerFragment;
import com.jalrovik.avatar4.AvatarState;
import com.jalrovik.log.Logger2;
import com.platform.account.avatar.data.AcAvatarResponse;
import com.platform.account.support.net.bean.AcApiResponse;

/**
 * Callback shared by the account pages; the kind fixes the type of the target.
 * <ul>
 * <li>9: find-phone password check of the SafeVerificationMainActivity held as target.</li>
 * <li>12: avatar result of the AvatarPickerFragment held as target; a successful upload is
 * reported to the picker's listener as -327001, any other result with its own code.</li>
 * </ul>
 */
public final class AcAccountRepository implements AvatarState, VerifyPwdListener {
    private static final int RESULT_AVATAR_SUCCESS = -327001;

    public final int kind;
    public final Object target;

    public AcAccountRepository(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean isLoggedIn() {
        if (kind == 12) {
            AvatarPickerFragment fragment = (AvatarPickerFragment) target;
            return fragment.isAdded() && fragment.getActivity() != null;
        }
        return false;
    }

    @Override
    public void onAvatarLoaded(AcApiResponse<AcAvatarResponse> response) {
        if (kind != 12) {
            return;
        }
        AvatarPickerFragment fragment = (AvatarPickerFragment) target;
        AvatarPickerFragment.OnPickResultListener listener = fragment.resultListener;
        if (listener != null) {
            listener.onResult(response.isSuccess() ? RESULT_AVATAR_SUCCESS : response.code);
        }
        fragment.dismissSelf();
    }

    @Override
    public void onVerifyPwdResult(boolean canLogout) {
        Logger2.info("SafeVerificationMainActivity", "onVerifyPwdResult canLogout=" + canLogout);
    }
}
