/*
 * A single Comparator whose ordering is chosen by kind, fixed at construction. Each branch casts
 * both arguments to the type its ordering expects, so passing elements of another type throws
 * ClassCastException. Kinds 1 and 4 order by group id, 0 by command version, 3 by scope URI, and 5
 * by the first int. Any other kind compares byte arrays, shorter first.
 */
package com.jalrovik.gslb

import com.jalrovik.cloud.CommonHelper
import com.google.android.gms.common.api.Scope
import com.google.android.gms.internal.auth.zzee as zzef
import com.platform.account.base.bean.AcRecyclerViewItemBaseBean

class SortComparator(val kind: Int) : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        return when (kind) {
            0 -> {
                CommonHelper.compareNullable((o1 as CommandInfo).version, (o2 as CommandInfo).version)
            }
            1 -> {
                Integer.compare(
                    (o1 as AcRecyclerViewItemBaseBean).getGroupId(), (o2 as AcRecyclerViewItemBaseBean).getGroupId()
                )
            }
            2 -> {
                val first = o1 as zzef
                val second = o2 as zzef
                val firstSize: Int = first.zzd()
                val secondSize: Int = second.zzd()
                var i = 0
                var i2 = 0
                // Compares the values from zza, masked to the range 0..255, pair by pair up to the
                // smaller zzd count; if all of them match, the larger zzd sorts later.
                while (i < firstSize) {
                    if (i2 >= secondSize) {
                        break
                    }
                    val firstByte: Int = first.zza(i++).toInt() and 0xFF
                    val compareTo: Int = firstByte.compareTo(second.zza(i2++).toInt() and 0xFF)
                    if (compareTo != 0) {
                        return compareTo
                    }
                }
                first.zzd().compareTo(second.zzd())
            }
            3 -> {
                (o1 as Scope).scopeUri.compareTo((o2 as Scope).scopeUri)
            }
            4 -> {
                Integer.compare(
                    (o1 as AcRecyclerViewItemBaseBean).getGroupId(), (o2 as AcRecyclerViewItemBaseBean).getGroupId()
                )
            }
            5 -> {
                o1 as IntArray
                o2 as IntArray
                // The sign of the difference of the first elements decides, so [3] against [5]
                // gives -2.
                o1[0] - o2[0]
            }
            else -> {
                o1 as ByteArray
                o2 as ByteArray
                // Length decides first, so [9] sorts before [0, 0]; equal lengths compare signed
                // bytes, so -1 sorts before 0.
                if (o1.size != o2.size) {
                    return if (o1.size < o2.size) -1 else 1
                }
                val size: Int = o1.size
                for (index in 0 until size) {
                    val left: Byte = o1[index]
                    val right: Byte = o2[index]
                    if (left != right) {
                        return if (left < right) -1 else 1
                    }
                }
                0
            }
        }
    }
}
