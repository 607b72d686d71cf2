/*
 * Extends the base avatar handler with the page's source info, a caller label and a login state,
 * and tags its log output with the pick type. The constructor registers the subclass launcher with
 * an AvatarState adapter. The adapter takes login checks from the supplied state and hands each
 * loaded response to a background task. Results go back to the main thread through
 * notifyAvatarResponse. Errors take that same path.
 */
package com.jalrovik.avatar4;

import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.jalrovik.account.task.MultiTaskRunnable;
import com.jalrovik.country.AcPushDispatchRunnable;
import com.jalrovik.executor.AppExecutors;
import com.jalrovik.pn.AccountSwitcher;
import com.jalrovik.transition.SignTaskRunnable;
import com.platform.account.avatar.data.AcAvatarResponse;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.net.bean.AcApiResponse;

public abstract class AvatarHandler extends com.jalrovik.avatar.AvatarHandler {
   public final AcSourceInfo sourceInfo;
   public final String source;
   public final AvatarState avatarState;
   public AlertDialog dialog = null;
   /**
    * Read once when the class loads, so each constructor builds TAG from the unsuffixed base and
    * suffixes never pile up.
    */
   private static final String BASE_TAG = AvatarHandler.TAG;

   public abstract void registerLauncher(Fragment fragment, AvatarState state);

   public abstract String getPickType();

   /**
    * getPickType and registerLauncher run here, before subclass field initialisers, so subclass
    * versions must not depend on their own fields.
    */
   public AvatarHandler(Fragment mContext, String str, AvatarState avatarState) {
      super(mContext);
      this.context = mContext.requireContext();
      this.sourceInfo = AcSourceInfo.getByActivity(mContext.requireActivity());
      this.avatarState = avatarState;
      // A null or empty label becomes "UnKnow", so source is never empty.
      if (TextUtils.isEmpty(str)) {
         str = "UnKnow";
      }
      this.source = str;
      // TAG is static, so the handler constructed last sets the suffix for every instance.
      AvatarHandler.TAG = BASE_TAG + "_" + getPickType();
      registerLauncher(mContext, new AvatarState() {
         @Override // com.jalrovik.avatar4.AvatarState
         public final boolean isLoggedIn() {
            return AvatarHandler.isLoggedIn(AvatarHandler.this);
         }

         @Override // com.jalrovik.avatar4.AvatarState
         public final void onAvatarLoaded(AcApiResponse<AcAvatarResponse> response) {
            AppExecutors.Holder.INSTANCE.backgroundExecutor.execute(new AcPushDispatchRunnable(16, AvatarHandler.this, response));
         }
      });
   }

   /**
    * A null state counts as logged out rather than throwing.
    */
   public static boolean isLoggedIn(AvatarHandler avatarHandler) {
      AvatarState avatarState = avatarHandler.avatarState;
      return avatarState != null && avatarState.isLoggedIn();
   }

   public final void notifyAvatarResponse(AcApiResponse<AcAvatarResponse> acApiResponse) {
      AppExecutors.Holder.INSTANCE.mainThread.post(new SignTaskRunnable(14, this, acApiResponse));
   }

   public final void onError(AcApiResponse<AcAvatarResponse> acApiResponse) {
      notifyAvatarResponse(acApiResponse);
   }

   public void handleResponse(AcApiResponse acApiResponse, AccountSwitcher accountSwitcher) {
      AppExecutors.Holder.INSTANCE.backgroundExecutor.execute(new MultiTaskRunnable(6, this, acApiResponse, accountSwitcher));
   }
}
