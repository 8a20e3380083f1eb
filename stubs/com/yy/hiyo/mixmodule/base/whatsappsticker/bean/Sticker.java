// Stand-in for the app's mix module (not part of this module): one sticker of a WhatsApp sticker pack.
package com.yy.hiyo.mixmodule.base.whatsappsticker.bean;

public class Sticker {
    public String imageFile;
    public String downloadUrl;

    public Sticker(String imageFile, String downloadUrl) { this.imageFile = imageFile; this.downloadUrl = downloadUrl; }
}
