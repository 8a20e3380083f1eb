// Stand-in for the app's base library (com.yy.appbase, not part of this module): NoSocialGuideConfig.
package com.yy.appbase.unifyconfig.config;

import com.yy.appbase.unifyconfig.BssCode;
import com.yy.appbase.data.UserInfoBean;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;

/**
 * Greeting templates for a first chat, per scene ({"normal": [...], "game": [...], "channel": [...], "bbs": [...],
 * "emotionTemplates": "..."}); "{me}" and "{other}" in a template become the two nicks.
 */
public class NoSocialGuideConfig extends AConfigData {
    private List<String> normal = new ArrayList<>();
    private List<String> game = new ArrayList<>();
    private List<String> channel = new ArrayList<>();
    private List<String> bbs = new ArrayList<>();
    private String emotionTemplates;

    private static List<String> fill(List<String> templates, UserInfoBean me, UserInfoBean other) {
        List<String> out = new ArrayList<>();
        if (templates != null) {
            for (String t : templates) {
                out.add(t.replace("{me}", me == null ? "" : me.nick).replace("{other}", other == null ? "" : other.nick));
            }
        }
        return out;
    }

    public List<String> getHiTemplatesFromNormal(UserInfoBean me, UserInfoBean other) {
        return fill(normal, me, other);
    }

    public List<String> getHiTemplatesFromGame(UserInfoBean me, UserInfoBean other) {
        return fill(game, me, other);
    }

    public List<String> getHiTemplatesFromChannel(UserInfoBean me, UserInfoBean other) {
        return fill(channel, me, other);
    }

    public List<String> getHiTemplatesFromBBS(UserInfoBean me, UserInfoBean other) {
        return fill(bbs, me, other);
    }

    public String getEmotionTemplates() {
        return emotionTemplates;
    }

    @Override
    public BssCode getBssCode() {
        return BssCode.NOSOCIAL_GUIDE_CONFIG;
    }

    @Override
    public void parseConfig(String json) {
        NoSocialGuideConfig c = new Gson().fromJson(json, NoSocialGuideConfig.class);
        if (c != null) {
            normal = c.normal;
            game = c.game;
            channel = c.channel;
            bbs = c.bbs;
            emotionTemplates = c.emotionTemplates;
        }
    }
}
