/*
 * Declares a Callable base type for tasks that produce a TapManifest.
 */
package com.jalrovik.config7

import com.heytap.nearx.cloudconfig.bean.TapManifest
import java.util.concurrent.Callable

internal abstract class TapManifestCallable : Callable<TapManifest>
