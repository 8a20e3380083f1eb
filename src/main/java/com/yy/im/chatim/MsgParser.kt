/*
 * Turns raw MsgData or a database bean into a typed NewImData. Subclasses supply createData and
 * fix the CONTENT and PUSH types as generic arguments. parseMsg reads those arguments by
 * reflection on the subclass and uses them as JSON targets for the message body and the push
 * payload.
 */
package com.yy.im.chatim

import com.yy.appbase.data.ImMessageDBBean
import com.yy.base.env.RuntimeContext
import com.yy.base.utils.json.JsonParser
import com.yy.hiyo.im.base.MsgData
import com.yy.hiyo.im.base.data.BaseContent
import com.yy.hiyo.im.base.data.BasePushPayLoad
import com.yy.hiyo.im.base.data.NewImData
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class MsgParser<CONTENT : BaseContent, PUSH : BasePushPayLoad,
        T : NewImData<CONTENT, PUSH>> {

  open fun parseMsg(item: MsgData): T? {
    val data = createData()

    // Reflection runs on the concrete subclass, so it works only when that class names the type
    // arguments directly. Argument 0 is the content type and argument 1 is the push type.
    val getType = getContentTypes(javaClass)

    // Debuggable builds throw so a misdeclared subclass surfaces early, while other builds return
    // null.
    if (getType == null) {
      if (RuntimeContext.sIsDebuggable) {
        throw IllegalArgumentException("检查 parseMsg 类型")
      }
      return null
    }

    // A null body or payload leaves that field unset, and the DB bean is still built from item.
    item.msg?.run {
      @Suppress("UNCHECKED_CAST")
      (data.setContentJson(JsonParser.parseJsonObject(this, getType[0]) as CONTENT))
    }

    item.pushPayload?.run {
      @Suppress("UNCHECKED_CAST")
      data.setPushPayLoadJson(JsonParser.parseJsonObject(this, getType[1]) as PUSH)
    }

    data.buildMessageDBBean(item)
    return data
  }

  abstract fun createData(): T

  open fun parseDbMsg(msgItem: ImMessageDBBean): T? {
    val data = createData()
    data.setMsgDBBean(msgItem)
    return data
  }


  /**
   * If the class declares any interface, only the first one is checked and the superclass is
   * ignored. Otherwise the direct generic superclass is used, and a non-parameterized type yields
   * null.
   */
  private fun getContentTypes(c: Class<*>): Array<Type>? {
    var superClass: Type? = null
    val genericInterfaces = c.genericInterfaces
    if (genericInterfaces != null && genericInterfaces.size > 0) {
      val type1 = genericInterfaces[0]
      if (type1 is ParameterizedType) {
        superClass = type1
      }
    } else {
      val genericSuperclass: Type? = c.genericSuperclass
      if (genericSuperclass is ParameterizedType) {
        superClass = genericSuperclass
      }
    }
    return (superClass as? ParameterizedType)?.actualTypeArguments
  }
}
