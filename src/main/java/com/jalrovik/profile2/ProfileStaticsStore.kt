package com.jalrovik.profile2

import com.google.gson.reflect.TypeToken as TypeTokenBase
import com.platform.account.ipc.beans.ProfileStaticsEvent
import java.util.concurrent.ConcurrentHashMap

/**
 * Type token for a map of profile statistics events keyed by string.
 */
internal class ProfileStaticsStore : TypeTokenBase<ConcurrentHashMap<String, ProfileStaticsEvent>>()
