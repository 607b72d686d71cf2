/*
 * Builds ViewModels from a map of class-to-Provider entries. It looks first for an exact class
 * key, then for the first registered class assignable to the requested type. An unmatched class
 * throws IllegalArgumentException, and any exception from the provider is rethrown wrapped in
 * RuntimeException.
 */
package com.platform.usercenter.sdk.verifysystembasic.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider
import com.platform.usercenter.sdk.verifysystembasic.di.scope.ActivityScope

@ActivityScope
class VerifySysViewModelFactory(private val creators: Map<Class<out ViewModel?>, Provider<ViewModel>>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator: Provider<ViewModel>? = creators[modelClass]
        if (creator == null) {
            // fall back to the first registered class that is a subtype of the requested one
            for ((key, value) in creators) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        if (creator == null) {
            throw IllegalArgumentException("Unknown model class: " + modelClass)
        }
        try {
            // The cast is unchecked, so it holds only if each provider yields an instance of its
            // key class.
            return creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
