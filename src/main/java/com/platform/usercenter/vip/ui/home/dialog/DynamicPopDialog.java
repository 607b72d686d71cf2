/*
 * Prepares and builds a popup whose content is a dynamic Rapid view chosen by the business data's
 * style id. show() records the activity, the mine flag and the dismiss listener. When the style id
 * is found in RapidManager's native views map, it packs the business data (as JSON), the context,
 * the dialog itself and the mine flag into a binding map. onCreateDialog loads the Rapid view from
 * that style id and map, so show() has to run before the dialog is created. With content loaded,
 * neither back nor an outside touch cancels the dialog; without content, both do.
 */
package com.platform.usercenter.vip.ui.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.component.ComponentRegistry;
import com.jalrovik.track.PageTrack;
import com.google.gson.Gson;
import com.heytap.nearx.dynamicui.RapidManager;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.HandlerUtils;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.instance.LinearLayoutParams;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidLoader;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.net.entity.home.DynamicUIBusinessResult;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 动态化弹窗
 */
@PageTrack(pid = "heytap_popup", pageType = "native_dialog")
public class DynamicPopDialog extends DialogFragment {
    /**
     * The activity passed to show(), used both inside the binding map and as the Rapid loader's
     * context.
     */
    private Context context;

    /**
     * Set by isStyleRegistered even when the style turns out not to be registered.
     */
    private String styleId;
    /**
     * Null until putDialogData runs, which happens only for registered styles.
     */
    private Map<String, Var> dialogData;
    private boolean isMine;
    private DialogInterface.OnDismissListener dismissListener;

    private Window dialogWindow;

    public DynamicPopDialog() {
    }

    public static DynamicPopDialog newInstance() {
        DynamicPopDialog dialog = new DynamicPopDialog();
        // Each instance from newInstance is registered with ComponentRegistry before it is
        // returned.
        ComponentRegistry.getInstance().registerDialog(dialog);
        return dialog;
    }

    private boolean isStyleRegistered(DynamicUIBusinessResult businessData) {
        styleId = businessData.getStyleId();
        return RapidManager.getInstance().getNativeViewsMap().containsKey(styleId);
    }

    private void putDialogData(DynamicUIBusinessResult businessData) {
        if (businessData == null) {
            return;
        }

        dialogData = new HashMap<>();

        // The whole business object is serialised with Gson so the dynamic layout reads it as one
        // JSON string under home_dialog_data.
        String content = new Gson().toJson(businessData);

        dialogData.put("home_dialog_data", new Var(content));
        dialogData.put("context", new Var(context));
        dialogData.put("self", new Var(this));
        dialogData.put("is_mine", new Var(isMine));
    }

    @Override
    public void dismiss() {
        // The listener runs first, even when the fragment is not added, and then receives whatever
        // getDialog() returns at that point.
        if (dismissListener != null) {
            dismissListener.onDismiss(getDialog());
        }
        if (isAdded()) {
            super.dismiss();
        }
    }


    public void show(FragmentActivity activity, DynamicUIBusinessResult businessData, boolean isMine,
                     DialogInterface.OnDismissListener dismissListener) {
        // Missing business data or message content returns before any field is set.
        if (businessData == null || businessData.getMessageContent() == null) {
            return;
        }
        this.context = activity;
        this.isMine = isMine;
        this.dismissListener = dismissListener;

        // An unregistered style id leaves dialogData unset, so the loader gets no binding data.
        if (isStyleRegistered(businessData)) {
            putDialogData(businessData);
        } else {
            return;
        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new AppCompatDialog(
                getContext(), R.style.UcvipPortalOperationDialogStyle);
        IRapidView rapidView = RapidLoader.load(styleId, HandlerUtils.getMainHandler(),
                context, LinearLayoutParams.class, dialogData, null);
        // A null result means the dialog gets no content view.
        boolean hasContent = rapidView != null;
        if (hasContent) {
            View view = rapidView.getView();
            dialog.setContentView(view);
        }
        dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);//设置对话框位置
        dialog.setCanceledOnTouchOutside(!hasContent);//有内容时设置点击外围不消失
        // Set on the fragment rather than the dialog so that, when content is loaded, the back key
        // cannot dismiss it either.
        setCancelable(!hasContent);//有内容时设置不可取消
        return dialog;
    }
}
