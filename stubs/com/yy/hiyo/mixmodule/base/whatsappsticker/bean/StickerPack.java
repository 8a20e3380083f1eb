// Stand-in for the app's mix module (not part of this module): a WhatsApp sticker pack (serialised to JSON for installing).
package com.yy.hiyo.mixmodule.base.whatsappsticker.bean;

import java.util.List;

public class StickerPack {
    public String identifier;
    public String name;
    public String publisher;
    public String trayImageFile;
    public String trayImageUrl;
    public String androidPlayStoreLink;
    public String publisherEmail;
    public String publisherWebsite;
    public String privacyPolicyWebsite;
    public String licenseAgreementWebsite;
    public List<Sticker> stickers;
}
