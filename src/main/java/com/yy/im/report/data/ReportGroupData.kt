package com.yy.im.report.data

/**
 * One statistics group of sessions (group, type detail): how many were counted and whether they
 * were read, kept until the counts are reported.
 */
class ReportGroupData(val group: String, val type: String) {
    var count: Int = 0
    var isRead: Boolean = false

    /**
     * The count and read flag are replaced together; nothing is added to the previous count.
     */
    fun setCountAndRead(count: Int, read: Boolean) {
        this.count = count
        this.isRead = read
    }
}
