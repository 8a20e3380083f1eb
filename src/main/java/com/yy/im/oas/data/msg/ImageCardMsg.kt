/*
 * Image card message filled from JSON by the SerializedName keys; private setters leave only this
 * class or Gson reflection to write them.
 */
package com.yy.im.oas.data.msg

import com.google.gson.annotations.SerializedName

class ImageCardMsg : BaseMsg()
{
    @SerializedName("button")
    var button:String = ""
        private set

    @SerializedName("button_url")
    var buttonUrl:String = ""
        private set

    @SerializedName("img_url")
    var imgUrl:String = ""
        private set

    @SerializedName("title")
    var title:String = ""
        private set
}
