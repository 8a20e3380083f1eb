// Stand-in for the app's home module (not part of this module): IHomeService over the home window
// ("Home"), whose Chats tab holds the chats page that the IM module hands over for
// GET_CHAT_SESSION_PAGE_CONTROLLER. The host shows it once the app has started; a switch to another
// tab (toDiscover, toChannel) tells the chats page it is no longer selected.
package com.yy.appbase.service.home;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.yy.appbase.constant.WindowNameDef;
import com.yy.appbase.core.DefaultController;
import com.yy.appbase.deeplink.data.DeepLinkChannelParam;
import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.ui.DefaultWindow;
import com.yy.hiyo.im.IChatSessionController;
import com.yy.hiyo.im.ImBaseMsgDef;

public class HomeService extends DefaultController implements IHomeService {
    private final MutableLiveData<IMainPageState> pageState = new MutableLiveData<>();
    private IChatSessionController chats;

    public HomeService(Environment env) {
        super(env);
    }

    /** Pushes the home window and selects its Chats tab. */
    public void showHome() {
        DefaultWindow window = new DefaultWindow(mContext, this, WindowNameDef.HOME);
        mWindowMgr.pushWindow(window, false);
        chats = (IChatSessionController) MsgDispatcher.getInstance()
                .sendMessageSync(ImBaseMsgDef.GET_CHAT_SESSION_PAGE_CONTROLLER);
        if (chats != null) {
            window.getBaseLayer().addView(chats.getChatSessionPage(), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        select(PageType.CHAT);
    }

    private void select(final PageType type) {
        PageType old = getCurrentPageType();
        pageState.setValue(() -> type);
        if (chats != null && (old == PageType.CHAT) != (type == PageType.CHAT)) {
            chats.onChatSessionChanged(type == PageType.CHAT);
        }
    }

    @Override
    public LiveData<IMainPageState> currentPageState() {
        return pageState;
    }

    @Override
    public PageType getCurrentPageType() {
        IMainPageState state = pageState.getValue();
        return state == null ? PageType.NONE : state.getType();
    }

    @Override
    public void toDiscover(DiscoverPageType type) {
        select(PageType.DISCOVERY);
    }

    @Override
    public void toChannel(int page, DeepLinkChannelParam param) {
        select(PageType.CHANNEL);
    }
}
