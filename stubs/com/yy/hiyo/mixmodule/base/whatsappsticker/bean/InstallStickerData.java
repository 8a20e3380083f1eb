// Stand-in for the app's mix module (not part of this module): asks for a sticker pack (JSON) to be added to WhatsApp.
package com.yy.hiyo.mixmodule.base.whatsappsticker.bean;

import com.yy.hiyo.mixmodule.base.whatsappsticker.callback.IInstallStickerCallback;

public class InstallStickerData {
    public final String json;
    public final IInstallStickerCallback callback;

    public InstallStickerData(String json, IInstallStickerCallback callback) { this.json = json; this.callback = callback; }
}
