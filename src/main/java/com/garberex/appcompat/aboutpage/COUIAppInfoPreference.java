package com.garberex.appcompat.aboutpage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.poplist.COUIPopupWindow;
import com.jalrovik.appinfo.CopyInfoClickListener;

/**
 * The app header row of an about/detail page: the app icon, the app name and, below it, the
 * version text. A long press on the row offers to copy the version text; after copying,
 * {@link #copyFinishTip} is shown as a toast when it is set.
 */
public class COUIAppInfoPreference extends Preference {

    /** The app name shown as the row title. */
    public CharSequence appName;

    /** The app icon. */
    public Drawable appIcon;

    /** The version text shown below the name; this is the text a long press copies. */
    public CharSequence appVersion;

    /** Toast text shown after the version text was copied; no toast when null. */
    public String copyFinishTip;

    /** The toast currently shown for a copy, cancelled when the next copy is made. */
    public Toast copyToast;

    public COUIAppInfoPreference(Context context) {
        this(context, null);
    }

    public COUIAppInfoPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelectable(false);
        setPersistent(false);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View title = holder.findViewById(android.R.id.title);
        if (title instanceof TextView) {
            ((TextView) title).setText(appName);
            title.setVisibility(TextUtils.isEmpty(appName) ? View.GONE : View.VISIBLE);
        }
        View summary = holder.findViewById(android.R.id.summary);
        if (summary instanceof TextView) {
            ((TextView) summary).setText(appVersion);
            summary.setVisibility(TextUtils.isEmpty(appVersion) ? View.GONE : View.VISIBLE);
        }
        View icon = holder.findViewById(android.R.id.icon);
        if (icon instanceof ImageView) {
            ((ImageView) icon).setImageDrawable(appIcon);
            icon.setVisibility(appIcon == null ? View.GONE : View.VISIBLE);
        }
        View iconFrame = holder.findViewById(android.R.id.icon_frame);
        if (iconFrame != null) {
            iconFrame.setVisibility(appIcon == null ? View.GONE : View.VISIBLE);
        }
        final View anchor = summary != null ? summary : holder.itemView;
        holder.itemView.setOnLongClickListener(v -> showCopyMenu(anchor));
    }

    /** Shows a one-item "copy" menu under the version text; nothing to copy means no menu. */
    private boolean showCopyMenu(View anchor) {
        if (TextUtils.isEmpty(appVersion)) {
            return false;
        }
        Context context = anchor.getContext();
        COUIPopupWindow popupWindow = new COUIPopupWindow(context);
        TextView copyItem = new TextView(context);
        copyItem.setText(android.R.string.copy);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f,
                context.getResources().getDisplayMetrics());
        copyItem.setPadding(padding, padding / 2, padding, padding / 2);
        TypedArray background = context.obtainStyledAttributes(
                new int[]{android.R.attr.colorBackgroundFloating});
        copyItem.setBackground(background.getDrawable(0));
        background.recycle();
        copyItem.setOnClickListener(new CopyInfoClickListener(copyItem, this, popupWindow));
        popupWindow.show(copyItem, anchor);
        return true;
    }
}
