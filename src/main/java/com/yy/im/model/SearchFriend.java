package com.yy.im.model;

import androidx.databinding.BaseObservable;

import com.google.gson.annotations.SerializedName;
import com.yy.hiyo.im.base.ISearchFriend;
import com.yy.hiyo.relation.base.data.RelationInfo;
import com.yy.im.ui.adapter.ItemViewType;

/**
 * A user found by a friend search, suggested, or imported from Facebook (one "user_info" entry of
 * the search answer). viewState is the add-friend button's state (0 can add ... 5 already a
 * friend); fromType says where the row comes from (2 online search, 3 Facebook, 5 suggestion) and
 * fromTag the suggestion's source. Rows observe it: a change of the view state redraws them.
 */
public class SearchFriend extends BaseObservable implements ItemViewType, ISearchFriend {

    /**
     * Some JSON keys differ from the field names: "nick" fills name and "avatar" fills avatarUrl.
     */
    @SerializedName("uid")
    private long uid;
    @SerializedName("vid")
    private long vid;
    @SerializedName("nick")
    private String name;
    @SerializedName("avatar")
    private String avatarUrl;
    @SerializedName("sex")
    private int sex;
    @SerializedName("distance")
    private String distance;
    @SerializedName("contact_nick")
    private String contactNick;
    @SerializedName("address")
    private String address;

    /**
     * Gson skips transient fields when it parses the answer. These are set after parsing and start
     * at 0, false or null.
     */
    private transient int viewState;
    private transient int fromType;
    private transient int fromTag;
    private transient String from;
    private transient boolean facebookTag;
    private transient RelationInfo relation;

    /**
     * FriendItem builds on this constructor too; every field starts at its default.
     */
    public SearchFriend() {
    }

    @Override
    public int getListViewType() {
        // 0 is the user row layout; FriendItem overrides it with 1.
        return 0;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * vid, distance and contactNick have no setter. They are only filled by parsing.
     */
    public long getVid() {
        return vid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getDistance() {
        return distance;
    }

    public String getContactNick() {
        return contactNick;
    }

    public int getViewState() {
        return viewState;
    }

    /**
     * Only this setter notifies. Other changes show only when the row is bound again.
     */
    public void setViewState(int viewState) {
        this.viewState = viewState;
        notifyChange();
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public int getFromTag() {
        return fromTag;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setFacebookTag(boolean facebookTag) {
        this.facebookTag = facebookTag;
    }

    /** Every search / suggestion row lives in the IM pages. */
    public boolean isFromIm() {
        // Always true, for FriendItem rows as well.
        return true;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRelation(RelationInfo relation) {
        this.relation = relation;
    }
}
