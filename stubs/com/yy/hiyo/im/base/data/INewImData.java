// Stand-in for the app's IM base module (not part of this module): a typed (new style) IM message: JSON content, push payload, inner type and its stored row.
package com.yy.hiyo.im.base.data;

import com.yy.appbase.data.ImMessageDBBean;

public interface INewImData extends IIMdata {
    ImMessageDBBean getMsgDBBean();

    String contentMsg();

    String pushPayLoad();

    int msgInnerType();
}
