/*
 * Keeps one set of friend red-point counts (all, phone, facebook, zalo) and delivers them to
 * registered INewFriendListener instances. The first getConcatRedPoint call registers for addrlist
 * server pushes and starts a fetch through ConcatRedPointFetcher. Later calls only re-deliver the
 * cached counts. Fetch results and red-point pushes both overwrite all four counts and notify
 * listeners, while resetRedPoint clears one category. Every listener receives the same mutable
 * bean instance.
 */
package com.yy.im.addfriend

import com.yy.appbase.core.DefaultController
import com.yy.base.logger.MLog
import com.yy.framework.core.Environment
import com.yy.hiyo.im.IAddFriendService
import com.yy.hiyo.im.base.FriendRedPointBean
import com.yy.hiyo.im.base.INewFriendListener
import com.yy.hiyo.proto.ProtoManager
import com.yy.hiyo.proto.callback.IProtoNotify
import net.ihago.base.srv.addrlist.AddrNotify
import net.ihago.base.srv.addrlist.EAddrNotifyUri

class AddFriendService(env: Environment) : DefaultController(env), IAddFriendService {

    private val newFriendListeners = mutableListOf<INewFriendListener>()
    /**
     * Mutated in place and never replaced, so a listener holding it sees later changes.
     */
    private var redPointBean: FriendRedPointBean = FriendRedPointBean()

    private var concatRequester: ConcatRedPointFetcher? = null

    /**
     * Set as soon as the fetch is issued, not when it answers. A second call before the response
     * notifies listeners with whatever the bean holds, and the notify registration happens only
     * once.
     */
    private var redPointLoaded: Boolean = false

    override fun getConcatRedPoint() {
        if (!redPointLoaded) {
            registerProtoNotify()
            requestConcatRedPoint()
            redPointLoaded = true
        } else {
            notifyNewFriendListeners()
        }
    }

    /**
     * friendType 1 is phone, 2 facebook and 3 zalo; the category's count is taken out of allCount
     * and then zeroed. For example, all 5 and phone 2 with type 1 gives all 3 and phone 0. Any
     * other value changes nothing but still logs and notifies.
     */
    override fun resetRedPoint(friendType: Int) {
        when (friendType) {
            1 -> {
                redPointBean.allCount -= redPointBean.phoneCount
                redPointBean.phoneCount = 0
            }
            2 -> {
                redPointBean.allCount -= redPointBean.facebookCount
                redPointBean.facebookCount = 0
            }
            3 -> {
                redPointBean.allCount -= redPointBean.zaloCount
                redPointBean.zaloCount = 0
            }
        }

        redPointBean?.run {
            MLog.info("AddFriendService", "resetRedPoint ${allCount} ${phoneCount} ${facebookCount} ${zaloCount}")
        }

        notifyNewFriendListeners()
    }

    private fun requestConcatRedPoint() {
        // The fetcher is created on first use and reused for later fetches.
        if (concatRequester == null)
            concatRequester = ConcatRedPointFetcher()
        concatRequester?.fetchRedPoint(object : RedPointListener {
            override fun onRedPointLoaded(bean: FriendRedPointBean) {
                MLog.info("AddFriendService", "requestConcatRedPoint ${bean.allCount} ${bean.phoneCount} ${bean.facebookCount} ${bean.zaloCount}")
                setFriendRedPoint(bean.allCount, bean.phoneCount, bean.facebookCount, bean.zaloCount)
                notifyNewFriendListeners()
            }
        })
    }

    private val protoNotify: IProtoNotify<AddrNotify> = object : IProtoNotify<AddrNotify>{
        override fun serviceName(): String {
            return "net.ihago.base.srv.addrlist"
        }

        override fun onNotify(notify: AddrNotify) {
            // Other notify uris are ignored, and so is a push whose red payload is null.
            if (notify.uri == EAddrNotifyUri.kAddrUriRedPoint) {
                //红点推送
                MLog.info("AddFriendService", "kAddrUriRedPoint")
                notify.red?.run {
                    MLog.info("AddFriendService", "kAddrUriRedPoint ${all_count} ${phone_count} ${fb_count} ${zalo_count}")
                    setFriendRedPoint(all_count, phone_count, fb_count, zalo_count)
                    notifyNewFriendListeners()
                }
            }
        }
    }

    private fun registerProtoNotify() {
        ProtoManager.getInstance().registerNotify(protoNotify)
    }

    /**
     * Iterates the live listener list, so listeners must not add or remove themselves inside
     * onNewFriend.
     */
    private fun notifyNewFriendListeners() {
        newFriendListeners.forEach {
            it.onNewFriend(redPointBean)
        }
    }

    /**
     * A listener already present is not added again, so it is called once per change.
     */
    override fun addNewFriendNotifyListener(listener: INewFriendListener) {
        if (!newFriendListeners.contains(listener))
            newFriendListeners.add(listener)
    }

    override fun removeNewFriendNotifyListener(listener: INewFriendListener) {
        newFriendListeners.remove(listener)
    }

    /**
     * Overwrites all four counts without notifying, so callers notify listeners afterwards.
     */
    fun setFriendRedPoint(allCount: Long, phoneCount: Long, facebookCount: Long, zaloCount: Long) {
        redPointBean.allCount = allCount
        redPointBean.phoneCount = phoneCount
        redPointBean.facebookCount = facebookCount
        redPointBean.zaloCount = zaloCount
    }

    companion object {
    }
}
