/*
 * Navigation action that carries a country code and a user name as string arguments to the
 * password-login destination, keyed "countryCode" and "userName" in a private map. getArguments
 * turns the map into a Bundle and writes an empty string for any absent key. equals, hashCode and
 * toString compare, hash and print both values together with the action id from getActionId.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.R;

import java.util.HashMap;

public class BootVerifyCodeLoginFragmentDirections$ActionToFragmentBootPasswordLogin implements NavDirections {
   /**
    * Raw map from argument key to String value, read by the getters and by getArguments, equals
    * and hashCode.
    */
   private final HashMap arguments = new HashMap();

   @SuppressWarnings("unchecked")
   private BootVerifyCodeLoginFragmentDirections$ActionToFragmentBootPasswordLogin() {
   }

   @NonNull
   @SuppressWarnings("unchecked")
   public String getCountryCode() {
      return (String)this.arguments.get("countryCode");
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
            BootVerifyCodeLoginFragmentDirections$ActionToFragmentBootPasswordLogin other = (BootVerifyCodeLoginFragmentDirections$ActionToFragmentBootPasswordLogin)object;
            // Key presence is compared before the values, so an instance holding a key with a null
            // value differs from one that lacks the key, even though both getters return null.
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

            if(this.getActionId() != other.getActionId()) {
               return false;
            }

            return true;
         } else {
            return false;
         }
      }
   }

   @Override
   public int getActionId() {
      return R.id.action_to_fragment_boot_password_login;
   }

   @Override
   @SuppressWarnings("unchecked")
   @NonNull
   public Bundle getArguments() {
      Bundle bundle = new Bundle();
      String value;
      // A missing entry is written as an empty string instead of being left out, so the receiving
      // side finds both keys in the Bundle.
      if(this.arguments.containsKey("countryCode")) {
         value = (String)this.arguments.get("countryCode");
         bundle.putString("countryCode", value);
      } else {
         bundle.putString("countryCode", "");
      }

      if(this.arguments.containsKey("userName")) {
         value = (String)this.arguments.get("userName");
         bundle.putString("userName", value);
      } else {
         bundle.putString("userName", "");
      }

      return bundle;
   }

   @Override
   public int hashCode() {
      int countryCodeHash;
      if(this.getCountryCode() != null) {
         countryCodeHash = this.getCountryCode().hashCode();
      } else {
         countryCodeHash = 0;
      }

      int userNameHash;
      if(this.getUserName() != null) {
         userNameHash = this.getUserName().hashCode();
      } else {
         userNameHash = 0;
      }

      // Folds with multiplier 31 in the order countryCode, userName, action id; with both values
      // null it is (0 + (0 + 31) * 31) * 31 + actionId, that is 29791 plus the id.
      return (userNameHash + (countryCodeHash + 31) * 31) * 31 + this.getActionId();
   }

   @Override
   public String toString() {
      String prefix = "ActionToFragmentBootPasswordLogin(actionId=";
      int actionId = this.getActionId();
      String countryCode = this.getCountryCode();
      String userName = this.getUserName();
      // Produces text such as "ActionToFragmentBootPasswordLogin(actionId=<id>){countryCode=a,
      // userName=b}"; null values print as "null".
      return (prefix + actionId + "){countryCode=" + countryCode + ", userName=" + userName + "}");
   }
}
