// Stand-in for the app's mix module (not part of this module): answer to ADD_WHATSAPP_STICKER_HANDLER (1 added, 2 WhatsApp missing, 7 cancelled, other failed).
package com.yy.hiyo.mixmodule.base.whatsappsticker.callback;

public interface IInstallStickerCallback {
    void onResult(int code);
}
