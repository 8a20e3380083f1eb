// Stand-in for the app's game module (not part of this module): plays the game module's sounds.
package com.yy.hiyo.game.service;

public interface IGameAudioService {
    void play(String name);
}
