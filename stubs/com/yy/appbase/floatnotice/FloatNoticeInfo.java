// Stand-in for the app's base library (com.yy.appbase, not part of this module): FloatNoticeInfo.
package com.yy.appbase.floatnotice;

import android.widget.ImageView;
import android.widget.TextView;
import com.yy.base.imageloader.ImageLoader;

/** A floating notice shown over the page: icons, texts, button and how long it stays (ms; 0 = until closed). */
public class FloatNoticeInfo {
    /** An icon of the notice (an image address). */
    public static class Icon {
        public final String url;

        public Icon(String url) {
            this.url = url;
        }

        public void loadImage(ImageView view) {
            ImageLoader.loadImage(view, url);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Icon && java.util.Objects.equals(url, ((Icon) o).url);
        }

        @Override
        public int hashCode() {
            return url == null ? 0 : url.hashCode();
        }
    }

    /** A text of the notice, with its color (0 = the view's own). */
    public static class Text {
        public final String text;
        public final int color;

        public Text(String text, int color) {
            this.text = text;
            this.color = color;
        }

        public String getText() {
            return text;
        }

        public void setTextView(TextView view) {
            view.setText(text);
            if (color != 0) {
                view.setTextColor(color);
            }
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Text && java.util.Objects.equals(text, ((Text) o).text) && color == ((Text) o).color;
        }

        @Override
        public int hashCode() {
            return (text == null ? 0 : text.hashCode()) * 31 + color;
        }
    }
    /** What the sender of the notice hears back: shown, button tapped, swiped away, timed out, gone. */
    public interface Listener {
        void onShown(FloatNoticeInfo info);

        void onClickBtn(FloatNoticeInfo info);

        void onCancel(FloatNoticeInfo info);

        void onTimeout(FloatNoticeInfo info);

        void onDismiss(FloatNoticeInfo info);
    }

    public Listener listener;

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener v) {
        this.listener = v;
    }

    public java.util.List<String> blackWindowList;

    public java.util.List<String> getBlackWindowList() {
        return blackWindowList;
    }

    public void setBlackWindowList(java.util.List<String> v) {
        this.blackWindowList = v;
    }

    public Text btnTxt;

    public Text getBtnTxt() {
        return btnTxt;
    }

    public void setBtnTxt(Text v) {
        this.btnTxt = v;
    }

    public Text des;

    public Text getDes() {
        return des;
    }

    public void setDes(Text v) {
        this.des = v;
    }

    public long duration;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long v) {
        this.duration = v;
    }

    public Icon leftIcon;

    public Icon getLeftIcon() {
        return leftIcon;
    }

    public void setLeftIcon(Icon v) {
        this.leftIcon = v;
    }

    public String noticeId = "";

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String v) {
        this.noticeId = v;
    }

    public Icon smallIcon;

    public Icon getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(Icon v) {
        this.smallIcon = v;
    }

    public Text title;

    public Text getTitle() {
        return title;
    }

    public void setTitle(Text v) {
        this.title = v;
    }

    public java.util.List<String> whiteWindowList;

    public java.util.List<String> getWhiteWindowList() {
        return whiteWindowList;
    }

    public void setWhiteWindowList(java.util.List<String> v) {
        this.whiteWindowList = v;
    }
}
