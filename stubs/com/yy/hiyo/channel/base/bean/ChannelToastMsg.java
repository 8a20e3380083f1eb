// Stand-in for the app's channel module (not part of this module): a channel message shown as an in-app toast.
package com.yy.hiyo.channel.base.bean;

import com.yy.hiyo.channel.base.EnterParam;
import com.yy.hiyo.channel.publicscreen.BaseImMsg;

public class ChannelToastMsg {
    public BaseImMsg msg;
    public CharSequence charSequenceContent;
    public EnterParam params;

    public ChannelToastMsg(BaseImMsg msg, CharSequence content, EnterParam params) {
        this.msg = msg; this.charSequenceContent = content; this.params = params;
    }
}
