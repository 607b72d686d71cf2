package com.jalrovik.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrovik.util.DimenUtil;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.data.response.CreditSignData;

/**
 * Content of the sign success dialog for one kind of pop-up. The content takes the place of the
 * dialog's ViewStub on the first {@link #bind}; every kind shows the sign result (signed, days in
 * a row, credit balance, member bonus), and the kinds differ in what a tap on it does.
 */
public abstract class PopupRenderer {

    public interface OnCloseListener {
        void onClose(View closeBtn);
    }

    protected final ViewStub viewStub;
    protected LinearLayout contentView;
    protected OnCloseListener onCloseListener;

    protected PopupRenderer(ViewStub viewStub) {
        this.viewStub = viewStub;
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public void bind(CreditSignData signData) {
        if (signData == null || viewStub == null) {
            return;
        }
        if (contentView == null) {
            contentView = createContent(viewStub.getContext());
            ViewGroup parent = (ViewGroup) viewStub.getParent();
            if (parent == null) {
                return;
            }
            int index = parent.indexOfChild(viewStub);
            parent.removeViewInLayout(viewStub);
            parent.addView(contentView, index, viewStub.getLayoutParams());
        }
        contentView.removeAllViews();
        if (signData.clickInfo == null) {
            signData.parseLinkInfo(contentView.getContext());
        }
        addSignResult(contentView, signData);
        render(contentView, signData);
    }

    /** Adds what this kind of pop-up shows after the sign result. */
    protected abstract void render(LinearLayout content, CreditSignData signData);

    protected void close(View view) {
        if (onCloseListener != null) {
            onCloseListener.onClose(view);
        }
    }

    private static LinearLayout createContent(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = DimenUtil.dp2px(context, 24);
        layout.setPadding(padding, padding, padding, padding);
        return layout;
    }

    protected static TextView addText(LinearLayout content, CharSequence text) {
        TextView textView = new TextView(content.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        content.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    private static void addSignResult(LinearLayout content, CreditSignData signData) {
        Context context = content.getContext();
        addText(content, context.getString(R.string.uc_vip_home_signed));
        if (signData.continuousTimes > 0) {
            addText(content, context.getString(R.string.sign_in_for_x_consecutive_days,
                    String.valueOf(signData.continuousTimes)));
        }
        if (!TextUtils.isEmpty(signData.creditBalance)) {
            addText(content, signData.creditBalance);
        }
        if (!TextUtils.isEmpty(signData.vipSignDesc)) {
            addText(content, signData.vipSignDesc);
        }
    }

    /** A tap opens the pop-up's link, when there is one, and closes the dialog. */
    protected void openLinkOnClick(View view, CreditSignData signData) {
        if (signData.clickInfo == null || TextUtils.isEmpty(signData.clickInfo.getLinkUrl())) {
            return;
        }
        view.setOnClickListener(v -> {
            signData.clickInfo.open(v.getContext());
            close(v);
        });
    }
}
