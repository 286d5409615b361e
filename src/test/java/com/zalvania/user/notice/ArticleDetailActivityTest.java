/*
 * Opens ArticleDetailActivity for notice 2 and checks that it loads the notice and its comments
 * from the backend, posts a comment and records a like. text treats a missing view as empty, so
 * the waitFor conditions can run before the layout has those views.
 */
package com.zalvania.user.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvania.user.AppTest;
import com.zalvania.user.R;
import com.zalvania.user.common.activity.ArticleDetailActivity;

import org.junit.Test;

public class ArticleDetailActivityTest extends AppTest {

    private ArticleDetailActivity article;

    private String text(int id) {
        TextView view = article.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    @Test
    public void readCommentAndLikeANotice() throws Exception {
        loginAs(OWNER);
        article = open(ArticleDetailActivity.class, new Intent().putExtra("noticeSno", 2));
        // The wait covers both the notice and the comment count, because they arrive in separate
        // replies.
        waitFor(() -> "垃圾分类宣传".equals(text(R.id.tv_article_title)) && text(R.id.tv_article_comment_count).equals("业主评论( 0 )"));
        assertEquals("请各位业主按照四分类投放生活垃圾。", text(R.id.tv_article_content));
        assertEquals("浏览1次", text(R.id.tv_article_view_count));

        // An empty box is refused with a toast, and the count stays at 0 until the text below is
        // submitted.
        tap(article.findViewById(R.id.btn_article_issue));
        assertEquals("请输入评论内容", toast());
        EditText box = article.findViewById(R.id.et_article_comment);
        box.setText("已按要求分类");
        tap(article.findViewById(R.id.btn_article_issue));
        // Once the comment is posted, the count becomes 1 and the input box is cleared.
        waitFor(() -> text(R.id.tv_article_comment_count).equals("业主评论( 1 )"));
        assertEquals("", box.getText().toString());
        RecyclerView list = article.findViewById(R.id.rv_common_list);
        // Scrolling to position 1 binds the row of the new comment so texts can read it; the list
        // is scrolled back to the top before the like is tapped.
        list.scrollToPosition(1);
        pass(100);
        assertTrue(texts(list).contains("张业主\n"));
        assertTrue(texts(list).endsWith("\n已按要求分类\n"));
        list.scrollToPosition(0);
        pass(100);

        tap(article.findViewById(R.id.iv_article_zan));
        waitForToast("点赞成功");
        // The like is confirmed on the server by re-reading the notice, not from the screen.
        assertEquals(1, post("api/uapp/scopropertynotice/queryBysno", "sno=2").getAsJsonObject("data").get("zans").getAsInt());
    }

    @Test
    public void aNoticeWithoutLikeStateOrCommentRecordsStillShows() throws Exception {
        // leaveOutNext drops one key from the next reply of each endpoint. The screen must still
        // show the title, the content and a zero count without the like flag or the comment
        // records.
        server.leaveOutNext("api/uapp/scopropertynotice/queryBysno", "iszan");
        server.leaveOutNext("api/uapp/scopropertynotice/getcommentList", "records");
        loginAs(OWNER);
        article = open(ArticleDetailActivity.class, new Intent().putExtra("noticeSno", 2));
        waitFor(() -> "垃圾分类宣传".equals(text(R.id.tv_article_title)) && text(R.id.tv_article_comment_count).equals("业主评论( 0 )"));
        assertEquals("请各位业主按照四分类投放生活垃圾。", text(R.id.tv_article_content));
    }
}
