/*
 * Exposes Google Smart Lock credential reading and saving through the IThirdProvider interface,
 * registered with ARouter at /third/smart_lock. A fragment first calls registerActivityResult to
 * create the two launchers that show Google's resolution dialogs. It then calls requestCredentials
 * or saveCredentials, which store its GgCompletedListener in mHashMap under the fragment's simple
 * class name and start the task on a lazily built CredentialsClient. Results from the direct task
 * and from the later dialog come back through setGgCompletedListener, which looks up the listener
 * by the same key. releaseCredentialClient drops the client, that fragment's listener and both
 * launchers.
 */
package com.platform.usercenter.account.gg;

import android.app.Activity;
import android.content.Context;
import android.view.autofill.AutofillManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.app.AppContext;
import com.jalrovik.resource.Resource;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.jalrovik.log.Logger2;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.common.api.ResolvableApiException;
import com.platform.usercenter.account.third.GgCompletedListener;
import com.platform.usercenter.account.third.api.IThirdProvider;
import com.platform.usercenter.account.third.data.GugeSmartLockBean;

import java.util.HashMap;

@Route(path = "/third/smart_lock", name = "谷歌的smart_lock能力")
public class GugeSmartLock implements IThirdProvider {

    private static final String TAG = "GugeSmartLock";
    /**
     * Holds one listener per fragment class: a second fragment of the same class overwrites the
     * first one's entry, and results for either go to the latest listener.
     */
    private HashMap<String, GgCompletedListener> mHashMap = new HashMap<>();
    private CredentialsClient mCredentialsClient;
    private ActivityResultLauncher<IntentSenderRequest> launcherRequst;
    private ActivityResultLauncher<IntentSenderRequest> launcherSave;

    @Override
    public void init(Context context) {

    }

    /**
     * registerForActivityResult must be called before the fragment is started, so this belongs in
     * the fragment's creation; without it the launchers stay null and no resolution dialog is
     * shown.
     */
    @Override
    public void registerActivityResult(Fragment fragment) {
        launcherRequest(fragment);
        launcherSave(fragment);
    }

    private void launcherSave(final Fragment fragment) {
        launcherSave = fragment.registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(),
                result -> {
                    // A confirmed save reports nothing here, because saveCredentials has already
                    // sent save_credential success to the listener.
                    if (result.getResultCode() == Activity.RESULT_OK) {

                    } else {
                        setGgCompletedListener(Resource.error(-1, "smart lock save fail", null), fragment);
                    }
                });
    }

    private void launcherRequest(final Fragment fragment) {
        launcherRequst = fragment.registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(),
                result -> {
                    Logger2.i(TAG, "data.getResultCode()============" + result.getResultCode());
                    // RESULT_OK carries the credential the user picked in the chooser, tagged
                    // multiple_credential to tell it apart from the direct single_credential path.
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        Credential credential = result.getData().getParcelableExtra(Credential.EXTRA_KEY);
                        GugeSmartLockBean bean = new GugeSmartLockBean(credential.getId(), credential.getPassword());
                        bean.setAutoTraceType("multiple_credential");
                        setGgCompletedListener(Resource.success(bean), fragment);

                    } else if (result.getResultCode() == 1001) {//无数据
                        GugeSmartLockBean bean = new GugeSmartLockBean();
                        bean.setAutoTraceType("nothing_credential");
                        setGgCompletedListener(Resource.success(bean), fragment);
                    } else {
                        setGgCompletedListener(Resource.error(-1, "smart lock request fail", null), fragment);
                    }
                });

    }

    private void setGgCompletedListener(Resource<GugeSmartLockBean> resource, Fragment fragment) {
        // The result is silently dropped when no listener is stored for the fragment's class, for
        // example after releaseCredentialClient.
        GgCompletedListener listener = mHashMap.get(fragment.getClass().getSimpleName());
        if (listener != null) {
            listener.onCompleted(resource);
        }
    }

    /**
     * The next request or save rebuilds the client, but with both launchers null a resolvable
     * request only reports show_dialog and a resolvable save reports failure, until
     * registerActivityResult runs again.
     */
    @Override
    public void releaseCredentialClient(Fragment fragment) {
        if (mCredentialsClient != null) {
            mCredentialsClient = null;
        }
        mHashMap.remove(fragment.getClass().getSimpleName());

        if (launcherRequst != null) {
            launcherRequst = null;
        }
        if (launcherSave != null) {
            launcherSave = null;
        }
    }

    @Override
    public void requestCredentials(final Fragment fragment, final com.platform.usercenter.account.third.GgCompletedListener listener) {
        mHashMap.put(fragment.getClass().getSimpleName(), listener);
        initClient();
        CredentialRequest cr = new CredentialRequest.Builder().
                setPasswordLoginSupported(true).
                build();

        mCredentialsClient.request(cr).addOnCompleteListener((task) -> {
            if (task.isSuccessful() && task.getResult() != null) {
                Credential credential = task.getResult().getCredential();
                // A successful task with no credential still reports success, with an empty id and
                // password.
                GugeSmartLockBean bean = new GugeSmartLockBean(credential != null ? credential.getId() : "", credential != null ? credential.getPassword() : "");
                bean.setAutoTraceType("single_credential");
                setGgCompletedListener(Resource.success(bean), fragment);

            } else {
                Exception e = task.getException();
                // A resolvable exception means the user has to choose in a dialog. show_dialog is
                // reported first, then the chooser is launched and its outcome arrives later
                // through the launcherRequst callback, so one call can deliver two results to the
                // listener.
                if (e instanceof ResolvableApiException) {
                    GugeSmartLockBean bean = new GugeSmartLockBean();
                    bean.setAutoTraceType("show_dialog");
                    setGgCompletedListener(Resource.success(bean), fragment);
                    ResolvableApiException rae = (ResolvableApiException) e;
                    if (launcherRequst == null) {
                        return;
                    }
                    launcherRequst.launch(new IntentSenderRequest.Builder(rae.getResolution().getIntentSender()).build());
                } else {
                    setGgCompletedListener(Resource.error(-1, "smart lock requst fail", null), fragment);
                }
            }
        });
    }

    private void initClient() {
        if (mCredentialsClient == null) {
            CredentialsOptions mCredentialsOptions = new CredentialsOptions.Builder().build();
            // Built from the application context, so the client does not depend on the fragment
            // that first asked for it.
            mCredentialsClient = Credentials.getClient(AppContext.context, mCredentialsOptions);
        }
    }

    @Override
    public void saveCredentials(@NonNull final Fragment fragment, GugeSmartLockBean bean, GgCompletedListener listener) {
        mHashMap.put(fragment.getClass().getSimpleName(), listener);
        initClient();
        Credential credential = new Credential.Builder(bean.getAccount()).
                setPassword(bean.getPd()).
                build();
        GugeSmartLockBean smartLockBean = new GugeSmartLockBean();
        smartLockBean.setAutoTraceType("save_credential");
        // save_credential success is reported before the save task finishes; after that only
        // failures reach the listener, while a successful save is only logged.
        setGgCompletedListener(Resource.success(smartLockBean), fragment);
        mCredentialsClient.save(credential).addOnCompleteListener((task) -> {
            if (task.isSuccessful()) {
                Logger2.i(TAG, "Credential is saved");
            } else {
                Exception e = task.getException();
                if (e instanceof ResolvableApiException) {
                    Logger2.i(TAG, "saveCredentials-----------ResolvableApiException");

                    ResolvableApiException rae = (ResolvableApiException) e;
                    if (launcherSave == null) {
                        setGgCompletedListener(Resource.error(-1, "smart lock save fail", null), fragment);
                        return;
                    }

                    // The save confirmation dialog's outcome goes to the launcherSave callback,
                    // which reports to the listener only when the result is not OK.
                    launcherSave.launch(new IntentSenderRequest.Builder(rae.getResolution().getIntentSender()).build());
                } else {
                    Logger2.i(TAG, "AutofillManager");
                    // For non-resolvable failures on API 26 and later, the activity's pending
                    // autofill session is committed instead and no error is reported; older
                    // versions, or no activity, report failure.
                    Activity activity = fragment.getActivity();
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && activity != null
                            && activity.getSystemService(AutofillManager.class) != null) {
                        activity.getSystemService(AutofillManager.class).commit();
                    } else {
                        setGgCompletedListener(Resource.error(-1, "smart lock save fail", null), fragment);
                    }
                }
            }
        });
    }
}
