/*
 * Gson type token that supplies the full ArrayList<ClearNPPackage> type for parsing the package
 * list.
 */
package com.jalrovik.login.clearnp;

import com.google.gson.reflect.TypeToken;
import com.platform.account.sign.refresh.ui.clearnp.ClearNPPackage;

import java.util.ArrayList;

class PackageListToken extends TypeToken<ArrayList<ClearNPPackage>> {
}
