package com.yy.im.module.room.utils;

import android.os.Bundle;

import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.Environment;
import com.yy.hiyo.im.base.data.IIMdata;
import com.yy.im.TestHost;
import com.yy.im.chatim.ui.MessageWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import static org.junit.Assert.assertTrue;

/**
 * A chat opened from a game's result page with someone the user has never talked to recommends the games the two
 * have in common (the server's answer, less the game just played) as a guide card in the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class NoSocialGuideHandlerTest {
    @Test
    public void chatFromAGameResultRecommendsTheGamesInCommon() throws Exception {
        Environment env = TestHost.start();
        Bundle args = new Bundle();
        // Dewi plays Ludo, as Rina does; they have just played Uno
        args.putInt("im_page_scene", 1);
        args.putString("im_game_id", "uno");
        TestHost.open(BaseMsgDef.IM_ROOM_SHOW, 1005L, args);

        List<String> guides = new ArrayList<>();
        // Polls up to 20 settles because the card arrives only after the server's answer. The loop
        // stops after the first pass that finds a card, so guides holds only that pass's cards.
        for (int i = 0; i < 20 && guides.isEmpty(); i++) {
            TestHost.settle();
            MessageWindow window = (MessageWindow) env.getWindowManager().getCurrentWindow();
            for (Object item : ((MultiTypeAdapter) window.getMessageList().getAdapter()).getItems()) {
                if (((IIMdata) item).getMessageDBBean().getMsgType() == 59) {
                    guides.add(((IIMdata) item).getMessageDBBean().getContent());
                }
            }
        }
        // Exactly one card: it carries the common game's id and name, and never the id of the game
        // just played.
        assertTrue(guides.toString(), guides.size() == 1 && guides.get(0).contains("\"ludo\"")
                && guides.get(0).contains("Ludo") && !guides.get(0).contains("uno"));
    }
}
