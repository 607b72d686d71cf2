package com.jalrovik.login.clearnp;

import com.jalrovik.reflect.TypeTokenBase;
import com.platform.account.sign.refresh.ui.clearnp.ClearNPPackage;

import java.util.ArrayList;

/**
 * Gives Gson the full generic type so the JSON array parses into ClearNPPackage elements.
 */
class PackageListToken extends TypeTokenBase<ArrayList<ClearNPPackage>> {
}
