// Stand-in for the app's server (not part of this module): the data the in-memory server holds, read with Gson from a JSON file.
package com.yy.hiyo.proto.server;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The JSON format of a data file (every list may be left out; see example/sample-data.json):
 * <pre>
 * me              uid of the signed-in user
 * useCim          true: messages travel through the Hummer SDK (CIM), false: through PullMsgReq
 * serverTime      server clock in ms at start (0 = this machine's clock)
 * maxMsgLength    longer messages are refused with code 2007 (0 = 1000)
 * sensitiveWords  a message containing one is refused with ikxd.msg.ERet.kRetSensitiveWord
 * groupDiscover   ImRecomRes.is_group_discover
 * users           {uid, nick, avatar, sex (1 male, 0 female), birthday "yyyy-MM-dd", hometown, online,
 *                  lat, lon, banned, alias, games: [gid]}
 * friends         [[uidA, uidB], ...] mutual friendships
 * follows         [[fromUid, toUid], ...]
 * contacts        {owner, uid, type (1 phone, 2 facebook, 3 zalo), name, read}: address-book entries of owner
 * messages        {seq, from, to, type, innerType, msg, sendTime, pushId, pushTitle, pushContent, pushPayload,
 *                  uuid, acked, revoked}: stored per receiver ("to"); "msg" is the message body JSON
 * channels        {id, name, text, url, pluginType, gameId, token, members: [uid], recommend,
 *                  messages: [{from, type, text, ts, uuid}]}
 * games           {gid, name}
 * visits          {visitor, target, time (s), page (EPage value)}
 * subAccounts     {id, type (SAType), status (SAInfoStatus), ownerId, name, avatar, subscribers: [uid]}
 * posts           {id, uid, content, createdTime (ms), visibility}
 * recharge        {tabs: [{name, url, items: [{name, url}]}],
 *                  payLevel: {content, jumpUrl, texts: [{key, color, size, value}], icons: {key: url}}}
 * socialMedia     {text, icon, url, packageName}: the app's official page on a social network
 * configs         {BssCode name: config JSON}: the configs the app gets from the server (UnifyConfig)
 * flags           {key: bool}: switches the server turns on for the app (SettingFlags, until set locally)
 * platformFriends {platform (5 Facebook), id, name, avatar, uid (the account bound to id, 0 none)}: friends of
 *                  "me" on a social platform
 * likes           {from, to, time (ms)}: "from" liked "to"
 * faces           {faceId: file}: the big-emoji faces the app has on the device (paths from the working directory)
 * </pre>
 */
public class ServerData {
    public long me;
    public boolean useCim;
    public long serverTime;
    public int maxMsgLength;
    public boolean groupDiscover;
    public List<String> sensitiveWords = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<long[]> friends = new ArrayList<>();
    public List<long[]> follows = new ArrayList<>();
    public List<Contact> contacts = new ArrayList<>();
    public List<Msg> messages = new ArrayList<>();
    public List<Channel> channels = new ArrayList<>();
    public List<Game> games = new ArrayList<>();
    public List<Visit> visits = new ArrayList<>();
    public List<SubAccount> subAccounts = new ArrayList<>();
    public List<Post> posts = new ArrayList<>();
    public Recharge recharge;
    public SocialMedia socialMedia;
    public Map<String, JsonElement> configs = new HashMap<>();
    public Map<String, Boolean> flags = new HashMap<>();
    public List<PlatformFriend> platformFriends = new ArrayList<>();
    public List<Like> likes = new ArrayList<>();
    public Map<String, String> faces = new HashMap<>();

    public static class User {
        public long uid;
        /** The number the app shows users by (their "ID"). */
        public long vid;
        public String nick = "";
        public String avatar = "";
        public int sex;
        public String birthday = "";
        public String hometown = "";
        public boolean online;
        public double lat;
        public double lon;
        public boolean banned;
        public String alias = "";
        public List<String> games = new ArrayList<>();
    }

    public static class Contact {
        public long owner;
        public long uid;
        public int type;
        public String name = "";
        public boolean read;
    }

    public static class Msg {
        public String seq;
        public long from;
        public long to;
        public long type = 1;
        public long innerType;
        public String msg = "";
        public long sendTime;
        public long pushId;
        public String pushTitle = "";
        public String pushContent = "";
        public String pushPayload = "";
        public String uuid;
        public boolean acked;
        public boolean revoked;
    }

    public static class Channel {
        public String id;
        public String name = "";
        public String text = "";
        public String url = "";
        public int pluginType;
        public String gameId = "";
        public String token = "";
        public boolean recommend;
        public List<Long> members = new ArrayList<>();
        public List<ChannelMsg> messages = new ArrayList<>();
    }

    public static class ChannelMsg {
        public long from;
        public long type;
        public String text = "";
        public long ts;
        public String uuid;
        public boolean revoked;
    }

    public static class Game {
        public String gid;
        public String name = "";
        public String banner = "";
    }

    public static class Visit {
        public long visitor;
        public long target;
        public long time;
        public int page;
    }

    public static class SubAccount {
        public String id;
        public int type;
        public int status;
        public String ownerId = "";
        public String name = "";
        public String avatar = "";
        public List<Long> subscribers = new ArrayList<>();
    }

    public static class Post {
        public String id;
        public long uid;
        public String content = "";
        public long createdTime;
        public int visibility;
    }

    public static class SocialMedia {
        public String text = "";
        public String icon = "";
        public String url = "";
        public String packageName = "";
    }

    public static class Recharge {
        public List<RechargeTab> tabs = new ArrayList<>();
        public PayLevel payLevel;
    }

    public static class RechargeTab {
        public String name = "";
        public String url = "";
        public List<RechargeItem> items = new ArrayList<>();
    }

    public static class RechargeItem {
        public String name = "";
        public String url = "";
    }

    public static class PayLevel {
        public String content = "";
        public String jumpUrl = "";
        public List<PayLevelText> texts = new ArrayList<>();
        public Map<String, String> icons = new HashMap<>();
    }

    public static class PayLevelText {
        public String key = "";
        public String color = "";
        public int size;
        public String value = "";
    }

    public static class PlatformFriend {
        public int platform;
        public String id = "";
        public String name = "";
        public String avatar = "";
        public long uid;
    }

    public static class Like {
        public long from;
        public long to;
        public long time;
    }
}
