/*
 * Decides whether a URL's host is allowed, first by matching twelve fixed host suffixes built in
 * the static initializer, then by exact lookup in a white list of DomainEntity URLs. The list
 * lives in domainWhiteList, which both public methods share. setDomainWhiteList replaces it and
 * persists the raw JSON, while isDomainInWhiteList loads it lazily from preferences when nothing
 * is cached. The set is synchronized for single operations, and one instance is provided through
 * Holder.
 */
package com.jalrovik.account.executor;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArraySet;

import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.log.Logger2;
import com.jalrovik.prefs.PreferenceUtils;
import com.google.gson.Gson;
import com.platform.account.support.data.DomainEntity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class JsDomainWhiteListManager {
   public static final String allowedHostSuffixB;
   public static final String allowedHostSuffixC;
   public static final String allowedHostSuffixD;
   public static final String allowedHostSuffixE;
   public static final String allowedHostSuffixF;
   public static final String allowedHostSuffixG;
   public static final String allowedHostSuffixH;
   public static final String allowedHostSuffixI;
   public static final String allowedHostSuffixJ;
   public static final String allowedHostSuffixK;
   public static final String allowedHostSuffixL;
   public static final String allowedHostSuffixM;
   /**
    * Null until first loaded or set; once it is non-null, isDomainInWhiteList never reloads from
    * preferences, even if the set is empty.
    */
   public Set<String> domainWhiteList;

   /**
    * Returns true when the host ends with any fixed suffix or equals an entry of the white list.
    * An unparsable URL, or one carrying user info, leaves the host empty, and that empty host
    * still runs through the same checks.
    */
   public final boolean isDomainInWhiteList(Context context, String str) {
      URL url;
      try {
         url = new URL(str);
      } catch (MalformedURLException | IllegalArgumentException e) {
         FindPhoneCallbacks.logErrorFromException(e, new StringBuilder("getHost, exception = "), "JsDomainWhiteListManager");
         url = null;
      }
      // URLs that carry user info are treated as having no host
      String host = "";
      if (!(url == null || url.getUserInfo() != null)) {
         host = url.getHost();
      }
      // Suffix matching, so subdomains of an allowed suffix pass too; the order of the checks does
      // not change the result.
      if (host.endsWith(allowedHostSuffixE) || host.endsWith(allowedHostSuffixB) || host.endsWith(allowedHostSuffixC) || host.endsWith(allowedHostSuffixF) || host.endsWith(allowedHostSuffixD) || host.endsWith(allowedHostSuffixG) || host.endsWith(allowedHostSuffixH) || host.endsWith(allowedHostSuffixI) || host.endsWith(allowedHostSuffixJ) || host.endsWith(allowedHostSuffixK) || host.endsWith(allowedHostSuffixL) || host.endsWith(allowedHostSuffixM)) {
         return true;
      }
      // Fast path: a cached set answers directly, without touching preferences.
      Set<String> set = this.domainWhiteList;
      if (set != null) {
         return set.contains(host);
      }
      // Lazy load: each entity contributes its getUrl() value, which is later compared with the
      // bare host. If parsing throws before the set is created, the set stays null and the next
      // call retries the load.
      String whiteListJson = PreferenceUtils.get(context, "", "");
      if (!TextUtils.isEmpty(whiteListJson)) {
         try {
            List<DomainEntity> domainList = (List) new com.google.gson.Gson().fromJson(whiteListJson, new DomainEntityListToken().getType());
            if (this.domainWhiteList == null) {
               this.domainWhiteList = Collections.synchronizedSet(new ArraySet<String>());
            }
            if (domainList != null && !domainList.isEmpty()) {
               for (DomainEntity domainEntity : domainList) {
                  this.domainWhiteList.add(domainEntity.getUrl());
               }
            }
         } catch (Exception e) {
            FindPhoneCallbacks.logErrorFromException(e, new StringBuilder("loadDomainList, exception = "), "JsDomainWhiteListManager");
         }
      } else {
         Logger2.error("JsDomainWhiteListManager", "loadDomainList, domainWhiteListJson is null or empty");
      }
      // An empty stored JSON or an early parse failure leaves the set null, so the answer is
      // false.
      Set<String> set2 = this.domainWhiteList;
      if (set2 != null) {
         return set2.contains(host);
      }
      return false;
   }

	/**
	 * Stores the raw JSON before parsing, so even JSON that fails to parse is persisted; an empty
	 * string is ignored entirely. On success the set is cleared and refilled. If fromJson throws,
	 * the in-memory set keeps its old entries, and a parse that yields null clears it to empty.
	 */
	public final void setDomainWhiteList(Context context, String str) {
		if (TextUtils.isEmpty(str)) {
			Logger2.error("JsDomainWhiteListManager", "setDomainWhiteList, whiteListJson is empty");
			return;
		}

		Logger2.info("JsDomainWhiteListManager", str);

		PreferenceUtils.put(context, "KEY_DOMAIN_WHITE_LIST_JSON", str);
		try {
			List<DomainEntity> domainList = (List) new Gson().fromJson(str, new DomainListToken().getType());
			if (this.domainWhiteList == null) {
				this.domainWhiteList = Collections.synchronizedSet(new ArraySet<String>());
			}
			this.domainWhiteList.clear();
			if (domainList != null) {
				if (!domainList.isEmpty()) {
					for (DomainEntity domainEntity : domainList) {
						this.domainWhiteList.add(domainEntity.getUrl());
					}
				}
			}
		} catch (Exception e) {
			FindPhoneCallbacks.logErrorFromException(e, new StringBuilder("setDomainWhiteList, exception = "), "JsDomainWhiteListManager");
		}
	}

   /**
    * Holder idiom: INSTANCE is built once, when Holder is first accessed.
    */
   public static final class Holder {
      public static final JsDomainWhiteListManager INSTANCE = new JsDomainWhiteListManager();
   }

   static {
      // s1 is shared by suffixes C, G and H, and s2 by F; all twelve are fixed once the class
      // initializes and feed the check in isDomainInWhiteList.
      String s1 = XorStrings.xorDecode("");
      String s2 = XorStrings.xorDecode("");
      allowedHostSuffixB = "" +
          XorStrings.xorDecode("") +
          "";
      allowedHostSuffixC = FindPhoneCallbacks.buildPathFromStrings(
         "",
         s1).append(
         XorStrings.xorDecode("")).toString();
      allowedHostSuffixD = XorStrings.xorDecode("");
      allowedHostSuffixE = XorStrings.xorDecode("");
      allowedHostSuffixF = FindPhoneCallbacks.buildPathFromStrings(
         "",
         s2).append(
         XorStrings.xorDecode("")).toString();
      allowedHostSuffixG = FindPhoneCallbacks.concatThree("", s1, "");
      allowedHostSuffixH = FindPhoneCallbacks.concatThree("", s1, "");
      allowedHostSuffixI = XorStrings.xorDecode("");
      allowedHostSuffixJ = XorStrings.xorDecode("");
      allowedHostSuffixK = XorStrings.xorDecode("");
      allowedHostSuffixL = XorStrings.xorDecode("");
      allowedHostSuffixM = XorStrings.xorDecode("");
   }

}
