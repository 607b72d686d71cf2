package com.dormefen.usercenter.account.userinfo.login.security.LoginStatus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormefen.usercenter.account.userinfo.login.security.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the login record list: a date row for each HEAD record, and for every other record its
 * app icon and name, device, time and area, with a red dot when it is new.
 */
public class LoginRecordAdapter extends BaseAdapter {

    private static final int TYPE_DATE = 0;
    private static final int TYPE_RECORD = 1;

    private final LayoutInflater inflater;
    private final List<ClientLoginRecordEntity> records = new ArrayList<>();

    public LoginRecordAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<ClientLoginRecordEntity> data) {
        records.clear();
        if (data != null) {
            records.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= records.size()) {
            return null;
        }
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        ClientLoginRecordEntity item = records.get(position);
        LoginRecordEntity entity = item == null ? null : item.loginRecordEntity;
        if (entity != null && entity.backgroundFlag == LoginRecordEntity.LoginRecordBackgroundFlag.HEAD) {
            return TYPE_DATE;
        }
        return TYPE_RECORD;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClientLoginRecordEntity item = records.get(position);
        LoginRecordEntity entity = item == null ? null : item.loginRecordEntity;
        if (getItemViewType(position) == TYPE_DATE) {
            View view = convertView != null ? convertView
                    : inflater.inflate(R.layout.item_login_record_date, parent, false);
            TextView date = view.findViewById(R.id.tv_login_record_date);
            date.setText(entity.showDateClient);
            return view;
        }
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.item_login_record, parent, false);
        ImageView icon = view.findViewById(R.id.iv_login_record_icon);
        TextView name = view.findViewById(R.id.tv_login_record_name);
        TextView info = view.findViewById(R.id.tv_login_record_info);
        View redDot = view.findViewById(R.id.v_login_record_red_dot);
        icon.setImageDrawable(item == null ? null : item.appIcon);
        name.setText(item == null ? "" : item.showName);
        if (entity != null) {
            info.setText(entity.deviceName + " " + entity.showTimeClient + " " + entity.area);
        } else {
            info.setText("");
        }
        redDot.setVisibility(item != null && item.isShowRedDot ? View.VISIBLE : View.GONE);
        return view;
    }
}
