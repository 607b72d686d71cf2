package com.platform.usercenter.third.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.NearToolbar;
import com.jalrovik.account.AccountInfo;
import com.platform.usercenter.account.R;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号列表: the accounts already bound to the third-party account, as the settings page passed
 * them in ("bind_account_info"); each row shows the nickname (or the account) and the account with
 * its calling code.
 */
public class ThirdAccountListFragment extends BaseThirdFragment {

    private final List<AccountInfo> accounts = new ArrayList<>();
    private AccountAdapter adapter;

    @Override
    public int getContentResource() {
        return R.layout.fragment_third_account_list;
    }

    @Override
    protected void initPage() {
        super.initPage();
        NearToolbar toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.third_login_account_binding));
        toolbar.setNavigationOnClickListener(v -> hostActivity.onBackPressed());
        ListView listView = rootView.findViewById(R.id.lv_third_account_list);
        adapter = new AccountAdapter();
        listView.setAdapter(adapter);
        ThirdAccountViewModel accountViewModel = ViewModelProviders.of(requireActivity(),
                new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class);
        accountViewModel.getAccountList().observe(getViewLifecycleOwner(), list -> {
            accounts.clear();
            if (list != null) {
                accounts.addAll(list);
            }
            adapter.notifyDataSetChanged();
        });
    }

    private class AccountAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return accounts.size();
        }

        @Override
        public AccountInfo getItem(int position) {
            return accounts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            AccountInfo info = getItem(position);
            String account = info.hasCountryCode() ? info.countryCode + " " + info.account : info.account;
            ((TextView) view.findViewById(android.R.id.text1)).setText(info.hasNickName() ? info.nickName : account);
            ((TextView) view.findViewById(android.R.id.text2)).setText(account);
            return view;
        }
    }
}
