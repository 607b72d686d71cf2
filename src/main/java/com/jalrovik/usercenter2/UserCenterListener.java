/*
 * A single listener class that implements many unrelated callback interfaces and forwards each
 * event to the object held in target, with extra as an added argument. Each callback casts target
 * and extra to the types it needs, so whoever builds an instance must pass objects that match the
 * callback that will fire, or a ClassCastException results. Only onMenuItemClick reads kind, and
 * uses it to choose which fragment's toolbar it serves. Most handlers pass the real work to
 * another object, such as an executor task, a UI-thread runnable or a logout step.
 */
package com.jalrovik.usercenter2;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.account.LogoutListener;
import com.jalrovik.analytics.AnalyticsTracker;
import androidx.fragment.app.FragmentResultListener;
import com.jalrovik.callbacks.ResponseCallback;
import com.jalrovik.ui2.NoDoubleClickListener;
import com.jalrovik.support.CloudSupportCallback;
import com.jalrovik.family.BootGuideLoader;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.login.main.BaseLoginRegisterFragment;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.logout2.RemindStep;
import com.jalrovik.messaging.MessageCallback;
import com.jalrovik.module.AccountModule;
import com.jalrovik.push.AcPushRegistry;
import com.google.android.gms.tasks.OnCompleteListener;
import com.jalrovik.safeverify.FinishOrJumpTask;
import com.jalrovik.signin.scan.ScanConfirmFragment;
import com.jalrovik.statistics.StatisticsTracker;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import com.jalrovik.account.task.AccountTaskRunnable;
import com.jalrovik.launchtrace.TrackInitializer;
import com.jalrovik.userinfo.UserCenterViewModel;
import com.jalrovik.verify.VerifyCall;
import com.google.android.gms.tasks.Task;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.account.base.permission.PermissionCallback;
import com.platform.account.settings.ui.AccountAppSettingActivity;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.third.gg.GugeSmartLock;
import com.platform.usercenter.old.safe.SafeVerificationMainActivity2;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class UserCenterListener implements Toolbar.OnMenuItemClickListener, CallbackToFutureAdapter.Resolver, MessageCallback, LogoutListener, CloudSupportCallback, OnCompleteListener, ObservableOnSubscribe, FragmentResultListener, ResponseCallback {
   /**
    * Read only by onMenuItemClick: 0 selects the user center toolbar, 5 the login/register
    * fragment, and any other value the scan confirm fragment.
    */
   public final int kind;
   /**
    * The receiver that each callback forwards to; its type depends on which interface the instance
    * is registered as.
    */
   public final Object target;
   /**
    * The second argument handed along with target, such as a tag string, a context, a click
    * listener or a permission callback.
    */
   public final Object extra;
   public UserCenterListener(int i, Object obj, Object obj2) {
      this.kind = i;
      this.target = obj;
      this.extra = obj2;
   }

   @Override
   public final void onMessage(Message msg, Object response) {
      // The response must be a VerifyCall or this cast throws; the result itself is handled by
      // target, which receives extra as a string.
      VerifyCall verifyCall = (VerifyCall) response;
      ((VerifyCall) this.target).handleResult(msg, (String) this.extra);
   }

   @Override
   public final void onSupportChanged(boolean result) {
      UserCenterViewModel userCenterViewModel = (UserCenterViewModel) this.target;
      // Calling getClass throws NullPointerException on a null target before any task is queued.
      userCenterViewModel.getClass();
      // The update runs on the shared executor, not on the callback thread, and gets the view
      // model, the flag, the context from extra, and selector 2.
      AcPushRegistry.ExecutorHolder.instance.executor.execute(new AccountTaskRunnable(userCenterViewModel, result, (Context) this.extra, 2));
   }

   @Override
   public final void onLogoutResult(boolean success) {
      int i = SafeVerificationMainActivity2.DEFAULT_INDEX;
      SafeVerificationMainActivity2 safeVerificationMainActivity2 = (SafeVerificationMainActivity2) this.target;
      safeVerificationMainActivity2.getClass();
      // The choice between finishing and jumping touches the activity, so it is posted to the UI
      // thread with extra as the string argument.
      safeVerificationMainActivity2.runOnUiThread(new FinishOrJumpTask(safeVerificationMainActivity2, success, (String) this.extra));
   }

   @Override
   public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
      ((AtomicReference) this.target).set(completer);
      // Stores the completer so later code can complete the future through the AtomicReference.
      // The returned label, built from extra plus "-Surface", serves only as the future's
      // description.
      return AnalyticsTracker.buildTag(new StringBuilder(), (String) this.extra, "-Surface");
   }

   @Override
   public final void onComplete(Task task) {
      ((GugeSmartLock) this.target).onSaveCredentialsComplete((Fragment) this.extra, task);
   }

   @Override
   public final void subscribe(ObservableEmitter stepCallback) {
      LogoutViewModel logoutViewModel = (LogoutViewModel) this.target;
      logoutViewModel.getClass();
      RemindStep remindStep = new RemindStep();
      // The step's state is set to -1 before it executes.
      remindStep.state = -1;
      // Wraps the emitter with selector 18 so the step's results reach subscribers of this
      // Observable.
      BootGuideLoader bootGuideLoader = new BootGuideLoader(18, stepCallback);
      remindStep.execute(logoutViewModel, (AcLogoutStepResult) this.extra, bootGuideLoader);
   }

   @Override
   public final void onFragmentResult(String authExtra, Bundle result) {
      // A missing key reads as false, so permission is requested only when the result bundle
      // explicitly grants authority.
      if (result.getBoolean("authority_bundle_key", false)) {
         AcPermissionsManager manager = AcPermissionsManager.getInstance();
         String[] permissions = {"android.permission.RECEIVE_SMS"};
         manager.requestPermissions((FragmentActivity) this.target, permissions, (PermissionCallback) this.extra);
      }
   }

   @Override
   public final boolean onMenuItemClick(MenuItem menuItem) {
      // Stays false unless the help item matches in case 5 or the default case.
      boolean z = false;
      switch (this.kind) {
         case 0:
            UserCenterFragment userCenterFragment = (UserCenterFragment) this.target;
            userCenterFragment.getClass();
            int itemId = menuItem.getItemId();
            // The scanner item reuses the supplied no-double-click listener, with the toolbar as
            // the clicked view.
            if (itemId == R.id.scanner) {
               NoDoubleClickListener noDoubleClickListener = (NoDoubleClickListener) this.extra;
               COUIToolbar cOUIToolbar = userCenterFragment.mToolbar;
               noDoubleClickListener.onClick(cOUIToolbar);
            } else if (itemId == R.id.setting) {
               // Records the settings click before the settings screen opens through the
               // fragment's result launcher.
               HashMap createMap = CallbackHelper.createMap("method_id", "settings_click", 5, "log_tag", "self_page");
               createMap.put("event_id", "setup_btn");
               createMap.put("type", "click");
               createMap.put("event_result", "page");
               com.platform.account.support.trace.AccountTrace.INSTANCE.upload(Collections.unmodifiableMap(createMap));
               Intent intent = new Intent(userCenterFragment.getContext(), AccountAppSettingActivity.class);
               userCenterFragment.mResultLauncher.launch(intent);
            } else if (itemId == R.id.msg) {
               // Marks data as loaded, then observes the message-center URL lookup; the observer
               // uses selector 1.
               userCenterFragment.isDataLoaded = true;
               AccountModule.AccountModuleHolder.instance.queryUrl(userCenterFragment.getSourceInfo(), "messageCenterUrl").observe(userCenterFragment, new UserCenterObserver(userCenterFragment, 1));
               Integer unread = userCenterFragment.mUserInfoViewModel.unreadCount.getValue();
               // The red-point flag is "1" only for a positive unread count: 3 gives "1", while
               // null or 0 gives "0".
               String str = (unread == null || unread.intValue() <= 0) ? "0" : "1";
               String str2 = StatisticsTracker.TAG;
               StatisticsTracker tracker = StatisticsTracker.TrackerHolder.instance;
               AcSourceInfo sourceInfo = userCenterFragment.getSourceInfo();
               HashMap msgMap = CallbackHelper.createMap("event_id", "msg_center", 5, "type", "click");
               msgMap.put("event_result", "page");
               msgMap.put("is_redpoint", str);
               msgMap.put("log_tag", "self_page");
               tracker.track(sourceInfo, null, Collections.unmodifiableMap(msgMap));
            }
            // Case 0 returns false even when it handled the item.
            return false;
         case 5:
            BaseLoginRegisterFragment baseLoginRegisterFragment = (BaseLoginRegisterFragment) this.target;
            baseLoginRegisterFragment.getClass();
            if (menuItem.getItemId() == R.id.login_help) {
               NoDoubleClickListener noDoubleClickListener2 = (NoDoubleClickListener) this.extra;
               COUIToolbar cOUIToolbar2 = baseLoginRegisterFragment.mAppBarLayout;
               noDoubleClickListener2.onClick(cOUIToolbar2);
               z = true;
            }
            return z;
         default:
            ScanConfirmFragment scanConfirmFragment = (ScanConfirmFragment) this.target;
            scanConfirmFragment.getClass();
            if (menuItem.getItemId() == R.id.login_help) {
               NoDoubleClickListener noDoubleClickListener3 = (NoDoubleClickListener) this.extra;
               COUIToolbar cOUIToolbar3 = scanConfirmFragment.toolbar;
               noDoubleClickListener3.onClick(cOUIToolbar3);
               z = true;
            }
            return z;
      }
   }

   @Override
   public final void onResponse(Object t) {
      Integer num = (Integer) t;
      TrackInitializer trackInitializer = (TrackInitializer) this.target;
      trackInitializer.getClass();
      // Tracking starts only when the response is 1. Any other value leaves initialized unchanged.
      if (num.intValue() == 1) {
         trackInitializer.initialized = trackInitializer.initTrack((Application) this.extra);
      }
   }
}
