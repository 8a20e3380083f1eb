/*
 * Receives the converted text when ExpressionStringHelper delivers a finished batch.
 */
package com.yy.im.model

/**
 *
 * 表情字符解析完成, 返回结果
 */
interface ExpressionCallback {

    fun onExpressionParsed(target: CharSequence)
}
