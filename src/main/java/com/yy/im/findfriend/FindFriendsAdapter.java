/*
 * Displays a mixed list of friend-finding rows in a RecyclerView, such as tips, invite and share
 * bubbles, friend entries, guide carousels, action rows, ad slots, search, channel lists and two
 * fixed action rows. The adapter keeps its own copy of the items, and each item's getViewType
 * picks which holder createHolder builds. Holders expose abstract or empty click hooks, and
 * createHolder overrides them in anonymous subclasses so that clicks are forwarded to the single
 * FindFriendCallback. Binding always passes the item and its position to the holder's typed bind,
 * and detaching a friend row releases its follow binding.
 */
package com.yy.im.findfriend;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.opensource.svgaplayer.hago.SVGAImageView;
import com.opensource.svgaplayer.hago.SVGAVideoEntity;
import com.yy.appbase.ui.HiddenAnimUtils;
import com.yy.appbase.ui.utils.AvatarUtils;
import com.yy.appbase.ui.widget.image.CircleImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.imageloader.view.RecycleImageView;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.FP;
import com.yy.base.utils.FontUtils;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.YYImageUtils;
import com.yy.framework.core.ui.svga.ISvgaLoadCallback;
import com.yy.hiyo.dyres.api.DyResLoader;
import com.yy.hiyo.dyres.inner.DResource;
import com.yy.hiyo.im.base.DR;
import com.yy.hiyo.relation.base.data.RelationInfo;
import com.yy.hiyo.relation.base.follow.FollowerUtils;
import com.yy.hiyo.relation.base.follow.view.FollowView;
import com.yy.hiyo.relation.base.follow.view.IFollowClickInterceptor;
import com.yy.hiyo.share.base.BaseShareChannel;
import com.yy.hiyo.share.base.ShareChannelIdDef;
import com.yy.im.ImResources;
import com.yy.im.R;
import com.yy.im.findfriend.bean.ActionItem;
import com.yy.im.findfriend.bean.ChannelData;
import com.yy.im.findfriend.bean.ChannelDataItem;
import com.yy.im.findfriend.bean.ChannelItem;
import com.yy.im.findfriend.bean.ConnectStateItem;
import com.yy.im.findfriend.bean.FindFriendItem;
import com.yy.im.findfriend.bean.FriendItem;
import com.yy.im.findfriend.bean.FriendItemData;
import com.yy.im.findfriend.bean.Guide;
import com.yy.im.findfriend.bean.GuideListItem;
import com.yy.im.findfriend.bean.ProfileData;
import com.yy.im.findfriend.bean.ProfileItem;
import com.yy.im.findfriend.bean.RecommendItem;
import com.yy.im.findfriend.bean.TypeEightItem;
import com.yy.im.findfriend.bean.TypeNineItem;
import com.yy.im.findfriend.bean.TypeSixItem;
import com.yy.im.findfriend.bean.TypeTenItem;
import com.yy.im.findfriend.bean.callback.FindFriendCallback;
import com.yy.im.findfriend.ui.ChannelAdapter;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.ArrayList;
import java.util.List;

public class FindFriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Base for every holder this adapter creates, typed by the item class it renders, so each bind
     * receives an already-cast item. The adapter's cast in onBindViewHolder and
     * onViewDetachedFromWindow relies on every holder extending this class.
     */
    public abstract static class ItemViewHolder<Data extends FindFriendItem> extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Called on every bind, including rebinds of recycled holders, so implementations must
         * reset any view they change conditionally.
         */
        public abstract void bind(Data item, int pos);
    }

    /**
     * Owned copy of the displayed rows; setItems replaces its contents rather than keeping the
     * caller's list, so later changes to that list are not seen until setItems is called again.
     */
    private List<FindFriendItem> items = new ArrayList<>();
    /**
     * Receives every forwarded click; several forwarding paths check it for null and others call
     * it directly.
     */
    private FindFriendCallback listener;

    public FindFriendsAdapter(FindFriendCallback listener) {
        this.listener = listener;
    }

    /**
     * A null or empty argument clears the list, and either way the whole list is redrawn through
     * notifyDataSetChanged rather than with item-level updates.
     */
    public void setItems(List<FindFriendItem> items) {
        this.items.clear();
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Maps the integer view type from getItemViewType to a holder, inflating the matching layout
     * with attachToRoot false as RecyclerView requires. Types 9 and 10 share one layout, and any
     * other type value falls through to the null return at the end.
     */
    @NonNull
    public ItemViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 9) {
            return new CommonActionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_common, parent, false)) {
                @Override
                public void onCommonClick() {
                    listener.onInviteClick();
                }
            };
        } else if (viewType == 10) {
            // Type 10 gets the fixed "play together" row, and its click is forwarded to
            // listener.onReload.
            return new CreateGroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_common, parent, false)) {
                @Override
                public void onCreateGroupClick() {
                    listener.onReload();
                }
            };
        } else if (viewType == 6) {
            return new SearchHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_finded_search, parent, false)) {
                @Override
                public void onSearchClick() {
                    listener.onStart();
                }
            };
        } else if (viewType == 7) {
            return new ChannelListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_finded_channel_component, parent, false)) {
                @Override
                public void onChannelClick(int position, ChannelItem channelItem) {
                    listener.onChannelClick(channelItem);
                }
            };
        } else if (viewType == 1) {
            return new TipsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_finded_tips, parent, false));
        } else if (viewType == 3) {
            // Type 3 friend rows map the row click to onFriendClick, the avatar click to
            // onFriendFollow and the play button click to onFriendRemove.
            return new FriendHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_finded_friend, parent, false)) {
                @Override
                public void onItemClick(FriendItemData friendItemData, int position) {
                    if (listener != null) {
                        listener.onFriendClick(friendItemData, position);
                    }
                }

                @Override
                public void onAvatarClick(FriendItemData friendItemData, int position) {
                    if (listener != null) {
                        listener.onFriendFollow(friendItemData, position);
                    }
                }

                @Override
                public void onPlayClick(FriendItemData friendItemData, int position) {
                    if (listener != null) {
                        listener.onFriendRemove(friendItemData, position);
                    }
                }
            };
        } else if (viewType == 2) {
            View child = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_finded_invite, parent, false);
            // The share channel list is fetched once, when the holder is created, so the channel
            // buttons are built a single time per holder and are not rebuilt on rebind.
            List<BaseShareChannel> shareChannels = null == listener ? null : listener.getShareChannels();
            return new InviteHolder(child, shareChannels) {
                @Override
                public void toggleBubble(YYLinearLayout vShareContainer, YYTextView vBubbleText, SVGAImageView vFaceImage, List<View> shareViews, DResource bubbleResource, DResource faceResource) {
                    // Reads the container's visibility before super runs the toggle, so the
                    // reported value reflects the state before the toggle: a visible container
                    // sends false, and gone or invisible sends true.
                    notifyInviteVisibility(vShareContainer);
                    super.toggleBubble(vShareContainer, vBubbleText, vFaceImage, shareViews, bubbleResource, faceResource);
                }

                @Override
                public void toggleFace(YYLinearLayout vShareContainer, YYTextView vBubbleText, SVGAImageView vFaceImage, List<View> shareViews, DResource bubbleResource, DResource faceResource) {
                    notifyInviteVisibility(vShareContainer);
                    super.toggleFace(vShareContainer, vBubbleText, vFaceImage, shareViews, bubbleResource, faceResource);
                }

                @Override
                public void onClick(View view) {
                    // The share button views were given view ids in addShareChannel, so this maps
                    // the clicked id back to a channel id; -1 means the id matches no channel and
                    // nothing is reported.
                    int channelId = ShareChannelIdDef.getChannelIdByViewId(view.getId());
                    if (channelId != -1) {
                        listener.onItemExposed(channelId);
                    }
                }
            };
        } else if (viewType == 4) {
            return new GuideHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_finded_guide, parent, false)) {
                @Override
                public void onGuideClick(Guide guide, int position) {
                    if (listener != null) {
                        listener.onGuideClick(guide, position);
                    }
                }
            };
        } else if (viewType == 5) {
            return new FuncHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_finded_func, parent, false)) {
                @Override
                public void onFuncClick(ActionItem actionItem, int position) {
                    if (listener != null) {
                        listener.onRecommendClick(actionItem, position);
                    }
                }
            };
        } else if (viewType == 8) {
            return new AdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_finded_ad, parent, false)) {
                @Override
                public void bindAdContainers(ViewGroup parent, ViewGroup container) {
                    if (listener != null) {
                        listener.bindHeaderViews(parent, container);
                    }
                }
            };
        }
        return null;
    }

    /**
     * Any visibility other than VISIBLE, including GONE and INVISIBLE, is reported as true.
     */
    private void notifyInviteVisibility(YYLinearLayout vShareContainer) {
        if(View.VISIBLE == vShareContainer.getVisibility()) {
            listener.onFloatVisibilityChanged(false);
        } else {
            listener.onFloatVisibilityChanged(true);
        }
    }

    /**
     * The base adapter call comes first. Then, for friend rows only, the follow view binding is
     * removed so that a detached row stops tracking follow state for its uid. Other holder types
     * need no cleanup here.
     */
    public void detachHolder(@NonNull ItemViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof FriendHolder) {
            FriendHolder friendHolder = (FriendHolder) holder;
            friendHolder.unbind();
        }
    }

    /**
     * Hands the item at this position to the holder without checking its type; the holder's
     * generic bind then assumes the item class matches what createHolder chose for that view type.
     */
    public void bindItem(@NonNull ItemViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    /**
     * The item itself decides its row type, so the item classes and the numeric cases in
     * createHolder must agree.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The cast holds because createHolder only returns ItemViewHolder subclasses.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        detachHolder((FindFriendsAdapter.ItemViewHolder) holder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((FindFriendsAdapter.ItemViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Row whose content is supplied entirely by the callback: on every bind it passes the outer
     * LinearLayout and inner RelativeLayout to bindAdContainers, and the item's data is not read.
     */
    private abstract static class AdHolder extends ItemViewHolder<TypeEightItem> {

        private LinearLayout containerParent;
        private RelativeLayout container;

        public AdHolder(View itemView) {
            super(itemView);
            containerParent = itemView.findViewById(R.id.friend_ad_container_parent);
            container = itemView.findViewById(R.id.friend_ad_container);
        }

        /**
         * Runs on each bind, so the callback may be asked to fill the same containers again when
         * the row is recycled or rebound.
         */
        @Override
        public void bind(TypeEightItem item, int pos) {
            bindAdContainers(containerParent, container);
        }

        public abstract void bindAdContainers(ViewGroup containerParent, ViewGroup container);
    }

    /**
     * Action row whose icon, title, optional subtitle and button style are chosen by the
     * ActionItem's numeric type.
     */
    private abstract static class FuncHolder extends ItemViewHolder<RecommendItem> {
        private CircleImageView icon;
        private YYTextView title;
        private YYTextView content;
        private YYTextView funcView;

        public FuncHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
            content = itemView.findViewById(R.id.tv_content);
            funcView = itemView.findViewById(R.id.tv_func);
            FontUtils.setFontType(funcView, FontUtils.getTypeFace(FontUtils.FontType.DINMittelschriftAlternate));
        }

        /**
         * A null item or null recommend data returns early and leaves the views and the click
         * listener from any earlier bind in place.
         */
        @Override
        public void bind(RecommendItem item, int position) {
            if (item == null || item.getRecommendData() == null) {
                return;
            }
            ActionItem recommendData = item.getRecommendData();
            // Types 0 and 3 both show the Facebook row and differ only in button text. Type 1 is
            // the only case that shows the content line, and it uses the red button style. Any
            // type outside 0 to 3 leaves the recycled views as they were, yet still sets the click
            // listener below.
            if (recommendData.type == 0) {
                icon.setImageResource(R.drawable.ico_share_facebook);
                title.setText(ResourceUtils.getString(R.string.fb_friends));
                content.setVisibility(View.GONE);
                funcView.setText(ResourceUtils.getString(R.string.connect));
                funcView.setTextColor(ResourceUtils.getColor(R.color.yellow_ffc102));
                funcView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.shape_yellow_stoke_white_soild_corner));
            } else if (recommendData.type == 3) {
                icon.setImageResource(R.drawable.ico_share_facebook);
                title.setText(ResourceUtils.getString(R.string.fb_friends));
                content.setVisibility(View.GONE);
                funcView.setText(ResourceUtils.getString(R.string.facebook_update_account));
                funcView.setTextColor(ResourceUtils.getColor(R.color.yellow_ffc102));
                funcView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.shape_yellow_stoke_white_soild_corner));
            } else if (recommendData.type == 1) {
                icon.setImageResource(R.drawable.ico_nearby);
                title.setText(ResourceUtils.getString(R.string.nb_friends));
                content.setVisibility(View.VISIBLE);
                content.setText(ResourceUtils.getString(R.string.location_tips));
                funcView.setText(ResourceUtils.getString(R.string.setting));
                funcView.setTextColor(ResourceUtils.getColor(R.color.red_ff4a6d));
                funcView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.shape_red_stoke_white_soild_corner));
            } else if (recommendData.type == 2) {
                icon.setImageResource(R.drawable.ico_mail);
                title.setText(ResourceUtils.getString(R.string.contact_friends));
                content.setVisibility(View.GONE);
                funcView.setText(ResourceUtils.getString(R.string.connect));
                funcView.setTextColor(ResourceUtils.getColor(R.color.yellow_ffc102));
                funcView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.shape_yellow_stoke_white_soild_corner));
            }
            // The listener reads getRecommendData again at click time instead of reusing the
            // local, and it captures the bind-time position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFuncClick(item.getRecommendData(), position);
                }
            });
        }

        public abstract void onFuncClick(ActionItem item, int position);
    }

    /**
     * Carousel row: a ViewPager of guide images above three channel icons and up to three page
     * dots. The pager's selected page enables the matching icon and the dot for that page.
     */
    abstract static class GuideHolder extends ItemViewHolder<GuideListItem> {
        private ViewPager viewPager;
        private YYImageView facebookView;
        private YYImageView locationView;
        private YYImageView contactView;
        private YYImageView avatarView;
        private YYImageView point0;
        private YYImageView point1;
        private YYImageView point2;
        /**
         * Kept only to detect, by reference, whether bind received the same list object again.
         */
        private List<Guide> guideList;
        private PagerAdapter pagerAdapter;
        /**
         * Working copy that the pager adapter and the page listener read from; bind refreshes it
         * before it re-attaches the adapter.
         */
        List<Guide> guides = new ArrayList<>();
        private View lastSelected = null;

        public GuideHolder(View itemView) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.vp);
            facebookView = itemView.findViewById(R.id.iv_facebook);
            locationView = itemView.findViewById(R.id.iv_location);
            contactView = itemView.findViewById(R.id.iv_contact);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            point0 = itemView.findViewById(R.id.iv_point0);
            point1 = itemView.findViewById(R.id.iv_point1);
            point2 = itemView.findViewById(R.id.iv_point2);


            // Created once per holder, with one RecycleImageView per guide whose image is loaded
            // from guide.url. destroyItem removes the view, so pages are rebuilt each time
            // ViewPager instantiates them.
            pagerAdapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    return guides.size();
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                    return view == object;
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    // The click listener captures this guide and page position, so onGuideClick
                    // reports the page that was tapped.
                    Guide guide = guides.get(position);
                    RecycleImageView imageView = new RecycleImageView(viewPager.getContext());
                    container.addView(imageView);
                    ImageLoader.loadBitmap(imageView, guide.url, 0);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onGuideClick(guide, position);
                        }
                    });
                    return imageView;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    container.removeView((View) object);
                }
            };
            // On each page change this redraws the dots and icon state through updateIndicator,
            // then again disables all three icons and enables only the icon for the new page's
            // guide type.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    updateIndicator(position, guides);
                    contactView.setEnabled(false);
                    locationView.setEnabled(false);
                    facebookView.setEnabled(false);
                    View guideView = getGuideView(position);
                    if (guideView != null) {
                        guideView.setEnabled(true);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }


            });
        }

        /**
         * Returns early for null, null-list or empty-list items, leaving the previous pages shown.
         * The pages are rebuilt only when a different list instance arrives.
         */
        @Override
        public void bind(GuideListItem item, int pos) {
            if (item == null || item.getGuides() == null || item.getGuides().isEmpty()) {
                return;
            }
            List<Guide> guides = item.getGuides();
            // Reference comparison: a new list with equal contents still triggers a rebuild, while
            // the same list mutated in place does not.
            if (guideList != guides) {
                guideList = guides;
                this.guides.clear();
                this.guides.addAll(guides);
                // Setting the adapter again makes ViewPager drop and recreate its pages from the
                // refreshed guides copy. The indicator is then drawn for whatever page the pager
                // reports as current.
                viewPager.setAdapter(pagerAdapter);
                updateIndicator(viewPager.getCurrentItem(), this.guides);

            }
        }

        public abstract void onGuideClick(Guide guide, int position);

        /**
         * Always resets first: all dots are hidden and disabled, all three icons are visible but
         * disabled, and the default avatar is shown. It then applies the state for this list size
         * and page.
         */
        private void updateIndicator(int position, List<Guide> guides) {
            point0.setVisibility(View.GONE);
            point1.setVisibility(View.GONE);
            point2.setVisibility(View.GONE);
            point0.setEnabled(false);
            point1.setEnabled(false);
            point2.setEnabled(false);
            facebookView.setVisibility(View.VISIBLE);
            locationView.setVisibility(View.VISIBLE);
            contactView.setVisibility(View.VISIBLE);
            avatarView.setImageResource(R.drawable.icon_find_friend_avatar);
            facebookView.setEnabled(false);
            locationView.setEnabled(false);
            contactView.setEnabled(false);
            // A position past the end, or more than three guides, keeps only the reset state. With
            // four guides, for example, no dot is shown and no icon is enabled.
            if (position > guides.size() - 1 || guides.size() > 3) {
                return;
            }
            // A single guide of type 0 switches to the empty-message avatar and hides all three
            // icons. A single guide of any other type shows no dots but still gets its icon
            // enabled below.
            if (guides.size() == 1) {
                Guide guide0 = guides.get(0);
                if (guide0 != null && guide0.type == 0) {
                    avatarView.setImageResource(R.drawable.icon_message_empty);
                    facebookView.setVisibility(View.GONE);
                    locationView.setVisibility(View.GONE);
                    contactView.setVisibility(View.GONE);
                    return;
                }
            }
            // Dots appear only for two or three guides, one per page, and only the current page's
            // dot is enabled. With three guides on page 1, point1 is enabled and point0 and point2
            // are not.
            if (guides.size() == 2) {
                point0.setVisibility(View.VISIBLE);
                point1.setVisibility(View.VISIBLE);
                point0.setEnabled(position == 0);
                point1.setEnabled(position == 1);
            } else if (guides.size() == 3) {
                point0.setVisibility(View.VISIBLE);
                point1.setVisibility(View.VISIBLE);
                point2.setVisibility(View.VISIBLE);
                point0.setEnabled(position == 0);
                point1.setEnabled(position == 1);
                point2.setEnabled(position == 2);
            }
            // Guide types without an icon (any type other than 1 to 4) return null here, so no
            // icon is enabled or animated.
            View guideView = getGuideView(position);
            if (guideView != null) {
                guideView.setEnabled(true);
                animateSelected(guideView);

            }
        }

        /**
         * Pulse animation on the newly selected icon. Both axes run together from 0.5 up to 1.5
         * and back to 1, eased at both ends.
         */
        private void animateSelected(View view) {
            // Remembering the last animated icon means a redraw that lands on the same icon, such
            // as a rebind or a page whose guide maps to the same icon, does not restart the pulse.
            if (view == lastSelected || view == null) {
                return;
            }
            lastSelected = view;
            ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f, 1.5f, 1f);
            ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f, 1.5f, 1f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(scaleAnimatorX).with(scaleAnimatorY);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.start();
        }

        /**
         * Bounds-checks the position, then maps the guide type to an icon: 2 to location, 3 to
         * contacts, and either 1 or 4 to Facebook.
         */
        private View getGuideView(int position) {
            if (guides.size() > position && position >= 0) {
                Guide guide = guides.get(position);
                if (guide.type == 2) {
                    return locationView;
                } else if (guide.type == 3) {
                    return contactView;
                } else if (guide.type == 1 || guide.type == 4) {
                    return facebookView;
                }

            }
            return null;

        }

    }

    /**
     * Friend row: avatar, online dot, name, a source line that depends on the friend type, a
     * follow button and a play button. Its three click hooks do nothing here and are overridden by
     * the adapter.
     */
    public static class FriendHolder extends ItemViewHolder<FriendItem> {

        private RecycleImageView avatar;
        private YYImageView onlineState;
        private FollowView followView;
        private YYTextView nameView;
        private YYTextView contentView;
        private YYTextView playView;

        private SpannableString spannableText = null;

        public FriendHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            onlineState = itemView.findViewById(R.id.v_online_state);
            nameView = itemView.findViewById(R.id.tv_name);
            contentView = itemView.findViewById(R.id.tv_content);
            followView = itemView.findViewById(R.id.follow_view);
            playView = itemView.findViewById(R.id.tv_play);
            FontUtils.setFontType(playView, FontUtils.getTypeFace(FontUtils.FontType.DINMittelschriftAlternate));
            followView.setBoldStyle();
        }

        /**
         * Called from the adapter's detach path. A later bind sets up the follow binding again
         * through bindFollowStatus.
         */
        public void unbind() {
            followView.removeBinding();
        }

        /**
         * A null FriendItemData returns before anything is set, so the recycled row keeps its
         * previous content and listeners.
         */
        @Override
        public void bind(FriendItem item, int position) {
            FriendItemData friendItemData = item.getFriendData();
            if (friendItemData == null) {
                return;
            }

            // New friends get a distinct background selector, and both branches set it so that a
            // recycled row never keeps the other style.
            if (friendItemData.friend.isNewFirend()) {
                itemView.setBackgroundResource(R.drawable.bg_item_new_friend_selector);
            } else {
                itemView.setBackgroundResource(R.drawable.bg_item_selector);
            }

            // The thumbnail postfix for size 75 is appended to the avatar URL, and the default
            // avatar for the friend's sex is used as the placeholder.
            ImageLoader.loadBitmap(avatar, friendItemData.friend.getAvatar() + YYImageUtils.getThumbnailPostfix(75), AvatarUtils.getDefaultAvatar(friendItemData.friend.getSex()));
            // Only status 1 counts as online, and the online dot and the play button are shown or
            // hidden together.
            boolean isOnline = (friendItemData.friend.getOnlineStatus() == 1);
            onlineState.setVisibility(isOnline ? View.VISIBLE : View.GONE);
            playView.setVisibility(isOnline ? View.VISIBLE : View.GONE);
            nameView.setText(friendItemData.friend.getNick());
            // The friend type picks the source line. Types 0 and 1 embed the alias in a formatted
            // string, type 2 shows distance, and types 3, 5 and 6 use fixed strings. Any other
            // type clears the text so that a recycled row shows nothing stale.
            long type = friendItemData.friend.getType();
            if (type == 0) {
                String alias = friendItemData.friend.getAlias();
                // Only the Facebook case trims the alias: one longer than 12 characters keeps its
                // first 12 and gets "..." appended, so a 20-character alias is shown as 15
                // characters. The contacts case uses the alias in full.
                if(alias !=null && alias.length()>12){
                  alias = alias.substring(0,12)+"...";
                }
                contentView.setText(ResourceUtils.getString(R.string.xx_on_fb, alias));
            } else if (type == 1) {
                String alias = friendItemData.friend.getAlias();
                contentView.setText(ResourceUtils.getString(R.string.xx_on_contact, alias));
            } else if (type == 2) {
                // getDist is multiplied by 1000 to get meters. For example, 0.25 gives 250, which
                // is formatted with no decimals and US locale as "250m".
                float meters = friendItemData.friend.getDist() * 1000;
                // Only a value exactly equal to 10 shows "<10m"; every other value, including
                // smaller ones, goes through the numeric format.
                if (meters == 10) {
                    contentView.setText("<10m");
                } else {
                    contentView.setText(StringUtils.formatWitUSLocal("%.0fm", meters));
                }

            } else if (type == 3) {
                contentView.setText(ResourceUtils.getString(R.string.hago_friend));
            } else if (type == 6) {
                contentView.setText(ResourceUtils.getString(R.string.tip_invited_friend));
            } else if (type == 5) {
                contentView.setText(ResourceUtils.getString(R.string.tip_friends_who_invited_you));
            } else {
                contentView.setText("");
            }

            // Keeps the follow button enabled only while the user is not yet following this
            // friend, and re-evaluates whenever the follow status is reported.
            followView.setFollowStatusListener((followInfo, relation) -> followView.setEnabled(!followInfo.isFollow()));

            // The same enter type string "18" is used both in the analytics events below and,
            // converted by enterType2ePath, in the follow binding.
            String enterType = String.valueOf(18);
            // Reports a follow or unfollow click event, chosen from the relation state at click
            // time.
            followView.setClickInterceptor(new IFollowClickInterceptor() {
                @Override
                public boolean interceptor(RelationInfo info) {
                    if (!info.isFollow()) {
                        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20028823").put("function_id", "follow_click").put("follow_enter_type", enterType));
                    } else {
                        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20028823").put("function_id", "no_follow_click").put("follow_enter_type", enterType));
                    }
                    // Returns false in every case, after the event has been reported.
                    return false;
                }
            });
            // Binds the follow button to this friend's uid. The binding is released in unbind when
            // the row is detached from the window.
            followView.bindFollowStatus(friendItemData.friend.getUid(), FollowerUtils.INSTANCE.enterType2ePath(enterType));

            // All three listeners are replaced on every bind and capture this bind's data and
            // position, so a click reports the row as it was last bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(friendItemData, position);
                }
            });

            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAvatarClick(friendItemData, position);
                }
            });

            playView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPlayClick(friendItemData, position);
                }
            });
        }

        public void onItemClick(FriendItemData item, int position) {

        }

        public void onAvatarClick(FriendItemData item, int position) {

        }

        public void onPlayClick(FriendItemData item, int position) {

        }
    }

    /**
     * Invite row: a tappable bubble of tips and an animated face view, plus a box of share-channel
     * buttons built once from the channel list passed to the constructor. Clicks on the share
     * buttons reach this holder's onClick, which the adapter supplies.
     */
    private static abstract class InviteHolder extends ItemViewHolder<ConnectStateItem> implements View.OnClickListener {

        /**
         * Set the first time an enabled state is bound, before the SVGA load finishes. Later binds
         * therefore never start another load, even if the first load failed or was skipped because
         * the bubble was showing.
         */
        private boolean svgaLoaded = false;
        private YYLinearLayout bubbleContainer;
        private SVGAImageView faceView;
        private YYTextView bubbleText;
        private List<View> shareViews;
        private LinearLayout shareBox;
        private HiddenAnimUtils animUtils;

        /**
         * Both resources are static, so every invite holder shares the same bubble and face
         * assets.
         */
        private static final DResource bubbleResource = ImResources.faceSvga;
        private static final DResource faceResource = DR.faceSmiling;
        /**
         * Starts true and is cleared after the first "pop_init_type 0" event, so each holder
         * reports the disabled-at-start case at most once.
         */
        private boolean initReported = true;
        /**
         * Widths are computed once, in pixels, in the constructor and stay 0 when the screen width
         * is not positive, in which case no width is applied to the bubble or to the buttons.
         */
        int screenWidth = 0;
        int bubbleWidth = 0;
        int channelWidth = 0;

        public InviteHolder(View itemView, List<BaseShareChannel> shareChannels) {
            super(itemView);
            if (shareViews == null) {
                shareViews = new ArrayList<>();
            }
            // For example, on a 1080 px wide screen the bubble text is set to 1080 minus 90dp in
            // pixels, and each share button gets a minimum width of 270 px, so four buttons span
            // the screen.
            screenWidth = ResolutionUtils.getScreenWidth(itemView.getContext());
            if (screenWidth > 0) {
                bubbleWidth = screenWidth - ResolutionUtils.dip2Px(90);
                channelWidth = screenWidth / 4;
            }
            shareViews.clear();
            shareBox = itemView.findViewById(R.id.ll_share_box);
            bubbleContainer = itemView.findViewById(R.id.bubble_container);
            bubbleText = itemView.findViewById(R.id.bubble_content);
            if (bubbleWidth > 0) {
                bubbleText.setWidth(bubbleWidth);
            }
            faceView = itemView.findViewById(R.id.find_friends_face);
            //动态添加分享渠道
            addShareChannels(shareChannels);
            bubbleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleBubble(bubbleContainer, bubbleText, faceView, shareViews, bubbleResource, faceResource);
                }
            });
            faceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleFace(bubbleContainer, bubbleText, faceView, shareViews, bubbleResource, faceResource);
                }
            });
        }

        /**
         * Disables the bubble text before toggling the shared animation helper. The static bubble
         * and face resources are passed on, and the two resource parameters are not used.
         */
        public void toggleBubble(YYLinearLayout vShareContainer, YYTextView vBubbleText, SVGAImageView vFaceImage, List<View> shareViews, DResource bubbleResource, DResource faceResource) {
            vBubbleText.setEnabled(false);
            HiddenAnimUtils animUtils = getBubbleAnim(vShareContainer, vBubbleText, vFaceImage, shareViews, InviteHolder.bubbleResource, InviteHolder.faceResource);
            animUtils.toggle();
        }

        /**
         * Same as toggleBubble, but disables the face view instead. Both paths drive the same
         * HiddenAnimUtils instance.
         */
        public void toggleFace(YYLinearLayout vShareContainer, YYTextView vBubbleText, SVGAImageView vFaceImage, List<View> shareViews, DResource bubbleResource, DResource faceResource) {
            vFaceImage.setEnabled(false);
            HiddenAnimUtils animUtils = getBubbleAnim(vShareContainer, vBubbleText, vFaceImage, shareViews, InviteHolder.bubbleResource, InviteHolder.faceResource);
            animUtils.toggle();
        }

        /**
         * Lazily creates the helper once per holder. Views and resources passed in later calls are
         * ignored, so the first caller's arguments define what it animates.
         */
        private HiddenAnimUtils getBubbleAnim(YYLinearLayout vShareContainer, YYTextView vBubbleText, SVGAImageView vFaceImage, List<View> shareViews, DResource bubbleResource, DResource faceResource) {
            if (animUtils == null) {
                animUtils = new HiddenAnimUtils();
                animUtils.init(vShareContainer, vBubbleText, vFaceImage, shareViews, bubbleResource, faceResource);
            }
            return animUtils;
        }

        /**
         * A null list adds no buttons. Channels are added in list order, and an id outside the
         * switch cases is skipped because channelId stays 0.
         */
        private void addShareChannels(List<BaseShareChannel> shareChannels) {
            if (null == shareChannels) {
                return;
            }

            for (BaseShareChannel baseShareChannel : shareChannels) {
                @IdRes
                int channelId = 0;
                @DrawableRes
                int channelIco = 0;
                String channleName = null;
                // Translates the share channel id into the view id, icon and label for its button.
                // The view id is what the click handler later maps back to a channel id.
                switch (baseShareChannel.getId()) {
                    case 5:
                        channelId = R.id.share_platform_facebook;
                        channelIco = R.drawable.ico_share_facebook;
                        channleName = ResourceUtils.getString(R.string.share_platform_facebook);
                        break;
                    case 7:
                        channelId = R.id.share_platform_snapchat;
                        channelIco = R.drawable.ico_share_snapchat;
                        channleName = ResourceUtils.getString(R.string.share_platform_snapchat);
                        break;
                    case 11:
                        channelId = R.id.share_platform_zalo;
                        channelIco = R.drawable.ico_share_zalo;
                        channleName = ResourceUtils.getString(R.string.share_platform_zalo);
                        break;
                    case 6:
                        channelId = R.id.share_platform_messenger;
                        channelIco = R.drawable.ico_share_messenger;
                        channleName = ResourceUtils.getString(R.string.share_platform_messenger);
                        break;
                    case 3:
                        channelId = R.id.share_platform_instagram;
                        channelIco = R.drawable.ico_share_ins;
                        channleName = ResourceUtils.getString(R.string.share_platform_instagram);
                        break;
                    case 1:
                        channelId = R.id.share_platform_line;
                        channelIco = R.drawable.ico_share_line;
                        channleName = ResourceUtils.getString(R.string.share_platform_line);
                        break;
                    case 2:
                        channelId = R.id.share_platform_whatsapp;
                        channelIco = R.drawable.ico_share_whatsapp;
                        channleName = ResourceUtils.getString(R.string.share_platform_whatsapp);
                        break;
                    case 9:
                        channelId = R.id.share_platform_vk;
                        channelIco = R.drawable.ico_share_vk;
                        channleName = ResourceUtils.getString(R.string.share_platform_vk);
                        break;
                    case 0:
                        channelId = R.id.share_system;
                        channelIco = R.drawable.ico_share_other;
                        channleName = ResourceUtils.getString(R.string.title_share_others);
                        break;
                    case 10:
                        channelId = R.id.share_copy_link;
                        channelIco = R.drawable.ico_share_copy_link;
                        channleName = ResourceUtils.getString(R.string.title_share_copy_link);
                        break;
                    default:
                        break;
                }
                // The shareBox null check keeps addShareChannel from inflating into a missing
                // container.
                if (channelId > 0 && null != shareBox) {
                    addShareChannel(channelId, channleName, channelIco);
                }
            }
        }

        /**
         * A null state, or a state whose isEnabled returns false, takes the disabled path; an
         * enabled state loads the face animation on the first such bind. Tips text is updated only
         * when present, so empty tips keep the previous text.
         */
        @Override
        public void bind(ConnectStateItem item, int pos) {
            if (item.getState() != null && !TextUtils.isEmpty(item.getState().getTips())) {
                bubbleText.setText(item.getState().getTips());
            }
            // When disabled before any load, the face is disabled and event "0" is reported once.
            // Once loaded, the face animation is restarted only while the bubble container is
            // gone.
            if (item.getState() == null || !item.getState().isEnabled()) {
                if (!svgaLoaded) {
                    faceView.setEnabled(false);
                    if (initReported) {
                        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20025223").put("pop_init_type", "0"));
                        initReported = false;
                    }
                } else if (View.GONE == bubbleContainer.getVisibility()) {
                    faceView.startAnimation();
                }
            } else {
                // First enabled bind: the face is enabled and the holder is marked loaded. The
                // SVGA is loaded only if the bubble is currently gone; otherwise no load is ever
                // attempted for this holder.
                if (!svgaLoaded) {
                    faceView.setEnabled(true);
                    svgaLoaded = true;
                    if (View.GONE == bubbleContainer.getVisibility()) {
                        DyResLoader.INSTANCE.loadSvga(faceView, bubbleResource, new ISvgaLoadCallback() {

                            @Override
                            public void onFinished(@NonNull SVGAVideoEntity svgaVideoEntity) {
                                if (null != faceView) {
                                    faceView.startAnimation();
                                }
                                // When the load finishes, a connected state opens the bubble
                                // through the shared helper and reports "1"; otherwise only "2" is
                                // reported. The state is read from the item captured at bind time.
                                if (item.getState().isConnected()) {
                                    HiddenAnimUtils animUtils = getBubbleAnim(bubbleContainer, bubbleText, faceView, shareViews, bubbleResource, faceResource);
                                    animUtils.toggle();
                                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20025223").put("pop_init_type", "1"));
                                } else {
                                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20025223").put("pop_init_type", "2"));
                                }
                            }

                            @Override
                            public void onFailed(Exception e) {
                                MLog.error("FindFriendsAdapter", e);
                            }
                        });
                    }
                } else {
                    if (View.GONE == bubbleContainer.getVisibility()) {
                        faceView.startAnimation();
                    }
                }
            }
        }

        /**
         * Inflates one share button into shareBox. The button gets the channel's view id, the
         * holder as its click listener and a 50dp square icon. Its inner container is recorded in
         * shareViews, the list the bubble animation helper receives.
         */
        private void addShareChannel(@IdRes int index, String name, @DrawableRes int icoId) {

            View child = LayoutInflater.from(shareBox.getContext()).inflate(R.layout.item_share_channel, shareBox, false);
            // Minimum width only, so a button can grow beyond a quarter of the screen if its
            // content needs more.
            if (channelWidth > 0) {
                child.setMinimumWidth(channelWidth);
            }
            // This id is how the click handler identifies the channel, so each channel must map to
            // a distinct positive view id.
            child.setId(index);
            YYImageView iconView = child.findViewById(R.id.iv_icon);
            View containerView = child.findViewById(R.id.share_container);
            iconView.setImageResource(icoId);

            ViewGroup.LayoutParams lpSourceImg = iconView.getLayoutParams();
            if (lpSourceImg != null) {
                int edgeSize = ResolutionUtils.dip2Px(50);
                lpSourceImg.width = edgeSize;
                lpSourceImg.height = edgeSize;
                iconView.setLayoutParams(lpSourceImg);
            }

            YYTextView nameText = child.findViewById(R.id.tv_name);
            nameText.setText(name);
            child.setOnClickListener(this);

            shareViews.add(containerView);
            shareBox.addView(child);
        }
    }

    /**
     * Fixed row whose icon, title and click are all set in the constructor, so bind has nothing to
     * update. The click goes to onCreateGroupClick, which the adapter supplies.
     */
    public static abstract class CreateGroupHolder extends ItemViewHolder<TypeTenItem> {

        public CreateGroupHolder(View itemView) {
            super(itemView);
            YYImageView iconView = itemView.findViewById(R.id.icon_left);
            YYTextView titleText = itemView.findViewById(R.id.tv_item_title);
            titleText.setText(ResourceUtils.getString(R.string.title_play_together));
            iconView.setImageResource(R.drawable.icon_create_group);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCreateGroupClick();
                }
            });
        }

        @Override
        public void bind(TypeTenItem item, int pos) {

        }

        public abstract void onCreateGroupClick();
    }

    /**
     * Row whose content comes entirely from its layout. Only the whole-row click is wired, to
     * onCommonClick, once in the constructor.
     */
    public static abstract class CommonActionHolder extends ItemViewHolder<TypeNineItem> {

        public CommonActionHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCommonClick();
                }
            });
        }

        @Override
        public void bind(TypeNineItem item, int pos) {

        }

        public abstract void onCommonClick();
    }

    /**
     * Row hosting a horizontal RecyclerView of channels. The holder serves as the ChannelAdapter's
     * click listener, and the adapter supplies onChannelClick.
     */
    public static abstract class ChannelListHolder extends ItemViewHolder<ChannelDataItem> implements ChannelAdapter.OnChannelClickListener {
        private RecyclerView channelList;
        private TextView titleView;
        private View topSpacing;

        private ChannelAdapter channelAdapter;

        public ChannelListHolder(View itemView) {
            super(itemView);
            channelList = itemView.findViewById(R.id.find_channel_recycleview);
            titleView = itemView.findViewById(R.id.tv_title);
            topSpacing = itemView.findViewById(R.id.view_top_spacing);

            LinearLayoutManager recycleLayoutManager = new LinearLayoutManager(itemView.getContext());
            recycleLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            channelList.setLayoutManager(recycleLayoutManager);
        }

        @Override
        public void bind(ChannelDataItem channelDataItem, int position) {
            // The ChannelAdapter is created once per holder and reused across binds. Null channel
            // data leaves it with the items from the previous bind.
            if (channelAdapter == null) {
                channelAdapter = new ChannelAdapter();
            }
            ChannelData channelData = channelDataItem.getChannelData();
            boolean isExpand = false;
            if (channelData != null) {
                channelAdapter.setChannelItems(channelData.getChannelItems());
                isExpand = channelData.isExpanded();
            }
            //展开或channel有数据时置顶数据出现
            if (isExpand) {
                // The title shows only when the data is marked expanded, and null data counts as
                // not expanded.
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
            // Spacing hides only when the row is collapsed and has no channel items. For example,
            // collapsed with two channels keeps the spacing, and expanded with no channels also
            // keeps it.
            boolean channelGone = (!isExpand) && (channelData == null || FP.empty(channelData.getChannelItems()));
            if (channelGone) {
                topSpacing.setVisibility(View.GONE);
            } else {
                topSpacing.setVisibility(View.VISIBLE);
            }

            // The listener and the adapter are set again on every bind, and setAdapter makes the
            // inner list reload its views.
            channelAdapter.setOnChannelClickListener(this);
            channelList.setAdapter(channelAdapter);
        }
    }

    /**
     * Row that forwards taps on its search area to onSearchClick, which the adapter supplies.
     * Nothing changes on bind.
     */
    public static abstract class SearchHolder extends ItemViewHolder<TypeSixItem> {
        private View searchView;

        public SearchHolder(View itemView) {
            super(itemView);
            searchView = itemView.findViewById(R.id.ll_search);
            searchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSearchClick();
                }
            });
        }

        @Override
        public void bind(TypeSixItem item, int pos) {

        }

        public abstract void onSearchClick();
    }

    /**
     * Profile tips row with a title and an optional content line. A null item or null profile data
     * leaves the previous text in place.
     */
    public static class TipsHolder extends ItemViewHolder<ProfileItem> {
        private YYTextView titleView;
        private YYTextView contentView;

        public TipsHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
        }

        @Override
        public void bind(ProfileItem item, int pos) {
            if (item == null) {
                return;
            }
            ProfileData profileData = item.getProfileData();
            if (profileData != null) {
                titleView.setText(profileData.title);
                // Empty or null content hides the second line, and its text is still set so a
                // recycled row does not keep old content.
                contentView.setVisibility(TextUtils.isEmpty(profileData.content) ? View.GONE : View.VISIBLE);
                contentView.setText(profileData.content);
            }
        }
    }
}
