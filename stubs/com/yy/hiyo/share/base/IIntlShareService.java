// Stand-in for the app's share module (not part of this module): the share channels a page offers.
package com.yy.hiyo.share.base;

import java.util.List;

public interface IIntlShareService {
    List<BaseShareChannel> getChannelsByPage(ISharePage page);
}
