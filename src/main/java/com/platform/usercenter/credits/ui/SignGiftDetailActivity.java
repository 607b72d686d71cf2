/*
 * Shows the detail of one gift won by the sign task. It reads a gift id from the launching intent
 * and asks the injected view model for that gift's detail, using the current account name and the
 * device id. When the result arrives it fills in the title, grant date, image, coupon code and
 * rules. start writes the id under the same extra key that initData reads, so the two must stay in
 * step. The copy and use-now buttons get their listeners only after a successful result, because
 * each listener captures that detail object.
 */
package com.platform.usercenter.credits.ui;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrovik.track.PageTrack;
import com.jalrovik.compat.ClipboardCompat;
import com.jalrovik.credits.CreditsAccount;
import com.jalrovik.resource.Resource;
import com.jalrovik.window.WindowStyleUtil;
import com.jalrovik.utils.ImageUtils;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.util.ViewUtil;
import com.jalrovik.viewmodel.SignGiftViewModel;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.core.base.CreditBaseActivity;
import com.platform.usercenter.credits.data.request.GetSignGiftDetailRequest;
import com.platform.usercenter.credits.data.response.GetSignGiftDetailData;
import com.platform.usercenter.credits.util.DeviceContext;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.uws.widget.UwsNetStatusErrorView;

import java.text.SimpleDateFormat;
import java.util.Date;
import javax.inject.Inject;

/**
 * to see detail of gift obtained by the sign task
 */
@PageTrack(pid = "credit_gift_detail")
public class SignGiftDetailActivity extends CreditBaseActivity {

    private TextView titleText;
    private TextView descText;
    private ImageView couponImage;
    private TextView exchangeCodeText;
    private TextView copyButton;
    private TextView useNowButton;
    private TextView ruleText;
    private UwsNetStatusErrorView errorView;

    @Inject
    SignGiftViewModel signGiftDetailViewModel;

    /**
     * Must run after setContentView in onCreate, since every lookup searches the inflated
     * layout_sign_gift_detail views.
     */
    private void bindViews() {
        titleText = ViewUtil.find(this, R.id.title);
        descText = ViewUtil.find(this, R.id.desc);
        couponImage = ViewUtil.find(this, R.id.coupon_img);
        exchangeCodeText = ViewUtil.find(this, R.id.exchange_code);
        copyButton = ViewUtil.find(this, R.id.copy);
        useNowButton = ViewUtil.find(this, R.id.use_now);
        ruleText = ViewUtil.find(this, R.id.rule);
        errorView = ViewUtil.find(this, R.id.error_loading_view);
    }

    /**
     * A status that is neither success nor error, such as loading, matches no branch. Nothing
     * changes for it, and the error view keeps its current state until a final result arrives.
     */
    private void onDetailResult(Resource<GetSignGiftDetailData> res) {
        if (Resource.isSuccess(res.status)) {
            errorView.endLoading();
            showDetail(res.data);
        } else if (Resource.isError(res.status)) {
            showErrorState(res.code, errorView);
            ToastUtil.showToast(getThis(), R.string.error_get_sign_gift_detail);
        }
    }

    private void requestDetail(String giftId) {
        GetSignGiftDetailRequest request = new GetSignGiftDetailRequest(CreditsAccount.getInstance().getAccountName(), giftId,
                DeviceContext.getInstance(this).getOsImei());
        // The result is observed with this activity as lifecycle owner. Each retry tap calls this
        // again and adds another observation.
        signGiftDetailViewModel.getSignGiftDetail(request).observe(this, this::onDetailResult);
    }

    private void showDetail(final GetSignGiftDetailData detail) {
        titleText.setText(detail.giftName);
        // Date reads grantTime as epoch milliseconds, and the pattern keeps only the day in the
        // device's default time zone. For example, 0 formats as 1970-01-01 in a UTC zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(detail.grantTime);
        String displayTime = sdf.format(date);
        String timeStr = context.getString(R.string.time_get_sign_gift, displayTime);
        descText.setText(timeStr);
        ImageUtils.loadImage(getThis(), couponImage, detail.giftImgUrl);
        GlideManager.getInstance().loadView(getThis(), detail.giftImgUrl, R.drawable.credits_img_empty,
                couponImage);
        exchangeCodeText.setText(getString(R.string.exchange_code, detail.couponCode));
        // giftDesc is parsed as HTML, so its markup shows as styled text rather than raw tags.
        ruleText.setText(Html.fromHtml(detail.giftDesc));
        copyButton.setOnClickListener(view -> {
            // Picks between two clipboard APIs: the ClipData-based manager where ClipboardCompat
            // says it is supported, otherwise the older text-only manager. Both copy the same
            // coupon code, and the success toast shows in either case.
            if (ClipboardCompat.supportsClipData()) {
                android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) SignGiftDetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, detail.couponCode));
            } else {
                android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) SignGiftDetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(detail.couponCode);
            }
            ToastUtil.showToast(getThis(), R.string.copy_success);
        });
        useNowButton.setOnClickListener(view -> {
            // Without click info the button does nothing.
            if (detail.getClickInfo() == null) {
                return;
            }
            // For the instant type, a fixed scene id is written into the click info before
            // opening. Because it is written on every tap, repeated taps send the same value.
            if (detail.getClickInfo().isTypeInstant()) {
                // 使用场景id
                detail.getClickInfo().setInstantScence("301302_004");
            }
            detail.getClickInfo().open(getThis());
        });
    }

    /**
     * Entry point for other screens. The id goes under KEY_GIFT_ID, which is the key initData
     * reads back.
     */
    public static void start(Context context, String giftId) {
        Intent intent = new Intent();
        intent.setClass(context, SignGiftDetailActivity.class);
        intent.putExtra("KEY_GIFT_ID", giftId);
        context.startActivity(intent);
    }

    private void initData() {
        final String giftId = getIntent().getStringExtra("KEY_GIFT_ID");
        // A null or empty id closes the page at once, so no request is sent and the error view
        // gets no retry listener.
        if (TextUtils.isEmpty(giftId)) {
            finish();
            return;
        }

        requestDetail(giftId);
        // Each retry captures the same id and repeats the full detail request.
        errorView.setOnClickListener( view -> requestDetail(giftId));
    }

    public void showErrorState(int code, UwsNetStatusErrorView view) {
        view.showErrorPage(false, code);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set first, because the toolbar setup and bindViews both look up views
        // inside it.
        setContentView(R.layout.layout_sign_gift_detail);
        WindowStyleUtil.setStatusBarStyle(getWindow(), this);
        initToolbar(false, (ScrollView) ViewUtil.find(this, R.id.container), R.id.tb);
        toolbar.setTitle(R.string.gift_detail);
        toolbar.setNavigationIcon(R.drawable.base_resource_back_arraw);

        bindViews();

        // Runs last, because it uses errorView, which bindViews assigns.
        initData();
    }
}
