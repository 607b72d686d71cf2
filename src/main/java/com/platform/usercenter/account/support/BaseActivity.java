/*
 * Base activity for the account screens. Each overridden lifecycle callback reports to
 * ActivityInjector before handing off to the framework. When SystemBarUtil asks for it, onCreate
 * colours the navigation bar. Subclasses opt into EventBus through registerEventBus; onCreate
 * registers and onDestroy unregisters, so the subscription spans creation to destruction.
 * showLoading and hideLoading share the single mLoadingDialog field, which onDestroy also
 * dismisses, and showNewFragment swaps fragments into a container while recording each swap on the
 * back stack.
 */
package com.platform.usercenter.account.support;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalrovik.log.LogUtil;
import com.jalrovik.ui.SystemBarUtil;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.tracker.inject.ActivityInjector;

import org.greenrobot.eventbus.EventBus;

public class BaseActivity extends AppCompatActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Created on the first showLoading call and reused afterwards; it stays null until then, which
     * hideLoading tolerates.
     */
    private Dialog mLoadingDialog;

    public BaseActivity() {
    }

    public void hideLoading() {
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling super, so the back key closes the activity instead of first
        // popping fragments that showNewFragment added to the back stack.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every lifecycle hook here calls the injector with the same three labels first, then the
        // framework method.
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Common", "BaseActivity", getIntent().getExtras());
        super.onCreate(savedInstanceState);
        if (SystemBarUtil.shouldColorSystemBars()) {
            // The flag lets the window draw its own system bar backgrounds, which
            // setNavigationBarColor needs; the colour call is further limited to API 21 (LOLLIPOP)
            // and above, where that method exists.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.common_business_navigation_bar_color));
            }
        }
        // Runs after super.onCreate; a subclass returning true needs at least one @Subscribe
        // method, or EventBus.register throws.
        if (registerEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Common", "BaseActivity");
        // Dismissing here keeps the spinner from staying attached to a window that is being
        // destroyed.
        hideLoading();
        // Checks isRegistered rather than registerEventBus, so a registration a subclass made some
        // other way is also undone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the activity, and the item is still passed to super, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Defaults to false; override it to return true so that onCreate registers this activity with
     * EventBus.
     */
    public boolean registerEventBus() {
        return false;
    }

    public void showLoading() {
        // Uses a fixed string resource as the title and sets no cancel listener.
        showLoading(R.string.NXcolor_loading_view_access_string, null);
    }

    /**
     * Does nothing for a null fragment; non-null data replaces the fragment's arguments before the
     * transaction starts.
     */
    public void showNewFragment(Fragment fragment, int container, Bundle data, boolean needAnim) {
        if (fragment != null) {
            if (data != null) {
                fragment.setArguments(data);
            }
            FragmentTransaction xfragment = getSupportFragmentManager().beginTransaction();
            try {
                if (needAnim) {
                    xfragment.setCustomAnimations(R.anim.commonbusiness_push_left_in, R.anim.commonbusiness_push_left_out, R.anim.commonbusiness_push_right_in, R.anim.commonbusiness_push_right_out);
                }
                // replace removes whatever the container held, and addToBackStack(null) records
                // the swap without a name so back navigation can reverse it.
                xfragment.replace(container, fragment).addToBackStack(null);
                // commitAllowingStateLoss lets the swap go through after onSaveInstanceState
                // instead of throwing, but the swap can be lost if the state is later restored;
                // any exception is logged, not rethrown.
                xfragment.commitAllowingStateLoss();
            } catch (Exception e) {
                LogUtil.logException(TAG, e);
            }
        }
    }

    /**
     * text is a string resource id, and 0 or below keeps the previous title; the cancel listener
     * is set on every call, so passing null clears an earlier one.
     */
    public void showLoading(int text, DialogInterface.OnCancelListener cancelListener) {
        if (!isFinishing()) {
            if (null == mLoadingDialog) {
                mLoadingDialog = new NearRotatingSpinnerDialog(this);
            }
            if (text > 0) {
                mLoadingDialog.setTitle(getString(text));
            }
            mLoadingDialog.setOnCancelListener(cancelListener);
            // isFinishing is checked again just before show, and an exception from show is caught
            // here, so the caller never sees it and the dialog stays hidden.
            if (!mLoadingDialog.isShowing() && !isFinishing()) {
                try {
                    mLoadingDialog.show();
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Common", "BaseActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Common", "BaseActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Common", "BaseActivity");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Common", "BaseActivity");
        super.onStop();
    }
}
