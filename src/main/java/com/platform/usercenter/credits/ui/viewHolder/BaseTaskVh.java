/*
 * Binds one earn-credits task row and claims its reward. bind stores the task, fills the icon,
 * title, description and award badge, and reports exposure. receive and doReceive then ask the
 * shared SignViewModel to claim credit and observe the result on the activity. A failure that
 * carries a captcha page opens a captcha dialog; its reply reaches captchaHandler, which calls
 * doReceive again with the verify result as the page id. Success shows a snackbar, re-enables
 * sign-in and updates the credit balance in the view model. receive does nothing until bind has
 * set a task.
 */
package com.platform.usercenter.credits.ui.viewHolder;

import android.content.Context;
import android.os.Message;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.stat.StatEvents;
import com.jalrovik.resource.Resource;
import com.jalrovik.util.DimenUtil;
import com.jalrovik.util.ViewUtil;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.report.CtaReporter;
import com.jalrovik.thread.MainThreadHandler;
import com.jalrovik.handler.WeakHandlerHelper;
import com.jalrovik.widget.SnackbarHelper;
import com.google.android.material.snackbar.Snackbar;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.data.response.EarnCreditsTabData;
import com.platform.usercenter.credits.data.response.ReceiveCreditData;
import com.platform.usercenter.credits.ui.vm.SignViewModel;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.usercenter.sdk.captcha.UCVerifyCaptcha;
import com.platform.usercenter.support.glide.GlideManager;
import com.heytap.cloud.sdk.base.WeakHandler;

import java.util.Locale;
import java.util.Map;

public class BaseTaskVh extends BaseVH {

    protected ImageView imageView;
    protected TextView titleView;
    protected TextView descView;
    protected TextView awardView;
    protected View highlightView;
    protected EarnCreditsTabData.EarnTask task;
    public String moduleType;

    public SignViewModel viewModel;
    ViewModelProvider.Factory factory;
    protected WeakHandler<BaseTaskVh> captchaHandler;

    public BaseTaskVh(Context context, View itemView) {
        super(context, itemView);
        // The context must be a FragmentActivity. The view model comes from that activity's store,
        // so all holders in the same activity get the same SignViewModel instance.
        viewModel = ViewModelProviders.of((FragmentActivity) context, factory)
                .get(SignViewModel.class);
        // The handler holds this holder weakly and routes its messages to the static
        // handleCaptchaMessage, which gets the holder as a parameter and returns early when it is
        // null.
        captchaHandler = WeakHandlerHelper.create(this, BaseTaskVh::handleCaptchaMessage);
    }

    /**
     * Gives the award text's drawn width in pixels, measured with awardView's paint, plus 12dp.
     * For example, "+50" measuring 60px at density 3 gives 60 + 36 = 96.
     */
    private int calculateAwardOffset() {
        TextPaint textPaint = awardView.getPaint();
        return (int) Layout.getDesiredWidth(awardView.getText().toString(), 0, awardView.getText().length(), textPaint)
                + DimenUtil.dp2px(context, 12.0f);
    }

    /**
     * Only message 111 is handled. It sets showTasks back to true, undoing the false set by
     * showCaptcha, and retries the claim with the result string as pageId, but only when the
     * captcha result is non-null and successful.
     */
    private static void handleCaptchaMessage(Message msg, BaseTaskVh vh) {
        if(vh == null){
            return;
        }
        if (msg.what == 111) {
            if (vh.viewModel != null) {
                vh.viewModel.showTasks = true;
            }
            UCVerifyCaptcha.UCCaptchaVerifyResult result = (UCVerifyCaptcha.UCCaptchaVerifyResult) msg.obj;
            if (result != null && result.success) {
                vh.receiveWithMessage(result.result);
            }
        }
    }

    @Override
    public void bind(Map params, Object data, int pos) {
        // Null or non-task data returns early and leaves the previous binding on screen.
        if (data == null) {
            return;
        }
        if (!(data instanceof EarnCreditsTabData.EarnTask)) {
            return;
        }

        if (params != null) {
            // moduleType changes only when params is given, so a bind with null params keeps the
            // value from an earlier bind.
            moduleType = (String) params.get("PARAM_MODULE_TYPE");
        }
        this.task = (EarnCreditsTabData.EarnTask) data;
        int radius = DimenUtil.dp2px(imageView.getContext(), 9);
        GlideManager.getInstance()
                .setCircularImage(imageView, this.task.iconUrl, true, radius, 0, false);
        titleView.setText(this.task.title);
        descView.setText(this.task.description);
        // An award of zero or less hides the badge. Otherwise the title gets padding on the
        // badge's side, so the title text does not run under the badge.
        if (this.task.awardValue > 0) {
            awardView.setVisibility(View.VISIBLE);
            awardView.setText("+" + this.task.awardValue);
            // Under RTL the offset replaces the left padding. Under LTR it replaces the right
            // padding, and the start padding is kept as the left value.
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                titleView.setPadding(calculateAwardOffset(),
                        titleView.getPaddingTop(),
                        titleView.getPaddingRight(),
                        titleView.getPaddingBottom());
            }else {
                titleView.setPadding(titleView.getPaddingStart(),
                        titleView.getPaddingTop(),
                        calculateAwardOffset(),
                        titleView.getPaddingBottom());
            }
        } else {
            awardView.setVisibility(View.GONE);
        }
        // 自动展示的下载任务不在此处上报曝光
        if (!"DOWNLOAD_AUTO_SHOW_TASK".equalsIgnoreCase(this.task.taskSubType)) {
            CtaReporter.report(StatEvents.taskExposure(moduleType, this.task.systemTaskId, this.task.title,
                    this.task.description, this.task.buttonText,
                    this.task.taskStatus));
        }
    }

    @Override
    protected void initViews() {
        imageView = ViewUtil.findView(itemView, R.id.iv_image);
        titleView = ViewUtil.findView(itemView, R.id.tv_task_title);
        descView = ViewUtil.findView(itemView, R.id.tv_desc);
        awardView = ViewUtil.findView(itemView, R.id.tv_task_award);
        highlightView = ViewUtil.findView(itemView, R.id.light_task_bg);
    }

    /**
     * Uses the bound task's own button text as the reported button label.
     */
    public void receive(final String pageId) {
        if (task != null) {
            doReceive(task.buttonText, pageId);
        }
    }

    public void doReceive(final String buttonText, final String pageId) {
        // Returns without a request unless the view model, its earnTabData and the task are all
        // present.
        if (viewModel == null || viewModel.earnTabData == null || task == null) {
            return;
        }

        String processToken = viewModel.earnTabData.processToken;
        // Sends an empty string when the task has no download info.
        String dlTaskId = task.dlTaskInfo != null ? task.dlTaskInfo.dlTaskId : "";
        String currentTaskId = task.systemTaskId;
        final Map<String, String> params = viewModel.buildAppVersions();
        EarnCreditsTabData.EarnTask tmpTask = this.task;
        // Each call registers a new observer on the LiveData that receiveEarnCredit returns,
        // scoped to the activity's lifecycle.
        viewModel.receiveEarnCredit(currentTaskId, dlTaskId, processToken, pageId, params, tmpTask.taskSubType, tmpTask.ownerAppKey)
                .observe((FragmentActivity) context, result -> BaseTaskVh.this.handleReceiveResult(buttonText, result));
    }

    private void handleReceiveResult(String buttonText, Resource<ReceiveCreditData> result) {
        // Any status that is neither success nor error is ignored, with no report.
        if (Resource.isSuccess(result.status)) {
            handleSuccess(result, buttonText);
        } else if (Resource.isError(result.status)) {
            handleFailure(result, buttonText);
        }
    }

    /**
     * For code 101017, a captcha page in the response opens the captcha, with no toast. Other
     * codes show the server message when there is one, and code 6220105 also re-enables sign-in.
     * Every failure reports a "false" result together with the message.
     */
    private void handleFailure(Resource<ReceiveCreditData> result, String buttonText) {
        if (result.code == 101017) {
            if (result.data != null && result.data.getCaptchaResponse() != null) {
                // 弹出验证码
                showCaptcha(result.data.getCaptchaResponse());
            }
        } else {
            if (!TextUtils.isEmpty(result.message)) {
                ToastUtil.showToast(context, result.message);
            }
            if (result.code == 6220105) {
                viewModel.signInEnabled.postValue(true);
            }
        }
        CtaReporter.report(StatEvents.taskReceiveResult(moduleType, task.systemTaskId, task.title, task.description, buttonText, "false", result.message));
    }

    private void handleSuccess(Resource<ReceiveCreditData> result, String buttonText) {
        // The success report is sent even when data is null. The snackbar, the sign-in flag and
        // the balance update all need data.
        CtaReporter.report(StatEvents.taskReceiveResult(moduleType, task.systemTaskId, task.title, task.description, buttonText, "true", ""));
        if (result.data != null) {
            showReceiveSnackbar(context, result.data, moduleType, task.systemTaskId, task.title, task.description);
            viewModel.signInEnabled.postValue(true);
            // setValue applies the balance at once and must run on the main thread, where LiveData
            // observers are called.
            this.viewModel.creditBalance.setValue(result.data.creditsAmount);
        }
    }

    /**
     * Retries after a passed captcha, with empty button text and the captcha result string used as
     * the page id.
     */
    private void receiveWithMessage(String event_val) {
        doReceive("", event_val);
    }

    private void showReceiveSnackbar(Context context, final ReceiveCreditData data,
                                     final String moduleType, final String taskId, final String taskTitle, final String taskDesc) {
        if (data == null) {
            return;
        }
        // Inflated without a parent, because SnackbarHelper receives it as the snackbar's content
        // view, anchored to titleView, with 2000 passed as the duration.
        View view = LayoutInflater.from(context).inflate(R.layout.credits_widget_receive_credit_snackbar, null);
        Snackbar snackbar = SnackbarHelper.make(titleView, view, 2000);
        NearButton taskButton = view.findViewById(R.id.btn_task);
        // Without acceptDesc the action button is hidden. With it, the button dismisses the
        // snackbar and reports the click.
        if (!TextUtils.isEmpty(data.acceptDesc)) {
            taskButton.setText(data.acceptDesc);
            taskButton.setOnClickListener(v -> dismissAndReport(snackbar, moduleType, taskId, taskTitle, taskDesc, v));
        } else {
            taskButton.setVisibility(View.GONE);
        }
        TextView contentTextView = view.findViewById(R.id.tv_task_content);
        // taskFinishDesc is used as a format string with one argument slot. For example,
        // awardAmount 20 inserts " +20 " into it.
        String awardAmount = String.format(" +%d ", data.awardAmount);
        contentTextView.setText(String.format(data.taskFinishDesc, awardAmount));
        CtaReporter.report(StatEvents.snackbarExposure(moduleType, taskId, taskTitle, taskDesc));
    }

    private static void dismissAndReport(Snackbar snackbar, String moduleType,
                                         String taskId, String taskTitle, String taskDesc, View v) {
        snackbar.dismiss();
        CtaReporter.report(StatEvents.snackbarClick(moduleType, taskId, taskTitle, taskDesc));
    }

    private void showCaptcha(CaptchaPageResponse response) {
        // Does nothing unless the response has captcha HTML. showTasks is cleared before the
        // dialog opens, and handleCaptchaMessage sets it back on message 111.
        if (response != null && !TextUtils.isEmpty(response.html)) {
            if (viewModel != null) {
                viewModel.showTasks = false;
            }
            UCVerifyCaptcha.getVerifyCaptcha()
                    .startCaptchaDialogActivity(context, captchaHandler, response.dialogSize, response.html, true);
        }
    }

    public void highlightTask() {
        if (highlightView != null) {
            highlightView.setBackground(ContextCompat.getDrawable(context, R.drawable.credit_item_light_task_bg));
        }
        // The reset to transparent is posted to run 2000 ms later, even when highlightView is
        // null.
        MainThreadHandler.postDelayed(this::resetBackground, 2000L);
    }

    private void resetBackground(){
        if(highlightView != null){
            highlightView.setBackgroundColor(ContextCompat.getColor(context, R.color.credit_transparent));
        }
    }
}
