/*
 * Plays a big emoji message as an SVGA animation inside a chat list row. Binding tags the
 * animation view with the message and asks the big-face service for resource paths for the message
 * content. It then loads the matching .svga file and starts it, and each failure path logs and
 * stops the animation. Subclasses add their own views by overriding bind and calling it first.
 */
package com.yy.im.module.room.holder;

import android.text.TextUtils;
import android.view.View;

import com.opensource.svgaplayer.hago.SVGAImageView;
import com.opensource.svgaplayer.hago.SVGAVideoEntity;
import com.yy.base.logger.MLog;
import com.yy.framework.core.ui.svga.ISvgaLoadCallback;
import com.yy.framework.core.ui.svga.SvgaLoader;
import com.yy.hiyo.channel.base.callback.bigface.IGetFaceResCallBack;
import com.yy.hiyo.channel.base.service.IBigFaceService;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;

import java.util.HashMap;

public class BigEmojiHolder extends ChatBaseHolder {
    /**
     * Shared with subclasses, which attach listeners that read the message back from this view's
     * tag.
     */
    protected SVGAImageView svgaView;

    BigEmojiHolder(View itemView, IMvpContext mvpContext) {
        super(itemView, mvpContext);
        svgaView = itemView.findViewById(R.id.sv_c_msg);
    }

    public void bind(final ChatMessageItem item) {
        // Calls the base setData directly; calling this class's setData would route back into bind
        // and recurse forever.
        super.setData(item);

        final String content = item.message.getContent();
        // Tagged before the asynchronous lookup, so listeners can find the item while the resource
        // is still loading.
        svgaView.setTag(R.id.chat_message_data, item);

        ((IBigFaceService) getServiceManager().getService(IBigFaceService.class))
                .getResPath(content, new IGetFaceResCallBack() {
                    @Override
                    public void onSuccess(HashMap<String, String> hashMap) {
                        // The result map is keyed by file name, so content "heart" is looked up as
                        // "heart.svga"; a missing key yields null and takes the else branch.
                        String path = hashMap.get(content + ".svga");
                        if (!TextUtils.isEmpty(path)) {
                            SvgaLoader.load(svgaView, path, new ISvgaLoadCallback() {
                                @Override
                                public void onFinished(SVGAVideoEntity entity) {
                                    svgaView.startAnimation();
                                }

                                @Override
                                public void onFailed(Exception error) {

                                    MLog.error("BaseEmojiHolder", "getResPath path is empty id: %s", content);

                                    svgaView.stopAnimation(true);
                                }
                            });
                        } else {
                            MLog.error("BaseEmojiHolder", "getResPath path is empty id: %s", content);
                            svgaView.stopAnimation(true);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorInfo) {
                        MLog.error("BaseEmojiHolder", "getResPath errorType: %d, errorInfo: %s", errorCode, errorInfo);
                        svgaView.stopAnimation(true);
                    }
                });
    }

    @Override
    public void setData(Object data) {
        bind((ChatMessageItem) data);
    }
}
