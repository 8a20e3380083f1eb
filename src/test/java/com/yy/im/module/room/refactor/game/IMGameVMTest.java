/*
 * Robolectric tests drive the chat page's PK game flow end to end through TestHost and
 * LocalServer. Each test starts the program and opens the chat with uid 1002. It then either taps
 * Ludo in the bottom game grid and inspects the IM send requests the server received, or has the
 * server deliver a PK invite and inspects or joins the row it renders. Acceptance is read back
 * from the invite service's listeners and sent list, and from the play requests recorded by the
 * game center service.
 */
package com.yy.im.module.room.refactor.game;

import android.view.View;
import android.widget.TextView;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.Environment;
import com.yy.hiyo.im.Utils;
import com.yy.im.TestHost;
import com.yy.im.R;
import com.yy.im.chatim.ui.MessageWindow;
import com.yy.hiyo.game.base.GameResource;
import com.yy.hiyo.game.base.IMGamePkAcceptNotifyBean;
import com.yy.hiyo.game.base.IMPKAcceptReqBean;
import com.yy.hiyo.game.service.GameCenterService;
import com.yy.hiyo.game.service.GameInviteService;
import com.yy.hiyo.game.service.IGameCenterService;
import com.yy.hiyo.game.service.IGameInviteService;
import com.yy.hiyo.game.service.bean.pkgame.PkGamePlayContext;
import com.yy.hiyo.game.service.callback.IIMPKGameListener;
import com.yy.hiyo.proto.server.LocalServer;
import com.yy.im.module.room.game.BottomGameTab;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import androidx.recyclerview.widget.RecyclerView;

import ikxd.msg.IM;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * In the chat page, the game button opens the game grid; tapping Ludo (not installed yet) downloads it, then
 * asks the game module for a PK and sends the invite to the peer; when the peer accepts, the game starts. A PK invite
 * from the peer shows its game's name and banner, and Join accepts it and starts the game.
 */
@RunWith(RobolectricTestRunner.class)
public class IMGameVMTest {
    /** Starts the program and opens the chat with Budi (IM_ROOM_SHOW). */
    private MessageWindow openChatWithBudi() throws Exception {
        Environment env = TestHost.start();
        TestHost.open(BaseMsgDef.IM_ROOM_SHOW, 1002L);
        TestHost.settle();
        // The cast relies on IM_ROOM_SHOW leaving a MessageWindow on top after settling; any other
        // current window makes it throw ClassCastException.
        return (MessageWindow) env.getWindowManager().getCurrentWindow();
    }

    /** Budi's client sends a PK invite for Ludo through the server; returns its row in the chat. */
    private View receiveInviteFromBudi(MessageWindow window) {
        // The delivered JSON content names gameId ludo and pkId pk_budi_1; the join test later
        // expects that same pkId in the accept request it sends.
        LocalServer.get().deliver(1002, 1001, 9,
                "{\"content\":{\"gameId\":\"ludo\",\"gameName\":\"Ludo\",\"pkId\":\"pk_budi_1\",\"type\":0,\"txt\":\"Ludo?\"}}");
        RecyclerView list = window.getMessageList();
        // Delivery and rendering finish asynchronously, so up to ten settle rounds are tried, and
        // each round re-checks every adapter position from scratch.
        for (int round = 0; round < 10; round++) {
            TestHost.settle();
            RecyclerView.Adapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Rows are created and bound straight from the adapter rather than read from the
                // laid-out list, so positions not on screen are checked too; a banner view marks
                // an invite row.
                RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(row, i);
                if (row.itemView.findViewById(R.id.iv_game_banner) != null) {
                    return row.itemView;
                }
            }
        }
        // Null means no invite row appeared within ten rounds; callers assert the result is
        // non-null.
        return null;
    }

    @Test
    public void tappingAGameInTheGridSendsThePkInviteOnceItsDownloadEnds() throws Exception {
        MessageWindow window = openChatWithBudi();
        // Clicking the game icon opens the bottom game tab, whose grid is searched below by the
        // name each bound row shows.
        window.getInputLayout().findViewById(R.id.mGameIcon).performClick();
        TestHost.settle();
        BottomGameTab grid = (BottomGameTab) window.getInputLayout().getGameTab();
        assertTrue(grid.isShown());
        RecyclerView list = grid.findViewById(R.id.mRcv);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder ludo = null;
        for (int i = 0; i < adapter.getItemCount() && ludo == null; i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            TextView name = row.itemView.findViewById(R.id.tv_game_name);
            if ("Ludo".contentEquals(name.getText())) {
                ludo = row;
            }
        }
        assertTrue(ludo != null);
        // The count before the tap lets only new requests be examined; the loop below settles up
        // to ten times until the count grows, since the download and the PK request complete
        // asynchronously.
        int before = LocalServer.get().getReceived().size();
        ludo.itemView.findViewById(R.id.rlyt_game_icon).performClick();
        for (int i = 0; i < 10 && LocalServer.get().getReceived().size() == before; i++) {
            TestHost.settle();
        }

        List<?> received = LocalServer.get().getReceived();
        String pkId = null;
        // Keeps IM send requests on the session between the current account and 1002 whose body
        // names gameId ludo; if several match, the last one's pkId wins, and a match without a
        // pkId gives an empty string that still passes the non-null check.
        for (Object req : received.subList(before, received.size())) {
            if (req instanceof IM && ((IM) req).send_msg_req != null
                    && ((IM) req).send_msg_req.session_id.equals(Utils.getSessionId(AccountUtil.getUid(), 1002L))
                    && ((IM) req).send_msg_req.msg.contains("\"gameId\":\"ludo\"")) {
                Matcher m = Pattern.compile("\"pkId\":\"([^\"]+)\"").matcher(((IM) req).send_msg_req.msg);
                pkId = m.find() ? m.group(1) : "";
            }
        }
        // The server's log is the failure message, so a missing invite shows what was actually
        // sent.
        assertTrue(LocalServer.get().getLog().toString(), pkId != null);
        // the chat's grid is the compact four-column one: the two-column list's click event is not counted
        synchronized (HiidoStatis.EVENTS) {
            for (HiidoEvent e : HiidoStatis.EVENTS) {
                assertFalse("sliding_game_invite_click".equals(e.getFields().get("function_id")));
            }
        }

        // the peer accepts: the game module tells the page's PK listener, which starts the game with both players
        GameInviteService invites = (GameInviteService) ServiceManagerProxy.getService(IGameInviteService.class);
        // Every registered PK listener hears that this pkId was accepted for ludo in room1; the
        // page's listener must then make exactly one play request carrying that game and room.
        for (IIMPKGameListener l : invites.pkListeners()) {
            l.onPKGameAccptNotify(new IMGamePkAcceptNotifyBean(pkId, "ludo", true, 0, false, new GameResource("", "room1", "")));
        }
        TestHost.settle();
        GameCenterService center = (GameCenterService) ServiceManagerProxy.getService(IGameCenterService.class);
        assertEquals(1, center.requests.size());
        PkGamePlayContext play = (PkGamePlayContext) center.requests.get(0);
        assertEquals("ludo", play.getGameInfo().gid);
        assertEquals("room1", play.getRoomId());
        // Once the game starts, the invite service no longer holds the accepted invite.
        assertFalse(invites.isGameInviteExist(pkId));
    }

    @Test
    public void aReceivedPkInviteShowsItsGamesNameAndBanner() throws Exception {
        View row = receiveInviteFromBudi(openChatWithBudi());
        assertTrue(row != null);
        assertEquals("Ludo", ((TextView) row.findViewById(R.id.tv_game_name)).getText().toString());
        assertEquals("https://example.invalid/games/ludo-banner.png",
                row.findViewById(R.id.iv_game_banner).getContentDescription());
    }

    @Test
    public void joinOnAReceivedPkInviteAcceptsItAndStartsTheGame() throws Exception {
        View row = receiveInviteFromBudi(openChatWithBudi());
        // Join sends an accept request, so the last entry in the invite service's sent list must
        // carry pk_budi_1, and exactly one ludo play request must follow.
        row.findViewById(R.id.invite_join).performClick();
        TestHost.settle();

        GameInviteService invites = (GameInviteService) ServiceManagerProxy.getService(IGameInviteService.class);
        assertEquals("pk_budi_1", ((IMPKAcceptReqBean) invites.sent.get(invites.sent.size() - 1)).pkId);
        GameCenterService center = (GameCenterService) ServiceManagerProxy.getService(IGameCenterService.class);
        assertEquals(1, center.requests.size());
        assertEquals("ludo", ((PkGamePlayContext) center.requests.get(0)).getGameInfo().gid);
    }
}
