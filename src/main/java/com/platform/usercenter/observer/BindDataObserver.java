/*
 * Abstract androidx Observer base that subclasses extend to handle values of type T in onChanged.
 */
package com.platform.usercenter.observer;

import androidx.lifecycle.Observer;

import java.util.HashMap;

public abstract class BindDataObserver<T> implements Observer<T> {

    public BindDataObserver() {
        new HashMap<>();
    }

}
