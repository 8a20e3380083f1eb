// Stand-in for the app's emotion module (not part of this module): builds the emoticon panel pages and sizes image emoji.
package com.yy.hiyo.emotion.base

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.yy.appbase.common.Callback
import com.yy.hiyo.emotion.base.container.page.PageEntity
import com.yy.hiyo.emotion.base.container.page.PageViewInstantiateListener
import com.yy.hiyo.emotion.base.customemoji.EmojiTabUICallback
import com.yy.hiyo.emotion.base.emoji.EmojiEntity
import com.yy.hiyo.emotion.base.emoji.EmojiManager
import com.yy.hiyo.emotion.base.gif.GifEventHandler
import com.yy.hiyo.emotion.base.gif.GifViewDelegate
import com.yy.hiyo.emotion.base.gif.bean.GifSet
import com.yy.hiyo.emotion.base.hotemoji.HotEmojiItem
import com.yy.hiyo.emotion.base.hotemoji.HotEmojiTabCallback
import java.util.concurrent.CopyOnWriteArrayList

object EmoticonHelper {
    interface onEmojiSelectListener {
        fun onEmojiSelected(emojiEntity: EmojiEntity)
    }

    /** Inserts a chosen emoji into the input box. */
    class EmojiViewDelegate(val editText: EditText, val listener: onEmojiSelectListener?) {
        fun onEmojiClick(entity: EmojiEntity) {
            val emoji = EmojiManager.emojis[entity.code] ?: entity.code
            val start = editText.selectionStart
            if (start >= 0) editText.editableText.insert(start, emoji) else editText.append(emoji)
            listener?.onEmojiSelected(entity)
        }
    }

    /** Hot emoji and GIFs the host hands in (no network here). */
    val hotEmojis: MutableList<HotEmojiItem> = CopyOnWriteArrayList()
    val gifs: MutableList<GifSet> = CopyOnWriteArrayList()

    /** Size class of an image emoji: 1 small, 2 medium, 3 large, by its longer side. */
    @JvmStatic
    fun getEmojiSize(width: Int, height: Int): Int {
        val side = maxOf(width, height)
        return when {
            side <= 0 -> 0
            side <= 120 -> 1
            side <= 300 -> 2
            else -> 3
        }
    }

    /** Size class of an IM image message from its reserve1 JSON ({"width":..,"height":..}). */
    @JvmStatic
    fun getImEmojiSize(reserve1: String?): Int {
        if (reserve1.isNullOrEmpty()) return 0
        return try {
            val json = org.json.JSONObject(reserve1)
            getEmojiSize(json.optInt("width"), json.optInt("height"))
        } catch (e: Exception) {
            0
        }
    }

    fun searchGifs(word: String): List<GifSet> = gifs.filter { it.keyword != null && it.keyword.contains(word, true) }

    fun getDefaultEmojiViewDelegate(editText: EditText, listener: onEmojiSelectListener?): EmojiViewDelegate =
        EmojiViewDelegate(editText, listener)

    fun buildEmojiPageEntity(context: Context, delegate: EmojiViewDelegate): PageEntity =
        page { ctx ->
            row(ctx).apply {
                for (code in EmojiManager.emojis.keys) {
                    addView(text(ctx, EmojiManager.emojis[code]!!) { delegate.onEmojiClick(EmojiEntity(0, code)) })
                }
            }
        }

    fun buildCustomEmjioPageEntity(context: Context, callback: EmojiTabUICallback): PageEntity =
        page { ctx -> text(ctx, "+") { callback.openEmojiEditPage() } }

    fun requestHotEmoji(callback: Callback<List<HotEmojiItem>>) {
        callback.onResponse(ArrayList(hotEmojis))
    }

    fun buildHotEmjioPageEntity(context: Context, callback: HotEmojiTabCallback): PageEntity =
        page { ctx ->
            row(ctx).apply { for (item in hotEmojis) addView(text(ctx, item.url) { callback.clickEmojiItem(item) }) }
        }

    fun buildGifPageEntity(context: Context, handler: GifEventHandler, delegate: GifViewDelegate): PageEntity =
        page { ctx ->
            val box = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
            val search = EditText(ctx)
            val results = row(ctx)
            search.setOnFocusChangeListener { _, focus -> delegate.onGifSearchOpened(focus) }
            search.setOnEditorActionListener { v, _, _ ->
                handler.onEvent(3)
                results.removeAllViews()
                for (gif in searchGifs(v.text.toString())) results.addView(text(ctx, gif.keyword) { delegate.onGifSelected(gif) })
                true
            }
            box.addView(search)
            box.addView(results)
            box
        }

    private fun page(make: (Context) -> View): PageEntity =
        PageEntity.Builder().viewInstantiateListener(PageViewInstantiateListener { container, _ -> make(container.context) }).build()

    private fun row(ctx: Context) = LinearLayout(ctx).apply { orientation = LinearLayout.HORIZONTAL }

    private fun text(ctx: Context, s: String, click: () -> Unit) = TextView(ctx).apply {
        text = s
        setOnClickListener { click() }
    }
}
