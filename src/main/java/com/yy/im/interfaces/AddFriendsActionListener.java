package com.yy.im.interfaces;

import android.view.View;

/** Actions of the suggested-friends block of the add-friends page. */
public interface AddFriendsActionListener {
    /** The invite / share button. */
    void onShareClick(View v);
}
