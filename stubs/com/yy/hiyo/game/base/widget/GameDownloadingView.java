// Stand-in for the app's game module (not part of this module): a view over a game icon that shows the game's download state.
package com.yy.hiyo.game.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yy.base.event.kvo.KvoEventIntent;
import com.yy.base.event.kvo.KvoMethodAnnotation;
import com.yy.base.event.kvo.helper.KvoBinder;
import com.yy.hiyo.game.base.bean.GameDownloadInfo;
import com.yy.hiyo.game.base.bean.GameInfo;

public class GameDownloadingView extends FrameLayout {
    public interface IDownloadStateListener {
        void onStateChange(GameDownloadInfo.DownloadState state);
    }

    public interface IDownloadViewListener {
        void onVisibilityleChange(boolean show);
    }

    private final TextView progressText;
    private final KvoBinder binder = new KvoBinder(this);
    private GameInfo gameInfo;
    private IDownloadStateListener stateListener;
    private IDownloadViewListener viewListener;
    private int type, progressBarWidth, defaultProgressBarWidth, defaultLightWidth, markBackground, borderRadius;
    private boolean progressShow = true, simpleProgressSize;

    public GameDownloadingView(Context context) { this(context, null); }

    public GameDownloadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressText = new TextView(context);
        addView(progressText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressText.setVisibility(View.GONE);
    }

    public void setGameInfo(GameInfo info) {
        gameInfo = info;
        if (info == null) {
            binder.clearAllKvoConnections();
            showState(GameDownloadInfo.DownloadState.download_not);
        } else {
            binder.singleBindSourceTo(info.downloadInfo);
        }
    }

    @KvoMethodAnnotation(name = "state", sourceClass = GameDownloadInfo.class, thread = 1)
    public void onDownloadState(KvoEventIntent intent) {
        GameDownloadInfo.DownloadState state = intent.caseNewValue(GameDownloadInfo.DownloadState.download_not);
        showState(state);
        if (stateListener != null) stateListener.onStateChange(state);
    }

    private void showState(GameDownloadInfo.DownloadState state) {
        boolean show = state == GameDownloadInfo.DownloadState.download_wait || state == GameDownloadInfo.DownloadState.download_start
                || state == GameDownloadInfo.DownloadState.downloading || state == GameDownloadInfo.DownloadState.download_pause;
        progressText.setText(show ? state.name() : "");
        progressText.setVisibility(show && progressShow ? View.VISIBLE : View.GONE);
        if (markBackground != 0) setBackgroundColor(show ? markBackground : 0);
        if (viewListener != null) viewListener.onVisibilityleChange(show);
    }

    public GameInfo getGameInfo() { return gameInfo; }
    public String getGid() { return gameInfo == null ? "" : gameInfo.gid; }
    public boolean isDownloading() { return gameInfo != null && gameInfo.downloadInfo.isDownloading(); }
    public void pause() { if (gameInfo != null) gameInfo.downloadInfo.pause(); }
    public void setDownloadStateListener(IDownloadStateListener l) { stateListener = l; }
    public void setDownloadViewListener(IDownloadViewListener l) { viewListener = l; }

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getProgressBarWidth() { return progressBarWidth; }
    public void setProgressBarWidth(int w) { progressBarWidth = w; }
    public void setDefaultProgressBarWidth(int w) { defaultProgressBarWidth = w; }
    public void setDefaultLightWidth(int w) { defaultLightWidth = w; }
    public void setProgressShow(boolean show) { progressShow = show; }
    public void setProgressTextSize(float size) { progressText.setTextSize(size); }
    public void setProgressSizeTextSize(float size) { }
    public void setProgressTextContainerMarginTop(int margin) { ((LayoutParams) progressText.getLayoutParams()).topMargin = margin; }
    public int getMarkBackground() { return markBackground; }
    public void setMarkBackground(int color) { markBackground = color; }
    public boolean isSimpleProgressSize() { return simpleProgressSize; }
    public void setSimpleProgressSize(boolean simple) { simpleProgressSize = simple; }
    public int getBorderRadius() { return borderRadius; }
    public void setPauseImgSize(int size) { }
    public void setProgressBarDrawable(int res) { }
    public void setPauseTextVisibility(int visibility) { }
    public void setDownloadViewType(int type) { this.type = type; }
    public void setBorderRadius(int radius) { borderRadius = radius; }
    public void setProgressBarLP(android.widget.RelativeLayout.LayoutParams lp) { progressText.setLayoutParams(new LayoutParams(lp.width, lp.height, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)); }
    public void setBubbleSvga(com.yy.hiyo.dyres.inner.DResource res) { }
}
