package com.platform.account.upgrade;

import androidx.core.content.FileProvider;

/**
 * @Description 文件的provider姿势
 */
public class AcFileProvider extends FileProvider {
}
