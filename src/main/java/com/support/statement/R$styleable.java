/*
 * Builds two attribute id arrays in the static initializer, one of them empty.
 */
package com.support.statement;

import com.heytap.usercenter.R;

public final class R$styleable {
   public static final int[] COUIComponentMaxHeightScrollView;
   public static final int[] COUIFullPageStatement;

   static {
      // With no ids, a TypedArray read through this array has no index to query.
      COUIComponentMaxHeightScrollView = new int[0];
      // The literal integer takes index 0, so the eight R.attr ids fill indexes 1 to 8, with
      // exitButtonText at 8.
      COUIFullPageStatement = new int[]{16842994, R.attr.appStatement, R.attr.bottomButtonText, R.attr.couiFullPageStatementDividerColor, R.attr.couiFullPageStatementPrivacyIcon, R.attr.couiFullPageStatementTextButtonColor, R.attr.couiFullPageStatementTextColor, R.attr.couiFullPageStatementTitleText, R.attr.exitButtonText};
   }

   private R$styleable() {
   }
}
