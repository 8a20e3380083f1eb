// Stand-in for the app's framework (not part of this module): command ids of the report module (19000+).
package com.yy.framework.core;

public class ReportMsgDef {
    public static final int IMG_TEXT = 19001;
    public static final int IM_AUDIO = 19002;
}
