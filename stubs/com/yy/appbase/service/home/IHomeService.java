// Stand-in for the app's base library (com.yy.appbase, not part of this module): IHomeService.
package com.yy.appbase.service.home;

import androidx.lifecycle.LiveData;

public interface IHomeService {
    LiveData<IMainPageState> currentPageState();

    PageType getCurrentPageType();

    void toDiscover(DiscoverPageType type);

    void toChannel(int page, com.yy.appbase.deeplink.data.DeepLinkChannelParam param);
}
