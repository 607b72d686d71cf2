/*
 * Subclasses FileProvider unchanged, giving this module its own provider class.
 */
package com.platform.account.userinfo;

import androidx.core.content.FileProvider;

public class UserInfoFileProvider extends FileProvider {
}
