package com.yy.im.module.room.callback;

import com.yy.im.module.room.ProfileListLoader;

/**
 * Everything the official page's views ask of OfficialMessageController: profiles, the layout's
 * callbacks and the row clicks.
 */
public interface IOfficialMessageCallback extends ProfileListLoader, OfficialMessageCallback, OfficialRoomCallback {
}
