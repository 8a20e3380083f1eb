// Stand-in for the app's dynamic-resource module (not part of this module): plays a dynamic SVGA resource from its local file.
package com.yy.hiyo.dyres.api

import com.opensource.svgaplayer.hago.SVGAImageView
import com.yy.framework.core.ui.svga.ISvgaLoadCallback
import com.yy.framework.core.ui.svga.SvgaLoader
import com.yy.hiyo.dyres.inner.DRSet
import com.yy.hiyo.dyres.inner.DResource

object DyResLoader {
    fun loadSvga(view: SVGAImageView?, res: DResource, callback: ISvgaLoadCallback?) {
        val path = DRSet.INSTANCE.getLocalPath(res)
        if (view == null || path == null) {
            callback?.onFailed(Exception("resource not on this device: " + res.name))
            return
        }
        SvgaLoader.load(view, path, callback)
    }

    fun loadSvga(view: SVGAImageView?, res: DResource, autoPlay: Boolean) {
        val path = DRSet.INSTANCE.getLocalPath(res) ?: return
        if (view != null) SvgaLoader.load(view, path, autoPlay)
    }
}
