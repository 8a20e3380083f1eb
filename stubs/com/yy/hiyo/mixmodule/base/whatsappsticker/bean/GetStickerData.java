// Stand-in for the app's mix module (not part of this module): asks for a sticker pack's files to be downloaded.
package com.yy.hiyo.mixmodule.base.whatsappsticker.bean;

import com.yy.hiyo.mixmodule.base.whatsappsticker.callback.IGetResCallback;

public class GetStickerData {
    public final StickerPack pack;
    public final IGetResCallback callback;

    public GetStickerData(StickerPack pack, IGetResCallback callback) { this.pack = pack; this.callback = callback; }
}
