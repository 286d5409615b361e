/*
 * Opens NoticeDetailActivity for notice 1 and checks its fields, its like icon and its share sheet
 * against the backend. stored asks the server for the notice again, so those assertions see what
 * was saved, not what the screen shows.
 */
package com.zalvania.user.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvania.user.AppTest;
import com.zalvania.user.R;
import com.zalvania.user.notice.activity.NoticeDetailActivity;

import org.junit.Test;

public class NoticeDetailActivityTest extends AppTest {

    private NoticeDetailActivity notice;

    private String text(int id) {
        return ((TextView) notice.findViewById(id)).getText().toString();
    }

    /**
     * Each call is a new request, so reading it after a tap shows whether that tap reached the
     * server.
     */
    private JsonObject stored() throws Exception {
        return post("api/uapp/scopropertynotice/queryBysno", "sno=1").getAsJsonObject("data");
    }

    @Test
    public void readLikeAndShareANotice() throws Exception {
        loginAs(OWNER);
        notice = open(NoticeDetailActivity.class, new Intent().putExtra("noticeSno", 1));
        waitFor(() -> "停水通知".equals(text(R.id.tv_notice_detail_title)));
        assertTrue(text(R.id.tv_notice_detail_content).startsWith("因管道检修"));
        assertEquals("阳光花园物业", text(R.id.tv_notice_detail_user));
        assertEquals("2024-05-06 09:00:00", text(R.id.tv_notice_detail_time));
        assertEquals("浏览1次", text(R.id.tv_notice_detail_view_count));
        // The image banner holds its pager as first child, and this notice has one image.
        ViewPager images = (ViewPager) ((ViewGroup) notice.findViewById(R.id.banner_notice_detail)).getChildAt(0);
        assertEquals(1, images.getAdapter().getCount());

        ImageView zan = notice.findViewById(R.id.iv_notice_detail_zan);
        tap(zan);
        waitForToast("点赞成功");
        // The shadow records which resource the drawable came from, which shows that the icon
        // switched to the checked image.
        assertEquals(R.mipmap.ic_notice_like_checked, shadowOf(zan.getDrawable()).getCreatedFromResId());
        assertEquals("1", stored().get("iszan").getAsString());
        // A second tap on a liked notice only toasts; zans stays at 1, so no second like was
        // stored.
        tap(zan);
        assertEquals("您已点赞过啦~~~", toast());
        assertEquals(1, stored().get("zans").getAsInt());

        tap(notice.findViewById(R.id.iv_notice_detail_share));
        // The share sheet is a DialogFragment tagged with the activity's simple name and appears
        // asynchronously, so it is awaited before use.
        waitFor(() -> notice.getSupportFragmentManager().findFragmentByTag("NoticeDetailActivity") != null);
        DialogFragment share = (DialogFragment) notice.getSupportFragmentManager().findFragmentByTag("NoticeDetailActivity");
        // Sharing fails under test: the sheet is dismissed, a failure toast shows, the share count
        // stays 0 and the screen stays open.
        tap(share.getDialog().findViewById(R.id.tv_share_wx));
        assertEquals("分享失败当前环境不支持分享", toast());
        assertNull(notice.getSupportFragmentManager().findFragmentByTag("NoticeDetailActivity"));
        assertEquals(0, stored().get("shares").getAsInt());
        assertFalse(notice.isFinishing());
    }

    @Test
    public void aNoticeWithoutLikeStateShowsAndIgnoresTheLike() throws Exception {
        // With iszan left out of the reply, tapping the like must neither store a like nor close
        // the screen.
        server.leaveOutNext("api/uapp/scopropertynotice/queryBysno", "iszan");
        loginAs(OWNER);
        notice = open(NoticeDetailActivity.class, new Intent().putExtra("noticeSno", 1));
        waitFor(() -> "停水通知".equals(text(R.id.tv_notice_detail_title)));
        tap(notice.findViewById(R.id.iv_notice_detail_zan));
        assertEquals(0, stored().get("zans").getAsInt());
        assertFalse(notice.isFinishing());
    }
}
