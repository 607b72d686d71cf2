/*
 * Empty holder class; its private constructor keeps it from being instantiated.
 */
package com.android.settingslib.messageentry;

public final class R$string {
   private R$string() {
   }
}
