/*
 * Checks two friend services the started program registers, over the sample data: the Facebook
 * service's list of friends who aren't contacts yet, and the add-friend service's red-point counts
 * and their reset. Each test starts a fresh program in setUp. Callbacks store what they get into
 * local lists or arrays, and TestHost.settle runs the queued work before the asserts.
 */
package com.yy.im;

import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.framework.core.Environment;
import com.yy.hiyo.im.IAddFriendService;
import com.yy.hiyo.im.base.FriendRedPointBean;
import com.yy.hiyo.im.base.IFBService;
import com.yy.hiyo.im.base.OnGetFbFriendWithoutContactCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The friend services the loader sets: IFBService and IAddFriendService. */
@RunWith(RobolectricTestRunner.class)
public class FriendServicesTest {
    private Environment env;

    @Before
    public void setUp() throws Exception {
        env = TestHost.start();
    }

    @Test
    public void facebookFriendsWhoAreNotFriendsYet() {
        // On success the uids are stored. onError adds -1, so a failed request shows in the assert
        // as [-1] rather than as an empty list.
        final List<Long> result = new ArrayList<>();
        IFBService service = (IFBService) ServiceManagerProxy.getService(IFBService.class);
        service.getFBFriendListWithoutContacts(new OnGetFbFriendWithoutContactCallback() {
            @Override
            public void onGetFbFriendSuccess(List<UserInfoBean> userInfos, List<Long> uids) {
                result.addAll(uids);
            }

            @Override
            public void onGetFriendListUids(List<Long> uids) {
            }

            @Override
            public void onError(int code, String msg) {
                result.add(-1L);
            }
        });
        // The callback runs only once the service's work has posted back to the main thread;
        // before this settle the list is still empty.
        TestHost.settle();
        // the sample's Facebook friends: Budi (1002) is already a friend, Wayan has no account: only Dewi is offered
        assertEquals(Arrays.asList(1005L), result);
    }

    @Test
    public void redPointsFromTheServerAndReset() {
        // A one-slot array, so the lambda can keep the latest bean it is notified with.
        final FriendRedPointBean[] last = new FriendRedPointBean[1];
        IAddFriendService service = (IAddFriendService) ServiceManagerProxy.getService(IAddFriendService.class);
        service.addNewFriendNotifyListener(bean -> last[0] = bean);
        // The counts come back through the listener registered just above, after the settle.
        service.getConcatRedPoint();
        TestHost.settle();
        assertNotNull(last[0]);
        // the sample's unread contacts: one from the phone book, one from Facebook
        assertEquals(2L, last[0].getAllCount());
        assertEquals(1L, last[0].getPhoneCount());
        // No settle runs between the reset and the asserts below, so last[0] must show the cleared
        // phone count at once: all goes from 2 to 1 and phone from 1 to 0.
        service.resetRedPoint(1);
        assertEquals(1L, last[0].getAllCount());
        assertEquals(0L, last[0].getPhoneCount());
    }
}
