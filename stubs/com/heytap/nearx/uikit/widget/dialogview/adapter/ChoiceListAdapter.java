// Stand-in for the choice-list adapter of the phone maker's older (NearX) widget kit dialogs (not
// served by any registry): one row per item from the given row layout, with the item text (and
// summary, when given) and its checked state.
package com.heytap.nearx.uikit.widget.dialogview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.TextView;

public class ChoiceListAdapter extends BaseAdapter {

    private final Context context;
    private final int layoutResId;
    private final CharSequence[] items;
    private final CharSequence[] summaries;
    private final boolean[] checked;
    private final boolean multiChoice;

    public ChoiceListAdapter(Context context, int layoutResId, CharSequence[] items, CharSequence[] summaries,
                             boolean[] checked, boolean multiChoice) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items == null ? new CharSequence[0] : items;
        this.summaries = summaries;
        this.checked = checked == null ? new boolean[this.items.length] : checked;
        this.multiChoice = multiChoice;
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

    /** Marks the item; in single-choice mode every other item is cleared. */
    public void setItemChecked(int position, boolean isChecked) {
        if (!multiChoice && isChecked) {
            java.util.Arrays.fill(checked, false);
        }
        if (position >= 0 && position < checked.length) {
            checked[position] = isChecked;
        }
        notifyDataSetChanged();
    }

    public boolean isItemChecked(int position) {
        return position >= 0 && position < checked.length && checked[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layoutResId, parent, false);
        TextView title = row.findViewById(android.R.id.text1);
        if (title == null && row instanceof ViewGroup) {
            title = new CheckedTextView(context);
            title.setId(android.R.id.text1);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            title.setPadding(padding, padding, padding, padding);
            ((ViewGroup) row).addView(title);
        }
        CharSequence summary = summaries != null && position < summaries.length ? summaries[position] : null;
        TextView summaryView = row.findViewById(android.R.id.text2);
        if (title != null) {
            title.setText(items[position]);
            if (title instanceof Checkable) {
                ((Checkable) title).setChecked(isItemChecked(position));
            }
        }
        if (summaryView != null) {
            summaryView.setText(summary);
            summaryView.setVisibility(summary == null ? View.GONE : View.VISIBLE);
        }
        if (row instanceof Checkable) {
            ((Checkable) row).setChecked(isItemChecked(position));
        }
        return row;
    }
}
