/*
 * Feeds a ViewPager with one guide page per entry in the holder's guides list. It inflates a new
 * view for each position and styles the button by guide type. Button clicks go back to the holder
 * with the guide and its position. Because getItemPosition returns POSITION_NONE, the pager
 * rebuilds every page when notifyDataSetChanged is called, so changes to the guides list show up.
 */
package com.yy.im.findfriend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.yy.base.utils.ResourceUtils;
import com.yy.im.R;
import com.yy.im.findfriend.bean.Guide;

class GuidePagerAdapter extends PagerAdapter {
    final FindFriendsAdapter.GuideHolder holder;

    GuidePagerAdapter(FindFriendsAdapter.GuideHolder holder){
        this.holder = holder;
    }

    @Override
    public int getCount() {
        return holder.guides.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int i) {
        View itemView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_permission_guide, container, false);
        // A null guide still produces a page: it is added to the container, just without text,
        // style or click handler.
        Guide guide = (Guide) holder.guides.get(i);
        if (itemView != null && guide != null) {
            TextView tips = itemView.findViewById(R.id.tv_tips);
            tips.setText(guide.getTip());
            TextView viewById = itemView.findViewById(R.id.tv_guide);
            viewById.setText(guide.getButtonText());
            // 按引导类型设置按钮样式
            if (guide.type == 0) {
                viewById.setTextColor(ResourceUtils.getColor(R.color.yellow_ffc102));
                viewById.setBackgroundResource(R.drawable.shape_yellow_stoke_white_soild_corner);
            } else if (guide.type == 1) {
                viewById.setTextColor(ResourceUtils.getColor(R.color.white));
                viewById.setBackgroundResource(R.drawable.selector_friendlist_connect_fb);
            } else if (guide.type == 4) {
                viewById.setTextColor(ResourceUtils.getColor(R.color.white));
                viewById.setBackgroundResource(R.drawable.selector_friendlist_connect_fb);
            } else if (guide.type == 2) {
                viewById.setTextColor(ResourceUtils.getColor(R.color.white));
                viewById.setBackgroundResource(R.drawable.selector_play);
            } else if (guide.type == 3) {
                viewById.setTextColor(ResourceUtils.getColor(R.color.white));
                viewById.setBackgroundResource(R.drawable.selector_add_suggest_friend);
            }
            // The listener captures this page's guide and index, so a click reports the position
            // the page was built for.
            viewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.onGuideClick(guide, i);
                }
            });
        }
        // The inflated view is both added to the container and returned as the page key, which
        // isViewFromObject matches by identity.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,
                            @NonNull Object object) {
        // The page key is the view itself, so destroying a page means detaching that view.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
