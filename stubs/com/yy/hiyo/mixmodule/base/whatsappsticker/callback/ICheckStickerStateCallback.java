// Stand-in for the app's mix module (not part of this module): answer to CHECK_WHATSAPP_STICKER_INSTALLED.
package com.yy.hiyo.mixmodule.base.whatsappsticker.callback;

public interface ICheckStickerStateCallback {
    void checkWhatsAppStickerState(int state);
}
