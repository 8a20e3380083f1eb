/*
 * Display data for one BBS notice row, built from a stored notice record by fromBbsNotice. The
 * name ends with a separator so that the content can follow it directly.
 */
package com.yy.im.session.bean;

import android.text.TextUtils;

import com.yy.appbase.data.BbsNoticeDBBean;
import com.yy.base.utils.FP;

public class NoticeSessionBean {

    public NoticeSessionBean() {

    }

    /**
     * A nick longer than 15 characters is cut to its first 12 plus "...", so a 20-character nick
     * becomes 15 characters. A separator is then appended: a single space for type 1000 with a
     * non-empty like-user list or for invite-friend notices, and ": " otherwise. A null nick is
     * not trimmed and becomes "null: " through string concatenation.
     */
    public static NoticeSessionBean fromBbsNotice(BbsNoticeDBBean bbsNoticeDBBean) {
        NoticeSessionBean bean = new NoticeSessionBean();
        String displayName = bbsNoticeDBBean.getNick();
        if (!TextUtils.isEmpty(displayName) && displayName.length() > 15) {
            displayName = displayName.substring(0, 12) + "...";
        }
        if((bbsNoticeDBBean.getType() == 1000 && !FP.empty(bbsNoticeDBBean.getLikeUserUidList())) || bbsNoticeDBBean.isInviteFriendType()){
            displayName = displayName +" ";
        }else{
            displayName = displayName +": ";
        }
        bean.displayName = displayName;
        bean.content = bbsNoticeDBBean.getContent();
        bean.timestamp = bbsNoticeDBBean.getTs();
        bean.type = bbsNoticeDBBean.getType();
        return bean;
    }


    String content;
    long timestamp;
    String displayName;
    int type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type){
        this.type = type;
    }
}
