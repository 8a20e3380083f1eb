package com.yy.im.parse;

import com.yy.base.utils.json.JsonParser;
import com.yy.hiyo.im.IMPostData;
import com.yy.hiyo.im.base.data.MessageBuilder;

/**
 * Copies the post a chat message refers to (its "post" JSON, an IMPostData) into the row.
 */
public class MsgPostHelper {
    public static void applyPost(MessageBuilder builder, String post) {
        IMPostData data = JsonParser.parseJsonObject(post, IMPostData.class);
        // When the post JSON does not parse, the builder gets no post fields.
        if (data == null) {
            return;
        }
        // A missing time is stored as 0.
        builder.postId(data.getPostId())
                .postType(data.getPostType())
                .postTime(data.getTime() == null ? 0 : data.getTime())
                .postContent(data.getContent())
                .postImage(data.getImage());
    }
}
