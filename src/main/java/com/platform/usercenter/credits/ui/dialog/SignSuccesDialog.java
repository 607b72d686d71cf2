/*
 * Popup shown after a successful sign-in, whose body depends on the sign result. showDialog
 * serializes CreditSignData into the arguments under KEY_SIGN_GIFT. onCreateView obtains the
 * activity-scoped SignViewModel, inflates the layout and calls initView. initView parses the data,
 * maps signGiftStatus to one of four popup types and builds the matching renderer over a ViewStub.
 * bindSignData then hands the data to that renderer. Each dismissal sets viewModel.dialogDismissed
 * so observers sharing the activity's view model learn the popup closed.
 */
package com.platform.usercenter.credits.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.report.CtaReporter;
import com.jalrovik.json.JsonUtil;
import com.jalrovik.log.Logger2;
import com.jalrovik.popup.BannerPopupRenderer;
import com.jalrovik.popup.DefaultPopupRenderer;
import com.jalrovik.popup.GiftPopupRenderer;
import com.jalrovik.popup.GoodsPopupRenderer;
import com.jalrovik.popup.PopupRenderer;
import com.jalrovik.stat.StatEvents;
import com.jalrovik.track.PageTrack;
import com.jalrovik.util.DimenUtil;
import com.jalrovik.util.ViewUtil;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.data.response.CreditSignData;
import com.platform.usercenter.credits.ui.vm.SignViewModel;

import java.util.Objects;

@PageTrack(pageType = "native_dialog", pid = "credit_sign_success_dialog")
public class SignSuccesDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Passed to ViewModelProviders.of in onCreateView to obtain the SignViewModel.
     */
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Scoped to the activity, so dialogDismissed is the same instance other activity-level
     * observers watch.
     */
    private SignViewModel viewModel;
    private PopupRenderer popupRenderer;
    private ImageView closeButton;
    /**
     * Assigned in initView and read by resolvePopupType and bindSignData, so parsing must happen
     * before either runs.
     */
    private CreditSignData signData;

    private void initView(View view) {
        // On empty or unparsable data the method dismisses and returns early, leaving
        // popupRenderer null; bindSignData checks for that.
        String signDataString = getArguments().getString("KEY_SIGN_GIFT");
        if (TextUtils.isEmpty(signDataString)) {
            dismiss();
            return;
        }
        signData = JsonUtil.fromJson(signDataString, CreditSignData.class);
        if (Objects.isNull(signData)) {
            dismiss();
            return;
        }
        // 创建弹框渲染类型
        String popupType = resolvePopupType(signData.signGiftStatus);
        // createRenderer also assigns popupRenderer itself; the assignment here stores the same
        // object.
        this.popupRenderer = createRenderer(view, popupType);
        // 设置弹窗关闭监听
        popupRenderer.setOnCloseListener(new PopupRenderer.OnCloseListener() {
            @Override
            public void onClose(View closeBtn) {
                dismiss();
            }
        });
        // 关闭按钮
        this.closeButton = ViewUtil.findView(view, R.id.close);
        closeButton.setOnClickListener(this);
    }

    /**
     * 创建弹框类型
     */
    private PopupRenderer createRenderer(View view, String popupType) {
        // Each case finds its own ViewStub, caps its width and wraps it in the matching renderer.
        // Any unrecognized string falls through to the default stub.
        switch (popupType) {
            case "BANNER": {
                // banner广告弹框
                ViewStub bannerViewStub = ViewUtil.findView(view, R.id.sign_banner);
                adjustPopupWidth(bannerViewStub);
                popupRenderer = new BannerPopupRenderer(bannerViewStub);
                break;
            }
            case "GIFT": {
                // 礼物弹框
                ViewStub giftViewStub = ViewUtil.findView(view, R.id.sign_gift);
                adjustPopupWidth(giftViewStub);
                popupRenderer = new GiftPopupRenderer(giftViewStub);
                break;
            }
            case "COMMODITY": {
                // 商品推广弹框
                ViewStub goodsViewStub = ViewUtil.findView(view, R.id.sign_goods);
                adjustPopupWidth(goodsViewStub);
                popupRenderer = new GoodsPopupRenderer(goodsViewStub);
                break;
            }
            case "DEFAULT":
            default: {
                // 默认弹框
                ViewStub defaultViewStub = ViewUtil.findView(view, R.id.sign_default);
                adjustPopupWidth(defaultViewStub);
                popupRenderer = new DefaultPopupRenderer(defaultViewStub);
                break;
            }
        }
        return popupRenderer;
    }

    /**
     * 解析签到弹框
     *
     * @return 弹框的渲类型
     */
    private String resolvePopupType(String signGiftStatus) {
        // Mapping examples: "NO_SIGN_GIFT" with popupType "COMMODITY" gives COMMODITY, and
        // "SIGN_GIFT_NO_INVENTORY" gives GIFT. "NO_SIGN_GIFT" without popup info gives DEFAULT, as
        // does any other status.
        if (TextUtils.isEmpty(signGiftStatus)) {
            return "DEFAULT";
        }

        // Only the no-gift status consults signPopupInfo, and both it and its popupInfo must be
        // non-null before popupType is compared.
        if ("NO_SIGN_GIFT".equals(signGiftStatus)) {
            // 检查是否是banner广告弹框
            if (Objects.nonNull(signData.signPopupInfo) && Objects.nonNull(signData.signPopupInfo.popupInfo)) {
                if ("BANNER".equals(signData.signPopupInfo.popupInfo.popupType)) {
                    return "BANNER";
                } else if ("COMMODITY".equals(signData.signPopupInfo.popupInfo.popupType)) {
                    // 商品弹框
                    return "COMMODITY";
                } else {
                    // 默认弹框
                    return "DEFAULT";
                }
            } else {
                // 默认弹框
                return "DEFAULT";
            }
        } else if ("HAVE_SIGN_GIFT".equals(signGiftStatus)
                || "SIGN_GIFT_NO_INVENTORY".equals(signGiftStatus)) {
            return "GIFT";
        } else {
            return "DEFAULT";
        }
    }

    private void bindSignData(View view) {
        // 渲染礼包
        if (popupRenderer != null && signData != null) {
            popupRenderer.bind(signData);
        }
    }

    /**
     * 根据屏幕的宽度适配弹框的大小
     *
     * @param view ...
     */
    public static void adjustPopupWidth(View view) {
        // The width becomes the screen width minus 48dp, capped at 360dp. At density 3 on a 1080px
        // screen this gives 1080-144=936, under the 1080 cap. At density 2 on a 1440px screen it
        // gives 1344, which is capped to 720.
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int defaultMaxWidth = DimenUtil.dpToPx(view.getContext(), 360);
        int screenWidth = view.getContext().getResources().getDisplayMetrics().widthPixels;
        int paddingHorizontal = DimenUtil.dpToPx(view.getContext(), 48);

        // 左右padding间距还要更大
        layoutParams.width = screenWidth - paddingHorizontal;
        if (layoutParams.width > defaultMaxWidth) {
            layoutParams.width = defaultMaxWidth;
        }
        view.setLayoutParams(layoutParams);
    }


    /**
     * 显示礼包弹框
     *
     * @param context context
     * @param signVO      礼包信息
     */
    public static void showDialog(Context context, CreditSignData signVO) {
        // The dialog is shown only when the context is a FragmentActivity that is not finishing.
        // The show event on the last line is reported whatever that check decides.
        String giftStr = JsonUtil.toJson(signVO);
        SignSuccesDialog dialog = new SignSuccesDialog();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_SIGN_GIFT", giftStr);
        dialog.setArguments(bundle);
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing()) {
                dialog.show(activity.getSupportFragmentManager(), null);
            }
        }
        CtaReporter.report(StatEvents.signSuccessShowEvent());
    }

    @Override
    public void dismiss() {
        // isAdded keeps the framework dismissal from running on a fragment that is not attached.
        // The view-model flag is still set on every call.
        if (isAdded()) {
            super.dismissAllowingStateLoss();
        }
        // viewModel must already be set; onCreateView obtains it before initView, whose failure
        // paths call dismiss.
        viewModel.dialogDismissed.setValue(true);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close) {
            // Only the close button reports the close event; the renderer's close listener
            // dismisses without it.
            CtaReporter.report(StatEvents.signSuccessCloseEvent());
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Obtained first because initView may call dismiss, which writes to viewModel.
        viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(SignViewModel.class);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sign_success, container);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so the dialog closes only through the close button, the renderer's
        // listener or a data failure.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        initView(view);
        bindSignData(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window is sized in onStart to the screen width minus 40dp with a wrapping
            // height. At density 3 on a 1080px screen that is 960px. The popup body inside is
            // sized separately by adjustPopupWidth.
            float width = DimenUtil.getScreenWidth(dialog.getContext());
            float margin = DimenUtil.dpToPx(dialog.getContext(), 40);
            width = width - margin;
            dialog.getWindow().setLayout((int) width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // super.show throws IllegalStateException in some lifecycle states; it is logged
            // instead of crashing.
            super.show(manager, tag);
        } catch (IllegalStateException e1) {
            Logger2.error("SignSuccesDialog", e1);
        }
    }
}
