/*
 * Builds spinning progress dialogs, picking a cancelable or non-cancelable style depending on
 * whether a cancel listener is supplied, with an optional title resource. The context-only
 * overload sends cancellation back to the context when it implements DialogActionListener, passing
 * along the caller's dialog id.
 */
package com.platform.account.base.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.account.res.R;

/**
 * 弹框管理类
 */
public class DialogCreator {

     /**
      * dialogId only identifies the dialog to the listener and is not a title; the call chain
      * passes messageId 0, and the listener is never null, so the result is untitled and
      * cancelable.
      */
     public static AlertDialog createProgessingDialog(Context context, int dialogId) {
          return createProgessingDialog(context, new DialogInterface.OnCancelListener() {

               @Override
               public void onCancel(DialogInterface dialog) {
                    if (context instanceof DialogActionListener) {
                         dialogCancelListener((DialogActionListener) context, dialogId);
                    }
               }
          });
     }

     /**
      * A null listener is ignored, so callers can pass one that may be absent.
      */
     public static void dialogCancelListener(DialogActionListener dialogActionLisnter, int dialogId) {
          if (dialogActionLisnter != null) {
               dialogActionLisnter.dialogCancelListener(dialogId);
          }
     }

     public static AlertDialog createProgessingDialog(Context context, DialogInterface.OnCancelListener onCancelListener) {
          return createProgessingDialog(context, 0, onCancelListener);
     }

     public static AlertDialog createProgessingDialog(Context context, int messageId,
                                                      DialogInterface.OnCancelListener onCancelListener) {
          AlertDialog dialog;
          // The cancelable rotating style is used only when a listener exists to receive the
          // cancel.
          if (onCancelListener != null) {
               dialog = new COUIAlertDialogBuilder(context, R.style.COUIAlertDialog_Rotating_Cancelable).create();
               dialog.setOnCancelListener(onCancelListener);
          } else {
               dialog = new COUIAlertDialogBuilder(context, R.style.COUIAlertDialog_Rotating).create();
          }
          // Zero or a negative id leaves the dialog without a title.
          if (messageId > 0) {
               dialog.setTitle(messageId);
          }
          return dialog;
     }
}
