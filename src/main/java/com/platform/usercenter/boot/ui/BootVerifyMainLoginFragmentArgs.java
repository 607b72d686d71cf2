/*
 * Parses the arguments of the main verify-login screen from a Bundle into a private map: country
 * code, user name and whether to show the keyboard. The constructor is private, so fromBundle is
 * the only way to build an instance here, and it fills every key. The getters can therefore cast
 * and unbox without finding a missing entry. equals, hashCode and toString cover all three values.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class BootVerifyMainLoginFragmentArgs implements NavArgs {
   private final HashMap arguments = new HashMap();

   private BootVerifyMainLoginFragmentArgs() {
   }

   @NonNull
   @SuppressWarnings("unchecked")
   public static BootVerifyMainLoginFragmentArgs fromBundle(@NonNull Bundle bundle) {
      BootVerifyMainLoginFragmentArgs args = new BootVerifyMainLoginFragmentArgs();
      // The class loader is set on the bundle before any value is read from it.
      bundle.setClassLoader(BootVerifyMainLoginFragmentArgs.class.getClassLoader());
      String value;
      if(bundle.containsKey("countryCode")) {
         value = bundle.getString("countryCode");
         // A key that is present but holds null is rejected with IllegalArgumentException, while
         // an absent key defaults to an empty string; userName below follows the same rule.
         if(value == null) {
            throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
         }

         args.arguments.put("countryCode", value);
      } else {
         args.arguments.put("countryCode", "");
      }

      if(bundle.containsKey("userName")) {
         value = bundle.getString("userName");
         if(value == null) {
            throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
         }

         args.arguments.put("userName", value);
      } else {
         args.arguments.put("userName", "");
      }

      // The keyboard flag is stored boxed, and an absent key means false, so isShowKeyboard always
      // has a Boolean to unbox.
      if(bundle.containsKey("is_show_keyboard")) {
         boolean showKeyboard = bundle.getBoolean("is_show_keyboard");
         args.arguments.put("is_show_keyboard", showKeyboard);
      } else {
         args.arguments.put("is_show_keyboard", false);
      }

      return args;
   }

   @NonNull
   @SuppressWarnings("unchecked")
   public String getCountryCode() {
      return (String)this.arguments.get("countryCode");
   }

   @SuppressWarnings("unchecked")
   public boolean isShowKeyboard() {
      // Unboxes the stored Boolean; fromBundle puts this key in every case, so the value is
      // present.
      return ((Boolean)this.arguments.get("is_show_keyboard")).booleanValue();
   }

   @NonNull
   @SuppressWarnings("unchecked")
   public String getUserName() {
      return (String)this.arguments.get("userName");
   }

   @Override
   public boolean equals(Object object) {
      if(this == object) {
         return true;
      } else {
         if(object != null && this.getClass() == object.getClass()) {
            BootVerifyMainLoginFragmentArgs other = (BootVerifyMainLoginFragmentArgs)object;
            if(this.arguments.containsKey("countryCode") != other.arguments.containsKey("countryCode")) {
               return false;
            }

            if(this.getCountryCode() != null) {
               if(!this.getCountryCode().equals(other.getCountryCode())) {
                  return false;
               }
            } else if(other.getCountryCode() != null) {
               return false;
            }

            if(this.arguments.containsKey("userName") != other.arguments.containsKey("userName")) {
               return false;
            }

            if(this.getUserName() != null) {
               if(!this.getUserName().equals(other.getUserName())) {
                  return false;
               }
            } else if(other.getUserName() != null) {
               return false;
            }

            // Presence checks come before value checks for each key, so equality follows the map
            // contents and not only the getter results.
            if(this.arguments.containsKey("is_show_keyboard") != other.arguments.containsKey("is_show_keyboard")) {
               return false;
            }

            if(this.isShowKeyboard() != other.isShowKeyboard()) {
               return false;
            }

            return true;
         } else {
            return false;
         }
      }
   }

   @Override
   public int hashCode() {
      int userNameHash;
      int countryCodeHash;
      byte showKeyboardHash;
      if(this.getCountryCode() != null) {
         countryCodeHash = this.getCountryCode().hashCode();
      } else {
         countryCodeHash = 0;
      }

      if(this.getUserName() != null) {
         userNameHash = this.getUserName().hashCode();
      } else {
         userNameHash = 0;
      }

      if(this.isShowKeyboard()) {
         showKeyboardHash = 1;
      } else {
         showKeyboardHash = 0;
      }

      // Folds countryCode, then userName with multiplier 31, then adds 1 or 0 for the keyboard
      // flag; for example, string hashes 2 and 3 with the flag set give ((2 + 31) * 31 + 3) * 31 +
      // 1 = 31807.
      return showKeyboardHash + ((countryCodeHash + 31) * 31 + userNameHash) * 31;
   }

   @Override
   public String toString() {
      String prefix = "BootVerifyMainLoginFragmentArgs{countryCode=";
      String countryCode = this.getCountryCode();
      String userName = this.getUserName();
      boolean showKeyboard = this.isShowKeyboard();
      StringBuilder builder = new StringBuilder();
      builder.append(prefix);
      builder.append(countryCode);
      builder.append(", userName=");
      builder.append(userName);
      builder.append(", isShowKeyboard=");
      builder.append(showKeyboard);
      builder.append("}");
      // Renders text such as "BootVerifyMainLoginFragmentArgs{countryCode=a, userName=b,
      // isShowKeyboard=true}".
      return builder.toString();
   }
}
