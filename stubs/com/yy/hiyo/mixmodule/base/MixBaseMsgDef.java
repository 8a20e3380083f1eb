// Stand-in for the app's mix module (not part of this module): command ids the mix module (feedback, rating, discover) handles (C2 range 40300-40399).
package com.yy.hiyo.mixmodule.base;

public class MixBaseMsgDef {
    public static final int SHOW_WINDOW_FEEDBACK = 40300;
    public static final int JUMP_GP_RATE_PAGE = 40301;
    public static final int JUMP_H5_FEEDBACK = 40302;
    public static final int STAT_GP_RATE_MSG_SHOW = 40303;
    public static final int SHOW_FEEDBACK_WRAP_WINDOW = 40304;
    public static final int SHOW_HELP_CENTER_WINDOW = 40305;
    public static final int OPEN_DISCOVER_PEOPLE = 40306;
}
