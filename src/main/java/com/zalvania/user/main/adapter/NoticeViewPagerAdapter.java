/*
 * Supplies one inflated notice page per notice to a ViewPager and forces every page to be rebuilt
 * after notifyDataSetChanged.
 */
package com.zalvania.user.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zalvania.user.R;
import com.zalvania.user.bean.NoticeBean;

import java.util.List;

/**
 * Description :首页公告滚动Adapter
 */
public class NoticeViewPagerAdapter extends PagerAdapter {

    private List<NoticeBean> notices;
    private Context context;

    public NoticeViewPagerAdapter(Context context, List<NoticeBean> notices) {
        this.context = context;
        this.notices = notices;
    }

    @Override
    public int getCount() {
        return notices != null && notices.size() > 0 ? notices.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.item_home_notice, null);
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 用于刷新数据
     */
    private int pendingCount = 0;

    @Override
    public void notifyDataSetChanged() {
        // Records the current page count; ViewPager then asks getItemPosition about each live
        // page.
        pendingCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Each of the first pendingCount calls after a refresh returns POSITION_NONE, so ViewPager
        // destroys and re-instantiates that page. With 3 notices the first 3 calls do this, and
        // later calls fall back to the default, which keeps pages.
        if (pendingCount > 0) {
            pendingCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
