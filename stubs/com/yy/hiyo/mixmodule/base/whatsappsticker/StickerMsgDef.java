// Stand-in for the app's mix module (not part of this module): command ids of the WhatsApp sticker handler (C2 range 40400-40499).
package com.yy.hiyo.mixmodule.base.whatsappsticker;

public class StickerMsgDef {
    public static final int CHECK_WHATSAPP_STICKER_INSTALLED = 40400;
    public static final int GET_STICKER_RES = 40401;
    public static final int ADD_WHATSAPP_STICKER_HANDLER = 40402;
    public static final int CANCEL_WHATS_APP_OP = 40403;
}
