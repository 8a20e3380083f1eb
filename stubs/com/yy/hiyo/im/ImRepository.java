// Stand-in for the app's IM base module (not part of this module): the user search by nick. The
// in-memory server (LocalServer) answers it; the answer is the JSON the real HTTP service sends,
// {"user_info": [{uid, vid, nick, avatar, sex, address}, ...]}, read into the callback's data type like an HTTP answer.
package com.yy.hiyo.im;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yy.appbase.http.BaseResponseBean;
import com.yy.appbase.http.INetRespCallback;
import com.yy.hiyo.proto.server.LocalServer;
import com.yy.hiyo.proto.server.ServerData;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class ImRepository {
    public static <T> void searchFriendsWithNick(String nick, int offset, int limit, INetRespCallback<T> callback) {
        List<ServerData.User> found = LocalServer.get().searchUsers(nick);
        JsonArray users = new JsonArray();
        for (int i = Math.max(offset, 0); i < found.size() && i < offset + limit; i++) {
            ServerData.User u = found.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("uid", u.uid);
            o.addProperty("vid", u.vid);
            o.addProperty("nick", u.nick);
            o.addProperty("avatar", u.avatar);
            o.addProperty("sex", u.sex);
            o.addProperty("address", u.hometown);
            users.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("user_info", users);
        if (callback == null) {
            return;
        }
        BaseResponseBean<T> bean = new BaseResponseBean<>();
        bean.code = 0;
        bean.data = new Gson().fromJson(data, dataType(callback));
        callback.onResponse(data.toString(), bean, 0);
    }

    /** T of the callback's INetRespCallback<T>. */
    private static Type dataType(Object callback) {
        for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == INetRespCallback.class) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
        }
        return JsonObject.class;
    }
}
