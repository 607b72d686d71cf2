/*
 * Starts a Line OAuth flow by adding a LineFragment to the caller's activity, and passes the
 * fragment's result to the given VerifyCallback. reqOauth installs a fresh fragment under a fixed
 * tag, and resetCallback looks up that same tag to rebind the callback, so both depend on the tag
 * string matching.
 */
package com.platform.account.third.ln;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.thirdoauth.VerifyCallback;
import com.platform.account.third.ln.fragment.LineFragment;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.interfaces.BaseThirdOauthApi;

public class LineThirdOauth extends BaseThirdOauthApi {

    /**
     * Set to true by reqOauth and never cleared in this class.
     */
    public boolean isActiveOauth = false;

    public LineThirdOauth(Context context) {
        super(context);
        CloudRestoreHelper.logOAuthInfo("LineThirdOauth create");
    }

    @Override
    public ThirdOauthType getThirdType() {
        return ThirdOauthType.LN;
    }

    @Override
    public void reqOauth(FragmentActivity activity, VerifyCallback<AuthorizedBean> callback) {
        super.reqOauth(activity, callback);
        CloudRestoreHelper.logOAuthInfo("LineThirdOauth reqOauth");
        isActiveOauth = true;
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag("LineFragment");
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        // Replace any previous Line fragment with a fresh one bound to this callback
        if (fragment != null) {
            transaction.remove(fragment);
        }
        LineFragment lineFragment = new LineFragment();
        lineFragment.setThirdLoginCallback(callback::onResult);
        // Container id 0 adds the fragment without placing it in any view.
        transaction.add(0, lineFragment, "LineFragment");
        // Allows the commit even after the activity has saved its state, though the change may
        // then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void resetCallback(FragmentActivity activity, VerifyCallback<AuthorizedBean> callback) {
        super.resetCallback(activity, callback);
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag("LineFragment");
        // With no attached fragment, for example before reqOauth, the new callback is dropped.
        if (fragment != null) {
            ((LineFragment) fragment).setThirdLoginCallback(callback::onResult);
        }
    }

    @Override
    public void release() {

    }
}
