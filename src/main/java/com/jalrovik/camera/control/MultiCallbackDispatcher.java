/*
 * Routes many unrelated library callbacks through one class. Each callback casts the constructor's
 * target and extra to the types it expects and forwards to them, so a dispatcher built for one
 * callback throws ClassCastException if it is used through another. Some methods release a
 * CountDownLatch held in extra so that a blocked caller can then read a result. Three callbacks
 * throw UnsupportedOperationException instead of acting.
 */
package com.jalrovik.camera.control;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.Fragment;

import androidx.activity.result.ActivityResultCallback;
import com.jalrovik.app.AppContext;
import com.platform.account.support.broadcast.AcBroadcastUtils;
import com.jalrovik.callbacks.ResponseCallback;
import androidx.camera.core.impl.ImageReaderProxy;
import com.jalrovik.executor.AppExecutors;
import com.jalrovik.family.BootGuideLoader;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.common.util.concurrent.ListenableFuture;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.logout2.BindPhoneStep;
import com.jalrovik.logout2.LogoutStep;
import com.jalrovik.oversea.OverseaConfig;
import com.jalrovik.refreshtoken.RefreshTokenDispatchFragment;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import com.jalrovik.iy.AcWalletCardHelper;
import com.jalrovik.iy.WalletCardInfo;
import com.jalrovik.dispatch2.DispatchTask;
import com.google.android.gms.auth.blockstore.RetrieveBytesResponse;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.external.business.findphone.data.AcCloseFindPhoneBean;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;
import com.platform.account.third.gg.GugeSmartLock;
import com.platform.account.webview.activity.BaseWebViewActivity;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

public final class MultiCallbackDispatcher implements ImageReaderProxy.OnImageAvailableListener, CallbackToFutureAdapter.Resolver, ActivityResultCallback, OnApplyWindowInsetsListener, ResponseCallback, ObservableOnSubscribe, OnSuccessListener, AsyncFunction, OverseaConfig.Listener {
	public final int dispatchId;
	public final Object target;
	public final Object extra;

	public MultiCallbackDispatcher(int dispatchId, Object target, Object extra) {
		this.dispatchId = dispatchId;
		this.target = target;
		this.extra = extra;
	}

	/**
	 * Stores the code and message on the bean in target, then counts down the latch in extra so
	 * the waiting thread sees the stored result.
	 */
	public final void bindResult(int result, String str) {
		Logger2.info("FindPhoneManager", "bindResutlt, code = " + result + ", msg = " + str);
		((AcCloseFindPhoneBean) this.target).setResult(result, str);
		((CountDownLatch) this.extra).countDown();
	}

	@Override
	public final ListenableFuture apply(Object obj) {
		throw new UnsupportedOperationException("library-internal kind");
	}

	/**
	 * Continues a token refresh once business authorisation is known. On success it refreshes with
	 * the source info in extra. On failure it broadcasts an error result to the source package and
	 * closes the host activity.
	 */
	public final void startRefresh(boolean obtainBusinessAuthorisedResult) {
		RefreshTokenDispatchFragment fragment = (RefreshTokenDispatchFragment) target;
		// getClass() here only forces a NullPointerException when target is null.
		fragment.getClass();
		Logger2.info("RefreshTokenDispatchFragment,", "startRefresh obtainBusinessAuthorisedResult " + obtainBusinessAuthorisedResult);
		AcSourceInfo broadcastSourceInfo = (AcSourceInfo) extra;
		if (obtainBusinessAuthorisedResult) {
			fragment.refreshToken(broadcastSourceInfo);
			return;
		}
		AcBroadcastUtils.sendTokenRefreshResult(AppContext.Holder.INSTANCE.context, broadcastSourceInfo.getPackageName(), null, AcBroadcastResult.createError(30001002, "business Authorised fail"));
		// The activity is finished only while the fragment is still added, since requireActivity()
		// throws for a detached fragment.
		if (fragment.isAdded()) {
			fragment.requireActivity().finish();
		}
	}

	/**
	 * Passes the launcher result in obj, together with the fragment in extra, to the helper in
	 * target.
	 */
	@Override
	public final void onActivityResult(Object obj) {
		Fragment fragment = (Fragment) extra;
		ActivityResult result = (ActivityResult) obj;
		((GugeSmartLock) target).onLauncherRequestResult(fragment, result);
	}

	@Override
	public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
		throw new UnsupportedOperationException("library-internal kind");
	}

	@Override
	public final void onImageAvailable(ImageReaderProxy reader) {
		throw new UnsupportedOperationException("library-internal kind");
	}

	/**
	 * Runs a bind-phone logout step for the view model in target, using the earlier step result in
	 * extra. The emitter reaches the step wrapped in a BootGuideLoader built with 18.
	 */
	@Override
	public final void subscribe(ObservableEmitter emitter) {
		LogoutViewModel logoutViewModel = (LogoutViewModel) target;
		logoutViewModel.getClass();
		LogoutStep bindPhoneStep = new BindPhoneStep();
		BootGuideLoader bootGuideLoader = new BootGuideLoader(18, emitter);
		bindPhoneStep.execute(logoutViewModel, (AcLogoutStepResult) extra, bootGuideLoader);
	}

	/**
	 * Delegates to the web view activity in target, passing the view held in extra along with the
	 * view and insets received.
	 */
	@Override
	public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
		return BaseWebViewActivity.handleKeyboardInsets((BaseWebViewActivity) target, (View) extra, view, insets);
	}

	/**
	 * Decides wallet card support from the response. Code -322059 stores an unsupported card info
	 * with that code and the server message. A result that is not Boolean true stores one with
	 * -322028. Only true posts a card query task, for target and the activity in extra, to the UI
	 * dispatcher.
	 */
	@Override
	public final void onResponse(Object obj) {
		String str;
		DefaultResultData defaultResultData = (DefaultResultData) obj;
		AcWalletCardHelper acWalletCardHelper = (AcWalletCardHelper) target;
		acWalletCardHelper.getClass();
		if (defaultResultData.getCode() == -322059) {
			Logger2.info("AcWalletCardHelper", "preQueryWalletCard isRemoveCardSupported :" + defaultResultData.getMessage());
			str = defaultResultData.getMessage();
			acWalletCardHelper.cardInfo = new WalletCardInfo(false, null, defaultResultData.getCode(), str);
			return;
		}
		// A null parse result fails this check too, so it counts as unsupported.
		if (!Boolean.TRUE.equals(JsonUtils.parseObject(Boolean.class, defaultResultData.getResultData()))) {
			Logger2.info("AcWalletCardHelper", "Current version of wallet is not supported");
			acWalletCardHelper.cardInfo = new WalletCardInfo(false, null, -322028, "Current version of wallet is not supported");
			return;
		}
		Logger2.info("AcWalletCardHelper", "isRemoveCardSupported result,start query cards");
		((AppExecutors.Provider) null).instance.uiDispatcher.post(new DispatchTask(6, acWalletCardHelper, (AppCompatActivity) extra));
	}

	/**
	 * Copies the block-store ticket, if present, into the one-element array in target, then counts
	 * down the latch in extra.
	 */
	@Override
	public final void onSuccess(Object obj) {
		RetrieveBytesResponse retrieveBytesResponse = (RetrieveBytesResponse) obj;
		Map map = retrieveBytesResponse.getBlockstoreDataMap();
		if (map.containsKey("block_store_ticket")) {
			map = retrieveBytesResponse.getBlockstoreDataMap();
			RetrieveBytesResponse.BlockstoreData data = (RetrieveBytesResponse.BlockstoreData) map.get("block_store_ticket");
			// This early return skips the countdown, so a thread waiting on the latch is not
			// released by this call.
			if (data == null) {
				Logger2.warn("BlockStoreProvider", "byteTicket == null");
				return;
			}
			// Bytes are decoded with the platform default charset.
			String str = new String(data.getBytes());
			((String[]) target)[0] = str;
		}
		((CountDownLatch) extra).countDown();
	}
}
