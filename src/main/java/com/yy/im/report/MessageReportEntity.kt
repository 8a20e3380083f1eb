package com.yy.im.report

/**
 * 消息上报的分组和类型
 */
data class MessageReportEntity(var group: String = "", var type: String = "") {
    /**
     * Sets both fields together so group and type are always updated as a pair.
     */
    fun setGroupAndType(group:String,type:String){
       this.group =group
        this.type=type
    }
}
