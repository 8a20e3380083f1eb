// Stand-in for the app's IM base module (not part of this module): makes the JSON bodies of sent messages, in the form the parsers
// read (see ImMsgUtils.parseMsgJson: {"content": {...}, "ext": {...}}).
package com.yy.hiyo.im.base;

import com.yy.base.utils.json.JsonParser;
import com.yy.hiyo.im.IMPostData;

import org.json.JSONObject;

public class MsgContentCreator {
    public static final MsgContentCreator Instance = new MsgContentCreator();

    public static String wrap(JSONObject content, JSONObject ext) {
        JSONObject root = new JSONObject();
        try {
            root.put("content", content);
            if (ext != null) {
                root.put("ext", ext);
            }
        } catch (Exception ignored) {
            // keys are constants
        }
        return root.toString();
    }

    public static String post(IMPostData postData) {
        return postData == null ? "" : JsonParser.toJson(postData);
    }

    public String initMsgImageContent(String url, String pushStr, int emojiType, IMPostData postData) {
        try {
            JSONObject pic = new JSONObject().put("url", url).put("emoji_type", emojiType);
            JSONObject content = new JSONObject().put("pic", pic.toString()).put("post", post(postData));
            JSONObject ext = new JSONObject().put("push", pushStr);
            return wrap(content, ext);
        } catch (Exception e) {
            return "";
        }
    }

    public String initVoiceImMsgContent(String url, int voiceScene, String extraInfo) {
        try {
            JSONObject voice = new JSONObject().put("url", url).put("duration", 0).put("scene", voiceScene);
            JSONObject content = new JSONObject().put("voice", voice);
            JSONObject ext = new JSONObject().put("extra", extraInfo == null ? "" : extraInfo);
            return wrap(content, ext);
        } catch (Exception e) {
            return "";
        }
    }
}
