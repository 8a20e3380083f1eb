// Stand-in for the app's IM base module (not part of this module): the IM KVO module data seen from outside (implemented by ImModuleData).
package com.yy.hiyo.im;

import androidx.lifecycle.Observer;

import com.yy.hiyo.im.base.IChatSession;

import java.util.List;

public interface IImModuleData {
    void observeNormalChatSessionsForever(Observer<List<IChatSession>> observer);

    void removeNormalChatSessionsObserver(Observer<List<IChatSession>> observer);
}
