// Stand-in for the app's IM base module (not part of this module): the suggested-friends view model seen from outside (implemented by SuggestedFriendViewModel).
package com.yy.hiyo.im;

import androidx.lifecycle.MutableLiveData;

import com.yy.hiyo.im.base.SuggestFriendData;

import java.util.List;

public interface ISuggestedFriendViewModel {
    MutableLiveData<List<SuggestFriendData>> getSuggestedFriendDatas();

    MutableLiveData<Integer> getPlatform1State();

    MutableLiveData<Integer> getPlatform2State();

    MutableLiveData<Integer> getPlatform3State();

    void onWindowShow();

    boolean isReady();

    void onRefresh2();

    void onDetach();

    void onResume();

    void loadSuggestedFriends();
}
