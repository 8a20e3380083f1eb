// Stand-in for the app's home module (not part of this module): answers GET_DISCOVER_PEOPLE_VIEW
// with its discover-people list, a plain view naming the people the server stand-in knows who are
// neither the signed-in user nor a friend.
package com.yy.appbase.recommend.base;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.appbase.core.DefaultController;
import com.yy.framework.core.Environment;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.hiyo.proto.server.LocalServer;
import com.yy.hiyo.proto.server.ServerData;

public class DiscoverPeopleController extends DefaultController {
    public DiscoverPeopleController(Environment env) {
        super(env);
    }

    @Override
    public Object handleMessageSync(Message msg) {
        return msg.what == ImBaseMsgDef.GET_DISCOVER_PEOPLE_VIEW ? new DiscoverPeopleView(mContext) : null;
    }

    static class DiscoverPeopleView extends LinearLayout implements IMixTabView {
        private IRefreshCallback refreshCallback;

        DiscoverPeopleView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            refreshData();
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void refreshData() {
            removeAllViews();
            LocalServer server = LocalServer.get();
            long me = server.getMe();
            for (ServerData.User user : server.getUsers()) {
                if (user.uid != me && !server.isFriend(me, user.uid)) {
                    TextView name = new TextView(getContext());
                    name.setText(user.nick);
                    addView(name);
                }
            }
            if (refreshCallback != null) {
                refreshCallback.onRefreshFinish();
            }
        }

        @Override
        public void setRefreshCallback(IRefreshCallback callback) {
            refreshCallback = callback;
        }

        @Override
        public void onPageShow() {
        }

        @Override
        public void onPageHide() {
        }
    }
}
