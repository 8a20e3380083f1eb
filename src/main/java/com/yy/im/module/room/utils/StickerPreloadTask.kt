/*
 * Parses a JSON list of stickers and preloads each sticker's download URL through ImageLoader
 * using the application context. The JSON comes from the ref's element at run time, not at
 * construction.
 */
package com.yy.im.module.room.utils

import com.yy.base.env.RuntimeContext
import com.yy.base.imageloader.ImageLoader
import com.yy.base.utils.json.JsonParser
import com.yy.hiyo.mixmodule.base.whatsappsticker.bean.Sticker
import kotlin.jvm.internal.Ref

private class StickerPreloadTask(private val jsonRef: Ref.ObjectRef<String>) : Runnable {

    override fun run() {
        // One exception from parsing or from any preload ends the loop, so the stickers after it
        // are not preloaded. The error is only printed.
        try {
            val list = JsonParser.parseJsonList(jsonRef.element, Sticker::class.java)
            list.forEach { sticker ->
                ImageLoader.preloadImage(RuntimeContext.sApplicationContext, sticker.downloadUrl)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
