// Stand-in for the app's base library (not part of this module): the app's storage folders.
package com.yy.base.utils.filestorage;

import com.yy.base.env.RuntimeContext;

import java.io.File;

public class FileStorageUtils {
    private static final FileStorageUtils INSTANCE = new FileStorageUtils();

    public static FileStorageUtils getInstance() {
        return INSTANCE;
    }

    /** The cache folder (the app's cache dir). */
    public String getExternalCacheRootDir() {
        File dir = RuntimeContext.sApplicationContext.getCacheDir();
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
