/*
 * Shows the registration user terms inside a bottom panel. initView gives the panel toolbar a
 * centered title and a menu, and every menu item finishes the host activity. A back-key release
 * also finishes the activity. It then puts a RegitserTermWebFragment, with no bottom menu and
 * panel styling, into the panel content area through the child fragment manager and hides the drag
 * handle. The lifecycle overrides only report each callback to FragmentInjector before calling
 * super.
 */
package com.platform.usercenter.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.jalrovik.log.Logger2;
import com.heytap.nearx.uikit.widget.panel.NearPanelFragment;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.support.protocol.ProtocolManager;
import com.platform.usercenter.tracker.inject.FragmentInjector;

public class RegisterWebPanelFragment extends NearPanelFragment {

    private static final String TAG = "RegisterWebPanelFragment";
    /**
     * Any menu item finishes the host activity. Returning false does not report the click as
     * consumed.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            requireActivity().finish();
            return false;
        }
    };

    /**
     * Inflates the toolbar menu, then replaces the toolbar layout params with full width,
     * wrap-content height and a top margin read from the uc_24_dp dimension.
     */
    private void setHeadView() {
        getToolbar().inflateMenu(R.menu.toolbar_ac_complete);
        getToolbar().setOnMenuItemClickListener(onMenuItemClickListener);
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setIsTitleCenterStyle(true);
        getToolbar().setTitle(getResources().getString(R.string.ac_activity_registration_title));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) getResources().getDimension(R.dimen.uc_24_dp);
        getToolbar().setLayoutParams(layoutParams);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        setHeadView();
        // Loads the user-term URL from ProtocolManager. showMenu false means no agree or disagree
        // bar is added, and isPanel true gives the page the panel background.
        RegitserTermWebFragment registerWebFragment = RegitserTermWebFragment.newInstanceWithPanel(ProtocolManager.getInstance().getUserTerm(), false, true);
        setDialogOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //返回键关闭页面
                if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    requireActivity().finish();
                }
                return false;
            }
        });
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Errors from replace or commit are only logged, and the drag-view and background setup
        // below still run.
        try {
            transaction.replace(getContentResId(), registerWebFragment).addToBackStack(null);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Logger2.logError(TAG, "Exception " + e.getMessage());
        }
        // Hides the drag handle and sets the panel background colour, which the embedded page also
        // uses in panel mode.
        getDraggableLinearLayout().getDragView().setVisibility(View.GONE);
        getDraggableLinearLayout().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.ac_panel_global_bg));
    }

    //region Fragment Agent

    @Override
    public void onAttach(Context context) {
        // Every lifecycle override below reports the callback to FragmentInjector before
        // delegating to super.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "RegisterWebPanelFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "RegisterWebPanelFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "RegisterWebPanelFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "RegisterWebPanelFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "RegisterWebPanelFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "RegisterWebPanelFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "RegisterWebPanelFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "RegisterWebPanelFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "RegisterWebPanelFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "RegisterWebPanelFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    //endregion
}
