/*
 * Fetches recommended friends of one type over RPC and publishes them through friendsLiveData as
 * FriendDetailBean lists. On a successful response, ConvertUsersTask converts the users on
 * YYTaskExecutor, and the filled list is set on the LiveData in the completion callback. An RPC
 * error posts null instead. A response whose code is not a success code publishes nothing, so
 * observers keep their previous value.
 */
package com.yy.im.addfriend.detail

import androidx.lifecycle.MutableLiveData
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.hiyo.proto.ProtoManager
import com.yy.hiyo.proto.callback.SimpleProtoCallback
import com.yy.im.addfriend.detail.bean.FriendDetailBean
import net.ihago.base.srv.addrlist.EFriendTypes
import net.ihago.base.srv.addrlist.GetReccFriendsReq
import net.ihago.base.srv.addrlist.GetReccFriendsRsp

class AddFriendDetailModel {
    val friendsLiveData = MutableLiveData<List<FriendDetailBean>>()

    /**
     * 加载指定类型的推荐好友
     */
    fun loadRecommendFriends(friendType:Int) {
        GetReccFriendsReq.Builder()
                .type(EFriendTypes.fromValue(friendType))
                .build().let { req ->
                    ProtoManager.getInstance()
                            .sendRpc(req, object : SimpleProtoCallback<GetReccFriendsRsp>("GetReccFriendsRsp") {
                                override fun onResponse(data: GetReccFriendsRsp, code: Long, msg: String?) {
                                    super.onResponse(data, code, msg)
                                    if (ProtoManager.isSuccessCode(code)) {
                                        // A null users field is logged as size 0.
                                        MLog.info(TAG,"getReccFriends ${friendType}, ${data.users?.size ?: 0}")
                                        val list = mutableListOf<FriendDetailBean>()
                                        // The task fills this list and the completion block
                                        // assigns it afterwards; this path uses setValue, which
                                        // LiveData only accepts on the main thread, whereas
                                        // onError uses postValue.
                                        YYTaskExecutor.execute(ConvertUsersTask(data, list)) {
                                            friendsLiveData.value = list
                                        }
                                    }

                                }

                                override fun onError(reason: String?, code: Int) {
                                    super.onError(reason, code)
                                    MLog.info(TAG,"onError reason=$reason, code=$code")
                                    // Null reaches DetailPageView.showFriends as an empty result,
                                    // which shows the no-data state.
                                    friendsLiveData.postValue(null)
                                }
                            })
                }
    }

    companion object {
        const val TAG = "NewAddFriendDetailModel"
    }
}
