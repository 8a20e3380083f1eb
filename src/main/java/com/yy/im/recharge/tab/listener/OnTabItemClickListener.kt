package com.yy.im.recharge.tab.listener

interface OnTabItemClickListener {
    /**
     * Tab Item 点击回调
     */
    fun <T> onItemClick(item: T, position: Int)
}
