// Stand-in for the app's base library (com.yy.appbase, not part of this module): FixEditTextView.
package com.yy.appbase.ui.widget.edit;

import android.content.Context;
import android.util.AttributeSet;
import com.yy.base.memoryrecycle.views.YYEditText;

/** An EditText that tells a callback when text is pasted. */
public class FixEditTextView extends YYEditText {
    public interface TextPasteCallback {
        void onTextPaste();
    }

    private TextPasteCallback pasteCallback;

    public FixEditTextView(Context context) {
        super(context);
    }

    public FixEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextPasteCallback(TextPasteCallback callback) {
        this.pasteCallback = callback;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean r = super.onTextContextMenuItem(id);
        if (id == android.R.id.paste && pasteCallback != null) {
            pasteCallback.onTextPaste();
        }
        return r;
    }
}
