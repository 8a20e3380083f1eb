/*
 * Base for official account message models; its fields hold display and bookkeeping state that
 * Gson is meant to skip.
 */
package com.yy.im.oas.data.msg

import com.google.gson.annotations.Expose

abstract class BaseMsg
{
    // Both Expose flags are false, so a Gson built with excludeFieldsWithoutExposeAnnotation
    // neither reads nor writes these fields.
    @Expose(serialize = false, deserialize = false)
    var tag:String = ""

    @Expose(serialize = false, deserialize = false)
    var viewType:Int = 0

    @Expose(serialize = false, deserialize = false)
    var summary:String = ""

    @Expose(serialize = false, deserialize = false)
    var timestamp:Long = 0

    @Expose(serialize = false, deserialize = false)
    var read:Boolean = false

    @Expose(serialize = false, deserialize = false)
    var extra:String = ""

    @Expose(serialize = false, deserialize = false)
    var payload:Any? = null
}
