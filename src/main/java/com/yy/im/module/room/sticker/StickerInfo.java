/*
 * Holds one entry of the sticker panel. It is either a downloaded sticker file with its path,
 * source URL and display text, or the install entry. The install entry has an empty path, name and
 * URL, and its description is the localized install label.
 */
package com.yy.im.module.room.sticker;

import com.yy.base.utils.ResourceUtils;
import com.yy.im.R;

public class StickerInfo {
    public String fileName;
    public String filePath;
    public String downloadUrl;
    public boolean isInstallIcon;
    public String description;

    public StickerInfo(String filePath, String fileName, String downloadUrl, String description) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.downloadUrl = downloadUrl;
        this.isInstallIcon = false;
        this.description = description;
    }

    /**
     * @param isInstallIcon 是否是安装的入口
     */
    public StickerInfo(boolean isInstallIcon) {
        this.isInstallIcon = isInstallIcon;
        this.filePath = "";
        this.fileName = "";
        this.downloadUrl = "";
        this.description = ResourceUtils.getString(R.string.btn_im_install_whats_app_sticker);
    }

    @Override
    public String toString() {
        return "StickerInfo{"
                + "fileName='" + fileName + '\''
                + ", isInstallIcon=" + isInstallIcon
                + '}';
    }
}
