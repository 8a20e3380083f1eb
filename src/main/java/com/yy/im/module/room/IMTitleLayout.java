/*
 * Builds a title bar by inflating a layout into itself, caching its child views, and styling the
 * score digits and the two wave views around the avatars. A click on the voice button flips a
 * local open flag, reports an analytics event only when opening, and passes the new state to the
 * listener set through setVoiceToggleListener. setScore picks the score background by comparing
 * the two sides, and is first called with zeros during construction. On detach, the follow view's
 * binding is removed before the parent's detach runs.
 */
package com.yy.im.module.room;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.yy.appbase.ui.widget.bubble.BubblePopupWindow;
import com.yy.appbase.ui.widget.headframe.HeadFrameImageView;
import com.yy.appbase.ui.widget.waveview.WaveView;
import com.yy.base.memoryrecycle.views.YYConstraintLayout;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.FontUtils;
import com.yy.base.utils.MikeDeviceFilterUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.hiyo.relation.base.follow.view.FollowView;
import com.yy.im.R;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

/**
 * IM标题栏<br/>
 * 包括：<br>
 * 1.左右两侧的头像和名字<br/>
 * 2.语音开关按钮<br/>
 * 3.比分显示<br/>
 * 4.返回按钮
 *
 */
public class IMTitleLayout extends YYConstraintLayout {

    private HeadFrameImageView leftHeader;
    private YYTextView leftName;
    private HeadFrameImageView rightHeader;
    private YYTextView rightName;

    private YYImageView backButton;
    private YYImageView voiceButton;

    private YYImageView leftVoiceButton;
    private YYImageView rightVoiceButton;

    private WaveView leftWave;
    private WaveView rightWave;

    private FollowView followView;

    /**
     * Only the voice button click changes this; starting false means the first click counts as
     * opening.
     */
    private boolean voiceOpen = false;
    private boolean muted = false;

    /**
     * Sent as act_uid with the open-voice analytics event; starts at 0.
     */
    private long actUid = 0L;
    private YYTextView scoreBg;
    private YYTextView scoreLeft;
    private YYTextView scoreRight;
    private VoiceToggleListener voiceListener;
    /**
     * dismissPopup does nothing while this is null.
     */
    private BubblePopupWindow popupWindow;

    public IMTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public IMTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // The layout must be attached to this view first, or the findViewById lookups below return
        // null.
        inflate(context, R.layout.layout_a_im_title, this);
        // Lets child views draw past this layout's bounds.
        setClipChildren(false);
        setPadding(0,0,0,0);


        leftHeader = findViewById(R.id.iv_left_header);
        leftName = findViewById(R.id.tv_left_name);
        leftName.setSingleLine();
        rightHeader = findViewById(R.id.iv_right_header);
        rightName = findViewById(R.id.tv_right_name);
        rightName.setSingleLine();
        backButton = findViewById(R.id.iv_back);
        voiceButton = findViewById(R.id.iv_voice);

        leftVoiceButton = findViewById(R.id.iv_left_voice);
        rightVoiceButton = findViewById(R.id.iv_right_voice);

        leftWave = findViewById(R.id.wv_left_header);
        rightWave = findViewById(R.id.wv_right_header);

        followView = findViewById(R.id.follow_view);

        scoreBg = findViewById(R.id.tv_score_bg);
        scoreLeft = findViewById(R.id.tv_score_left);
        scoreRight = findViewById(R.id.tv_score_right);


        FontUtils.setFontType(scoreLeft, FontUtils.getTypeFace(FontUtils.FontType.CaptainAmerica));
        FontUtils.setFontType(scoreRight, FontUtils.getTypeFace(FontUtils.FontType.CaptainAmerica));

        followView.setBoldStyle();

        voiceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A delayed click returns here, so neither the popup dismissal nor the toggle
                // happens.
                if (MikeDeviceFilterUtils.needClickDelay()) {
                    return;
                }
                dismissPopup();
                if (voiceOpen) { //需要关闭
                    voiceOpen = false;
                } else {//需要打开
                    // The analytics event is reported only on the closed-to-open transition;
                    // closing reports nothing.
                    HiidoStatis.reportEvent(HiidoEvent.obtain()
                            .eventId("20023799").put("function_id","open_voice").put("act_uid",String.valueOf(actUid)));
                    voiceOpen = true;

                }
                // With no listener set, the flag still flips, so later clicks keep alternating
                // between open and closed.
                if (voiceListener != null) {
                    voiceListener.onVoiceToggled(v, voiceOpen);
                }
            }
        });

        // Integer division, so an avatar size of 49 gives a starting radius of 24.
        int initialRadius = ResourceUtils.getDimen(R.dimen.im_root_avatar_size) / 2;
        leftWave.setDuration(5000);
        leftWave.setStyle(Paint.Style.FILL);
        leftWave.setColor(ResourceUtils.getColor(R.color.wave_color));
        leftWave.setInterpolator(new LinearOutSlowInInterpolator());
        leftWave.setInitialRadius(initialRadius);
        rightWave.setDuration(5000);
        rightWave.setStyle(Paint.Style.FILL);
        rightWave.setColor(ResourceUtils.getColor(R.color.wave_color));
        rightWave.setInterpolator(new LinearOutSlowInInterpolator());
        rightWave.setInitialRadius(initialRadius);
        // Gives the score background its draw state before any real score arrives.
        setScore(0,0);
    }

    public void setScore(int left,int right){
        // Both sides non-positive show 0:0 with the draw background, so (-2, 0) displays 0:0
        // rather than -2:0.
        if (left <= 0 && right <= 0) {
            scoreBg.setBackgroundResource(R.drawable.bg_im_score_draw);
            scoreLeft.setText("0");
            scoreRight.setText("0");
        } else {
            // One side may still be negative here, e.g. (-1, 3), which prints -1 and takes the
            // lose background.
            scoreLeft.setText(left + "");
            scoreRight.setText(right + "");
            // Left is this side: a higher left score shows the win background, a lower one the
            // lose background.
            if(left == right){
                scoreBg.setBackgroundResource(R.drawable.bg_im_score_draw);
            }else if(left > right){
                scoreBg.setBackgroundResource(R.drawable.bg_im_score_win);
            }else if(left < right){
                scoreBg.setBackgroundResource(R.drawable.bg_im_score_lose);
            }
        }

    }

    public void setVoiceToggleListener(VoiceToggleListener voiceListener) {
        this.voiceListener = voiceListener;
    }

    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The binding is removed before the parent's detach logic runs.
        followView.removeBinding();
        super.onDetachedFromWindow();
    }

    /**
     * Called once per accepted click with the state after the toggle.
     */
    public interface VoiceToggleListener {
        /**
         * 语音开关状态变化
         * @param view 被点击的语音按钮
         * @param opened true 开启 false 关闭
         */
        void onVoiceToggled(View view, boolean opened);
    }
}
