package com.platform.account.settings.ui;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.as.ResultDispatcher;
import com.jalrovik.fragment.SettingsPreferenceFragment;
import com.platform.account.settings.viewmodel.AccountOpenSourceViewModel;
import com.platform.account.support.ui.AcBaseBizActivity;

/**
 * Shows the open-source licence text of the app (raw resource read by
 * {@link AccountOpenSourceViewModel}) as a preference list.
 */
@Route(name = "", path = "/diff_account/account_liscense")
public class AccountOpenSourceActivity extends AcBaseBizActivity {

    private static final String FRAGMENT_TAG = "AccountOpenSourceFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new AccountOpenSourceFragment(), FRAGMENT_TAG)
                    .commit();
        }
    }

    /**
     * Loads the licence text and, once it arrives, adds a category holding one preference with
     * the text as its summary, followed by a bottom spacer (see ResultDispatcher kind 17).
     */
    public static class AccountOpenSourceFragment extends SettingsPreferenceFragment {

        public AccountOpenSourceViewModel viewModel;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            viewModel = new ViewModelProvider(this).get(AccountOpenSourceViewModel.class);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            viewModel.getOpenSourceContent().observe(getViewLifecycleOwner(), new ResultDispatcher(17, this));
        }
    }
}
