package com.jalrovik.dispatch4;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.button.COUIButtonLayout;
import com.garberex.appcompat.grid.COUIResponsiveUtils;
import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.account.CommonHelper;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.actions.ActionRunner;
import com.jalrovik.analytics.AnalyticsTracker;
import com.jalrovik.buttongroup.ButtonGroupState;
import com.jalrovik.buttongroup.ButtonStateHelper;
import com.jalrovik.buttonstate.ButtonStateListener;
import com.jalrovik.buttonstate.GroupStateListener;
import com.jalrovik.callbackgate.CallbackGate;
import com.jalrovik.login.clearnp.ClearNPAccountStrategy;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.cloudtrack.TrackEvent;
import com.jalrovik.cloudtrack.TrackUtils;
import com.jalrovik.country.DispatchRunnable2;
import com.jalrovik.logging.CuiLog;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.dispatch3.SwitchRunnable;
import com.jalrovik.upgradeparam.DownloadItem;
import kotlin.jvm.functions.Function0;
import com.jalrovik.log.Logger2;
import com.jalrovik.login.AccountLoginRepo;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.phoneinfo.PhoneInfo;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.refreshtoken.RefreshTokenCallback;
import com.jalrovik.refreshtoken.RefreshTokenDispatchFragment;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.jalrovik.account.id.SimCardProvider;
import com.jalrovik.smslogin.SmsDownLoginViewModel;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.upgradehttp.HttpResponse;
import com.jalrovik.upgradetask.BundleCheckTask;
import com.jalrovik.download.DownloadManager;
import com.jalrovik.upgradeutil.AppInfoUtil2;
import com.jalrovik.upgradeutil.DeviceInfoUtil;
import com.jalrovik.upgradeutil.PackageSignatureUtil;
import com.jalrovik.upgradeutil.SignatureCallback;
import com.jalrovik.upgradeutil.UpgradeConfig;
import com.jalrovik.upgradeutil.UpgradeConstants;
import com.jalrovik.upgradeutil.UpgradeHttpClient;
import com.jalrovik.util2.CommonUtils;
import com.heytap.cloudkit.libcommon.db.track.CloudTrackEntity;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.LocalSimCardBean;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteBean;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteData;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteResult;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.login.phoneonekey.bean.PhoneSimCardBean;
import com.platform.account.sign.login.record.AcLoginRecordPanelFragment;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.webview.fragment.BaseWebViewFragment;
import com.platform.account.zxing.AcCaptureActivity;

import java.io.File;
import java.io.IOException;
import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

/**
 * Runs one of many small tasks picked by taskId, acting on target. Each case casts target to its
 * own type, so a taskId paired with a target of another type throws ClassCastException inside
 * run(). Any id above 23 falls to the default case and so needs a ProcessingCaptureSession target.
 */
public final class DispatchRunnable implements Runnable {
    public final int taskId;
    public final Object target;

    /**
     * taskId picks the case in run(), and target must be the type that case casts to.
     */
    public DispatchRunnable(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                throw new UnsupportedOperationException("library-internal kind");
            case 1:
                throw new UnsupportedOperationException("library-internal kind");
            case 2: {
                CallbackGate gate = (CallbackGate) this.target;
                // The flag reset and the idle check run under gate.lock, so a concurrent schedule
                // or acquire cannot slip in between them.
                synchronized (gate.lock) {
                    // Clears scheduled first, so a later request can post this task again even
                    // when this run does nothing.
                    gate.scheduled = false;
                    // onIdle runs only when nothing is active and the gate has not been released.
                    // A check that arrives after release is dropped, so onIdle never runs after
                    // that.
                    if (gate.activeCount == 0 && !gate.released) {
                        gate.onIdle.invoke();
                        gate.cleanup();
                    }
                }
                return;
            }
            case 3:
                throw new UnsupportedOperationException("library-internal kind");
            case 4:
                ((ActionRunner) this.target).runAction();
                return;
            case 5:
                ((androidx.appcompat.app.AlertDialog) this.target).dismiss();
                return;
            case 6: {
                BundleCheckTask bundleCheckTask = (BundleCheckTask) this.target;
                final Context context = bundleCheckTask.context;
                // Resolve the check URL once, shared by all tasks
                if (TextUtils.isEmpty(UpgradeConfig.checkUrl)) {
                    synchronized (UpgradeConfig.class) {
                        if (TextUtils.isEmpty(UpgradeConfig.checkUrl)) {
                            UpgradeConfig.checkUrl = UpgradeConfig.buildCheckUrl(UpgradeConfig.environment);
                        }
                    }
                }
                final String checkUrl = UpgradeConfig.checkUrl;
                final String packageName = bundleCheckTask.context.getPackageName();
                final String targetPackage = bundleCheckTask.targetPackage;
                // isSelf is true when the check targets this app's own package. It decides below
                // whether the own-version key is sent and whether "type" may be added.
                final boolean isSelf = packageName.equals(targetPackage);
                // Device info is built once per task and cached on it, so later checks reuse the
                // first values.
                if (bundleCheckTask.phoneInfo == null) {
                    PhoneInfo phoneInfo = new PhoneInfo();
                    // Every field starts at a default before the real values are read, so a failed
                    // lookup still leaves a usable value. brand stays "unknown" unless
                    // DeviceInfoUtil returns a non-empty value.
                    phoneInfo.platform = "";
                    phoneInfo.romVersion = "";
                    phoneInfo.mobileName = "";
                    phoneInfo.brand = "unknown";
                    phoneInfo.region = "";
                    phoneInfo.platform = String.valueOf(Build.VERSION.SDK_INT);
                    phoneInfo.romVersion = Build.VERSION.RELEASE;
                    phoneInfo.mobileName = Build.MODEL;
                    String brand = DeviceInfoUtil.getBrand(context);
                    if (!TextUtils.isEmpty(brand)) {
                        phoneInfo.brand = brand.toLowerCase();
                    }
                    phoneInfo.region = AppInfoUtil2.getRegion(context);
                    bundleCheckTask.phoneInfo = phoneInfo;
                }
                // A missing package is cached as null here, so every later run calls
                // getPackageInfo again. The task then reports the package as not installed
                // (hasPackageInfo stays false).
                if (bundleCheckTask.packageInfo == null) {
                    final PackageManager packageManager = context.getPackageManager();
                    PackageInfo targetPackageInfo = null;
                    if (packageManager != null) {
                        try {
                            targetPackageInfo = packageManager.getPackageInfo(targetPackage, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            CloudRestoreHelper.logDebugMessage("getPackageInfo(" + targetPackage + ") NameNotFoundException " + e);
                        }
                    }
                    bundleCheckTask.packageInfo = targetPackageInfo;
                }
                PackageInfo packageInfo = bundleCheckTask.packageInfo;
                String versionCode = "";
                String md5 = "";
                String sharedUserId = "";
                boolean hasPackageInfo = false;
                if (packageInfo != null) {
                    versionCode = String.valueOf(packageInfo.versionCode);
                    final File file = new File(bundleCheckTask.packageInfo.applicationInfo.sourceDir);
                    final String signaturePackage = bundleCheckTask.targetPackage;
                    // A one-element array lets the async signature callback hand its result back
                    // to this thread.
                    final String[] md5Holder = {""};
                    hasPackageInfo = true;
                    // On API 31 and up, the MD5 comes from an async signature query that this
                    // thread waits for. Older releases hash the APK file at sourceDir directly.
                    if (Build.VERSION.SDK_INT >= 31) {
                        final ReentrantLock reentrantLock = new ReentrantLock();
                        Condition condition = reentrantLock.newCondition();
                        try {
                            final PackageManager packageManager2 = AppInfoUtil2.appContext.getPackageManager();
                            PackageSignatureUtil.querySignature(packageManager2, signaturePackage, PackageManager.TRUST_ALL,
                                    new SignatureCallback(md5Holder, reentrantLock, condition));
                            // The lock is taken with tryLock right after the query starts. The
                            // callback is handed the same lock and condition, and await gives the
                            // lock up while it waits, for at most 60 seconds. If the wait times
                            // out, md5Holder keeps "" and no md5 field is sent.
                            reentrantLock.tryLock();
                            condition.await(60L, TimeUnit.SECONDS);
                        } catch (InterruptedException | CertificateEncodingException | PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            // unlock() is always called. It throws IllegalMonitorStateException if
                            // this thread does not hold the lock, which happens when tryLock
                            // failed.
                            reentrantLock.unlock();
                        }
                    } else {
                        md5Holder[0] = AppInfoUtil2.getFileMd5(file);
                    }
                    md5 = md5Holder[0];
                    sharedUserId = bundleCheckTask.packageInfo.sharedUserId;
                }
                // TreeMap keeps the request fields sorted by key, so they always come out in the
                // same order.
                TreeMap treeMap = new TreeMap();
                String productCode = "";
                // This one package uses the fixed product code "58" and does not read manifest
                // metadata.
                if ("com.nearme.instant.platform".equals(targetPackage)) {
                    productCode = "58";
                } else {
                    final Context appContext = AppInfoUtil2.appContext;
                    Object metaValue = null;
                    try {
                        // Reads "upgrade_product_code" from this app's own manifest metadata (flag
                        // 128 asks for metaData), even when the check targets another package.
                        metaValue = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), 128).metaData.get("upgrade_product_code");
                    } catch (Exception ignored) {
                        // missing metadata leaves the code as "null"
                    }
                    // String.valueOf turns a missing value into the text "null". parseInt then
                    // throws, and the code is sent as "null".
                    productCode = String.valueOf(metaValue);
                    try {
                        // Codes below 10 are left-padded with zeros to three digits
                        if (Integer.parseInt(productCode) < 10) {
                            final int length = productCode.length();
                            int i = 0;
                            while (i < 3 - length) {
                                productCode = "0" + productCode;
                                ++i;
                            }
                        }
                    } catch (Exception e) {
                        Log.w("upgrade_Util", "getProductCode failed : " + e.getMessage());
                    }
                }
                treeMap.put("code", productCode);
                // "type"=1 is sent only when the target is another package and it is not
                // installed.
                if (!isSelf && !hasPackageInfo) {
                    treeMap.put("type", "1");
                }
                treeMap.put("brand", bundleCheckTask.phoneInfo.brand);
                treeMap.put("mobile", bundleCheckTask.phoneInfo.mobileName);
                treeMap.put("os", String.valueOf(Build.VERSION.SDK_INT));
                treeMap.put("versionCode", versionCode);
                if (isSelf) {
                    // The key is UpgradeConstants.keyPrefix followed by "VersionCode". It carries
                    // this app's own version and is sent only when the app checks itself.
                    treeMap.put(new String(UpgradeConstants.keyPrefix) + "VersionCode", String.valueOf(AppInfoUtil2.getVersionCode()));
                }
                // An empty MD5, from a failed hash or a timed-out wait, leaves the field out
                // entirely.
                if (!TextUtils.isEmpty(md5)) {
                    treeMap.put("md5", md5);
                }
                treeMap.put("region", AppInfoUtil2.getRegion(context));
                // The language tag is language plus "_" plus country, for example "en_US".
                treeMap.put("lang", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
                // "u"=1 is sent only for this one package, and only when its sharedUserId ends in
                // "uid.gc". A null sharedUserId skips it.
                if ("com.nearme.gamecenter".equals(targetPackage) && sharedUserId != null && sharedUserId.endsWith("uid.gc")) {
                    treeMap.put("u", "1");
                }
                treeMap.put("bundle", bundleCheckTask.checkOptions.isBundle ? "true" : "false");
                TreeMap<String, String> headers = bundleCheckTask.buildHeaders();
                try {
                    HttpResponse response = UpgradeHttpClient.request(checkUrl, treeMap, headers);
                    // Any status other than 200 is reported as error 10002, with the response
                    // message included in the text.
                    if (response.code != 200) {
                        bundleCheckTask.onCheckFailed(new UpgradeException(10002, "response code:" + response.message));
                        return;
                    }
                    UpgradeInfo upgradeInfo = BundleCheckTask.parseUpgradeInfo(response);
                    Log.w("upgrade_BundleCheckTask", upgradeInfo.toString());
                    // A successful response is passed on as SwitchRunnable task 12 on the task's
                    // own executor, not handled on this thread.
                    bundleCheckTask.executor.execute(new SwitchRunnable(12, bundleCheckTask, upgradeInfo));
                    return;
                } catch (JSONException e) {
                    Log.w("upgrade_BundleCheckTask", "check failed : " + e.getMessage());
                    bundleCheckTask.onCheckFailed(new UpgradeException(10004, e));
                    return;
                } catch (IOException e) {
                    Log.w("upgrade_BundleCheckTask", "check failed : " + e.getMessage());
                    bundleCheckTask.onCheckFailed(new UpgradeException(10005));
                    return;
                }
            }
            case 7: {
                List<DownloadItem> list = ((DownloadManager) this.target).listeners;
                // A null download list means nothing is running. Null entries in the list are
                // skipped.
                if (list != null) {
                    CloudRestoreHelper.logUpgradeKeyMessage("upgrade_download", "onsPauseDownload");
                    for (DownloadItem downloadItem : list) {
                        if (downloadItem != null) {
                            downloadItem.onPauseDownload();
                        }
                    }
                    return;
                }
                return;
            }
            case 8: {
                SmsDownLoginViewModel smsDownLoginViewModel = (SmsDownLoginViewModel) this.target;
                List simCards = SimCardProvider.getSimCards();
                ArrayList<PhoneSimCardBean> arrayList = new ArrayList<>();
                // Each LocalSimCardBean is wrapped in a PhoneSimCardBean. An empty SIM list still
                // posts an empty list, so observers are told there are no cards.
                for (LocalSimCardBean localSimCardBean : (List<LocalSimCardBean>) simCards) {
                    arrayList.add(new PhoneSimCardBean(localSimCardBean));
                }
                smsDownLoginViewModel.phoneSimCards.setValue(arrayList);
                return;
            }
            case 9:
                BaseWebViewFragment.handlePostedTask((BaseWebViewFragment) this.target);
                return;
            case 10: {
                ButtonGroupState groupState = (ButtonGroupState) this.target;
                LinkedList buttonWraps = groupState.buttonWraps;
                if (buttonWraps != null && buttonWraps.size() > 0) {
                    // lineState is 2 for any group wrapping onto more than one line, and 1
                    // otherwise.
                    int lineState = groupState.lineCount > 1 ? 2 : 1;
                    int lineIndex = groupState.lineCountIndex;
                    // A negative index is only logged. The line after the if-block still indexes
                    // with it, so get() then throws IndexOutOfBoundsException.
                    if (lineIndex < 0) {
                        CuiLog.error("SimpleButtonGroupCtrl", "The mLineCountIndex cannot be less than zero");
                    } else {
                        ButtonStateHelper buttonStateHelper = (ButtonStateHelper) buttonWraps.get(lineIndex);
                        if (buttonStateHelper != null) {
                            buttonStateHelper.applyLineState(lineState);
                        }
                    }
                    int currentIndex = groupState.lineCountIndex;
                    if (buttonWraps.size() > 0) {
                        ButtonStateHelper currentWrap = (ButtonStateHelper) buttonWraps.get(currentIndex);
                        if (currentWrap == null) {
                            // A missing wrap or button at the current index is treated as a broken
                            // setup and throws, rather than being skipped.
                            throw new IllegalArgumentException("ButtonGroupStateController: buttonWrap == null");
                        }
                        COUIButton button = currentWrap.button;
                        if (button == null) {
                            throw new IllegalArgumentException("ButtonGroupStateController: button == null");
                        }
                        if (button.getParent() instanceof COUIButtonLayout) {
                            Context buttonContext = button.getContext();
                            COUIButtonLayout buttonLayout = (COUIButtonLayout) button.getParent();
                            int dimensionPixelSize = buttonContext.getResources().getDimensionPixelSize(R.dimen.coui_medium_btn_width);
                            int dimensionPixelSize2 = buttonContext.getResources().getDimensionPixelSize(R.dimen.coui_vertical_btn_margin_top);
                            int height = button.getHeight();
                            boolean isSmallScreen = COUIResponsiveUtils.isSmallScreen(buttonContext, buttonContext.getResources().getDisplayMetrics().widthPixels);
                            buttonContext.getResources().getDimensionPixelSize(R.dimen.coui_medium_btn_height);
                            // Stacking vertically needs room for two button heights plus the top
                            // margin inside the layout's max height. A max height of 0 never
                            // allows it.
                            boolean fitsVertically = height * 2 + dimensionPixelSize2 <= buttonLayout.getMaxHeight() && buttonLayout.getMaxHeight() != 0;
                            int buttonWidth = -1;
                            int buttonHeight;
                            // A vertical layout is used only for exactly two lines that fit and
                            // when the layout's c flag is off. There the width is -1
                            // (match_parent) on small screens and the larger width otherwise, and
                            // the height is -2 (wrap_content).
                            if (groupState.lineCount == 2 && fitsVertically && !buttonLayout.c) {
                                buttonLayout.setOrientation(1);
                                if (!isSmallScreen) {
                                    buttonWidth = buttonContext.getResources().getDimensionPixelSize(R.dimen.coui_larger_btn_width);
                                }
                                buttonHeight = -2;
                            } else {
                                buttonLayout.setOrientation(0);
                                if (isSmallScreen) {
                                    // In the horizontal layout, small screens use -1
                                    // (match_parent) width. Otherwise the medium button width is
                                    // used.
                                    dimensionPixelSize = -1;
                                }
                                int currentLineCount = groupState.lineCount;
                                if (button.g()) {
                                    float fontScale = button.getContext().getResources().getConfiguration().fontScale;
                                    float descHeightMin = button.getContext().getResources().getDimensionPixelSize(R.dimen.coui_btn_desc_height_min);
                                    // Buttons where g() is true use the minimum description
                                    // height, scaled up by 1.15 when fontScale is 1.15 or more.
                                    // For example, a minimum of 40 becomes 46.
                                    buttonHeight = (int) (fontScale < 1.15f ? descHeightMin * 1.0f : descHeightMin * 1.15f);
                                } else {
                                    // Removes the extra spacing that the line spacing multiplier
                                    // adds to one line. For example, a line height of 60 with
                                    // multiplier 1.5 gives 60 - 40 = 20 to subtract.
                                    int lineHeight = (int) (button.getLineHeight() - (button.getLineHeight() / button.getLineSpacingMultiplier()));
                                    int lineHeight2 = button.getLineHeight();
                                    // Height is padding plus lineCount lines, minus that extra
                                    // spacing. For example, 10 + 2*60 + 10 - 20 = 120.
                                    buttonHeight = ((button.getPaddingBottom() + (lineHeight2 * currentLineCount)) + button.getPaddingTop()) - lineHeight;
                                }
                                buttonWidth = dimensionPixelSize;
                            }
                            int lineCount = groupState.lineCount;
                            SparseArray sizeArray = new SparseArray();
                            // Key 1 holds the height and key 0 holds the width for
                            // GroupStateListener.
                            sizeArray.put(1, Integer.valueOf(buttonHeight));
                            sizeArray.put(0, Integer.valueOf(buttonWidth));
                            final GroupStateListener groupStateListener = new GroupStateListener(lineCount, sizeArray);
                            for (int position = 0; position < buttonWraps.size(); position++) {
                                // Only listeners registered under the current lineCount are
                                // applied, for every wrap in the group.
                                List<ButtonStateListener<ButtonStateHelper, View>> listeners = ((ButtonStateHelper) buttonWraps.get(position)).stateListeners.get(groupState.lineCount);
                                if (listeners != null) {
                                    for (ButtonStateListener<ButtonStateHelper, View> listener : listeners) {
                                        if (listener instanceof GroupStateListener) {
                                            // group listeners are replaced by the freshly sized one
                                            View view = ((ButtonStateHelper) buttonWraps.get(position)).button;
                                            groupStateListener.applyTo(view);
                                        } else {
                                            listener.applyTo(((ButtonStateHelper) buttonWraps.get(position)).button);
                                        }
                                    }
                                }
                            }
                            if (buttonWraps.size() == 2) {
                                ButtonStateHelper firstWrap = (ButtonStateHelper) buttonWraps.get(0);
                                ButtonStateHelper secondWrap = (ButtonStateHelper) buttonWraps.get(1);
                                COUIButton firstButton = firstWrap.button;
                                COUIButton secondButton = secondWrap.button;
                                Context pairContext = firstButton.getContext();
                                if (firstButton.getParent() instanceof COUIButtonLayout) {
                                    boolean isSmallScreen2 = COUIResponsiveUtils.isSmallScreen(pairContext, pairContext.getResources().getDisplayMetrics().widthPixels);
                                    COUIButtonLayout pairLayout = (COUIButtonLayout) firstButton.getParent();
                                    LinearLayout.LayoutParams firstParams = (LinearLayout.LayoutParams) firstButton.getLayoutParams();
                                    LinearLayout.LayoutParams secondParams = (LinearLayout.LayoutParams) secondButton.getLayoutParams();
                                    // Both buttons are taken out and added back, so their order
                                    // follows the orientation. Horizontal keeps first then second.
                                    // Vertical puts second above first, and the top margin goes on
                                    // first.
                                    pairLayout.removeAllViews();
                                    if (pairLayout.getOrientation() == 0) {
                                        // On small screens both buttons get weight 1 and share the
                                        // row equally. Otherwise the weight is 0.
                                        int horizontalWeight = isSmallScreen2 ? 1 : 0;
                                        firstParams.setMarginEnd(pairContext.getResources().getDimensionPixelSize(R.dimen.coui_horizontal_btn_padding));
                                        firstParams.setMarginStart(0);
                                        firstParams.topMargin = 0;
                                        firstParams.weight = horizontalWeight;
                                        firstButton.setLayoutParams(firstParams);
                                        float weight = firstParams.weight;
                                        secondParams.setMarginEnd(0);
                                        secondParams.setMarginStart(pairContext.getResources().getDimensionPixelSize(R.dimen.coui_horizontal_btn_padding));
                                        secondParams.topMargin = 0;
                                        secondParams.weight = weight;
                                        secondButton.setLayoutParams(secondParams);
                                        pairLayout.addView(firstButton);
                                        pairLayout.addView(secondButton);
                                    } else {
                                        firstParams.setMarginEnd(0);
                                        firstParams.setMarginStart(0);
                                        firstParams.topMargin = pairContext.getResources().getDimensionPixelSize(R.dimen.coui_vertical_btn_margin_top);
                                        firstParams.weight = 0.0f;
                                        firstButton.setLayoutParams(firstParams);
                                        secondParams.setMarginEnd(0);
                                        secondParams.setMarginStart(0);
                                        secondParams.topMargin = 0;
                                        secondParams.weight = 0.0f;
                                        secondButton.setLayoutParams(secondParams);
                                        pairLayout.addView(secondButton);
                                        pairLayout.addView(firstButton);
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 11:
                ((AcLoginRecordPanelFragment) this.target).handleDecorationInvalidate();
                return;
            case 12:
                throw new UnsupportedOperationException("library-internal kind");
            case 13: {
                final LoginRegisterViewModel loginRegisterViewModel = (LoginRegisterViewModel) this.target;
                ILoginRegisterStartParam startParam = loginRegisterViewModel.startParam;
                LoginLogger.info("LoginRegisterCommViewModel", startParam, "complete start");
                String loginRegisterTypeId = startParam.getLoginRegisterTypeId();
                String validateType = startParam.validateType();
                String realFlow = LoginRegisterTrace.loginOrRegisterName(loginRegisterViewModel.isRegistered());
                HashMap startEvent = CallbackHelper.newEventMap("log_tag", "account_login_register", 6, "event_id", "completion_step_start");
                startEvent.put("type", "network");
                startEvent.put("main_type", loginRegisterTypeId);
                startEvent.put("verify_type", validateType);
                startEvent.put("real_flow", realFlow);
                LoginRegisterTrace.reportChainEvent(startParam, Collections.unmodifiableMap(startEvent));
                LoginRegisterProcessResult loginRegisterProcessResult = loginRegisterViewModel.processResult;
                // The complete request carries the process token, the identity ticket and the
                // re-register flag from earlier steps.
                LoginRegisterCompleteBean loginRegisterCompleteBean = new LoginRegisterCompleteBean(loginRegisterProcessResult.getProcessToken(), loginRegisterProcessResult.getValidIdentityProcessData().getTicket(), loginRegisterProcessResult.getValidProcessData().isReRegister());
                ILoginRegisterStartParam requestParam = loginRegisterViewModel.startParam;
                AcNetResponse response = AcNetClient.AcNetClientHolder.INSTANCE.execute(AcNetClient.AcNetClientHolder.INSTANCE.create(LoginRegisterNetService.class).complete(loginRegisterCompleteBean), requestParam.getSourceInfo().getSourceInfo());
                LoginRegisterCompleteResult loginRegisterCompleteResult;
                // Results come in three kinds: HTTP failure (mapped error), success with a null
                // body (completeHttpDataNull), and success with data. Observers always get a
                // result.
                if (!response.isSuccess()) {
                    LoginRegisterChainError chainError = AccountLoginRepo.toChainError(LoginRegisterErrors.completeHttpFail, response);
                    LoginLogger.error("AccountLoginRepo", requestParam, "complete rsp fail " + chainError);
                    loginRegisterCompleteResult = new LoginRegisterCompleteResult(chainError);
                } else {
                    LoginRegisterCompleteData loginRegisterCompleteData = (LoginRegisterCompleteData) response.getData();
                    if (loginRegisterCompleteData == null) {
                        LoginLogger.error("AccountLoginRepo", requestParam, "complete loginRegisterCompleteData is null");
                        loginRegisterCompleteResult = new LoginRegisterCompleteResult(LoginRegisterErrors.completeHttpDataNull);
                    } else {
                        LoginLogger.info("AccountLoginRepo", requestParam, "complete success");
                        loginRegisterCompleteResult = new LoginRegisterCompleteResult(LoginRegisterErrors.success, loginRegisterCompleteData);
                    }
                }
                LoginLogger.info("LoginRegisterCommViewModel", startParam, "complete end " + loginRegisterCompleteResult.getLoginRegisterChainError());
                ILoginRegisterStartParam resultParam = loginRegisterViewModel.startParam;
                String loginRegisterTypeId2 = resultParam.getLoginRegisterTypeId();
                String validateType2 = loginRegisterViewModel.startParam.validateType();
                String realFlow2 = LoginRegisterTrace.loginOrRegisterName(loginRegisterViewModel.isRegistered());
                LoginRegisterChainError loginRegisterChainError = loginRegisterCompleteResult.getLoginRegisterChainError();
                // The start and result events are both reported, so every attempt can be paired
                // with its result. The message is added through String.valueOf, so a null message
                // is sent as "null".
                String resultId = LoginRegisterTrace.successOrFailName(loginRegisterChainError.isSuccess());
                String serverCode = String.valueOf(loginRegisterChainError.getServerErrorCode());
                String errorCode = String.valueOf(loginRegisterChainError.getInnerErrorCode());
                String errorMsg = String.valueOf(loginRegisterChainError.getInnerErrorMsg());
                HashMap resultEvent = CallbackHelper.newEventMap("log_tag", "account_login_register", 10, "event_id", "completion_step_result");
                resultEvent.put("type", "network");
                resultEvent.put("main_type", loginRegisterTypeId2);
                resultEvent.put("verify_type", validateType2);
                resultEvent.put("real_flow", realFlow2);
                resultEvent.put("result_id", resultId);
                resultEvent.put("server_code", serverCode);
                resultEvent.put("error_code", errorCode);
                AnalyticsTracker.putAndReport(resultEvent, "error_msg", errorMsg, resultEvent, resultParam);
                loginRegisterViewModel.completeResult.postValue(loginRegisterCompleteResult);
                return;
            }
            case 14: {
                AcCaptureActivity acCaptureActivity = (AcCaptureActivity) this.target;
                try {
                    // cameraProviderFuture.get() blocks until the provider is ready. Any failure,
                    // including a bind error, is only logged, and the preview is left unbound.
                    acCaptureActivity.bindCamera((androidx.camera.lifecycle.ProcessCameraProvider) acCaptureActivity.cameraProviderFuture.get(), acCaptureActivity.previewView.getWidth(), acCaptureActivity.previewView.getHeight());
                    return;
                } catch (Exception e) {
                    Logger2.error("CaptureActivity", "Failed to get camera provider " + e.getLocalizedMessage());
                    return;
                }
            }
            case 15:
                ((Toolbar) this.target).collapseActionView();
                return;
            case 16:
                throw new UnsupportedOperationException("library-internal kind");
            case 17:
                throw new UnsupportedOperationException("library-internal kind");
            case 18:
                ((ClearNPAccountStrategy.ResultCallback) this.target).onSuccess();
                return;
            case 19:
                throw new UnsupportedOperationException("library-internal kind");
            case 20:
                ((FragmentActivity) this.target).finish();
                return;
            case 21: {
                Function0 function0 = (Function0) this.target;
                function0.invoke();
                return;
            }
            case 22: {
                ContentValues parseTrackEvent = CloudTrackEntity.parseTrackEvent((TrackEvent) this.target);
                // Events that produce no ContentValues are dropped without logging. A failed
                // insert is only logged.
                if (parseTrackEvent != null) {
                    try {
                        CommonHelper.appContext.getContentResolver().insert(TrackUtils.getProviderUri(), parseTrackEvent);
                        return;
                    } catch (Exception e) {
                        CloudKitLogUtil.error("CloudTrackUtils", "insert exception\uff1a" + e);
                        return;
                    }
                } else {
                    return;
                }
            }
            case 23: {
                RefreshTokenCallback callback = (RefreshTokenCallback) this.target;
                RefreshTokenDispatchFragment refreshTokenDispatchFragment = callback.fragment;
                AcSourceInfo sourceInfo = callback.sourceInfo;
                // If the fragment has been detached, the flow finishes with error 30001002 instead
                // of calling requireHostActivity, which would throw.
                if (!refreshTokenDispatchFragment.isAdded()) {
                    Logger2.error("RefreshTokenDispatchFragment,", "ticketLogin callback ,isAdded = false");
                    refreshTokenDispatchFragment.finishWithResult(AcBroadcastResult.createError(30001002, "not start check nopwd"), "activity_finished", sourceInfo);
                    return;
                }
                StatisticsTracker.TrackerHolder.INSTANCE.trackProcess(sourceInfo, null, CommonUtils.buildProcessParams("nopwd"));
                ClearNPAccountStrategy clearNPAccountStrategy = refreshTokenDispatchFragment.authHelper;
                FragmentActivity hostActivity = refreshTokenDispatchFragment.requireActivity();
                // The no-password strategy runs as task 6 of DispatchRunnable2 on the push
                // registry executor, off this thread.
                AcPushRegistry.Holder.INSTANCE.executor.execute(new DispatchRunnable2(clearNPAccountStrategy, hostActivity, (RefreshTokenDispatchFragment.RefreshCallback) callback.authCallback, sourceInfo, 6));
                return;
            }
            default:
                throw new UnsupportedOperationException("library-internal kind");
        }
    }

    /**
     * Always builds task 10, the button group relayout. The button argument is not kept: the case
     * reads every button from groupState.buttonWraps.
     */
    public DispatchRunnable(ButtonGroupState groupState, COUIButton button) {
        this.taskId = 10;
        this.target = groupState;
    }
}
