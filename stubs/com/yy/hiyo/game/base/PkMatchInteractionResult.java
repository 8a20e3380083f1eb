// Stand-in for the app's game module (not part of this module): what the PK match page asks IM to do on return.
package com.yy.hiyo.game.base;

public class PkMatchInteractionResult {
    private final int panelOpenType;
    private final int action;

    public PkMatchInteractionResult(int panelOpenType, int action) { this.panelOpenType = panelOpenType; this.action = action; }
    public int getPanelOpenType() { return panelOpenType; }
    public int getAction() { return action; }
}
