// Stand-in for the app's IM base module (not part of this module): add-friend red points (implemented by AddFriendService).
package com.yy.hiyo.im;

import com.yy.hiyo.im.base.INewFriendListener;

public interface IAddFriendService {
    void getConcatRedPoint();

    void resetRedPoint(int friendType);

    void addNewFriendNotifyListener(INewFriendListener listener);

    void removeNewFriendNotifyListener(INewFriendListener listener);
}
