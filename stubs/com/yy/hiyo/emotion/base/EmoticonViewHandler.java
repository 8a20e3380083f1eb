// Stand-in for the app's emotion module (not part of this module): switches between the soft keyboard and the emoticon panel of an input box.
package com.yy.hiyo.emotion.base;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class EmoticonViewHandler {
    public interface EmoticonHandlerCallback {
        void onEmoticonPanelShow(View emoticonView);
        void onEmoticonPanelHide(View emoticonView);
        void beforeEmoticonShow();
        void beforeInputShow();
    }

    public interface EmotionHandlerDelegate {
        void onInputFocusChanged(boolean hasFocus);
    }

    private final EmotionHandlerDelegate delegate;
    private final List<EmoticonHandlerCallback> callbacks = new ArrayList<>();
    private EditText editText;
    private View emoticonView;

    public EmoticonViewHandler(EmotionHandlerDelegate delegate) { this.delegate = delegate; }

    public void addEmoticonHandlerCallback(EmoticonHandlerCallback cb) { if (cb != null && !callbacks.contains(cb)) callbacks.add(cb); }

    public void attachEditText(EditText editText, final EmotionHandlerDelegate focusDelegate) {
        this.editText = editText;
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (focusDelegate != null) focusDelegate.onInputFocusChanged(hasFocus);
        });
    }

    public void setEmoticonView(View view) {
        emoticonView = view;
        view.setVisibility(View.GONE);
    }

    public boolean isEmoticonViewVisible() { return emoticonView != null && emoticonView.getVisibility() == View.VISIBLE; }

    public void onEmoticonBtnClicked() {
        if (isEmoticonViewVisible()) {
            hideEmoticonView();
            showSoftKeyboard();
        } else {
            showEmoticonView();
        }
    }

    public void showEmoticonView() {
        if (emoticonView == null || isEmoticonViewVisible()) return;
        for (EmoticonHandlerCallback cb : new ArrayList<>(callbacks)) cb.beforeEmoticonShow();
        hideSoftKeyboard();
        emoticonView.setVisibility(View.VISIBLE);
        for (EmoticonHandlerCallback cb : new ArrayList<>(callbacks)) cb.onEmoticonPanelShow(emoticonView);
    }

    public void hideEmoticonView() {
        if (!isEmoticonViewVisible()) return;
        emoticonView.setVisibility(View.GONE);
        for (EmoticonHandlerCallback cb : new ArrayList<>(callbacks)) cb.onEmoticonPanelHide(emoticonView);
    }

    public void showSoftKeyboard() {
        if (editText == null) return;
        for (EmoticonHandlerCallback cb : new ArrayList<>(callbacks)) cb.beforeInputShow();
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, 0);
    }

    public void hideSoftKeyboard() {
        if (editText == null) return;
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
