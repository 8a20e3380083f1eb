package com.yy.im.addfriend;

import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.yy.appbase.core.DefaultController;
import com.yy.appbase.recommend.base.IMixTabView;
import com.yy.appbase.recommend.base.IRefreshCallback;
import com.yy.appbase.service.IControllerRegistryService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.hiyo.im.IAddFriendService;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.hiyo.proto.server.LocalServer;
import com.yy.im.addfriend.detail.DetailWindow;
import com.yy.im.example.StandInServices;
import com.yy.im.msg.ImMsgTypes;
import com.yy.im.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The new add-friends page and its detail page (job 16): OPEN_NEW_ADD_FRIENDS_PAGE pushes AddFriendWindow;
 * OPEN_NEW_ADD_FRIENDS_DETAIL for contacts pushes DetailWindow listing the server's recommended contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFriendControllerTest {

    @Test
    public void newAddFriendsPageAndContactsDetail() throws Exception {
        // Both controllers build their windows only on an AppCompatActivity, as the app's is.
        LocalServer.load(new File("example/sample-data.json"));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Environment env = new Environment(activity);
        StandInServices.install(env);
        ServiceManagerProxy.getServiceManager().setService(
                IAddFriendService.class, (environment, manager) -> new AddFriendService(environment));
        IControllerRegistryService registry = (IControllerRegistryService) ServiceManagerProxy.getService(IControllerRegistryService.class);
        // The home module answers GET_DISCOVER_PEOPLE_VIEW with its suggested-people tab; a plain one here.
        registry.registerController(new int[]{ImBaseMsgDef.GET_DISCOVER_PEOPLE_VIEW}, null, DiscoverPeople.class, DiscoverPeople::new);
        registry.registerController(new int[]{ImMsgTypes.OPEN_NEW_ADD_FRIENDS_PAGE}, new int[]{},
                AddFriendController.class, AddFriendController::new);
        registry.registerController(new int[]{ImMsgTypes.OPEN_NEW_ADD_FRIENDS_DETAIL}, new int[]{},
                com.yy.im.addfriend.detail.AddFriendController.class, com.yy.im.addfriend.detail.AddFriendController::new);

        MsgDispatcher.getInstance().sendMessage(ImMsgTypes.OPEN_NEW_ADD_FRIENDS_PAGE);
        TestHost.settle();
        AbstractWindow top = env.getWindowManager().getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof AddFriendWindow);

        // The contacts entrance (friend type 1).
        MsgDispatcher.getInstance().sendMessage(ImMsgTypes.OPEN_NEW_ADD_FRIENDS_DETAIL, 1);
        top = TestHost.settleUntilShown(env, "Agus Kantor");
        List<String> texts = TestHost.shownTexts(top);
        assertTrue(String.valueOf(top), top instanceof DetailWindow);
        assertTrue(LocalServer.get().getLog().toString(), LocalServer.get().getLog().toString().contains("GetReccFriendsReq"));
        assertTrue(texts.toString(), texts.contains("Agus Kantor"));
    }

    public static class DiscoverPeople extends DefaultController {
        public DiscoverPeople(Environment env) {
            super(env);
        }

        @Override
        public Object handleMessageSync(Message msg) {
            FrameLayout view = new FrameLayout(mContext);
            return new IMixTabView() {
                public View getView() {
                    return view;
                }

                public void refreshData() {
                }

                public void setRefreshCallback(IRefreshCallback callback) {
                }

                public void onPageShow() {
                }

                public void onPageHide() {
                }
            };
        }
    }
}
