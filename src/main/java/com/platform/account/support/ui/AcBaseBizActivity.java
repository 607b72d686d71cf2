/*
 * Base activity for account screens that, while resumed, listens for local token broadcasts,
 * subscribes to account-unusual pushes and can observe login results. It also carries a
 * source-info object from its own intent into every activity it launches. onCreate builds the
 * receiver, its filter and the handler chain from createBizHandlers. onResume resets the handled
 * flag and registers the receiver, observer and push handler, and onPause undoes each of these.
 * Subclasses change this by overriding createBizHandlers, isNeedAccountUnusualPush and
 * createLoginResultLiveData.
 */
package com.platform.account.support.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.ui.AcBaseActivity;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.signin.entity.AcLoginResult;

import com.platform.account.base.interfaces.IAcSource;
import com.platform.account.support.help.ITokenBroadcastHandler;
import com.platform.account.support.help.AcOldTokenBroadcastHandler;
import com.platform.account.support.help.AcTokenBroadcastHandler;
import com.platform.account.push.interfaces.IAcPushHandler;
import com.jalrovik.util.JsonUtils;
import router.ServiceHub;
import com.platform.account.push.AcPushManager;
import com.jalrovik.log.AcLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Account base activity that provide token expired handling and sourceInfo support.
 *
 * sourceInfo can be retrieved by {@link #getSourceInfo()} <br>
 */
public class AcBaseBizActivity extends AcBaseActivity implements IAcSource {

    private static final String TAG = "AcBaseBizActivity";

    /**
     * Created in onCreate and registered only between onResume and onPause, so it sees broadcasts
     * only while the activity is resumed.
     */
    public BroadcastReceiver tokenBroadcastReceiver;

    public final IntentFilter intentFilter = new IntentFilter();

    /**
     * Handlers are asked in list order and the first that returns true ends the search, so an
     * earlier handler wins any action that two handlers both accept.
     */
    public List<ITokenBroadcastHandler> broadcastHandlers;

    /**
     * Latches to true once any handler accepts a broadcast. Later broadcasts are then only logged
     * until onResume clears it, so at most one broadcast is handled per resumed period.
     */
    public boolean isProceedTokenBroadcast;
    public static final int DEFAULT_INT = 0;

    /**
     * Replaced on every onResume. When it is null, no login events are observed and onPause skips
     * clearing the event bus.
     */
    public Observer<AcLoginResult> loginResultLiveData;
    public AcSourceInfo sourceInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tokenBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long startReceiveTime = System.currentTimeMillis();
                AcLog.log(TAG,
                        AcBaseBizActivity.this.getClass().getSimpleName() + " onBroadcastReceive isProceedTokenBroadcast = "
                                + isProceedTokenBroadcast);
                if (!isProceedTokenBroadcast) {
                    String packageName = context.getPackageName();
                    String action = intent.getAction();
                    Bundle bundle;
                    // Handlers always get a non-null bundle, even for a broadcast sent without
                    // extras.
                    if (intent.getExtras() == null) {
                        bundle = new Bundle();
                    } else {
                        bundle = intent.getExtras();
                    }
                    AcLog.log(TAG, "onBroadcastReceive packageName=" + packageName
                            + ",action=" + action + ",bundle=" + bundle);

                    boolean resultOfIsProceed = false;
                    // With an empty chain, or when no handler returns true, the flag stays false
                    // and the next broadcast is tried again.
                    for (ITokenBroadcastHandler handler : broadcastHandlers) {
                        boolean handleResult = handler.proceed(action, bundle);
                        if (handleResult) {
                            resultOfIsProceed = true;
                            break;
                        }
                    }
                    isProceedTokenBroadcast = resultOfIsProceed;
                }
                long costTime = System.currentTimeMillis() - startReceiveTime;
                AcLog.log(TAG, "onBroadcastReceive cost = " + costTime);
            }
        };

        // The receiver itself does not check the action, so each handler must decide which of
        // these three actions it accepts.
        intentFilter.addAction("com.account.action.broadcast.token_expired");
        intentFilter.addAction("com.account.action.broadcast.token_expired_old");
        intentFilter.addAction("com.account.action.broadcast.convert_token_old");

        broadcastHandlers = new ArrayList<>();

        // If an override returns null, the chain stays empty and every broadcast is logged but
        // none is handled.
        List<ITokenBroadcastHandler> bizHandlers = createBizHandlers();
        if (bizHandlers != null) {
            broadcastHandlers.addAll(bizHandlers);
        }
    }

    /**
     * set source info
     * @param sourceInfo sourceInfo
     */
    public void setSourceInfo(AcSourceInfo sourceInfo) {
        // The JSON is stored under the same key that startActivityForResult writes. The object is
        // also cached, so getSourceInfo returns it without parsing.
        final String serialize = JsonUtils.toJson(sourceInfo);
        getIntent().putExtra("extra_source_info", serialize);
        this.sourceInfo = sourceInfo;
    }

    @Override
    public AcSourceInfo getSourceInfo() {
        // Parsed lazily from this activity's intent. If parsing yields null, it is tried again on
        // the next call.
        if (null == sourceInfo) {
            sourceInfo = AcSourceInfo.parseByIntent(getIntent());
        }
        return sourceInfo;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the registration in onResume. Without it, the receiver would stay registered
        // after the activity leaves the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenBroadcastReceiver);
        if (null != loginResultLiveData) {
            final IAcSignInProvider signInProvider = (IAcSignInProvider) ServiceHub.getInstance().getService(IAcSignInProvider.class);
            if (null != signInProvider) {
                signInProvider.clearLoginEventBus();
            }
        }
        // Repeats the check made in onResume, so an override must return the same value both times
        // for subscribe and unsubscribe to stay paired.
        if (isNeedAccountUnusualPush()) {
            AcPushManager.getInstance().unsubscribe(accountUnusualHandler);
        }
        AcLog.log(TAG, "onPause isNeedAccountUnusualPush = " + isNeedAccountUnusualPush());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cleared before registering, so the first broadcast after resuming reaches the handler
        // chain again.
        isProceedTokenBroadcast = false;
        LocalBroadcastManager.getInstance(this).registerReceiver(tokenBroadcastReceiver,
                intentFilter);
        // The observer is bound with this activity as its lifecycle owner, so LiveData delivers to
        // it only while the activity is active.
        loginResultLiveData = createLoginResultLiveData();
        if (null != loginResultLiveData) {
            final IAcSignInProvider signInProvider = (IAcSignInProvider) ServiceHub.getInstance().getService(IAcSignInProvider.class);
            if (null != signInProvider) {
                signInProvider.getLoginEventLiveData().observe(this, loginResultLiveData);
            }
        }
        if (isNeedAccountUnusualPush()) {
            AcPushManager.getInstance().subscribe(accountUnusualHandler);
        }
        AcLog.log(TAG, "isNeedSubscribePush = " + isNeedAccountUnusualPush());
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // Android's startActivity overloads route through this method with request code -1, so
        // plain launches and launches for a result both carry the current source info as JSON.
        intent.putExtra("extra_source_info", JsonUtils.toJson(getSourceInfo()));
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * The old-style token handler is asked before the newer one. An override's list replaces this
     * one entirely.
     */
    public List<ITokenBroadcastHandler> createBizHandlers() {
        List<ITokenBroadcastHandler> list = new ArrayList<>();
        list.add(new AcOldTokenBroadcastHandler(this));
        list.add(new AcTokenBroadcastHandler(this, false, null));
        return list;
    }

    /**
     * Overrides that return false skip the push subscription in both onResume and onPause.
     */
    public boolean isNeedAccountUnusualPush() {
        //default true
        return true;
    }

    /**
     * Overrides that return a non-null observer receive login results from the sign-in provider
     * while this activity is resumed.
     */
    public Observer<AcLoginResult> createLoginResultLiveData() {
        //default null
        return null;
    }

    /**
     * Kept in a field so the same handler object is passed to both subscribe and unsubscribe.
     */
    public final IAcPushHandler accountUnusualHandler = new IAcPushHandler() {
        @Override
        public String getPushType() {
            return "ACCOUNT_UNUSUAL";
        }

        @Override
        public boolean handleMessage(AcAccountPushBody body) {
            AcLog.log(TAG, "handle account unusual msg!");
            // open the login token invalid page
            Intent intent = new Intent();
            intent.setAction("com.platform.account.intent.action.LOGIN_TOKEN_INVALID");
            // Restricts the implicit intent to this app's own package, so only an activity of this
            // app for that action can open.
            intent.setPackage(getPackageName());
            startActivity(intent);
            return true;
        }
    };
}
