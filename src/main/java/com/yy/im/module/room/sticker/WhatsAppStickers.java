/*
 * Builds the fixed sticker pack offered to WhatsApp and maps each sticker file name to its
 * localized label. createStickerPack returns a new StickerPack on every call. It holds fourteen
 * common stickers followed by two whose images depend on the device language.
 * getStickerDescription turns the imageFile names used there into the text shown under each panel
 * entry.
 */
package com.yy.im.module.room.sticker;

import com.yy.base.utils.LanguageUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.hiyo.mixmodule.base.whatsappsticker.bean.Sticker;
import com.yy.hiyo.mixmodule.base.whatsappsticker.bean.StickerPack;
import com.yy.im.R;

import java.util.ArrayList;

public class WhatsAppStickers {


    /**
     * Each call allocates a new pack, and the presenter calls it once and keeps the result. The
     * imageFile names serve three purposes: they are the file names looked up in the downloaded
     * folder, the names in the pack sent for installation, and the keys for getStickerDescription.
     * Renaming one means changing it in all three places.
     */
    public static StickerPack createStickerPack() {
        //初始化数据
        StickerPack localStickerPack = new StickerPack();
        //下面是IM官方版，如果其他包就自己换一下
        localStickerPack.androidPlayStoreLink =
                "https://play.google.com/store/apps/details?id=com.live.party";
        //WhatsApp的贴纸包标志
        localStickerPack.identifier = "hago1";
        localStickerPack.name = "AngpaoDonk";
        //开发者名字
        localStickerPack.publisher = "SampleStickerStudio";
        //托盘图标
        localStickerPack.trayImageFile =
                "ic_launcher.png";
        //托盘地址
        localStickerPack.trayImageUrl =
                "https://static.example/ikxd/2d544268918549e3aefd54cbf9dcef30/WechatIMG7.png";

        //下面的参数直接写空字符
        localStickerPack.licenseAgreementWebsite = "";
        localStickerPack.publisherEmail = "";
        localStickerPack.publisherWebsite = "";
        localStickerPack.privacyPolicyWebsite = "";

        // Capacity 16 matches the fourteen common stickers plus the two language-dependent ones,
        // so the list is never resized.
        localStickerPack.stickers = new ArrayList<>(16);

        // This order is the panel order, because buildStickerList walks this list by index and
        // keeps only the files that were downloaded.
        localStickerPack.stickers.add(new Sticker("1day02.webp", "https://static.example/ikxd/84c3834f157277667e483dcd20a2b70b/1day02.webp"));
        localStickerPack.stickers.add(new Sticker("1invite01.webp", "https://static.example/ikxd/530c59e59882369fb400da78f0f8affe/1invite01.webp"));
        localStickerPack.stickers.add(new Sticker("1invite02.webp", "https://static.example/ikxd/06ecaa05f23a0e02793a260639afe0c8/1invite02.webp"));
        localStickerPack.stickers.add(new Sticker("1invite03.webp", "https://static.example/ikxd/a9547a2c92754e08d28ed7c8bd7e968b/1invite03.webp"));

        localStickerPack.stickers.add(new Sticker("2invite01.webp", "https://static.example/ikxd/d40d57c671e6ec5a9a8137fefff67a5f/2invite01.webp"));
        localStickerPack.stickers.add(new Sticker("2invite02.webp", "https://static.example/ikxd/f960af58fda0bccf602e8ee961d31422/2invite02.webp"));
        localStickerPack.stickers.add(new Sticker("2invite04.webp", "https://static.example/ikxd/d29001854c8217160b096af692c020db/2invite04.webp"));


        localStickerPack.stickers.add(new Sticker("3invite01.webp", "https://static.example/ikxd/015926a9598df3827170a13c1982dc03/3invite01.webp"));
        localStickerPack.stickers.add(new Sticker("3invite02.webp", "https://static.example/ikxd/3b84b8fc707fa5cf69cbbaabf43e287a/3invite02.webp"));
        localStickerPack.stickers.add(new Sticker("3invite03.webp", "https://static.example/ikxd/a670641ebae9c8e60569026383233eb9/3invite03.webp"));
        localStickerPack.stickers.add(new Sticker("3invite04.webp", "https://static.example/ikxd/a7c5fd3959616ed459c39f516968b711/3invite04.webp"));

        localStickerPack.stickers.add(new Sticker("day2.webp", "https://static.example/ikxd/496e6d82cf01449de45c2a6125b9f5d5/day2.webp"));
        localStickerPack.stickers.add(new Sticker("day3.webp", "https://static.example/ikxd/2c11bcbfc453fff7fffc041f23ca8620/day3.webp"));
        localStickerPack.stickers.add(new Sticker("day4.webp", "https://static.example/ikxd/dd4fcb8bed5f5cb584d5bd7b422c52ef/day4.webp"));

        // Indonesian devices get the base file names for these two stickers and every other
        // language gets the -en variants; both variants of each map to the same label below.
        if (LanguageUtils.isIndonesian()) {
            localStickerPack.stickers.add(new Sticker("2invite03.webp", "https://static.example/ikxd/8937712091b2c6dfbb47928e9b962d49/2invite03.webp"));
            localStickerPack.stickers.add(new Sticker("day5.webp", "https://static.example/ikxd/82eda7ca1ca974a931c13c84add3f938/day5.webp"));
        } else {
            localStickerPack.stickers.add(new Sticker("2invite03-en.webp", "https://static.example/ikxd/3c6fdd53a612e99e57d6a8bf9da26c08/2invite03-en.webp"));
            localStickerPack.stickers.add(new Sticker("day5-en.webp", "https://static.example/ikxd/5c1a62286c983e90edf8ea338669c89b/day5-en.webp"));

        }
        // The pack is returned as built; the presenter keeps it and serializes it whole when the
        // install entry is tapped.
        return localStickerPack;
    }

    /**
     * Checks the name against every known file name in turn with no early return, so the result
     * comes from the last check that matches. A name not listed here returns an empty string. Each
     * match loads its label through ResourceUtils, so the text follows the app's string resources.
     * For example, "day5-en.webp" fails every earlier check, matches the last one, and yields the
     * awesome label.
     */
    public static String getStickerDescription(String fileFullName) {
        String description = "";
        if (StringUtils.equalsIgnoreCase("1day02.webp", fileFullName)) {
            description = ResourceUtils.getString(R.string.btn_im_whats_app_emoji_good_night);
        }
        if (StringUtils.equalsIgnoreCase("1invite01.webp", fileFullName)) {
            description = ResourceUtils.getString(R.string.btn_im_whats_app_emoji_muah);
        }
        if (StringUtils.equalsIgnoreCase("1invite02.webp", fileFullName)) {
            description = ResourceUtils.getString(R.string.btn_im_whats_app_emoji_thank);
        }
        if (StringUtils.equalsIgnoreCase("1invite03.webp", fileFullName)) {
            description = ResourceUtils.getString(R.string.btn_im_whats_app_emoji_angry);
        }
        if (StringUtils.equalsIgnoreCase("2invite01.webp", fileFullName)) {
            description = ResourceUtils.getString(R.string.btn_im_whats_app_emoji_hello);
        }
        if (StringUtils.equalsIgnoreCase("2invite02.webp", fileFullName)) {
            description = ResourceUtils.getString(R.string.btn_im_whats_app_emoji_sorry);
        }
        if (StringUtils.equalsIgnoreCase("2invite04.webp", fileFullName)) {
            description = ResourceUtils.getString(R.string.btn_im_whats_app_emoji_shy);
        }
        if (StringUtils.equalsIgnoreCase("3invite01.webp", fileFullName)) {
            description = ResourceUtils.getString(R.string.btn_im_whats_app_emoji_get_out);
        }
        if (StringUtils.equalsIgnoreCase("3invite02.webp", fileFullName)) {
            description = ResourceUtils.getString(R.string.btn_im_whats_app_emoji_great);
        }
        if (StringUtils.equalsIgnoreCase("3invite03.webp", fileFullName)) {
            description = ResourceUtils.getString(R.string.btn_im_whats_app_emoji_oh);
        }
        if (StringUtils.equalsIgnoreCase("3invite04.webp", fileFullName)) {
            description = ResourceUtils.getString(R.string.btn_im_whats_app_emoji_tongue);
        }
        if (StringUtils.equalsIgnoreCase("day2.webp", fileFullName)) {
            description = ResourceUtils.getString(R.string.btn_im_whats_app_emoji_wow);
        }
        if (StringUtils.equalsIgnoreCase("day3.webp", fileFullName)) {
            description = ResourceUtils.getString(R.string.btn_im_whats_app_emoji_confused);
        }
        if (StringUtils.equalsIgnoreCase("day3.webp", fileFullName)) {
            description = ResourceUtils.getString(R.string.btn_im_whats_app_emoji_confused);
        }
        if (StringUtils.equalsIgnoreCase("day4.webp", fileFullName)) {
            description = ResourceUtils.getString(R.string.btn_im_whats_app_emoji_speechless);
        }
        // The two language variants share one label, so the panel text does not depend on which
        // file the device got.
        if (StringUtils.equalsIgnoreCase("2invite03.webp", fileFullName)
                || StringUtils.equalsIgnoreCase("2invite03-en.webp", fileFullName)) {
            description = ResourceUtils.getString(R.string.btn_im_whats_app_emoji_friend);
        }

        if (StringUtils.equalsIgnoreCase("day5.webp", fileFullName)
                || StringUtils.equalsIgnoreCase("day5-en.webp", fileFullName)) {
            description = ResourceUtils.getString(R.string.btn_im_whats_app_emoji_awesome);
        }
        return description;
    }
}
