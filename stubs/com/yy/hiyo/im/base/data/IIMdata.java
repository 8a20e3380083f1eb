// Stand-in for the app's IM base module (not part of this module): one message on a chat screen, backed by its stored row.
package com.yy.hiyo.im.base.data;

import com.yy.appbase.data.ImMessageDBBean;

public interface IIMdata {
    ImMessageDBBean getMessageDBBean();
}
