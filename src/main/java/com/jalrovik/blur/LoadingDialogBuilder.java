package com.jalrovik.blur;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;

/**
 * Builds the loading dialog shown while a request runs: a spinner with the given text beside it.
 * The dialog is not dismissed by a touch outside; whether back cancels it is left to the caller
 * (it may set a cancel listener on the created dialog).
 */
public class LoadingDialogBuilder extends COUIAlertDialogBuilder {

    private static final int PADDING_DP = 24;
    private static final int SPACING_DP = 16;

    private final Context context;
    private final CharSequence title;

    public LoadingDialogBuilder(Context context, CharSequence title) {
        super(context);
        this.context = context;
        this.title = title;
    }

    @Override
    public AlertDialog create() {
        setView(createContentView());
        AlertDialog dialog = super.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /** Same as {@link #create()}. */
    public AlertDialog build() {
        return create();
    }

    private LinearLayout createContentView() {
        int padding = dp(PADDING_DP);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        layout.addView(progressBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (!TextUtils.isEmpty(title)) {
            TextView textView = new TextView(context);
            textView.setText(title);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMarginStart(dp(SPACING_DP));
            layout.addView(textView, params);
        }
        return layout;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }
}
