/*
 * Holds a NeedScreenPassRepository passed to its package-private constructor but exposes no
 * methods or state to callers.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.ViewModel;

import com.jalrovik.repository.NeedScreenPassRepository;

public class NeedScreenPassViewModel extends ViewModel {

   private final NeedScreenPassRepository repository;

   NeedScreenPassViewModel(NeedScreenPassRepository repository) {
      this.repository = repository;
   }


}
