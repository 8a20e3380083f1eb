/*
 * Builds the one-to-one chat title bar on top of IMTitleLayout. The constructor looks up the child
 * views once, and the page then uses setters to wire clicks and push state. Back, avatar and name
 * clicks go straight to their views, while voice clicks go through the base class's toggle
 * listener. Both sides' voice states share one helper that sets the mic icon's visibility and
 * starts or stops that side's wave.
 */
package com.yy.im.module.room;

import android.content.Context;
import android.view.View;

import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.ui.widget.headframe.HeadFrameImageView;
import com.yy.appbase.ui.widget.waveview.WaveView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.hiyo.relation.base.follow.view.FollowView;
import com.yy.im.R;

import net.ihago.room.srv.follow.EPath;

/**
 * Title bar of the one-to-one chat page (ImTopBarVM): back button, the peer's avatar and name on
 * the right, my side on the left, and the voice button. Voice status codes: 0 mic closed, 1 mic
 * open, 2 speaking, 3 silent.
 */
public class SingleUserIMTitleLayout extends IMTitleLayout {

    /**
     * Click on the voice button; turnOnMic is the state after the click.
     */
    public interface AudioButtonOnClickListener {
        void onClick(View view, boolean turnOnMic);
    }

    private final HeadFrameImageView targetHeader;
    private final YYTextView targetName;
    private final YYImageView backButton;
    private final YYImageView myVoiceButton;
    private final YYImageView targetVoiceButton;
    private final WaveView myWave;
    private final WaveView targetWave;
    private final FollowView followView;

    /**
     * The lookups run after super(context, null), so they depend on the base constructor having
     * put these ids in the view tree.
     */
    public SingleUserIMTitleLayout(Context context) {
        super(context, null);
        targetHeader = findViewById(R.id.iv_right_header);
        targetName = findViewById(R.id.tv_right_name);
        backButton = findViewById(R.id.iv_back);
        myVoiceButton = findViewById(R.id.iv_left_voice);
        targetVoiceButton = findViewById(R.id.iv_right_voice);
        myWave = findViewById(R.id.wv_left_header);
        targetWave = findViewById(R.id.wv_right_header);
        followView = findViewById(R.id.follow_view);
    }

    public void bindBackClickListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void bindAvatarClickListener(View.OnClickListener listener) {
        targetHeader.setOnClickListener(listener);
    }

    public void bindNameClickListener(View.OnClickListener listener) {
        targetName.setOnClickListener(listener);
    }

    /**
     * Adapts the base class's toggle callback, passing its opened flag on as turnOnMic. The
     * listener is called without a null check, so a non-null one is required.
     */
    public void bindAudioClickListener(final AudioButtonOnClickListener listener) {
        setVoiceToggleListener(new VoiceToggleListener() {
            @Override
            public void onVoiceToggled(View view, boolean opened) {
                listener.onClick(view, opened);
            }
        });
    }

    public void updateMyVoiceStatus(int status) {
        applyVoiceStatus(myVoiceButton, myWave, status);
    }

    public void updateTargetVoiceStatus(int status) {
        applyVoiceStatus(targetVoiceButton, targetWave, status);
    }

    /**
     * Each status changes only part of the state. Status 1 shows the icon but leaves the wave as
     * it is. Status 3 stops the wave but keeps the icon as it is. Any value outside 0 to 3 changes
     * nothing. Example: going from 2 to 3 leaves the mic visible with the wave stopped.
     */
    private static void applyVoiceStatus(View micIcon, WaveView wave, int status) {
        if (status == 0) {
            micIcon.setVisibility(View.GONE);
            wave.stop();
        } else if (status == 1) {
            micIcon.setVisibility(View.VISIBLE);
        } else if (status == 2) {
            micIcon.setVisibility(View.VISIBLE);
            wave.start();
        } else if (status == 3) {
            wave.stop();
        }
    }

    /**
     * A null profile leaves the bar unchanged. Otherwise the follow button is bound to the peer's
     * uid with the PATH_OTHER path value.
     */
    public void setTargetUserInfo(UserInfoBean userInfo) {
        if (userInfo == null) {
            return;
        }
        targetName.setText(userInfo.getNick());
        ImageLoader.loadImage(targetHeader.getCircleImageView(), userInfo.getAvatar());
        followView.bindFollowStatus(userInfo.getUid(), EPath.PATH_OTHER.getValue());
    }

    public void setTargetHeadFrame(String headFrameUrl) {
        targetHeader.setHeadFrame(headFrameUrl);
    }

    /**
     * Writes the same name view as setTargetUserInfo, so whichever of the two runs last is what
     * shows.
     */
    public void setTitle(String title) {
        targetName.setText(title);
    }
}
