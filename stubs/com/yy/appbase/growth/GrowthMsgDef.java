// Stand-in for the app's base library (com.yy.appbase, not part of this module): GrowthMsgDef.
package com.yy.appbase.growth;

/** Command ids of the growth module; range 22000-22099. */
public final class GrowthMsgDef {
    public static final int NEW_USER_RECEIVE_AI_MSG = 22000;
    public static final int NEW_USER_SHADOW_AI_GAME_DOWNLOAD = 22001;
    public static final int PK_MATCH_INTERACTION_RETURN_IM = 22002;
}
