/*
 * Shows a one-off gift popup before sign-in when the timeline data allows it. showIfEligible
 * checks the flags, and showGiftDialog turns the BaseTimeLine into a JSON string stored in the
 * fragment arguments. onCreateView then inflates the layout, finds the two views in initView and
 * parses the string back in loadGiftData to fill the text and image. Every dismissal goes through
 * the overridden dismiss, which tolerates saved state and reports an event. show swallows
 * IllegalStateException so a late show only logs.
 */
package com.platform.usercenter.credits.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.platform.usercenter.support.glide.GlideManager;
import com.jalrovik.report.CtaReporter;
import com.jalrovik.json.JsonUtil;
import com.jalrovik.log.Logger2;
import com.jalrovik.stat.StatEvents;
import com.jalrovik.track.PageTrack;
import com.jalrovik.util.ViewUtil;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.data.response.BaseTimeLine;

import java.util.Objects;

@PageTrack(pageType = "native_dialog", pid = "sign_page_sign_gift_dialog")
public class PreSignGiftDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Found by initView and written by loadGiftData, so initView must run first, as onCreateView
     * does.
     */
    private ImageView giftImage;
    private TextView giftDesc;

    private void initView(View view) {
        this.giftImage = ViewUtil.findView(view, R.id.gift_image);
        this.giftDesc = ViewUtil.findView(view, R.id.gift_desc);
    }

    /**
     * 是否显示预签礼包弹框
     *
     * @param activity    activity
     * @param giftLineVO gitfLineVo
     * @return true 显示弹框，false 不显示弹框
     */
    public static boolean showIfEligible(AppCompatActivity activity, BaseTimeLine giftLineVO) {
        // A null timeline shows nothing and reports nothing.
        if (giftLineVO == null) {
            return false;
        }

        // needShowGift and receiveGift must both be true, plus at least one time window. For
        // example, needShowGift true, receiveGift true, inActivityTime false and inPreheatTime
        // true shows the dialog with the preheat text.
        if (giftLineVO.needShowGift && giftLineVO.receiveGift
                && (giftLineVO.inActivityTime || giftLineVO.inPreheatTime)) {
            boolean show = showGiftDialog(activity, giftLineVO);
            // The gift event with signGiftId is reported whenever the conditions hold, even if
            // showGiftDialog returned false.
            CtaReporter.report(StatEvents.signGiftEvent(giftLineVO.signGiftId));
            return show;
        }

        return false;
    }

    private void loadGiftData(View view) {
        // The key must match the one written in showGiftDialog.
        String baseTimeLine = getArguments().getString("Arg_BaseTimeLine");
        if (TextUtils.isEmpty(baseTimeLine)) {
            dismiss();
        }
        // The data travels as a JSON string in the arguments Bundle, which the fragment framework
        // restores if the dialog is recreated.
        BaseTimeLine data = JsonUtil.fromJson(baseTimeLine, BaseTimeLine.class);

        View img = ViewUtil.findView(view, R.id.close);
        img.setOnClickListener(this);
        if (Objects.nonNull(data)) {
            // 设置礼包文案
            if (data.inActivityTime) {
                giftDesc.setText(data.giftTips);
            } else {
                giftDesc.setText(data.preheatDesc);
            }
            // 设置礼包图片
            GlideManager.getInstance().loadView(getActivity(), data.giftImgUrl, this.giftImage);
        } else {
            // 加载信息出错
            dismiss();
        }
    }

    /**
     * 显示礼包弹框
     *
     * @param giftLineVO 礼包信息
     */
    private static boolean showGiftDialog(AppCompatActivity activity, BaseTimeLine giftLineVO) {
        if (Objects.isNull(giftLineVO)) {
            return false;
        }
        // The whole timeline is serialized so the dialog needs nothing but its arguments to
        // render.
        String baseTimeLine = JsonUtil.toJson(giftLineVO);
        PreSignGiftDialog dialog = new PreSignGiftDialog();
        Bundle bundle = new Bundle();
        bundle.putString("Arg_BaseTimeLine", baseTimeLine);
        dialog.setArguments(bundle);
        // The arguments are built before this check, but the dialog is shown only on a live
        // activity whose state is not yet saved; false tells the caller nothing appeared.
        if (activity != null && !activity.isFinishing()
                && !activity.getSupportFragmentManager().isStateSaved()) {
            dialog.show(activity.getSupportFragmentManager(), "");
            CtaReporter.report(StatEvents.preSignGiftShowEvent());
            return true;
        }
        return false;
    }

    @Override
    public void dismiss() {
        // Dismissing with state loss avoids an exception once the activity state is saved. The
        // dismiss event is reported on every call, including dismissals from loadGiftData on bad
        // data.
        dismissAllowingStateLoss();
        CtaReporter.report(StatEvents.preSignGiftDismissEvent());

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pre_sign_gift_dialog, container);
        // A transparent window background lets the layout's own shape show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With cancel and outside-touch disabled, the close button handled in onClick is the only
        // way the user can close it.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        initView(view);
        loadGiftData(view);
        return view;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // super.show throws IllegalStateException in some lifecycle states; the error is logged
        // instead of crashing.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e1) {
            Logger2.error("PreSignGiftDialog", e1);
        }
    }
}
