// Stand-in for the app's game module (not part of this module): a PK game being joined.
package com.yy.hiyo.game.service.bean.pkgame;

import com.yy.hiyo.game.service.bean.GameContextDef;
import com.yy.hiyo.game.service.bean.GamePlayContext;

public class PkGamePlayContext extends GamePlayContext {
    public PkGamePlayContext(GameContextDef.JoinFrom from) { super(from); }
}
