/*
 * Base for the update prompt: it holds an AlertDialog plus version, size, description and prompt
 * texts, and maps an upgrade state to button labels and cancelability, while subclasses apply the
 * labels through setButtonTexts. UpdateManager fills the texts, picks a state and listener, then
 * calls show, and button presses arrive through the stored ButtonClickListener. Methods that touch
 * dialog skip the call while it is null, so cancel listeners and states set before it exists are
 * dropped.
 */
package com.jalrovik.update;

import android.content.Context;
import android.content.DialogInterface;

import com.heytap.usercenter.R;

public abstract class UpdateDialog {



    public interface ButtonClickListener {
        void onButtonClick(int item);
    }

    public androidx.appcompat.app.AlertDialog dialog;
    public Context context;
    public String versionText;
    public String sizeText;
    public String descriptionText;
    public String promptText;
    /**
     * Read by DialogButtonClickAdapter on each press and given the DialogInterface button
     * constant.
     */
    public ButtonClickListener buttonListener;

    public void setOnButtonClickListener(ButtonClickListener listener){
        buttonListener = listener;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener){
        if(null != dialog){
            dialog.setOnCancelListener(listener);
        }
    }



    /**
     * Sets the button texts and cancelability for the given dialog state.
     */
    public final void setButtonsByState(int state){
        if(null == dialog){
            return;
        }
        String button1Str = null;
        String button2Str = null;
        boolean cancelable = true;
        // States 7 and 9 make the dialog non-cancelable, so back or outside taps cannot skip it;
        // an unknown state returns before any text or cancelability changes.
        switch(state){
            case 6: // patch ready, optional upgrade
                button1Str = context.getString(R.string.sau_dialog_install_later);
                button2Str = context.getString(R.string.sau_dialog_install_now);
                cancelable = true;
                break;
            case 7: // patch ready, compulsive upgrade
                button1Str = context.getString(R.string.sau_dialog_upgrade_exit);
                button2Str = context.getString(R.string.sau_dialog_install_now);
                cancelable = false;
                break;
            case 8: // not downloaded yet, optional upgrade
                button1Str = context.getString(R.string.sau_dialog_upgrade_later);
                button2Str = context.getString(R.string.sau_dialog_download_install);
                cancelable = true;
                break;
            case 9: // not downloaded yet, compulsive upgrade
                button1Str = context.getString(R.string.sau_dialog_upgrade_exit);
                button2Str = context.getString(R.string.sau_dialog_download_install);
                cancelable = false;
                break;
            default:
                return;
        }
        // By resource name, button 1 is the later or exit choice and button 2 the install or
        // download choice.
        setButtonTexts(button1Str, button2Str);
        dialog.setCancelable(cancelable);
    }

    public abstract void setButtonTexts(String button1Str, String button2Str);

    public final void setPromptByType(int type){
        // Type 2 selects the already-downloaded prompt and 1 the mobile-network prompt; any other
        // type leaves promptText as it was.
        switch(type){
            case 2: // already downloaded
                promptText = context.getString(R.string.sau_dialog_downloaded_prompt);
                break;
            case 1: // on mobile network
                promptText = context.getString(R.string.sau_dialog_mobile_propmt);
                break;
            default:
        }
    }

    public final void setDescription(String str){
        // Result is the localized heading, a newline, then str; StringBuilder appends a null str
        // as the text "null".
        StringBuilder sb = new StringBuilder();
        sb.append(context.getString(R.string.sau_dialog_description_head)).append("\n");
        sb.append(str);
        descriptionText = sb.toString();
    }

    public final void dismiss(){
        if (dialog != null){
            dialog.dismiss();
        }
    }

    public void show(){
        if(null != dialog){
            dialog.show();
        }
    }
}
