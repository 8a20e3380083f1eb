// Stand-in for the app's emotion module (not part of this module): what the GIF views ask of their host.
package com.yy.hiyo.emotion.base.gif;

import com.yy.hiyo.emotion.base.gif.bean.GifSet;

public interface GifViewDelegate {
    void onGifSelected(GifSet gif);
    void onGifSearchOpened(boolean isOpened);
}
