package com.yy.im.parse;

import androidx.annotation.Nullable;

import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;

/**
 * One kind of incoming IM message: turns a received MsgData into a MessageBuilder for the row to
 * store, or null when nothing is stored (parsers that only have side effects).
 */
public abstract class BaseMsgParser {
    /**
     * Shared by every parser, so all their log lines carry one tag.
     */
    public static final String TAG = "ImMsgParser";

    @Nullable
    public abstract MessageBuilder parse(MsgData data);
}
