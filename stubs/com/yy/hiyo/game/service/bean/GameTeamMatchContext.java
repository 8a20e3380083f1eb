// Stand-in for the app's game module (not part of this module): a team match.
package com.yy.hiyo.game.service.bean;

public class GameTeamMatchContext extends AbstractGameContext {
    private int multiModeCode;
    private String teamId;
    private long inviteUid;

    public GameTeamMatchContext(GameContextDef.JoinFrom from) { super(from); }
    public int getMultiModeCode() { return multiModeCode; }
    public void setMultiModeCode(int v) { multiModeCode = v; }
    public String getTeamId() { return teamId; }
    public void setTeamId(String v) { teamId = v; }
    public long getInviteUid() { return inviteUid; }
    public void setInviteUid(long v) { inviteUid = v; }
}
