package com.yy.im.chatim.adapter

/**
 * The adapters of AdapterRegistry all build on ImMsgSender (store, notify, send, status).
 */
typealias BaseMsgAdapter = ImMsgSender
/**
 * Both names are the same type, so an adapter may use either one.
 */
typealias AbsSendMsgAdapter = ImMsgSender
