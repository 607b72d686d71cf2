package com.heytap.nearx.uikit.internal.widget.slideselect;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the slide selector list: each item is a centred text in a frame of the given row height
 * (the selector finds the text as the frame's first child).
 */
public class SlideSelectorAdapter extends ArrayAdapter<String> {
    private int itemHeight;
    private final int textSize;

    /**
     * @param itemHeight row height in pixels
     * @param textSize   text size in sp
     */
    public SlideSelectorAdapter(Context context, int resource, List<String> objects, int itemHeight, int textSize) {
        super(context, resource, objects);
        this.itemHeight = itemHeight;
        this.textSize = textSize;
    }

    public void setItemHeight(int itemHeight) {
        if (this.itemHeight != itemHeight) {
            this.itemHeight = itemHeight;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout frame;
        TextView textView;
        if (convertView instanceof FrameLayout && ((FrameLayout) convertView).getChildAt(0) instanceof TextView) {
            frame = (FrameLayout) convertView;
            textView = (TextView) frame.getChildAt(0);
        } else {
            frame = new FrameLayout(getContext());
            textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            frame.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        frame.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        textView.setText(getItem(position));
        return frame;
    }
}
