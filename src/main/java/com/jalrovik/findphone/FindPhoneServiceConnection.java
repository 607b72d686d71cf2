/*
 * Binds to the find-phone service, reports each bind outcome as a code and message to a
 * MultiCallbackDispatcher, and receives the service's logout replies. bindRemoteService starts the
 * bind; the ServiceConnection callbacks then move bindStatus between BIND and UNBIND. On the first
 * connection they build a Messenger to the service and a client Messenger whose handler sends
 * replies to replyHandler. replyHandler reads the reply entity, in its current or legacy class,
 * and passes the logout result to logoutCallback. callback and logoutCallback are public fields
 * that callers set. bindRemoteService uses callback without a null check, and a logout reply uses
 * logoutCallback the same way.
 */
package com.jalrovik.findphone;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;

import com.jalrovik.context.AppContextHolder;
import com.jalrovik.callback.DialogCallback;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.camera.control.MultiCallbackDispatcher;
import com.jalrovik.handler.WeakCallbackHandler;
import com.jalrovik.log.Logger2;
import com.platform.account.external.business.findphone.data.BindStatus;
import com.platform.usercenter.sdk.verify.logout.UCLogoutTransferEntity;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.ReentrantLock;

public final class FindPhoneServiceConnection implements ServiceConnection {
   public static final String TAG = XorStrings.xorDecode("");
   public DialogCallback logoutCallback;
   /**
    * Volatile so that a write made by bindRemoteService on one thread is seen by the connection
    * callbacks on another, and the reverse; onServiceConnected reads it to decide whether to
    * rebuild the messengers.
    */
   public volatile BindStatus bindStatus = BindStatus.UNBIND;
   public MultiCallbackDispatcher callback;
   /**
    * Built once per connection in onServiceConnected; replies sent to it reach replyHandler.
    */
   public Messenger clientMessenger;
   /**
    * Set from the service binder on connect and cleared on disconnect, so it is null until
    * onServiceConnected runs.
    */
   public Messenger serviceMessenger;
   public final Context context = AppContextHolder.Holder.INSTANCE.context;

   /**
    * Handles every message that arrives on clientMessenger. Only the logout request type leads to
    * a callback; other types are logged and dropped. It returns false, so it never marks a message
    * as consumed.
    */
   public final Handler.Callback replyHandler = new Handler.Callback() {
      @Override // android.os.Handler.Callback
      public final boolean handleMessage(Message message) {
         String type;
         BaseBundle baseBundle;
         Bundle data = message.getData();
         // The reply entity is a Parcelable of an app class, so the bundle needs the app's class
         // loader before getParcelable can unmarshal it.
         data.setClassLoader(FindPhoneServiceConnection.this.context.getClassLoader());
         Logger2.debug("FindPhoneServiceConnect", "replyPkgName = " + data.getString("KEY_EXTRA_REQUEST_PACKAGENAME"));
         Parcelable parcelable = data.getParcelable("KEY_EXTRA_REQUEST_ENTITY");
         // The reply entity may be either the current or the legacy class
         if (parcelable instanceof UCLogoutTransferEntity) {
            UCLogoutTransferEntity entity = (UCLogoutTransferEntity) parcelable;
            type = entity.type;
            baseBundle = entity.bundle;
         } else {
            // Any value that is not the current entity class is cast to the legacy class; a value
            // of a third class would throw ClassCastException here.
            com.oppo.usercenter.sdk.verify.logout.UCLogoutTransferEntity legacyEntity = (com.oppo.usercenter.sdk.verify.logout.UCLogoutTransferEntity) parcelable;
            type = legacyEntity.type;
            baseBundle = legacyEntity.bundle;
         }
         Logger2.debug("FindPhoneServiceConnect", "receiver msg from findphone, type = " + type);
         if ("TYPE_REQUEST_REQUEST_LOGOUT".equals(type)) {
            boolean success = baseBundle.getBoolean("REPLY_MSG_BUNDLE_RESULT_LOGOUT_TICKETNO_ISSUCCESS");
            // If the service leaves these keys out, the code falls back to -325999 and a fixed
            // message, so the callback always gets a code and a non-null message.
            int code = baseBundle.getInt("REPLY_MSG_BUNDLE_RESULT_LOGOUT_TICKETNO_CODE", -325999);
            String msg = baseBundle.getString("REPLY_MSG_BUNDLE_RESULT_LOGOUT_TICKETNO_MESSAGE", "find phone replay unknow reason");
            Logger2.debug("FindPhoneServiceConnect", "close find phone, result = " + success + ", code = " + code + ", msg = " + msg);
            // A successful close is reported as 200 whatever code the reply carried; a failure
            // passes the reply's code through, for example -325999 when none was sent.
            if (success) {
               FindPhoneServiceConnection.this.logoutCallback.onResult(200, msg);
            } else {
               FindPhoneServiceConnection.this.logoutCallback.onResult(code, msg);
            }
         }
         return false;
      }
   };

   /**
    * Returns as soon as bindService accepts the request; the actual connection result comes later
    * through onServiceConnected or the failure callbacks. When the find-phone app is not installed
    * it reports -325005 without trying to bind.
    */
   public final void bindRemoteService(Intent intent, boolean installed) throws InterruptedException {
      if (!installed) {
         this.bindStatus = BindStatus.UNBIND;
         this.callback.bindResult(-325005, "no findphone apk");
         return;
      }
      // Retries every 500 ms until the retry budget is used up
      int remaining = 3;
      while (true) {
         boolean bindService = this.context.bindService(intent, this, Context.BIND_AUTO_CREATE);
         if (bindService) {
            Logger2.debug("FindPhoneServiceConnect", "bindRemoteService success");
            return;
         }
         Logger2.debug("FindPhoneServiceConnect", "bindRemoteService retry");
         Thread.sleep(500L);
         // Tracing remaining from 3: failures 1, 2 and 3 lower it to 2, 1 and 0, and the fourth
         // failure finds it at 0 and gives up. That makes at most four bindService calls, with a
         // 500 ms sleep after each failure, the last one included. An interrupt during the sleep
         // throws out of the method, and no bindResult is sent.
         int nextRemaining = remaining - 1;
         if (remaining > 0) {
            remaining = nextRemaining;
         } else {
            this.bindStatus = BindStatus.UNBIND;
            this.callback.bindResult(-325004, "bind try three times not success");
            return;
         }
      }
   }

   /**
    * Only marks the connection unbound and reports -325007; unlike onServiceDisconnected it leaves
    * serviceMessenger in place.
    */
   @Override // android.content.ServiceConnection
   public final void onBindingDied(ComponentName componentName) {
      this.bindStatus = BindStatus.UNBIND;
      MultiCallbackDispatcher multiCallbackDispatcher = this.callback;
      if (multiCallbackDispatcher != null) {
         multiCallbackDispatcher.bindResult(-325007, "bind service died");
      }
   }

   @Override // android.content.ServiceConnection
   public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
      // The messengers are built only on a change from UNBIND to BIND; a repeated connect while
      // already BIND keeps the existing ones.
      if (this.bindStatus != BindStatus.BIND) {
         this.bindStatus = BindStatus.BIND;
         this.serviceMessenger = new Messenger(iBinder);
         ReentrantLock lock = new ReentrantLock();
         // Part of the handler's setup; the node itself is not kept
         new WeakCallbackHandler.LockedNode(lock, null);
         // The handler gets a weak reference to replyHandler; the field on this object keeps the
         // callback reachable for as long as the connection object lives.
         WeakCallbackHandler.CallbackHandler handler = new WeakCallbackHandler.CallbackHandler(new WeakReference<>(this.replyHandler));
         this.clientMessenger = new Messenger(handler);
      }
      MultiCallbackDispatcher multiCallbackDispatcher = this.callback;
      if (multiCallbackDispatcher != null) {
         // 200 is reported on every connect, including one that found the status already BIND.
         multiCallbackDispatcher.bindResult(200, "");
      }
      StringBuilder sb = new StringBuilder();
      sb.append("onServiceConnected, mBindStatus = ");
      sb.append(this.bindStatus);
      sb.append(", mConnect is null? ");
      sb.append(this.callback == null);
      Logger2.debug("FindPhoneServiceConnect", sb.toString());
   }

   @Override // android.content.ServiceConnection
   public final void onServiceDisconnected(ComponentName componentName) {
      // Resetting bindStatus here lets the next onServiceConnected build fresh messengers.
      // Clearing serviceMessenger stops later sends to the lost binder.
      this.bindStatus = BindStatus.UNBIND;
      this.serviceMessenger = null;
      MultiCallbackDispatcher multiCallbackDispatcher = this.callback;
      if (multiCallbackDispatcher != null) {
         multiCallbackDispatcher.bindResult(-325006, "bind service disconnected");
      }
   }
}
