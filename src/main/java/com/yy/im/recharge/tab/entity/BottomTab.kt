/*
 * Converts server recharge bottom-tab records into display models. fromInfoList maps each record
 * through fromInfo, keeping input order; fromInfo copies the tab name and url and turns every menu
 * entry into a TabItem in order.
 */
package com.yy.im.recharge.tab.entity

import net.ihago.money.api.paylevel.RechargeBottomTabInfo

class BottomTab {
    var tabName: String = ""
    var tabUrl: String = ""

    var items: MutableList<TabItem>? = null

    /**
     * 底部 Tab Info 转 BottomTab 显示 Model
     */
    companion object {
        @JvmStatic
        fun fromInfo(bottomTabInfo: RechargeBottomTabInfo): BottomTab {
            val bottomTab = BottomTab()
            bottomTab.tabName = bottomTabInfo.tab_info.tab_name
            bottomTab.tabUrl = bottomTabInfo.tab_info.tab_url
            // items is always a new list here, empty if there are no menu entries, so the !! below
            // cannot fail.
            bottomTab.items = mutableListOf()
            bottomTabInfo.menu_infos.forEach {
                bottomTab.items!!.add(TabItem(it.item_name, it.item_url))
            }
            return bottomTab
        }

        @JvmStatic
        fun fromInfoList(list: List<RechargeBottomTabInfo>) : List<BottomTab> {
            val result = mutableListOf<BottomTab>()
            list.forEach {
                result.add(fromInfo(it))
            }
            return result
        }
    }
}
