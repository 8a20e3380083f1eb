/*
 * Holds one emoji conversion: the source tips, the completion callback and the parsed text.
 */
package com.yy.im.model

/**
 *
 * 表情转换任务
 */
data class ExpressStringTask(var tips: String, var afterTask: ExpressionCallback?) {
    /**
     * Null until parsing finishes. Because it is declared in the body, the data-class equals and
     * copy ignore it.
     */
    var text: CharSequence? = null
}
