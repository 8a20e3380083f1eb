/*
 * Drives a horizontal list of at most eight game cards, each with an icon, a name and a play
 * button, for starting a game invite from chat. Binding stores the row position as a tag on the
 * card, icon and button, and one shared click handler reads that tag back to find the game,
 * throttles clicks and hands the game to the invite callback. Button text and background come from
 * the game's beta, full or maintenance flags plus per-game joining and loading flags looked up by
 * game id. Rows whose position is below animatedCount pulse their play button in a staggered,
 * repeating loop, which stops once animatedCount is zeroed and the holders are cancelled.
 */
package com.yy.im.ui.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.appbase.ui.toast.TopToastUtils;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.imageloader.view.RecycleImageView;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FontUtils;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.widget.GameDownloadingView;
import com.yy.im.R;
import com.yy.im.interfaces.GameInviteCallback;
import com.yy.im.ui.widget.ClickAndScaleButton;

import java.util.HashMap;
import java.util.List;

public class GameListAdapter2 extends RecyclerView.Adapter<GameListAdapter2.GameViewHolder> implements View.OnClickListener {
    private List<GameInfo> gameList;
    /**
     * Rows with a position below this value pulse; setting it to 0 stops every loop, because
     * animRunnable only restarts the animator while it is above 0.
     */
    private int animatedCount;
    private GameInviteCallback clickListener;
    private boolean compactLayout;
    /**
     * Both maps are keyed by game id; a missing key is read as false by isLoading and isJoining.
     */
    private HashMap<String, Boolean> loadingGames;
    private HashMap<String, Boolean> joiningGames;
    /**
     * Time of the last accepted click in epoch milliseconds, read and written only by allowClick.
     */
    private long lastClickTime;

    @NonNull
    public GameViewHolder createItemHolder(@NonNull ViewGroup parent, int index) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_game_list, parent, false);
        return new GameViewHolder(rootView);
    }

    /**
     * Joining takes priority: a joining row only gets updateButtonState, which blanks the text and
     * shows the spinner, while other rows also get updateButton so a loading game shows the
     * loading text instead of the play text.
     */
    public void bindGameItem(@NonNull GameViewHolder holder, int pos) {
        GameInfo gameInfo = (GameInfo) this.gameList.get(pos);
        if (gameInfo == null) {
            return;
        }
        ImageLoader.loadImage(holder.icon, gameInfo.getImIconUrl());
        holder.nameText.setText(gameInfo.getGname());
        applyItemSizes(holder.layoutItem, holder.iconLayout, holder.shadowView);
        // The position tag is what onClick and recycleHolder read back, so it must be refreshed on
        // every bind because holders are reused for other positions.
        holder.itemView.setTag(Integer.valueOf(pos));
        holder.iconLayout.setTag(Integer.valueOf(pos));
        holder.playButton.setTag(Integer.valueOf(pos));
        holder.iconLayout.setOnClickListener(this);
        holder.playButton.setOnClickListener(this);
        boolean isJoining = isJoining(gameInfo.getGid());
        if (isJoining) {
            holder.updateButtonState(gameInfo, isJoining);
        } else {
            holder.updateButtonState(gameInfo, isJoining);
            holder.updateButton(gameInfo, isLoading(gameInfo.getGid()));
        }
        // Staggers the first pulse by 400 ms per row: position 0 starts at once, position 1 after
        // 400 ms and position 3 after 1200 ms.
        if (pos < this.animatedCount) {
            holder.startAnimation(pos > 0 ? pos * 400 : 0);
        }
    }

    public void recycleHolder(@NonNull GameViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels only holders whose tagged position was inside the animated range, since only
        // those had an animator started in bindGameItem.
        if (!(holder == null || holder.itemView == null || !(holder.itemView.getTag() instanceof Integer) || ((Integer) holder.itemView.getTag()).intValue() >= this.animatedCount)) {
            holder.cancelAnimation();
        }
    }

    // shows at most 8 games
    @Override
    public int getItemCount() {
        if (this.gameList == null) {
            return 0;
        }
        // Caps the list at eight rows, so a list of 12 games shows 8 and a list of 5 shows 5.
        return this.gameList.size() > 8 ? 8 : this.gameList.size();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the icon area and the play button are wired to this listener in bindGameItem, so
        // other ids are ignored.
        if (id == R.id.rlyt_game_icon || id == R.id.btn_play_game) {
            // An accepted click starts the one-second window even if the tag turns out not to be
            // an Integer.
            if (allowClick()) {
                if (view.getTag() instanceof Integer) {
                    int pos = ((Integer) view.getTag()).intValue();
                    // Clicking any pulsing row stops the pulse on all rows; loops already
                    // scheduled exit the next time animRunnable checks the count.
                    if (pos < this.animatedCount) {
                        this.animatedCount = 0;
                    }
                    GameInfo gameInfo = (GameInfo) this.gameList.get(pos);
                    if (gameInfo != null) {
                        MLog.info("ImMainGameListAdapter", "on pk click! gameId=%s", gameInfo.getGid());
                        // A beta-test game only shows a toast and then still goes on to the
                        // invite, while full and maintenance games return after their toast.
                        if (gameInfo.isBetaTest()) {
                            TopToastUtils.showErrorToast(ResourceUtils.getString(R.string.tips_beta_test_game), 1);
                        } else if (gameInfo.isFull()) {
                            TopToastUtils.showErrorToast(ResourceUtils.getString(R.string.tips_game_full), 1);
                            return;
                        } else if (gameInfo.isFixing()) {
                            TopToastUtils.showErrorToast(ResourceUtils.getString(R.string.game_maintening), 1);
                            return;
                        }
                        // No new invite is sent while the game is already loading or a join is in
                        // progress.
                        if (!isLoading(gameInfo.getGid()) && !isJoining(gameInfo.getGid())) {
                            // The clicked view is disabled for one second on top of the
                            // adapter-wide throttle in allowClick.
                            view.setEnabled(false);
                            view.postDelayed(new Runnable() {
                                public void run() {
                                    view.setEnabled(true);
                                }
                            }, 1000);
                            if (this.clickListener != null) {
                                // The second argument is the 1-based position of the row, so the
                                // first card reports 1.
                                this.clickListener.onInvite(gameInfo, pos + 1, 1, 1);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                MLog.error("ImMainGameListAdapter", "view tag is not int", new Object[0]);
            }
        }
    }

    /**
     * Accepts a click only if more than 1000 ms have passed since the last accepted one: with
     * lastClickTime at 5000, a click at 5900 is refused and leaves lastClickTime unchanged, and a
     * click at 6001 is accepted and becomes the new lastClickTime.
     */
    protected boolean allowClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - this.lastClickTime <= 1000) {
            return false;
        }
        this.lastClickTime = currentTime;
        return true;
    }

    class GameViewHolder extends RecyclerView.ViewHolder {
        public RecycleImageView icon;
        private RelativeLayout iconLayout;
        private View shadowView;
        private TextView nameText;
        private ProgressBar loadingBar;
        private RelativeLayout layoutItem;
        public ObjectAnimator scaleAnimator;
        private GameDownloadingView downloadView;
        private ClickAndScaleButton playButton;
        /**
         * Starts the pulse only while an animator exists and animatedCount is positive;
         * onAnimationEnd posts this runnable again, which is what makes the pulse repeat.
         */
        Runnable animRunnable = new Runnable() {
            public void run() {
                if (scaleAnimator != null && animatedCount > 0) {
                    scaleAnimator.start();
                }
            }
        };

        GameViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutItem = itemView.findViewById(R.id.layout_new_game_item);
            shadowView = itemView.findViewById(R.id.view_game_icon_shadow);
            iconLayout = (RelativeLayout) itemView.findViewById(R.id.rlyt_game_icon);
            icon = (RecycleImageView) itemView.findViewById(R.id.rciv_icon);
            nameText = itemView.findViewById(R.id.tv_game_name);
            playButton = itemView.findViewById(R.id.btn_play_game);
            loadingBar = itemView.findViewById(R.id.loading_pb);
            downloadView = itemView.findViewById(R.id.game_download_view);
            // The progress bar uses a 75 dp width both as its current and its default width.
            int pbLetfRight = ResolutionUtils.dip2Px(75.0f);
            downloadView.setProgressTextSize(10.0f);
            downloadView.setProgressSizeTextSize(10.0f);
            downloadView.setType(2);
            downloadView.setProgressBarWidth(pbLetfRight);
            downloadView.setDefaultProgressBarWidth(pbLetfRight);
            downloadView.setMarkBackground(-1291845632);
            downloadView.setSimpleProgressSize(true);
            downloadView.setDefaultLightWidth(ResolutionUtils.dip2Px(195.0f));
            loadingBar.setIndeterminateDrawable(ResourceUtils.getDrawable(R.drawable.im_send_game_invite_loading_pb));
            Typeface typeFace = FontUtils.getTypeFace(FontUtils.FontType.WenYueXinQingNianTi);
            this.playButton.setTypeface(typeFace);
            this.nameText.setTypeface(typeFace);
        }

        /**
         * Beta and normal games show the loading text while loading and the play text otherwise
         * and pass the loading flag to the button, while full and maintenance games ignore the
         * flag; the download view gets the game info in every case.
         */
        public void updateButton(GameInfo info, boolean isLoading) {
            int i = R.string.short_tip_im_loading;
            if (info.isBetaTest()) {
                ClickAndScaleButton clickAndScaleButton = this.playButton;
                if (!isLoading) {
                    i = R.string.game_card_play;
                }
                clickAndScaleButton.setText(i);
                this.playButton.setDownloading(isLoading);
            } else if (info.isFull()) {
                this.playButton.setText(R.string.btn_full);
                this.playButton.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.bg_btn_im_full));
            } else if (info.isFixing()) {
                this.playButton.setText(R.string.maintaining);
                this.playButton.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.bg_btn_im_full));
            } else {
                ClickAndScaleButton clickAndScaleButton2 = this.playButton;
                if (!isLoading) {
                    i = R.string.game_card_play;
                }
                clickAndScaleButton2.setText(i);
                this.playButton.setDownloading(isLoading);
            }
            this.downloadView.setGameInfo(info);
        }

        /**
         * While joining, beta and normal games get empty button text and the spinner is made
         * visible (0 is View.VISIBLE, 8 is View.GONE); full and maintenance games keep their label
         * but still show the spinner.
         */
        public void updateButtonState(GameInfo info, boolean isJoining) {
            String str = "";
            if (info.isBetaTest()) {
                ClickAndScaleButton clickAndScaleButton = this.playButton;
                if (!isJoining) {
                    str = ResourceUtils.getString(R.string.game_card_play);
                }
                clickAndScaleButton.setText(str);
                this.playButton.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.bg_btn_im_game_card_join));
            } else if (info.isFull()) {
                this.playButton.setText(R.string.btn_full);
                this.playButton.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.bg_btn_im_full));
            } else if (info.isFixing()) {
                this.playButton.setText(R.string.maintaining);
                this.playButton.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.bg_btn_im_full));
            } else {
                ClickAndScaleButton clickAndScaleButton2 = this.playButton;
                if (!isJoining) {
                    str = ResourceUtils.getString(R.string.game_card_play);
                }
                clickAndScaleButton2.setText(str);
                this.playButton.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.bg_btn_im_game_card_join));
            }
            this.loadingBar.setVisibility(isJoining ? 0 : 8);
        }

        /**
         * end() notifies the listener, whose onAnimationEnd posts animRunnable again, so the
         * callbacks must be removed after end(); nulling the field also makes any runnable that
         * still runs do nothing.
         */
        public void cancelAnimation() {
            if (this.scaleAnimator != null) {
                this.scaleAnimator.end();
                this.scaleAnimator = null;
            }
            this.itemView.removeCallbacks(this.animRunnable);
        }

        /**
         * Reuses an existing animator if one is already attached to this holder, so a rebind does
         * not stack a second listener.
         */
        public void startAnimation(int delay) {
            initAnimator();
            this.itemView.postDelayed(this.animRunnable, (long) delay);
        }

        private void initAnimator() {
            if (this.scaleAnimator == null) {
                // Each pulse scales the play button 1.0 to 1.1 to 0.9 and back to 1.0 on both axes
                // over 800 ms.
                PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", new float[]{1.0f, 1.1f, 0.9f, 1.0f});
                PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", new float[]{1.0f, 1.1f, 0.9f, 1.0f});
                this.scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(this.playButton, new PropertyValuesHolder[]{scaleX, scaleY});
                this.scaleAnimator.setDuration(800);
                this.scaleAnimator.addListener(new Animator.AnimatorListener() {
                    public void onAnimationStart(Animator arg0) {
                    }

                    public void onAnimationEnd(Animator arg0) {
                        // Waits 400 ms between pulses when at most two rows animate and 800 ms
                        // otherwise, so with animatedCount 3 one full cycle takes 800 + 800 = 1600
                        // ms.
                        GameViewHolder.this.itemView.postDelayed(GameViewHolder.this.animRunnable, (long) (animatedCount <= 2 ? 400 : 800));
                    }

                    public void onAnimationCancel(Animator arg0) {
                    }

                    public void onAnimationRepeat(Animator arg0) {
                    }
                });
            }
        }
    }

    /**
     * compactLayout picks a 90 dp wide set with a 75 dp tall icon instead of 100 dp wide with 80
     * dp tall; the icon and shadow always get the same size, the icon gets the bottom gap to the
     * button and the shadow a top offset. Both layout params are cast to
     * RelativeLayout.LayoutParams, so their parent must be a RelativeLayout.
     */
    private void applyItemSizes(RelativeLayout itemLayout, View iconLayout, View shadowView) {
        int itemWidth;
        int iconAndShadowWidth;
        int iconAndShadowHeight;
        int shadowTop;
        int btnTop;
        if (!this.compactLayout) {
            itemWidth = dipToPx(100);
            iconAndShadowWidth = dipToPx(100);
            iconAndShadowHeight = dipToPx(80);
            shadowTop = dipToPx(8);
            btnTop = dipToPx(12);
        } else {
            itemWidth = dipToPx(90);
            iconAndShadowWidth = dipToPx(90);
            iconAndShadowHeight = dipToPx(75);
            shadowTop = dipToPx(6);
            btnTop = dipToPx(10);
        }
        ViewGroup.LayoutParams itemLayoutLp = itemLayout.getLayoutParams();
        itemLayoutLp.width = itemWidth;
        itemLayout.setLayoutParams(itemLayoutLp);
        RelativeLayout.LayoutParams iconLp = (RelativeLayout.LayoutParams) iconLayout.getLayoutParams();
        iconLp.width = iconAndShadowWidth;
        iconLp.height = iconAndShadowHeight;
        iconLp.bottomMargin = btnTop;
        iconLayout.setLayoutParams(iconLp);
        RelativeLayout.LayoutParams shadowLp = (RelativeLayout.LayoutParams) shadowView.getLayoutParams();
        shadowLp.width = iconAndShadowWidth;
        shadowLp.height = iconAndShadowHeight;
        shadowLp.topMargin = shadowTop;
        shadowView.setLayoutParams(shadowLp);
    }

    private int dipToPx(int dip) {
        return ResolutionUtils.dip2Px(dip);
    }

    /**
     * Zeroes the count before cancelling so any runnable still posted does not restart an
     * animator; it covers only holders currently attached as children, and detached ones are
     * handled by onViewRecycled.
     */
    public void resetAnimations(RecyclerView recyclerView) {
        if (recyclerView != null) {
            this.animatedCount = 0;
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                if (holder instanceof GameViewHolder) {
                    ((GameViewHolder) holder).cancelAnimation();
                }
            }
        }
    }

    private boolean isLoading(String gid) {
        // The containsKey check keeps get from returning null for an unknown id, which would fail
        // when unboxed.
        return this.loadingGames.containsKey(gid) && ((Boolean) this.loadingGames.get(gid)).booleanValue();
    }

    private boolean isJoining(String gid) {
        return this.joiningGames.containsKey(gid) && ((Boolean) this.joiningGames.get(gid)).booleanValue();
    }

    /**
     * The framework callbacks below only forward to recycleHolder, bindGameItem and
     * createItemHolder.
     */
    @Override
    public void onViewRecycled(@NonNull GameViewHolder holder) {
        recycleHolder(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull GameViewHolder holder, int pos) {
        bindGameItem(holder, pos);
    }

    @NonNull
    @Override
    public GameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int index) {
        return createItemHolder(parent, index);
    }
}
