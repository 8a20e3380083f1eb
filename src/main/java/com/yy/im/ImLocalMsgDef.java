/*
 * Holds integer codes for local IM messages and data-binding property ids in one class. The sixty
 * msgCode fields carry the values 0 through 59, each equal to its own suffix. The final fields
 * below copy their values from BR so that callers in this package can refer to them by property
 * name.
 */
package com.yy.im;

public class ImLocalMsgDef {
    /**
     * The msgCode fields are static but not final, so they are not compile-time constants. They
     * cannot serve as switch case labels, and any assignment to one changes the value that every
     * later reader sees.
     */
    public static int msgCode0 = 0;
    public static int msgCode1 = 1;
    public static int msgCode2 = 2;
    public static int msgCode3 = 3;
    public static int msgCode4 = 4;
    public static int msgCode5 = 5;
    public static int msgCode6 = 6;
    public static int msgCode7 = 7;
    public static int msgCode8 = 8;
    public static int msgCode9 = 9;
    public static int msgCode10 = 10;
    public static int msgCode11 = 11;
    public static int msgCode12 = 12;
    public static int msgCode13 = 13;
    public static int msgCode14 = 14;
    public static int msgCode15 = 15;
    public static int msgCode16 = 16;
    public static int msgCode17 = 17;
    public static int msgCode18 = 18;
    public static int msgCode19 = 19;
    public static int msgCode20 = 20;
    public static int msgCode21 = 21;
    public static int msgCode22 = 22;
    public static int msgCode23 = 23;
    public static int msgCode24 = 24;
    public static int msgCode25 = 25;
    public static int msgCode26 = 26;
    public static int msgCode27 = 27;
    public static int msgCode28 = 28;
    public static int msgCode29 = 29;
    public static int msgCode30 = 30;
    public static int msgCode31 = 31;
    public static int msgCode32 = 32;
    public static int msgCode33 = 33;
    public static int msgCode34 = 34;
    public static int msgCode35 = 35;
    public static int msgCode36 = 36;
    public static int msgCode37 = 37;
    public static int msgCode38 = 38;
    public static int msgCode39 = 39;
    public static int msgCode40 = 40;
    public static int msgCode41 = 41;
    public static int msgCode42 = 42;
    public static int msgCode43 = 43;
    public static int msgCode44 = 44;
    public static int msgCode45 = 45;
    public static int msgCode46 = 46;
    public static int msgCode47 = 47;
    public static int msgCode48 = 48;
    public static int msgCode49 = 49;
    public static int msgCode50 = 50;
    public static int msgCode51 = 51;
    public static int msgCode52 = 52;
    public static int msgCode53 = 53;
    public static int msgCode54 = 54;
    public static int msgCode55 = 55;
    public static int msgCode56 = 56;
    public static int msgCode57 = 57;
    public static int msgCode58 = 58;
    public static int msgCode59 = 59;

    // Binding ids under their property names, the same as BR's (final, so they can be switch labels).
    public static final int _all = BR._all;
    public static final int viewModel = BR.viewModel;
    /**
     * The name here differs from its source: session takes the value of BR.item, so a binding
     * keyed on item and one keyed on session use the same id.
     */
    public static final int session = BR.item;
    public static final int defaultAvatar = BR.defaultAvatar;
    public static final int avatarUrls = BR.avatarUrls;
    public static final int avatarType = BR.avatarType;
    public static final int showIcon = BR.showIcon;
    public static final int unReadCounts = BR.unReadCounts;
    public static final int title = BR.title;
    public static final int subTitle = BR.subTitle;
    public static final int avatarResId = BR.avatarResId;
    public static final int showImage = BR.showImage;
    public static final int subtitleText = BR.subtitleText;
    public static final int showMainView = BR.showMainView;
    public static final int titleText = BR.titleText;
}
