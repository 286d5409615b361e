/*
 * Shows a paged list of repair records in a RecyclerView and opens phone calls and photo previews
 * from its items. initView builds the adapter and loads page 1, and initData then attaches the
 * load-more and call callbacks to that adapter, so initView must run first. Each page is requested
 * through loadRecords. onSuccess hands a good reply to setRecords, while a failed later page goes
 * to loadMoreFailed, which rolls pageIndex back. A tapped photo grid is kept in a field so the
 * preview can resume once the storage permission is granted.
 */
package com.zalvania.user.property.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.MaintainRecordBean;
import com.zalvania.user.bean.PageBean;
import com.zalvania.user.dialog.CallPhoneDialog;
import com.zalvania.user.global.Constants;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.property.adapter.MaintainRecordAdapter;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.widget.LoadingDialog;
import com.yunfu.libutil.ToastUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MaintainRecordActivity extends BaseActivity implements BGANinePhotoLayout.Delegate,
        EasyPermissions.PermissionCallbacks {

    private static final int PERMISSION_REQUEST_CODE = 1;//授权图片预览
    /**
     * Sent as "limit"; setRecords treats any page shorter than this as the last one.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.rv_common_list)
    RecyclerView rvCommonList;

    /**
     * Holds the same rows as the adapter: cleared and refilled for page 1, appended to for later
     * pages.
     */
    private List<MaintainRecordBean> records = new ArrayList<>();
    /**
     * One-based page number, sent as "offset". It is reset to 1 for the first load, raised by one
     * for each load-more request and lowered again when that request fails.
     */
    private int pageIndex = 1;

    private MaintainRecordAdapter adapter;
    /**
     * Number from the item whose call button was tapped last; showCallDialog reads it.
     */
    private String phoneNumber = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_common_title;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getString(R.string.maintain_record_title));
        initRecyclerView();

        // Resetting before the first load makes onSuccess treat the reply as a fresh list rather
        // than an appended page.
        pageIndex = 1;
        loadRecords();
    }

    @Override
    protected void initData() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request so loadRecords sends the next page; loadMoreFailed
                // lowers it again if that page does not arrive.
                pageIndex++;
                loadRecords();
            }
        });

        adapter.setCallListener(new MaintainRecordAdapter.OnCallListener() {
            @Override
            public void onCall(String phone) {
                phoneNumber = phone;
                showCallDialog();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions then calls the callbacks below and, on a grant, runs photoPreviewWrapper
        // again.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void initRecyclerView() {
        rvCommonList.setLayoutManager(new LinearLayoutManager(context));
        // Created with null data; rows arrive later through setNewData and addData in setRecords.
        adapter = new MaintainRecordAdapter(context, null);
        rvCommonList.setAdapter(adapter);

        // The adapter shows this view whenever it has no rows, including before the first page
        // arrives.
        showEmptyView();
    }

    private void showEmptyView() {
        View view = View.inflate(context, R.layout.layout_empty_view, null);
        TextView textView = view.findViewById(R.id.tv_empty_view);
        textView.setText("暂无记录");
        adapter.setEmptyView(view);
    }

    private void showCallDialog() {
        CallPhoneDialog dialog = new CallPhoneDialog();

        Bundle args = new Bundle();
        args.putString("common_title", "呼叫");
        args.putString("common_phone", phoneNumber);
        dialog.setArguments(args);
        dialog.setOnTouchOutside(true);
        dialog.show(getSupportFragmentManager(), "");
    }

    /*---------------------------------数据请求---------------------------------------*/
    private void loadRecords() {
        LoadingDialog.show(context);

        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("offset", pageIndex);
        params.put("limit", PAGE_SIZE);
        // The reply arrives in onSuccess or onFailure with this path as methodName, which is how
        // onSuccess recognises it.
        NetworkRequest.postParams(context, TAG, "api/uapp/scopropertyrepair/list", params, this);
    }

    @Override
    public void onSuccess(String methodName, int code, JsonObject resultJson, String msg) {
        LoadingDialog.dismissDialog();
        switch (methodName) {
            case "api/uapp/scopropertyrepair/list":
                if (code == 200) {
                    JsonObject data = resultJson.getAsJsonObject("data");
                    // A null "data" object leaves the list as it was; a later page that brought
                    // none can be asked for again.
                    if (data != null) {
                        Type type = new TypeToken<PageBean<MaintainRecordBean>>() {
                        }.getType();

                        PageBean<MaintainRecordBean> pageBean =
                                GsonUtils.jsonToBean(data.toString(), type);
                        // pageIndex still holds the requested page, so a reply for page 1 replaces
                        // the list and any other page is appended.
                        setRecords(pageIndex == 1, pageBean.getRecords());
                    } else {
                        loadMoreFailed();
                    }
                } else {
                    // The server message is shown; for page 1 the list stays as it was, because
                    // loadMoreFailed acts only on later pages.
                    ToastUtils.show(msg);
                    loadMoreFailed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String path, String errorMsg) {
        LoadingDialog.dismissDialog();
        loadMoreFailed();
    }

    /**
     * A later page that did not come is asked for again when the load-more row is tapped.
     */
    private void loadMoreFailed() {
        // Page 1 has no load-more row to reset, so a failed first load leaves pageIndex at 1.
        if (pageIndex > 1) {
            pageIndex--;
            adapter.loadMoreFail();
        }
    }

    private void setRecords(boolean isInit, List<MaintainRecordBean> beans) {
        // A null list counts as an empty page here, so the end check below still works.
        int size = (beans == null) ? 0 : beans.size();

        if (isInit) {
            records.clear();
            if (beans != null) {
                records.addAll(beans);
            }

            // Receives the list as given, even null, and this replaces the rows of any earlier
            // first load.
            adapter.setNewData(beans);
        } else {
            // An empty later page adds nothing and goes straight to the end check.
            if (size > 0) {
                records.addAll(beans);

                adapter.addData(beans);
            }
        }
        // Example: a first page of 20 calls loadMoreComplete, so scrolling can ask for page 2; if
        // page 2 holds 7 records, loadMoreEnd(false) stops further loading. Passing isInit hides
        // the end row when the first page itself was short.
        if (size < PAGE_SIZE) {
            adapter.loadMoreEnd(isInit);
        } else {
            adapter.loadMoreComplete();
        }
    }


    /*----------------------图片九宫格点击事件--------------------------*/
    private BGANinePhotoLayout photoLayout;

    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position,
                                     String model, List<String> models) {
        // Kept in a field because photoPreviewWrapper takes no arguments and may be run again
        // later from the permission callback.
        photoLayout = ninePhotoLayout;
        photoPreviewWrapper();
    }

    @AfterPermissionGranted(PERMISSION_REQUEST_CODE)
    private void photoPreviewWrapper() {
        // Covers EasyPermissions calling this method after a grant when no photo has been tapped.
        if (photoLayout == null) {
            return;
        }

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            //权限获取成功后执行
            File downloadDir = new File(Constants.StoragePaths.propertyDir);
            BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(this)
                    .saveImgDir(downloadDir); // 保存图片的目录，如果传 null，则没有保存图片功能
            // One photo opens a single preview, and several photos open the whole list at the
            // tapped index; with zero items neither branch runs.
            if (photoLayout.getItemCount() == 1) {
                // 第一个参数指的是图片地址
                photoPreviewIntentBuilder.previewPhoto(photoLayout.getCurrentClickItem());
            } else if (photoLayout.getItemCount() > 1) {
                photoPreviewIntentBuilder.previewPhotos(photoLayout.getData()) // 当前预览的图片路径集合
                        .currentPosition(photoLayout.getCurrentClickItemPosition()); // 当前预览图片的索引
            }

            startActivity(photoPreviewIntentBuilder.build());
        } else {
            // 没有获取相应的权限，动态获取
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n" +
                    "1.访问设备上的照片", PERMISSION_REQUEST_CODE, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }
}
