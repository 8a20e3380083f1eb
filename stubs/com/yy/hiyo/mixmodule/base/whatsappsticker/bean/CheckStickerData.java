// Stand-in for the app's mix module (not part of this module): asks whether a sticker pack is installed in WhatsApp.
package com.yy.hiyo.mixmodule.base.whatsappsticker.bean;

import com.yy.hiyo.mixmodule.base.whatsappsticker.callback.ICheckStickerStateCallback;

public class CheckStickerData {
    public final String identifier;
    public final ICheckStickerStateCallback callback;

    public CheckStickerData(String identifier, ICheckStickerStateCallback callback) { this.identifier = identifier; this.callback = callback; }
}
