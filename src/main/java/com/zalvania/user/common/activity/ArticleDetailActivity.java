/*
 * Shows one notice with its comment list. The notice id from the launching intent drives requests
 * for the detail, comments, posting a comment, liking and sharing. Each request passes this
 * activity as callback, and its reply comes back through onSuccess, which routes on the request
 * path and updates the header or the list. The notice itself sits in a header view added to the
 * comment adapter, so initCommentList must run before any reply touches header widgets. Tapping a
 * photo goes through a storage-permission check before the preview opens. A share_success event
 * carrying this activity's TAG triggers the share-count request.
 */
package com.zalvania.user.common.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zalvania.user.R;
import com.zalvania.user.permission.PermissionConstants;
import com.zalvania.user.permission.PermissionHelper;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.CommentBean;
import com.zalvania.user.bean.EventBusMsgBean;
import com.zalvania.user.bean.NoticeBean;
import com.zalvania.user.bean.PageBean;
import com.zalvania.user.bean.ShareInfoBean;
import com.zalvania.user.common.comment.CommentAdapter;
import com.zalvania.user.dialog.ShareDialog;
import com.zalvania.user.glide.GlideUtils;
import com.zalvania.user.global.Constants;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.widget.LoadingDialog;
import com.yunfu.libutil.KeyboardUtils;
import com.yunfu.libutil.ToastUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class ArticleDetailActivity extends BaseActivity
        implements BGANinePhotoLayout.Delegate, EasyPermissions.PermissionCallbacks {


    /**
     * Intent extra holding the notice id read in initView; when absent the id stays 0.
     */
    public static final String EXTRA_NOTICE_SNO = "noticeSno";

    /**
     * Comment page size sent as limit; a reply with fewer records than this is taken as the last
     * page in showComments.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.rv_common_list)
    RecyclerView rvCommonList;
    @BindView(R.id.et_article_comment)
    EditText etArticleComment;
    @BindView(R.id.btn_article_issue)
    Button btnArticleIssue;
    @BindView(R.id.tv_article_private_chat)
    TextView tvArticlePrivateChat;

    /**
     * Sent as offset with each comment request; showComments treats a value of 1 as a refresh that
     * replaces the list instead of appending to it.
     */
    private int pageOffset = 1;
    /**
     * Notice id, posted as sno for the detail and comment-list queries and as noticesno for
     * posting a comment, liking and counting a share.
     */
    private int noticeSno = 0;
    /**
     * Total comment count from the last comment page, shown in the header's comment title.
     */
    private int totalComments = 0;

    /**
     * Same list object handed to the adapter in initCommentList; showComments keeps it in step
     * with the comments loaded.
     */
    private List<CommentBean> comments = new ArrayList<>();
    private CommentAdapter commentAdapter;

    private NoticeBean notice;
    private ShareInfoBean shareInfo;

    private View headerView;
    private TextView tvArticleTitle, tvArticleContent, tvArticleUser;
    private ImageView ivArticleAvatar;
    private TextView tvArticleTime, tvViewCount, tvCommentCount;
    private ImageView ivArticleZan, ivArticleShare;
    private BGANinePhotoLayout photoLayout;
    /**
     * Like state from the detail reply: "0" not yet liked, "1" liked. A tap sends a like only on
     * "0", toasts on "1" and does nothing for any other value.
     */
    private String zanStatus;


    @Override
    protected void initView() {
        tvTitle.setText(getResources().getString(R.string.title_notice_detail));

        // Without extras noticeSno stays 0 and every request below is sent with that id.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            noticeSno = bundle.getInt(EXTRA_NOTICE_SNO, 0);
        }
        registerEventBus();
        // The list and its header view must exist before the requests below, since their replies
        // write into header widgets and the adapter.
        initCommentList();
        requestNoticeDetail();
        requestComments();
    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.btn_article_issue, R.id.tv_article_private_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_article_issue:
                submitComment();
                break;
            case R.id.tv_article_private_chat:
                // 不作处理
                break;
        }
    }

    private void initCommentList() {
        rvCommonList.setLayoutManager(new LinearLayoutManager(context));
        commentAdapter = new CommentAdapter(context, comments);
        rvCommonList.setAdapter(commentAdapter);

        // 头部视图
        initHeaderView();
    }

    private void showEmptyView() {
        View emptyView = View.inflate(context, R.layout.layout_empty_view, null);
        ((TextView) emptyView.findViewById(R.id.tv_empty_view)).setText("暂无评论");
        commentAdapter.setEmptyView(emptyView);
    }

    private void initHeaderView() {
        // Inflated without a parent; once addHeaderView runs it is shown as the first row above
        // the comments and scrolls with them.
        headerView = View.inflate(context, R.layout.layout_common_article_detail_header, null);
        tvArticleTitle = headerView.findViewById(R.id.tv_article_title);
        tvArticleContent = headerView.findViewById(R.id.tv_article_content);

        tvArticleUser = headerView.findViewById(R.id.tv_article_user);
        ivArticleAvatar = headerView.findViewById(R.id.iv_article_avatar);

        tvArticleTime = headerView.findViewById(R.id.tv_article_time);
        tvViewCount = headerView.findViewById(R.id.tv_article_view_count);

        ivArticleZan = headerView.findViewById(R.id.iv_article_zan);
        ivArticleShare = headerView.findViewById(R.id.iv_article_share);

        ivArticleZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 详情未加载时忽略
                if (zanStatus == null) {
                    return;
                }
                switch (zanStatus) {
                    case "0":
                        requestZan();
                        break;
                    case "1":
                        ToastUtils.show("您已点赞过啦~~~");
                        break;
                }
            }
        });

        ivArticleShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestShare();
            }
        });

        // 评论数量
        tvCommentCount = headerView.findViewById(R.id.tv_article_comment_count);
        // 图片预览
        photoLayout = headerView.findViewById(R.id.npl_article_photos);
        photoLayout.setDelegate(this);
        // Needs commentAdapter, which is why initCommentList creates the adapter before calling
        // this method.
        commentAdapter.addHeaderView(headerView);
    }

    private void showNoticeDetail() {
        // Does nothing until a detail reply has been parsed into notice.
        if (notice != null) {
            tvArticleTitle.setText(notice.getTitle());
            tvArticleContent.setText(notice.getContent());

            // The avatar field holds a relative path; the image base URL is prefixed here, and the
            // same is done for each photo below.
            String avatarUrl = SmartUserApplication.getImgUrl() + notice.getAvatar();
            GlideUtils.loadThumbnailImage(context,
                    R.mipmap.ic_default_square, avatarUrl, ivArticleAvatar);

            tvArticleUser.setText(notice.getPersonName());

            tvArticleTime.setText(notice.getCreateTime());

            // For example 12 browses shows 浏览12次.
            tvViewCount.setText("浏览" + notice.getBrowses() + "次");


            // Once set, this also enables the like handler, which ignores taps while it is null. A
            // reply without iszan leaves it null and the icon as it is.
            zanStatus = notice.getIszan();
            switch (zanStatus == null ? "" : zanStatus) {
                case "0":// 0未点赞
                    ivArticleZan.setImageResource(R.mipmap.ic_detail_like_unchecked);
                    break;
                case "1": // 1已点赞
                    ivArticleZan.setImageResource(R.mipmap.ic_notice_like_checked);
                    break;

            }

            // imageurls is a comma-separated list of relative paths: "a.jpg,b.jpg" gives two
            // entries, each prefixed with the image base URL. A null or empty value passes an
            // empty list, which clears the photo grid.
            ArrayList<String> photos = new ArrayList<>();
            String imageUrls = notice.getImageurls();
            if (imageUrls != null && !imageUrls.isEmpty()) {
                String[] urls = imageUrls.split(",");
                if (urls != null && urls.length > 0) {
                    for (int i = 0; i < urls.length; i++) {
                        photos.add(SmartUserApplication.getImgUrl() + urls[i]);
                    }
                }
            }
            photoLayout.setData(photos);
        }
    }


    /**
     * Opens the loading dialog, which onSuccess or onFailure closes; onSuccess matches the reply
     * by this path string.
     */
    private void requestNoticeDetail() {
        LoadingDialog.show(context);
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("sno", noticeSno);
        NetworkRequest.postParams(context, TAG, "api/uapp/scopropertynotice/queryBysno", params, this);
    }

    /**
     * No loading dialog here; the reply sets the comment count and fills the list through
     * showComments.
     */
    private void requestComments() {
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("sno", noticeSno);
        params.put("offset", pageOffset);
        params.put("limit", PAGE_SIZE);
        NetworkRequest.postParams(this, TAG, "api/uapp/scopropertynotice/getcommentList", params, this);
    }

    private void submitComment() {
        // Trimmed, so a comment of only spaces counts as empty and is refused with a toast.
        String content = etArticleComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入评论内容");
            return;
        }
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("noticesno", noticeSno);
        params.put("content", content);
        params.put("isanonymous", "0");//是否匿名，0否
        // On a 200 reply onSuccess clears the field and reloads the comments.
        NetworkRequest.postParams(context, TAG, "api/uapp/scopropertynotice/addcomment", params, this);
    }

    /**
     * 点赞
     */
    private void requestZan() {
        // Sent only while zanStatus is "0"; onSuccess switches it to "1" on a 200 reply.
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("noticesno", noticeSno);
        NetworkRequest.postParams(this, TAG, "api/uapp/scopropertynotice/addzans", params, this);
    }

    /**
     * 分享成功之后，添加分享数量
     */
    private void requestShareCount() {
        // Called from onMessageEvent after a share_success event tagged with this activity.
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("noticesno", noticeSno);
        NetworkRequest.postParams(this, TAG, "api/uapp/scopropertynotice/addshares", params, this);
    }


    /**
     * 请求分享
     */
    private void requestShare() {
        // Fetches the share link, title, text and icon; no notice id is sent. The share dialog
        // opens from onSuccess.
        LoadingDialog.show(context);
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        NetworkRequest.postParams(this, TAG, "api/uapp/share", params, this);
    }

    @Override
    public void onSuccess(String tag, int code, JsonObject jsonObject, String msg) {
        // Closed on every reply, including those for requests that never opened the dialog.
        LoadingDialog.dismissDialog();
        // Each case label is the same path string its request method posts to.
        switch (tag) {
            case "api/uapp/scopropertynotice/queryBysno":
                if (code == 200) {
                    JsonObject data = jsonObject.getAsJsonObject("data");
                    if (data != null) {
                        notice = GsonUtils.jsonToBean(data.toString(), NoticeBean.class);
                        showNoticeDetail();
                    }
                }
                break;
            case "api/uapp/scopropertynotice/getcommentList":
                if (code == 200) {
                    JsonObject data = jsonObject.getAsJsonObject("data");
                    Type commentPageType = new TypeToken<PageBean<CommentBean>>() {
                    }.getType();
                    PageBean<CommentBean> pageBean = GsonUtils.jsonToBean(data.toString(), commentPageType);
                    // The header shows the server total, e.g. 35 gives 业主评论( 35 ), whatever number
                    // of records this page holds.
                    totalComments = pageBean.getTotal();
                    tvCommentCount.setText("业主评论( " + totalComments + " )");
                    // Offset 1 replaces the list; any other offset appends the page.
                    showComments(pageOffset == 1, pageBean.getRecords());
                } else {
                    ToastUtils.show(msg);
                }
                break;
            case "api/uapp/scopropertynotice/addcomment":
                if (code == 200) {
                    // The field is emptied only after the server accepts the comment, so a failed
                    // post keeps the text; the reload from the current offset shows the new
                    // comment.
                    KeyboardUtils.hideSoftInput(this);
                    etArticleComment.setText("");
                    requestComments(); // 重新刷新
                }
                break;
            case "api/uapp/scopropertynotice/addzans":// 点赞
                // The server message is shown whatever the code; the icon and state change only on
                // 200, so a later tap only toasts.
                ToastUtils.show(msg);
                if (code == 200) {
                    zanStatus = "1";
                    ivArticleZan.setImageResource(R.mipmap.ic_notice_like_checked);
                }
                break;
            case "api/uapp/share":
                if (code == 200) {
                    // If data is missing or parses to null no dialog opens; only the null-parse
                    // case shows a toast.
                    JsonObject data = jsonObject.getAsJsonObject("data");
                    if (data != null) {
                        shareInfo = GsonUtils.jsonToBean(data.toString(), ShareInfoBean.class);
                        if (shareInfo != null) {
                            // TAG is also the fragment tag here; onMessageEvent compares a
                            // share_success event's object with the same TAG before counting the
                            // share.
                            ShareDialog shareDialog = new ShareDialog();
                            shareDialog.setOnTouchOutside(true);
                            shareDialog.setShareInfo(shareInfo.getShareurl(), shareInfo.getSharetitle(), shareInfo.getSharecontent(), shareInfo.getShareicon());
                            shareDialog.show(getSupportFragmentManager(), TAG);

                        } else {
                            ToastUtils.show("请稍后再试");
                            return;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(String tag, String msg) {
        // Failures only close the dialog; no message is shown and no state changes.
        LoadingDialog.dismissDialog();
    }


    /**
     * Loads a page into the list and tells the adapter whether more may follow. Example: a refresh
     * with 7 records clears comments, stores the 7, gives them to the adapter and, as 7 < 20,
     * calls loadMoreEnd(true); a full page of 20 calls loadMoreComplete instead. A null list
     * counts as zero records.
     */
    private void showComments(boolean isRefresh, List<CommentBean> list) {
        int size = list == null ? 0 : list.size();
        if (isRefresh) {
            comments.clear();
            if (size > 0) {
                comments.addAll(list);
            }
            commentAdapter.setNewData(list);
        } else {
            if (size > 0) {
                comments.addAll(list);
                commentAdapter.addData(list);
            }
        }
        if (size < PAGE_SIZE) {
            commentAdapter.loadMoreEnd(isRefresh);
        } else {
            commentAdapter.loadMoreComplete();
        }
    }


    /**
     * 有存储权限时预览图片，否则申请权限
     */
    public void checkStoragePermission() {
        // Checked with the application context. With permission the preview opens at once;
        // otherwise it waits for onPermissionsGranted.
        if (PermissionHelper.hasPermissions(SmartUserApplication.getAppContext(), PermissionConstants.STORAGE_PERMISSIONS)) {
            previewPhotos();
        } else {
            // STORAGE_CODE ties this request to the checks in onPermissionsGranted and
            // onPermissionsDenied.
            PermissionHelper.requestPermissions(this,
                    "图片预览需要以下权限:\n\n1.访问设备上的照片",
                    PermissionConstants.STORAGE_CODE,
                    PermissionConstants.STORAGE_PERMISSIONS);
        }
    }

    /**
     * 图片预览
     */
    private void previewPhotos() {
        if (photoLayout == null) return;

        // Directory the preview screen saves images into.
        File saveDir = new File(Constants.StoragePaths.propertyDir);

        BGAPhotoPreviewActivity.IntentBuilder builder = new BGAPhotoPreviewActivity.IntentBuilder(this)
                .saveImgDir(saveDir);

        // One photo previews only the tapped item; several preview the whole grid starting at the
        // tapped position. With no items neither branch runs and the intent carries only the save
        // directory.
        if (photoLayout.getItemCount() == 1) {
            // 单图预览
            builder.previewPhoto(photoLayout.getCurrentClickItem());
        } else if (photoLayout.getItemCount() > 1) {
            // 多图预览
            builder.previewPhotos(photoLayout.getData())
                    .currentPosition(photoLayout.getCurrentClickItemPosition());
        }
        startActivity(builder.build());
    }

    /**
     * 图片点击回调
     *
     * @param ninePhotoLayout 图片布局
     * @param view            点击图片
     * @param position        点击图片的位置
     * @param model           图片路径
     * @param models          图片路径集合
     */
    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // Keeps the tapped grid so previewPhotos reads its click position and data, also after a
        // permission request.
        this.photoLayout = ninePhotoLayout;
        checkStoragePermission();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only the storage request code opens the preview; other codes are ignored.
        if (requestCode == PermissionConstants.STORAGE_CODE) {
            previewPhotos();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == PermissionConstants.STORAGE_CODE) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * In BACKGROUND mode an event posted from the main thread is delivered on a background thread,
     * so requestShareCount can run off the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(EventBusMsgBean msgBean) {
        switch (msgBean.getMessage()) {
            case "share_success":
                // Expects the event object to be a String; only share events tagged with this
                // activity's TAG are counted.
                if (((String) msgBean.getObj()).equals(TAG)) {
                    // 添加分享次数
                    requestShareCount();
                }
                break;
        }
    }


    private void registerEventBus() {
        // EventBus throws when the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered here so the destroyed activity stops receiving share events.
        unregisterEventBus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_article_title;
    }


}
