// Stand-in for the app's mix module (not part of this module): result codes of the WhatsApp sticker handler.
package com.yy.hiyo.mixmodule.base.whatsappsticker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WhatsAppStickerCode {
    /** -1 unknown, 0 installed, 1 not installed. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CheckInstallStickerState {
    }
}
