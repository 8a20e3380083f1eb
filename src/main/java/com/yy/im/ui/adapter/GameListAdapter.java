/*
 * RecyclerView adapter that shows games as a two-column list or a compact four-column grid and
 * turns a tap into an invite through GameInviteCallback. bindHolder fills each tile's icon, name,
 * status and download view, then wires a click handler. The handler passes an adapter-wide
 * one-second debounce, availability checks and the inviting and flagged states, then computes the
 * tile's row and column. Those two states live in maps keyed by game id; markInviting,
 * clearInviting, resetInviting and setFlag update them and rebind only the matching row.
 */
package com.yy.im.ui.adapter;

import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.base.imageloader.ImageLoader;
import com.yy.base.imageloader.view.RecycleImageView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.logger.MLog;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.YYImageUtils;
import com.yy.appbase.ui.toast.TopToastUtils;
import com.yy.hiyo.game.base.bean.BasicGameInfo;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.widget.GameDownloadingView;
import com.yy.im.R;
import com.yy.im.interfaces.GameInviteCallback;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.GameViewHolder> {
    /**
     * The constructor and setGames copy into this list, so later changes to a caller's list do not
     * show here.
     */
    List<GameInfo> games = new ArrayList<>(0);
    private long lastClickTime;
    boolean moreShown;
    /**
     * Set from getLayoutId during field initialisation, before a subclass constructor body runs,
     * so an override must not depend on subclass fields.
     */
    protected int layoutRes = getLayoutId();
    private int displayMode = 0;
    /**
     * Pixel size passed to getThumbnailPostfixPx when building each icon URL; subclasses may
     * replace it.
     */
    protected Pair<Integer, Integer> itemSize = new Pair(ResolutionUtils.dip2Px(100.0f), ResolutionUtils.dip2Px(80.0f));
    GameInviteCallback inviteCallback;

    /**
     * Game id to state; an absent id reads as false. Entries are written only for ids found in
     * games and are set to false rather than removed.
     */
    private HashMap<String, Boolean> invitingGames = new HashMap<>();
    private HashMap<String, Boolean> flaggedGames = new HashMap<>();

    public GameListAdapter(List<GameInfo> games, int displayMode) {
        // The mode is kept even for an empty or null list, whose games come later via setGames.
        this.displayMode = displayMode;
        if (games == null || games.isEmpty()) {
            return;
        }
        this.games.addAll(games);
    }

    @NonNull
    public GameViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutRes, parent, false);
        return new GameViewHolder(view);
    }

    class GameViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public RecycleImageView icon;
        public YYTextView name;
        public YYTextView status;

        private ProgressBar loading;
        private GameDownloadingView downloadView;
        private View topSpace;
        private View leftSpace;
        private View rightSpace;


        GameViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.rlyt_game_icon);
            icon = itemView.findViewById(R.id.rciv_icon);
            name = itemView.findViewById(R.id.tv_game_name);
            status = itemView.findViewById(R.id.tv_game_status);
            loading = itemView.findViewById(R.id.loading_pb);
            downloadView = itemView.findViewById(R.id.game_download_view);
            // Compact mode skips the spacer lookups, leaving those fields null; bindHolder checks
            // them before use.
            if (!isCompact()) {
                topSpace = itemView.findViewById(R.id.view_top_space);
                leftSpace = itemView.findViewById(R.id.view_left_space);
                rightSpace = itemView.findViewById(R.id.view_right_space);
            }

            loading.setIndeterminateDrawable(ResourceUtils.getDrawable(R.drawable.im_send_game_invite_loading_pb));

            if (isGridLayout()) {
                int width = ResolutionUtils.dip2Px(42.0f);
                downloadView.setMarkBackground(0xB3000000);
                downloadView.setType(2);
                downloadView.setProgressBarWidth(width);
                downloadView.setDefaultProgressBarWidth(width);
                downloadView.setDefaultLightWidth(width);
                downloadView.setProgressShow(false);
            } else {
                int width = ResolutionUtils.dip2Px(75.0f);
                downloadView.setProgressTextSize(10.0f);
                downloadView.setProgressSizeTextSize(10.0f);
                downloadView.setType(2);
                downloadView.setProgressBarWidth(width);
                downloadView.setDefaultProgressBarWidth(width);
                downloadView.setMarkBackground(0xB3000000);
                downloadView.setSimpleProgressSize(true);
                downloadView.setDefaultLightWidth(ResolutionUtils.dip2Px(195.0f));
            }
        }

        public void bindDownload(GameInfo info, boolean showLoading) {
            downloadView.setGameInfo(info);
        }

        public void bindStatus(GameInfo info, boolean showLoading) {
            // Maintenance takes precedence over full when both hold; otherwise the status text is
            // hidden.
            if (info.isFixing()) {
                status.setVisibility(View.VISIBLE);
                status.setText(ResourceUtils.getString(R.string.maintaining));
            } else if (info.isFull()) {
                status.setVisibility(View.VISIBLE);
                status.setText(ResourceUtils.getString(R.string.btn_full));
            } else {
                status.setVisibility(View.GONE);
            }
            loading.setVisibility(showLoading ? View.VISIBLE : View.GONE);
        }
    }

    public void bindHolder(@NonNull final GameViewHolder holder, final int position) {
        final GameInfo item = games.get(position);

        if (item == null) {
            return;
        }

        // In two-column mode positions 0 and 1 form the first row and show the top spacer; even
        // positions show the left spacer and odd ones the right, e.g. position 3 shows only the
        // right spacer.
        if (!isCompact() && holder.leftSpace != null && holder.rightSpace != null && holder.topSpace != null) {
            if (position == 0 || position == 1) {
                holder.topSpace.setVisibility(View.VISIBLE);
            } else {
                holder.topSpace.setVisibility(View.GONE);
            }
            if (position % 2 == 0) {
                holder.leftSpace.setVisibility(View.VISIBLE);
                holder.rightSpace.setVisibility(View.GONE);
            } else {
                holder.leftSpace.setVisibility(View.GONE);
                holder.rightSpace.setVisibility(View.VISIBLE);
            }
        }


        ImageLoader.loadImage(holder.icon,
                item.getImIconUrl() + YYImageUtils
                        .getThumbnailPostfixPx(itemSize.first, itemSize.second, true));

        holder.name.setText(item.getGname());
        // The loading spinner follows the flagged state of the game.
        holder.bindStatus(item, isFlagged(item.getGid()));
        holder.bindDownload(item, isInviting(item.getGid()));

        // The position is stored as a tag and read back on click to find the game.
        holder.root.setTag(position);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkClickInterval()) {
                    return;
                }

                GameInfo item = games.get((int) view.getTag());
                if (item == null) return;
                MLog.info("ImDrawerGameListAdapter", "on pk click! gameId=%s", item.getGid());

                // A beta game only gets a toast and still goes on to the invite; the full and
                // maintenance checks, which stop the click, apply only to non-beta games.
                if (item.isBetaTest()) {
                    TopToastUtils.showErrorToast(ResourceUtils.getString(R.string.tips_beta_test_game), 1);
                } else {
                    if (item.isFull()) {
                        TopToastUtils.showErrorToast(ResourceUtils.getString(R.string.tips_game_full), 1);
                        return;
                    }

                    if (item.isFixing()) {
                        TopToastUtils.showErrorToast(ResourceUtils.getString(R.string.game_maintening), 1);
                        return;
                    }
                }

                // A game already inviting or flagged ignores the tap.
                if (isInviting(item.getGid())) {
                    return;
                }

                if (isFlagged(item.getGid())) {
                    return;
                }

                // Besides the adapter-wide interval in checkClickInterval, the tapped tile itself
                // is disabled for one second.
                view.setEnabled(false);
                view.postDelayed(new Runnable() {
                    final View clickedView;

                    {
                        clickedView = view;
                    }

                    @Override
                    public void run() {
                        clickedView.setEnabled(true);
                    }
                }, 1000);
                int row = 0;
                int col = 0;

                // Row and column are 1-based. Compact: four columns, so position 5 gives row 2,
                // column 2. Otherwise two columns, so position 5 gives row 3, column 2.
                if (inviteCallback != null) {
                    if (isCompact()) {
                        row = position / 4 + 1;
                        col = position % 4 + 1;
                    } else {
                        row = position / 2 + 1;
                        col = (position % 2 == 0) ? 1 : 2;
                    }
                    inviteCallback.onInvite(item, row, col, 2);
                }

                // Reported only in two-column mode; more_show_type is 2 when moreShown is set,
                // else 1.
                if (!isCompact()) {
                    HiidoStatis.reportEvent(HiidoEvent.obtain()
                            .eventId("20023799")
                            .put("function_id", "sliding_game_invite_click")
                            .put("gid", item.getGid())
                            .put("more_show_type", moreShown ? "2" : "1")
                    );
                }
            }
        });
    }

    /**
     * lastClickTime is shared by all tiles, so a tap on any game within 1000 ms of the last
     * accepted tap is rejected, and rejected taps do not restart the window.
     */
    protected boolean checkClickInterval() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime > 1000) {
            lastClickTime = time;
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return games == null ? 10 : games.size();
    }

    public void setGames(List<GameInfo> games) {
        // A null or empty list is ignored and the current games stay shown, so this method cannot
        // empty the adapter.
        if (games == null || games.isEmpty()) return;
        this.games.clear();
        this.games.addAll(games);
        notifyDataSetChanged();
    }

    public void setInviteCallback(GameInviteCallback inviteCallback) {
        this.inviteCallback = inviteCallback;
    }


    private boolean isInviting(String gid) {
        // containsKey guards the unboxing, so an unknown id reads as false.
        return invitingGames.containsKey(gid) && invitingGames.get(gid);
    }

    private boolean isFlagged(String gid) {
        return flaggedGames.containsKey(gid) && flaggedGames.get(gid);
    }

    public void markInviting(GameInfo gameInfo) {
        if (gameInfo == null || TextUtils.isEmpty(gameInfo.getGid())) {
            return;
        }

        int pos = indexOfGame(gameInfo.getGid());
        if (pos == -1) return;

        invitingGames.put(gameInfo.getGid(), true);
        // Payload 1 marks a partial change; since only the two-argument onBindViewHolder is
        // overridden, the whole row is rebound.
        notifyItemChanged(pos, 1);
    }

    /**
     * Takes a BasicGameInfo instead of a GameInfo; otherwise it does the same as resetInviting.
     */
    public void clearInviting(BasicGameInfo gameInfo) {
        if (gameInfo == null || TextUtils.isEmpty(gameInfo.getGid())) {
            return;
        }

        int pos = indexOfGame(gameInfo.getGid());
        if (pos == -1) return;

        invitingGames.put(gameInfo.getGid(), false);
        notifyItemChanged(pos, 1);
    }

    public void resetInviting(GameInfo gameInfo) {
        if (gameInfo == null || TextUtils.isEmpty(gameInfo.getGid())) {
            return;
        }

        int pos = indexOfGame(gameInfo.getGid());
        if (pos == -1) return;

        invitingGames.put(gameInfo.getGid(), false);
        notifyItemChanged(pos, 1);
    }

    /**
     * Stores the flag only for ids present in games; a flagged game shows the spinner and ignores
     * taps.
     */
    public void setFlag(String gid, boolean flag) {
        if (StringUtils.isEmpty(gid)) {
            return;
        }

        int pos = indexOfGame(gid);
        if (pos == -1) return;

        flaggedGames.put(gid, flag);
        notifyItemChanged(pos, 1);
    }

    /**
     * Linear search for the first index whose id equals gid, skipping null games and empty ids; -1
     * when none matches.
     */
    private int indexOfGame(String gid) {
        int pos = -1;
        for (int i = 0; i < games.size(); i++) {
            if (games.get(i) == null || TextUtils.isEmpty(games.get(i).getGid())) continue;
            if (games.get(i).getGid().equals(gid)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * displayMode 1 is the compact four-column mode; any other value uses the two-column layout.
     */
    final boolean isCompact() {
        return displayMode == 1;
    }

    protected int getLayoutId() {
        return R.layout.item_drawer_game_list;
    }

    /**
     * Chooses between the narrow 42 dp and the wide 75 dp download view setup in the view holder.
     */
    protected boolean isGridLayout() {
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull GameViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @NonNull
    @Override
    public GameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
