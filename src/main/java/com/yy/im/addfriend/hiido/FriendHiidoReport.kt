/*
 * Sends analytics events for the add-friend and contacts pages through HiidoStatis. Each method
 * builds an event, sets function_id to a fixed action name, adds string parameters and reports it
 * at once, and nothing is kept between calls. Every method uses the shared event id from
 * buildEvent except reportFollowClick, which sets its own.
 */
package com.yy.im.addfriend.hiido

import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

object FriendHiidoReport {

    /**
     * Each call obtains its own HiidoEvent preset with the id shared by the page events.
     */
    private fun buildEvent(): HiidoEvent {
        return HiidoEvent.obtain().eventId("60086380")
    }

    /**
     * friendNum is sent as decimal text, so 12 becomes "12".
     */
    fun reportContactsPageShow(friendNum: Int) {
        HiidoStatis.reportEvent(
            buildEvent()
                .put("function_id", "contracts_page_show")
                .put("get_friend_num", friendNum.toString()))
    }

    fun reportUpperRightCornerClick() {
        HiidoStatis.reportEvent(
            buildEvent()
                .put("function_id", "upper_right_corner_click"))
    }

    /**
     * Each flag is encoded as "1" or "0"; for example, when only mobile contacts are authorized
     * the three authorization fields are 1, 0, 0.
     */
    fun reportAddFriendPageShow(isMobileContactsAuthorized: Boolean, isFacebookAuthorized: Boolean, isZaloAuthorized: Boolean, addFriendSource: Int) {
        HiidoStatis.reportEvent(
            buildEvent()
                .put("function_id", "add_new_friends_page_show")
                .put("if_mobile_contacts_authorization", if (isMobileContactsAuthorized) "1" else "0")
                .put("if_facebook_authorization", if (isFacebookAuthorized) "1" else "0")
                .put("if_zalo_authorization", if (isZaloAuthorized) "1" else "0")
                .put("add_new_friend_source", addFriendSource.toString()))
    }

    fun reportFacebookClick() {
        HiidoStatis.reportEvent(
            buildEvent()
                .put("function_id", "facebook_click"))
    }

    fun reportMobileContactsClick() {
        HiidoStatis.reportEvent(
            buildEvent()
                .put("function_id", "mobile_contacts_click"))
    }

    fun reportZaloClick() {
        HiidoStatis.reportEvent(
            buildEvent()
                .put("function_id", "zalo_click"))
    }

    /**
     * friendNum and showUserNum are reported as separate counts; the same pair appears in the
     * other page-show reports below.
     */
    fun reportMobileContactsFriendShow(friendNum: Int, showUserNum: Int) {
        HiidoStatis.reportEvent(
            buildEvent()
                .put("function_id", "mobile_contacts_friend_show")
                .put("get_friend_num", friendNum.toString())
                .put("show_user_num", showUserNum.toString()))
    }

    fun reportMobileContactsAvatarClick() {
        HiidoStatis.reportEvent(
            buildEvent()
                .put("function_id", "mobile_contacts_user_avatar_click"))
    }

    /**
     * Uses its own event id rather than buildEvent; FriendDetailVH passes the enter type from
     * toEnterType and never sends -1.
     */
    fun reportFollowClick(uid: Long, enterType: Int) {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain()
                .eventId("20028823")
                .put("function_id", "follow_click")
                .put("follow_uid", uid.toString())
                .put("follow_enter_type", enterType.toString()))
    }

    fun reportFacebookFriendsPageShow(friendNum: Int, showUserNum: Int) {
        HiidoStatis.reportEvent(
            buildEvent()
                .put("function_id", "facebook_friends_page_show")
                .put("get_friend_num", friendNum.toString())
                .put("show_user_num", showUserNum.toString()))
    }

    fun reportFacebookAvatarClick() {
        HiidoStatis.reportEvent(
            buildEvent()
                .put("function_id", "facebook_avatar_click"))
    }

    fun reportZaloFriendPageShow(friendNum: Int, showUserNum: Int) {
        HiidoStatis.reportEvent(
            buildEvent()
                .put("function_id", "zalo_friend_page_show")
                .put("get_friend_num", friendNum.toString())
                .put("show_user_num", showUserNum.toString()))
    }

    /**
     * Shares the event id of the other avatar-click reports; FriendDetailVH sends it when
     * friendType is 3.
     */
    fun reportZaloAvatarClick() {
        HiidoStatis.reportEvent(
            buildEvent()
                .put("function_id", "zalo_user_avatar_click"))
    }

}
