// Stand-in for the list adapter of the phone maker's older (NearX) widget kit dialogs (not served by
// any registry): one centred text row per item, each drawn with its own text appearance.
package com.heytap.nearx.uikit.widget.dialogview.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

public class NearListDialogAdapter extends BaseAdapter {

    private final Context context;
    private final CharSequence[] items;
    private final int[] textAppearances;

    public NearListDialogAdapter(Context context, CharSequence[] items, int[] textAppearances) {
        this.context = context;
        this.items = items == null ? new CharSequence[0] : items;
        this.textAppearances = textAppearances;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public CharSequence getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        if (textAppearances != null && position < textAppearances.length && textAppearances[position] != 0) {
            TextViewCompat.setTextAppearance(row, textAppearances[position]);
        }
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER);
        row.setText(items[position]);
        return row;
    }
}
