package com.fenrenia.oaps.api.host.callback;

import java.io.Serializable;

/**
 * Callback handed to the host app inside the launch bundle (hence serializable).
 */
public interface IHostCallback extends Serializable {
}
