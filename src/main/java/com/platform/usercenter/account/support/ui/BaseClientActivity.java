/*
 * Keeps track of the activity's numbered dialogs through Android's managed-dialog calls, recording
 * in currentDialog which id is up so that it can be removed or shown again. showMyDialog records
 * the id and calls showDialog, which calls onCreateDialog the first time an id is shown. Removal
 * goes through removeMyDialog, which always resets the record to 0. onPause dismisses mCurDialog,
 * onResume shows the recorded id again, and finish and onDestroy remove it. Each button, view and
 * cancel callback from DialogActionListener except dialogCancelListener removes its dialog, and
 * home-key presses reach onHomeKeyPress only after registerHomeKeyPress.
 */
package com.platform.usercenter.account.support.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.support.BaseActivity;
import com.platform.account.base.dialog.DialogActionListener;
import com.platform.usercenter.account.support.dialog.DialogCreator;
import com.platform.usercenter.tools.ui.HomeKeyDispacherHelper;
import com.platform.usercenter.tracker.inject.ActivityInjector;

public class BaseClientActivity extends BaseActivity implements DialogActionListener, HomeKeyDispacherHelper.OnHomeKeyListener {

    /**
     * Standard Android broadcast action delivered when an SMS arrives.
     */
    public final static String INTENT_ACTIVITY_RECEIVE_SMS = "android.provider.Telephony.SMS_RECEIVED";
    /**
     * Id that onCreateDialog turns into the progress dialog; BaseCommonActivity also treats a
     * cancel of id 1 as a cancel of the loading task.
     */
    public static final int DIALOG_WAIT = 1;

    protected Dialog mCurDialog;//当前dialog
    /**
     * Id of the managed dialog last recorded; 0 means none, and showCurrentDialog only acts on
     * values above 0.
     */
    protected int currentDialog = 0;
    public Context mContext;

    private HomeKeyDispacherHelper mHomeKeyDispacherHelper;

    @Override
    public void finish() {
        // Removed before finishing so the managed dialog is dismissed and the record is back to 0,
        // which keeps a later onResume from showing it again.
        removeMyCurrentdialog();
        super.finish();
    }

    /**
     * 移除指定的弹窗
     *
     * @param dialog 弹窗id
     */
    public void removeMyDialog(int dialog) {
        // The record is cleared whatever id is passed, so removing id 5 while currentDialog is 3
        // leaves currentDialog at 0 and dialog 3 still managed; exceptions from removeDialog are
        // logged and swallowed.
        try {
            currentDialog = 0;
            removeDialog(dialog);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    public void removeMyCurrentdialog() {
        removeMyDialog(currentDialog);
    }

    /**
     * 移除当前弹窗并记录新的弹窗
     *
     * @param dialog 弹窗id
     */
    public void setCurrentDialog(int dialog) {
        // Clears the old id first, so calling this with the id already recorded removes that
        // dialog, sets the field to 0 and then back to the same id.
        removeMyCurrentdialog();
        this.currentDialog = dialog;
    }

    public int getCurrentDialog() {
        return currentDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Common", "BaseClientActivity", getIntent().getExtras());
        super.onCreate(savedInstanceState);
        mContext = this;
        currentDialog = 0;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Common", "BaseClientActivity");
        // Cleared before the managed dialog is removed.
        mCurDialog = null;
        removeMyDialog(currentDialog);
        currentDialog = 0;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Common", "BaseClientActivity");
        removeCurDialog();
        super.onPause();
    }



    private void removeCurDialog() {
        // Only a dialog that is actually showing is dismissed; exceptions from dismiss are
        // dropped.
        if ((mCurDialog != null) && mCurDialog.isShowing()) {
            try {
                mCurDialog.dismiss();
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Common", "BaseClientActivity");
        super.onResume();
        try {
            // Shows again the dialog recorded before the pause; any exception is dropped so resume
            // still completes.
            showCurrentDialog();
        } catch (Exception ex) {
            //don't deal it
        }
    }

    protected void showCurrentDialog() {
        if (currentDialog > 0 && !isFinishing()) {
            showDialog(currentDialog);
        }
    }

    public void showMyDialog(int dialog) {
        if (!isFinishing()) {
            // Recorded before showDialog; the first show of an id then calls onCreateDialog, which
            // records the same id again.
            setCurrentDialog(dialog);
            showDialog(dialog);

        }
    }

    /**
     * 根据dialog创建对应的对话框
     */
    @Override
    public Dialog onCreateDialog(int id) {
        // Recording here removes whichever dialog was current, so only one managed dialog is
        // tracked at a time.
        setCurrentDialog(id);
        switch (id) {
            case DIALOG_WAIT:
                return DialogCreator.createProgessingDialog(mContext, DIALOG_WAIT);
            default:
                return super.onCreateDialog(id);
        }
    }

    @Override
    public void dialogNegativeButtonListener(int id) {
        removeMyDialog(id);
    }

    @Override
    public void dialogNeutralButtonListener(int id, View view) {
        removeMyDialog(id);
    }

    @Override
    public void dialogPositiveButtonListener(int id) {
        removeMyDialog(id);
    }

    @Override
    public void dialogViewListener(View dialogView, int id) {
        removeMyDialog(id);
    }

    @Override
    public void dialogNegativeButtonListener(int id, View view) {
        removeMyDialog(id);
    }

    @Override
    public void dialogNeutralButtonListener(int id) {
        removeMyDialog(id);
    }

    @Override
    public void dialogPositiveButtonListener(int id, View view) {
        removeMyDialog(id);
    }

    public void dialogNegativeButtonListener(int id, int viewId, int location, boolean isChecked) {
        // Removes the dialog whose id equals location, not the one whose id equals id.
        removeMyDialog(location);
    }

    public void dialogPositiveButtonListener(int id, int viewId, int location, boolean isChecked) {
        removeMyDialog(location);
    }

    @Override
    public void dialogCancelListener(int id) {
    }

    @Override
    public void onHomeKeyPress() {

    }

    protected int getSmsCodeLenght() {
        return 4;
    }

    protected void registerHomeKeyPress() {
        // Each call creates a new helper and registers this activity with it;
        // unRegisterHomeKeyPress unregisters only the most recent one.
        mHomeKeyDispacherHelper = new HomeKeyDispacherHelper(this);
        mHomeKeyDispacherHelper.register(this);
    }

    protected void unRegisterHomeKeyPress() {
        if (null != mHomeKeyDispacherHelper) {
            mHomeKeyDispacherHelper.unregister(this);
        }
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Common", "BaseClientActivity");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Common", "BaseClientActivity");
        super.onStop();
    }
}
