/*
 * Runs one deferred action chosen by an integer type, with up to three untyped arguments held in
 * final fields. Each constructor stores the type and arguments, and run() casts the arguments back
 * to the types the chosen branch expects, so a mismatched argument only shows up as a
 * ClassCastException when run() executes. Branches that execute a network call through the shared
 * client publish the response with LiveData.postValue, which may be called off the main thread.
 */
package com.jalrovik.country;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.log.AnimationLog;
import com.jalrovik.auth.AuthBridge;
import com.jalrovik.avatar2.AvatarUploadHandler;
import com.jalrovik.pn.AccountSwitcher;
import retrofit2.Call;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsApiFragment;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.log.AcLogUtil;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.operatedialog.ResaleDialogViewModel;
import com.jalrovik.api.ProtectApi;
import com.jalrovik.scan.ScanViewModel;
import com.jalrovik.avatar4.AvatarState;
import com.jalrovik.transition.ProgressInitRunnable;
import com.jalrovik.transition.TransitionAnimationController;
import com.jalrovik.util.JsonUtils;
import com.heytap.nearx.tangramconfig.impl.EntityDBProvider;
import com.platform.account.acwebview.executor.GetHeaderJsonExecutor;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.scan.bean.CheckQrCodeRequest;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;
import com.platform.account.verify.identity.IdentityAbilityExecutor;

import kotlin.Result;
import kotlin.ResultKt;

import org.json.JSONObject;

/**
 * Runs one of several deferred actions; {@code type} selects the action and
 * {@code first}, {@code second} and {@code third} carry its arguments.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 10 have their own cases, and every other value,
     * including negatives, reaches the default resale-dialog branch.
     */
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Arguments are stored unchecked, so their types and order must match what the branch for this
     * type casts them to.
     */
    public DispatchRunnable(int type, Object first, Object second, Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                // Hands the listener, the string and the network response to the delegate's static
                // deliver method unchanged.
                AcGetCountryCallingCodeDelegate.deliverAreaCountry((AcGetCountryCallingCodeDelegate.CountryResultListener) this.first, (String) this.second, (AcNetResponse) this.third);
                return;
            case 1:
                TransitionAnimationController transitionAnimationController = (TransitionAnimationController) this.first;
                Integer num = (Integer) this.second;
                View view = (View) this.third;
                Object progressResult;
                // Any Throwable in this block, such as a null total or a view without layout
                // params, becomes a Result failure that is logged rather than thrown out of run().
                try {
                    float dimension = transitionAnimationController.screenWidth;
                    int intValue = num.intValue();
                    // The progress width is the screen width divided by the step total: a
                    // 1080-pixel screen with a total of 4 gives 270. The value is stored on the
                    // controller, which is also passed to ProgressInitRunnable.
                    transitionAnimationController.offsetY = dimension / intValue;
                    String str = transitionAnimationController.logTag;
                    float f = transitionAnimationController.screenWidth;
                    float f2 = transitionAnimationController.offsetY;
                    StringBuilder sb = new StringBuilder();
                    sb.append("initProgress, total: ");
                    sb.append(intValue);
                    sb.append(", screenWidth: ");
                    sb.append(f);
                    sb.append(", progressWidth: ");
                    sb.append(f2);
                    AnimationLog.log(str, sb.toString());
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // The float width is truncated toward zero, so 270.5 becomes 270.
                    layoutParams.width = (int) transitionAnimationController.offsetY;
                    view.setLayoutParams(layoutParams);
                    // The follow-up runs later from the view's message queue, after the new layout
                    // params are set. The boolean that post returns is kept only so that success
                    // and failure share one variable.
                    progressResult = Boolean.valueOf(view.post(new ProgressInitRunnable(transitionAnimationController, view)));
                } catch (Throwable th) {
                    progressResult = ResultKt.createFailure(th);
                }
                // Only a Result.Failure carries an exception. The Boolean from a successful post
                // leaves this null, and nothing is logged.
                Throwable exception = (progressResult instanceof Result.Failure ? ((Result.Failure) progressResult).exception : null);
                if (exception != null) {
                    AuthBridge.logBootRegError("initProgress, translation progress got an exception: ", exception.getMessage(), transitionAnimationController.logTag);
                }
                return;
            case 2:
                ((GetHeaderJsonExecutor) this.first).handleHeaderJson((JsApiFragment) this.second, (JsonCallback) this.third);
                return;
            case 3:
                // Builds the remove-protect call from the logout repository's delegate, which must
                // be a ProtectApi for the cast to succeed.
                Call<AcNetResponse<Object, Object>> protectCall = ((ProtectApi) ((LogoutViewModel) this.first).logoutRepository.delegate).removeProtectApply();
                // Executed through the shared client singleton with the given source info. The
                // whole response is logged as JSON and then posted, whether it succeeded or not.
                AcNetResponse protectResponse = AcNetClient.Holder.INSTANCE.execute(protectCall, (AcSourceInfo) this.second);
                AcLogUtil.info("AcProtectRepository", "requestRemoveProtectApply " + JsonUtils.toJson(protectResponse));
                ((MutableLiveData) this.third).postValue(protectResponse);
                return;
            case 4:
                // Types 4, 7 and 8 have no action here and throw UnsupportedOperationException
                // when run.
                throw new UnsupportedOperationException("library-internal kind");
            case 5:
                // Forwards the executor, callback and JSON result to the static success handler
                // unchanged.
                IdentityAbilityExecutor.invokeResultSuccess((IdentityAbilityExecutor) this.first, (JsonCallback) this.second, (JSONObject) this.third);
                return;
            case 6:
                AvatarUploadHandler.handleResponse((AvatarUploadHandler) this.first, (AcApiResponse) this.second, (AccountSwitcher) (AvatarState) this.third);
                return;
            case 7:
                throw new UnsupportedOperationException("library-internal kind");
            case 8:
                throw new UnsupportedOperationException("library-internal kind");
            case 9:
                AcNetClient scanClient = AcNetClient.Holder.INSTANCE;
                // Cancels the QR-code login for the code in second and only logs whether it
                // succeeded. Nothing is posted or returned, so the outcome is visible only in the
                // debug log.
                AcLogUtil.debug("ScanViewModel", "cancelQrCodeLogin result: isSuccess = " + scanClient.execute(scanClient.create(LoginRegisterNetService.class).cancelQrCodeLogin(new CheckQrCodeRequest((String) this.second)), ((LoginRegisterSourceInfo) this.third).getSourceInfo()).isSuccess());
                return;
            case 10:
                ((EntityDBProvider) this.first).onConfigChanged((String) this.second, 0, (String) this.third);
                return;
            default:
                // Default branch: fetches the resale dialog config when it should be shown, and
                // otherwise falls back to the operate config.
                ResaleDialogViewModel resaleDialogViewModel = (ResaleDialogViewModel) this.first;
                FragmentActivity activity = (FragmentActivity) (Context) this.second;
                AcSourceInfo acSourceInfo = (AcSourceInfo) this.third;
                // When the activity check says no dialog, the resale request is skipped entirely
                // and only the operate config is fetched.
                if (!ResaleDialogViewModel.shouldShowResaleDialog(activity)) {
                    resaleDialogViewModel.realGetOperateConfig(acSourceInfo);
                    return;
                }
                Call<AcNetResponse<AcUserCenterDialogResponse, Object>> dialogCall = resaleDialogViewModel.repository.api.getResaleMobileConfig();
                AcNetResponse dialogResponse = AcNetClient.Holder.INSTANCE.execute(dialogCall, acSourceInfo);
                // A failed response and a null payload both log and fall back to
                // realGetOperateConfig, so only a successful response with data reaches
                // visibleResult.
                if (!dialogResponse.isSuccess()) {
                    AcLogUtil.info("AcOperateDialogViewModel", "realGetResaleMobileConfig false");
                    resaleDialogViewModel.realGetOperateConfig(acSourceInfo);
                    return;
                }
                AcUserCenterDialogResponse data = (AcUserCenterDialogResponse) dialogResponse.getData();
                if (data == null) {
                    AcLogUtil.info("AcOperateDialogViewModel", "realGetResaleMobileConfig data == null");
                    resaleDialogViewModel.realGetOperateConfig(acSourceInfo);
                    return;
                } else {
                    resaleDialogViewModel.visibleResult.postValue(data);
                    return;
                }
        }
    }

    /**
     * Constructor fixed to type 9. Its parameters come in first, third, second order, so the QR
     * code string is the last argument while run() reads it from second.
     */
    public DispatchRunnable(ScanViewModel first, LoginRegisterSourceInfo third, String second) {
        this.type = 9;
        this.first = first;
        this.third = third;
        this.second = second;
    }
}
