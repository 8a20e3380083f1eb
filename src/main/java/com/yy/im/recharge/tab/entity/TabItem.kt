/*
 * Holds one submenu entry's name and url, both defaulting to empty.
 */
package com.yy.im.recharge.tab.entity

class TabItem
/**
 * 默认构造器
 */
(val name: String = "", val url: String = "") {

    companion object
}
