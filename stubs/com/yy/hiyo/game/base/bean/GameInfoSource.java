// Stand-in for the app's game module (not part of this module): where a game list comes from.
package com.yy.hiyo.game.base.bean;

public enum GameInfoSource { SINGLE, IM, HOME }
