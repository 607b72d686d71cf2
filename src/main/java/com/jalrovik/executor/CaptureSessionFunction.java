/*
 * Lets one class serve three callback interfaces by keeping four untyped fields and casting them
 * differently in each method, so every instance is valid only for the interface its creator
 * intended. apply treats the fields as a CaptureSessionOpener, CameraDevice, CaptureSessionConfig
 * and surface list, and starts opening a capture session. onStatusChanged forwards to
 * ReadSmsExecutor, and onFragmentResult forwards to PickPictureExecutor.
 */
package com.jalrovik.executor;

import android.hardware.camera2.CameraDevice;
import android.os.Bundle;

import androidx.camera.camera2.internal.n;
import androidx.camera.camera2.internal.s;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.camera.CaptureSessionOpener;
import com.jalrovik.cameradevice.CameraDeviceWrapper;
import com.jalrovik.clip.ClipSource;
import com.jalrovik.concurrent.ListenableResult;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import com.jalrovik.futures.FutureUtils;
import com.jalrovik.futures.ImmediateFutures;
import com.jalrovik.jsonutil.JsonCallback;
import androidx.fragment.app.FragmentResultListener;
import com.jalrovik.sessionconfig.CaptureSessionConfig;
import com.jalrovik.sessionopen.OpenSessionResolver;
import com.jalrovik.pn.AccountSwitcher;
import com.platform.account.acwebview.executor.ReadSmsExecutor;
import com.platform.account.acwebview.executor.realname.PickPictureExecutor;
import com.platform.account.base.utils.ui.DeviceStatusDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

public final class CaptureSessionFunction
    implements DeviceStatusDispatcher.StatusCallback, FragmentResultListener, AsyncFunction {
  public final Object target;
  public final Object callback;
  public final Object fragmentManager;
  public final Object activity;

  public CaptureSessionFunction(
      PickPictureExecutor executor,
      JsonCallback callback,
      FragmentManager fragmentManager,
      FragmentActivity activity) {
    this.target = executor;
    this.callback = callback;
    this.fragmentManager = fragmentManager;
    this.activity = activity;
  }

  /**
   * The argument order differs from the constructor above: the second argument goes to
   * fragmentManager and the third to callback. Callers must match the casts in the method that
   * will be used, for example a CameraDevice second and a CaptureSessionConfig third for apply.
   */
  public CaptureSessionFunction(Object target, Object fragmentManager, Object callback, Object activity) {
    this.target = target;
    this.fragmentManager = fragmentManager;
    this.callback = callback;
    this.activity = activity;
  }

  @Override
  public ListenableResult apply(Object obj) {
    CaptureSessionOpener opener = (CaptureSessionOpener) target;
    CameraDevice cameraDevice = (CameraDevice) fragmentManager;
    CaptureSessionConfig sessionConfig = (CaptureSessionConfig) callback;
    List deferrableSurfaces = (List) activity;
    List surfaces = (List) obj;
    // When the quirk flag is set, every s returned by sessionRepository.a() is closed before a new
    // session is opened.
    if (opener.sessionCloseQuirk.enabled) {
      for (s synchronizedCaptureSession : (ArrayList<s>) opener.sessionRepository.a()) {
        synchronizedCaptureSession.close();
      }
    }
    opener.debugLog("start openCaptureSession");
    ListenableResult future;
    // opener.lock guards both the disabled check and the publication of openSessionFuture. A
    // disabled opener yields a future already failed with CancellationException and registers
    // nothing.
    synchronized (opener.lock) {
      if (opener.openerDisabled) {
        future = new ImmediateFutures.FailedFuture<>(new CancellationException("Opener is disabled"));
      } else {
        n sessionPool = opener.sessionRepository;
        // Adds the opener to sessionPool.e while holding sessionPool.b, before the open future is
        // created.
        synchronized (sessionPool.b) {
          sessionPool.e.add(opener);
        }
        CameraDeviceWrapper deviceWrapper = new CameraDeviceWrapper(cameraDevice);
        CallbackToFutureAdapter.SafeFuture openFuture = CallbackToFutureAdapter.getFuture(
            new OpenSessionResolver(opener, deferrableSurfaces, deviceWrapper, sessionConfig));
        // The future is stored on the opener before the listener is added. Callers get the
        // FutureUtils.nonCancelling result over it, not the stored future itself.
        opener.openSessionFuture = openFuture;
        AccountSwitcher accountSwitcher = new AccountSwitcher(13, opener);
        ClipSource directExecutor = CloudRestoreHelper.directExecutor();
        openFuture.addListener(new FutureUtils.CallbackListener<>(openFuture, accountSwitcher), directExecutor);
        future = FutureUtils.nonCancelling(opener.openSessionFuture);
      }
    }
    return future;
  }

  @Override
  public void onStatusChanged(String url, String content) {
    JsonCallback callback = (JsonCallback) this.callback;
    DeviceStatusDispatcher dispatcher = (DeviceStatusDispatcher) activity;
    // In this use the fragmentManager field holds a String and activity holds the
    // DeviceStatusDispatcher.
    ReadSmsExecutor.handleSmsResult((ReadSmsExecutor) target, (String) fragmentManager, callback, dispatcher,
        url, content);
  }

  @Override
  public void onFragmentResult(String tag, Bundle bundle) {
    PickPictureExecutor.invokeActivityResult((PickPictureExecutor) target,
        (JsonCallback) callback,
        (FragmentManager) fragmentManager,
        (FragmentActivity) activity,
        tag,
        bundle);
  }
}
