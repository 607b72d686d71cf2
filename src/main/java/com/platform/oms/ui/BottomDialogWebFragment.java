package com.platform.oms.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalrovik.log.Logger2;
import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.bean.OMSOAuthResponse;
import com.platform.oms.oauth.tool.AuthError;
import com.platform.oms.ui.js.JSCommondMethod;

/**
 * Authorization page in a bottom sheet. The page's finish event, or the user cancelling the sheet,
 * sends exactly one result to the caller's Messenger; the host activity finishes with the sheet.
 */
public class BottomDialogWebFragment extends BottomSheetDialogFragment {
    private static final String TAG = "OMSBottomDialogWebFragment";
    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_BACK_TO_KEYWORD = "back_to_keyword";
    private static final String EXTRA_AUTH_REQUEST = "EXTRA_AUTH_REQUET_ENTITY";
    private static final String EXTRA_HANDLER = "EXYRA_THIRDPART_HANDLER";
    private static final float SHEET_HEIGHT_RATIO = 0.7f;

    private OMSOAuthRequest mAuthRequest;
    private Messenger mRemoteReqMessenger;
    private OMSWebFragment mWebFragment;
    private boolean mResultSent;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            handlerServerMessage(msg);
        }
    };

    public static BottomDialogWebFragment getInstance(String url, String keyword, OMSOAuthRequest request,
                                                      Messenger messenger) {
        BottomDialogWebFragment fragment = new BottomDialogWebFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_URL, url);
        args.putString(EXTRA_BACK_TO_KEYWORD, keyword);
        args.putParcelable(EXTRA_AUTH_REQUEST, request);
        args.putParcelable(EXTRA_HANDLER, messenger);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        mAuthRequest = args.getParcelable(EXTRA_AUTH_REQUEST);
        mRemoteReqMessenger = args.getParcelable(EXTRA_HANDLER);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout content = new FrameLayout(requireContext());
        content.setId(View.generateViewId());
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (getResources().getDisplayMetrics().heightPixels * SHEET_HEIGHT_RATIO)));
        mWebFragment = OMSWebFragment.newInstance(requireArguments().getString(EXTRA_URL));
        mWebFragment.setHandler(mHandler);
        getChildFragmentManager().beginTransaction()
                .replace(content.getId(), mWebFragment)
                .commitAllowingStateLoss();
        return content;
    }

    private void handlerServerMessage(Message msg) {
        if (msg.what != JSCommondMethod.COMMAND_EVENT_ONFINISH_RESULT) {
            return;
        }
        Logger2.logDebug(TAG, "JSCommondMethod.COMMAND_EVENT_ONFINISH_RESULT");
        JSCommondMethod.JSFinishEvent finishEvent = (JSCommondMethod.JSFinishEvent) msg.obj;
        WebView webView = mWebFragment == null ? null : mWebFragment.getWebView();
        if (finishEvent != null && webView != null && finishEvent.eventTag == webView.hashCode()) {
            JSCommondMethod.JSFinishEvent.JSFinishOperate finishOperate = finishEvent.operate;
            if (finishOperate != null && "authentication".equals(finishOperate.operateType)) {
                if (finishOperate.operateSuccess) {
                    onAuthSuccess(finishOperate.operateResult);
                } else {
                    sendFailMsg(AuthError.ERROR_AUTH_REFUSEE);
                }
            }
        }
        dismissAllowingStateLoss();
    }

    private void onAuthSuccess(String operateResult) {
        if (TextUtils.isEmpty(operateResult)) {
            sendFailMsg(AuthError.ERROR_AUTH_EMPTY_OPERATERESULT);
            return;
        }
        mResultSent = true;
        if (mAuthRequest != null && TextUtils.equals("code", mAuthRequest.responseType)) {
            OMSOAuthResponse.sendAuthSuccessCallback(OMSOAuthResponse.OMSAuthCodeResult.fromJson(operateResult),
                    OMSOAuthRequest.getRequestTag(mAuthRequest), mRemoteReqMessenger);
        } else {
            OMSOAuthResponse.sendAuthSuccessCallback(OMSOAuthResponse.OMSAuthTokenResult.fromJson(operateResult),
                    OMSOAuthRequest.getRequestTag(mAuthRequest), mRemoteReqMessenger);
        }
    }

    private void sendFailMsg(AuthError error) {
        if (mResultSent) {
            return;
        }
        mResultSent = true;
        OMSOAuthResponse.sendAuthFailCallback(error.getErrorCode(), error.getErrorMessage(),
                OMSOAuthRequest.getRequestTag(mAuthRequest), mRemoteReqMessenger);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        sendFailMsg(AuthError.ERROR_AUTH_CANCEL);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        sendFailMsg(AuthError.ERROR_AUTH_CANCEL);
        mHandler.removeCallbacksAndMessages(null);
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
