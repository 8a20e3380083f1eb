/*
 * Registers the channel message source with Hummer and holds the state that CimMessageListener and
 * ReceiveMsgTask read: the receiver and the task queue. init stores the receiver first, then adds
 * two private MQ sources, registers the GroupCimMsg codec and only then attaches the chat
 * listener. By then the receiver is set when messages begin to arrive. channelName supplies the
 * tag that ReceiveMsgTask passes with each delivered message.
 */
package com.yy.im.cim;

import com.hummer.im.HMR;
import com.hummer.im._internals.mq.Source;
import com.hummer.im.service.ChatService;
import com.hummer.im.service.MQService;
import com.yy.appbase.core.DefaultController;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.IQueueTaskExecutor;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.framework.core.Environment;
import com.yy.hiyo.channel.base.ChannelDefine;
import com.yy.hiyo.channel.base.callback.IMsgReceiver;
import com.yy.hiyo.channel.base.service.IMsgSource;

import java.util.ArrayList;
import java.util.List;

public class CimMsgSource extends DefaultController implements IMsgSource {

    /**
     * Package-private so the listener can queue ReceiveMsgTask work on it.
     */
    IQueueTaskExecutor queue = YYTaskExecutor.createAQueueExcuter();
    IMsgReceiver receiver;
    private ChatService.MessageListener messageListener = new CimMessageListener(this);

    public CimMsgSource(Environment env) {
        super(env);
    }

    @Override
    public void init(IMsgReceiver cb) {
        // Set before the listener is added, because the listener drops all messages while this is
        // null.
        this.receiver = cb;
        List<Source> sources = new ArrayList<>();
        sources.add(new Source(new Source.Private("hago_channel")));
        sources.add(new Source(new Source.Private("hago_channel_sig")));
        for (Source source : sources) {
            HMR.getService(MQService.class)
                    .addSource(source);
        }
        // The codec is registered before the listener is added.
        GroupCimMsg.registerMsgCodec();
        HMR.getService(ChatService.class).addMessageListener(null, this.messageListener);
        if (!ChannelDefine.sUnEnableLog)
            MLog.info("CIMMsgSource", "init!");
    }

    @Override
    public String channelName() {
        return "cim_source";
    }
}
