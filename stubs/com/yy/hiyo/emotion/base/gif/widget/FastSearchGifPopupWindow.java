// Stand-in for the app's emotion module (not part of this module): suggests GIFs matching the words typed in the input box (from GifStore), above the input.
package com.yy.hiyo.emotion.base.gif.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yy.hiyo.emotion.base.gif.GifViewDelegate;
import com.yy.hiyo.emotion.base.gif.bean.GifSet;
import com.yy.hiyo.emotion.base.EmoticonHelper;

import java.util.List;

public class FastSearchGifPopupWindow extends PopupWindow {
    public interface FastSearchListener {
        void onShow();
        void onScroll();
        void onItemClickListener();
    }

    private final View anchor;
    private final GifViewDelegate delegate;
    private final LinearLayout list;
    private FastSearchListener listener;

    public FastSearchGifPopupWindow(Context context, EditText input, View anchor, GifViewDelegate delegate) {
        super(context);
        this.anchor = anchor;
        this.delegate = delegate;
        list = new LinearLayout(context);
        setContentView(list);
        input.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) { search(s.toString().trim()); }
        });
    }

    public void setFastSearchListener(FastSearchListener l) { listener = l; }

    private void search(String word) {
        List<GifSet> found = word.isEmpty() ? java.util.Collections.<GifSet>emptyList() : EmoticonHelper.INSTANCE.searchGifs(word);
        if (found.isEmpty()) {
            if (isShowing()) dismiss();
            return;
        }
        list.removeAllViews();
        for (final GifSet gif : found) {
            TextView item = new TextView(list.getContext());
            item.setText(gif.getKeyword());
            item.setOnClickListener(v -> {
                if (listener != null) listener.onItemClickListener();
                delegate.onGifSelected(gif);
                dismiss();
            });
            list.addView(item);
        }
        if (!isShowing() && anchor != null && anchor.getWindowToken() != null) {
            showAsDropDown(anchor);
            if (listener != null) listener.onShow();
        }
    }
}
