/*
 * Shows an AccountWebViewFragment inside a panel dialog with the drag handle and button bar
 * hidden. The panel's own arguments are passed to the child with is_panel set to true. Back-key
 * releases on the dialog are routed to the web view's back check, and the child is added through
 * the child fragment manager.
 */
package com.platform.account.acwebview.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.garberex.appcompat.panel.COUIPanelContentLayout;
import com.platform.account.base.dialog.BaseCOUIPanelFragment;
import com.platform.account.webview.fragment.BaseWebViewFragment;

public class AccountWebViewPanelFragment extends BaseCOUIPanelFragment {

	private static final String TAG = "AccountWebViewPanelFragment";

	private BaseWebViewFragment mFragment;

	@Override
	public void initView(View view) {
		super.initView(view);
		COUIPanelContentLayout draggableLinearLayout = getDraggableLinearLayout();
		draggableLinearLayout.getDragView().setVisibility(View.GONE);
		draggableLinearLayout.getBtnBarLayout().setVisibility(View.GONE);
		mFragment = new AccountWebViewFragment();
		// requireArguments throws if the panel was created without arguments. The same Bundle is
		// changed and then handed to the child.
		Bundle args = requireArguments();
		args.putBoolean("is_panel", true);
		mFragment.setArguments(args);

		// 目前只需要处理返回
		setDialogOnKeyListener((dialog, keyCode, event) -> {
			// Reacting only to ACTION_UP means one back press triggers one check. Returning false
			// still lets the dialog handle the key as usual.
			if (keyCode == KeyEvent.KEYCODE_BACK && event != null
				&& event.getAction() == KeyEvent.ACTION_UP) {
				mFragment.checkWebViewBack();
			}
			return false;
		});
		FragmentManager childFragmentManager = getChildFragmentManager();
		androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
		transaction.replace(getContentResId(), mFragment, null);
		transaction.addToBackStack(null);
		// Allowing state loss keeps the commit from throwing if the host state is already saved,
		// though the transaction may then not be restored.
		transaction.commitAllowingStateLoss();
	}
}
