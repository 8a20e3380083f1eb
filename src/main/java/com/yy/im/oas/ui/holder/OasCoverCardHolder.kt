/*
 * Binds a cover card row by letting the base holder handle the shared views and then filling in a
 * title, a button label and a cover image. The image is requested at a size derived from the
 * screen width.
 */
package com.yy.im.oas.ui.holder

import android.view.View
import android.widget.TextView
import com.yy.appbase.extensions.dp
import com.yy.appbase.extensions.toThumbPx
import com.yy.base.imageloader.ImageLoader
import com.yy.base.imageloader.view.RecycleImageView
import com.yy.base.utils.ResolutionUtils
import com.yy.im.R
import com.yy.im.oas.data.msg.ImageCardMsg
import com.yy.im.oas.ui.MsgActionListener

class OasCoverCardHolder(itemView: View, callback: MsgActionListener) : BaseOasViewHolder<ImageCardMsg>(itemView, callback) {
    // 此类型的holder 需要额外3个控件
    private val coverImage: RecycleImageView
    private val titleView: TextView
    private val buttonView: TextView

    init {
        coverImage = itemView.findViewById(R.id.coverImg)
        titleView = itemView.findViewById(R.id.title)
        buttonView = itemView.findViewById(R.id.button)
    }


    /**
     * The title and button text come straight from the message fields.
     */
    override fun bind(data: ImageCardMsg) {
        super.bind(data)

        // 填充数据
        titleView.text = data.title
        buttonView.text = data.button

        // The width is the screen width less 30dp, and the height is set at 110/330 of that. For
        // example, a 1080px screen at density 3 gives 1080 − 90 = 990 and a height of 330.
        val screenWidth = ResolutionUtils.getScreenWidth() - 30.dp
        val screenHeight = (screenWidth * 110 / 330f).toInt()
        // 图片加载
        ImageLoader.loadImage(coverImage, data.imgUrl.toThumbPx(screenWidth, screenHeight))
    }

    override fun setData(data: ImageCardMsg) {
        bind(data)
    }
}
