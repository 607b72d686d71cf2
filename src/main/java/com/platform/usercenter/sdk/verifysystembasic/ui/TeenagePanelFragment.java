/*
 * Bottom-sheet panel that hides its drag handle and toolbar and shows a TeenageFragment for the
 * URL passed as "KEY_URL". initView inflates a container layout and adds it to the panel's content
 * view. It places the child fragment into panel_layout_container through the child fragment
 * manager.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.nearx.uikit.widget.panel.NearPanelFragment;
import com.platform.usercenter.sdk.verifysystembasic.R;

public final class TeenagePanelFragment extends NearPanelFragment {

    public static final String KEY_URL = "KEY_URL";
    public static final Companion Companion = new Companion();

    @Override  // com.heytap.nearx.uikit.widget.panel.NearPanelFragment
    @SuppressLint(value={"InflateParams"})
    public void initView(View view) {
        super.initView(view);
        this.getDragView().setVisibility(View.INVISIBLE);
        if(view != null) {
            view.setBackgroundColor(this.getResources().getColor(R.color.verify_sys_bg_white));
        }

        this.getToolbar().setVisibility(View.GONE);
        Bundle arguments = this.getArguments();
        // A missing or null URL falls back to "". TeenageFragment's startLoad then skips it, but
        // its onViewCreated still calls loadUrl with it.
        String url = "";
        if(arguments != null) {
            String value = arguments.getString("KEY_URL");
            if(value != null) {
                url = value;
            }
        }

        View panelView = LayoutInflater.from(this.getActivity()).inflate(R.layout.verify_sys_fragment_teenage_main, null, false);
        // commit only schedules the transaction, so the container added to the content view below
        // is in the hierarchy by the time the replace runs.
        this.getChildFragmentManager().beginTransaction().replace(R.id.panel_layout_container, TeenageFragment.Companion.newFragment(url)).commit();
        View contentView = this.getContentView();
        ViewGroup contentGroup = contentView instanceof ViewGroup ? ((ViewGroup)contentView) : null;
        if(contentGroup != null) {
            contentGroup.addView(panelView);
        }

    }

    public void _$_clearFindViewByIdCache() {
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The panel reads the URL back under the same "KEY_URL" key in initView.
         */
        public final TeenagePanelFragment newFragment(String url) {
            TeenagePanelFragment fragment = new TeenagePanelFragment();
            Bundle bundle = new Bundle();
            bundle.putString("KEY_URL", url);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
