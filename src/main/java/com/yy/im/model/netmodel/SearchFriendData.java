/*
 * Gson-mapped holder whose user_info JSON array is read into a list of SearchFriend entries.
 */
package com.yy.im.model.netmodel;

import com.google.gson.annotations.SerializedName;
import com.yy.im.model.SearchFriend;

import java.util.List;

public class SearchFriendData {

    @SerializedName("user_info")
    public List<SearchFriend> userInfo;
}
