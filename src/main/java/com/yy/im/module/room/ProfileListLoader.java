/*
 * Loads profiles for a list of uids and delivers them through the given callback.
 */
package com.yy.im.module.room;

import com.yy.appbase.service.callback.OnProfileListCallback;

import java.util.List;

public interface ProfileListLoader {

    void loadProfiles(List<Long> uids, OnProfileListCallback callback);
}
