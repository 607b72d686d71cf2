/*
 * Button click listener that closes its dialog, picking dismiss or cancel by the action code fixed
 * at construction.
 */
package com.jalrovik.avatar4;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
   public final int action;

   public DialogDismissListener(int index) {
      this.action = index;
   }

   @Override // android.content.DialogInterface.OnClickListener
   public final void onClick(DialogInterface dialog, int which) {
      switch (this.action) {
         case 0:
            dialog.dismiss();
            return;
         case 1:
            dialog.dismiss();
            return;
         case 2:
            dialog.dismiss();
            return;
         // Any code other than 0, 1 or 2 cancels, which also fires the dialog's cancel listener.
         default:
            dialog.cancel();
            return;
      }
   }
}
