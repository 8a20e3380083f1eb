// Stand-in for the app's game module (not part of this module): IGameAudioService that records the sounds asked for (no audio device here).
package com.yy.hiyo.game.service;

import java.util.ArrayList;
import java.util.List;

public class GameAudioService implements IGameAudioService {
    public final List<String> played = new ArrayList<>();

    @Override public void play(String name) { played.add(name); }
}
