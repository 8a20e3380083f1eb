/*
 * Shows a window with two swipeable pages, the like list and the visit list, under a tab strip and
 * a title bar. Each page view is created the first time the pager asks for it and is reused after
 * that. A red dot marks the visit tab when the user data reports an unread count above zero, and
 * selecting that tab clears the dot. Building the window reports the liked-page statistic, and the
 * first switch to the visit page reports the visited statistic once per window.
 */
package com.yy.im.module.whohasseenme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.appbase.ui.widget.tablayout.SlidingTabLayout;
import com.yy.appbase.ui.widget.viewpager.YYViewPager;
import com.yy.base.utils.ResourceUtils;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.ui.DefaultWindow;
import com.yy.framework.core.ui.UICallBacks;
import com.yy.hiyo.user.base.data.UserModuleData;
import com.yy.im.R;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

public class MyVisitorsWindow extends DefaultWindow {

    private YYViewPager viewPager;

    /**
     * 喜欢我的列表
     */
    private MyLikeListView myLikeListView;

    /**
     * 看过我的列表
     */
    private MyVisitListView myVisitListView;

    private View rootView;

    /**
     * Keeps the visited statistic to one report per window, however often page 1 is selected.
     */
    private boolean visitedReported = false;

    public MyVisitorsWindow(Context context, UICallBacks uiCallBacks, String windowFlag) {
        super(context, uiCallBacks, windowFlag);
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_new_my_visitors, null);
        getBaseLayer().addView(rootView);

        SimpleTitleBar titleBar = (SimpleTitleBar)rootView.findViewById(R.id.title_bar);
        titleBar.setLeftTitle(ResourceUtils.getString(R.string.title_my_visitors));
        // The back button only posts a message; WhoHasSeenMeController pops the window when it
        // receives it.
        titleBar.setLeftBtn(R.drawable.icon_nav_back, v -> MsgDispatcher.getInstance().sendMessage(BaseMsgDef.CLOSE_NEW_MY_VISITORS_LIST));

        viewPager = rootView.findViewById(R.id.lnmv_pager);
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Position 0 is the like list and any other position is the visit list. Cached
                // instances are added back to the container after destroyItem removed them, rather
                // than being rebuilt.
                if (position == 0) {
                    if (myLikeListView == null) {
                        myLikeListView = new MyLikeListView(container.getContext());
                    }
                    // Both -1 values are MATCH_PARENT, so each page fills the pager.
                    container.addView(myLikeListView, -1, -1);
                    return myLikeListView;
                } else {
                    if (myVisitListView == null) {
                        myVisitListView = new MyVisitListView(container.getContext());
                    }
                    container.addView(myVisitListView, -1, -1);
                    return myVisitListView;
                }
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

                container.removeView((View) object);
            }

            @Override
            public int getCount() {

                return 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page views themselves, so an identity comparison is
                // enough.
                return view == object;
            }

            @Override
            public CharSequence getPageTitle(int position) {

                // The order of the titles must match the page order in instantiateItem.
                return position == 0 ? getContext().getString(R.string.title_who_like_me) : getContext().getString(R.string.title_who_visit_me);
            }
        };

        viewPager.setAdapter(pagerAdapter);

        SlidingTabLayout tabLayout = rootView.findViewById(R.id.lnmv_tab_indicator);
        tabLayout.setViewPager(viewPager);

        IUserInfoService service = ServiceManagerProxy.getService(IUserInfoService.class);
        UserModuleData data = service.data();
        // Tab index 1 is the visit tab, matching page position 1 in the adapter.
        if (data.unreadCount > 0) {
            tabLayout.showRedDot(1);
        }


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    tabLayout.hideRedDot(1);
                    if (!visitedReported) {
                        visitedReported = true;
                        HiidoStatis.reportEvent(HiidoEvent.obtain()
                                .eventId("20036879")
                                .put("function_id", "watchme_visited_show"));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Reported when the window is built, because page 0, the like list, is the page shown
        // first.
        HiidoStatis.reportEvent(HiidoEvent.obtain()
                .eventId("20036879")
                .put("function_id", "watchme_liked_show"));
    }
}
