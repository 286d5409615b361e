/*
 * Shows the signed-in user's access records for the community saved in user prefs, as a paged list
 * that grows as the user scrolls. initView builds the list and requests page 1, and initData adds
 * a load-more listener that asks for the next page. Each reply comes back through onSuccess or
 * onFailure. Page 1 replaces the list, a later page is appended, and a short page tells the
 * adapter that no more pages exist. The page counter is shared by every request, so it is moved
 * back when a later page fails.
 */
package com.zalvania.user.profile.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.AccessBean;
import com.zalvania.user.bean.PageBean;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.main.adapter.AccessRecordAdapter;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.widget.LoadingDialog;
import com.yunfu.libutil.PrefsStore;
import com.yunfu.libutil.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 出入记录
 */
public class AccessRecordsActivity extends BaseActivity {

    /**
     * Filled by AccessRecordsActivity_ViewBinding from the inflated layout before initView runs.
     */
    @BindView(R.id.rv_access_record)
    RecyclerView rvAccessRecord;

    // 用户当前所在地小区编号
    private String communitySno = "";
    /**
     * Created in setupRecyclerView; initData uses it, so initData must run after initView.
     */
    private AccessRecordAdapter adapter;
    /**
     * Kept in step with the adapter's rows: cleared and refilled on page 1, appended on later
     * pages.
     */
    private List<AccessBean> accessRecords = new ArrayList<>();
    /**
     * 1-based page number; it is sent as the "offset" parameter, and page == 1 marks a refresh in
     * onSuccess.
     */
    private int page = 1;
    /**
     * Sent as "limit". A reply shorter than this means the last page has been reached.
     */
    private static final int PAGE_SIZE = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_access_records;
    }

    @Override
    protected void initView() {
        setupRecyclerView();
        // Read before loadRecords below, which sends it as "communitysno". The default is an empty
        // string.
        communitySno = PrefsStore.getUserInfo("community_sno", "");
        tvTitle.setText(getResources().getString(R.string.profile_access_records));

        loadRecords();
    }

    @Override
    protected void initData() {
        // Each load-more event moves page forward before the request is sent. loadMoreFailed moves
        // it back if that page does not arrive.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                loadRecords();
            }
        });
    }

    private void setupRecyclerView() {
        rvAccessRecord.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AccessRecordAdapter(context, null);
        rvAccessRecord.setAdapter(adapter);

        initEmptyView();
    }

    private void initEmptyView() {
        View view = View.inflate(context, R.layout.layout_empty_view, null);
        TextView tv = view.findViewById(R.id.tv_empty_view);
        tv.setText("亲，您还没有出入记录哦");
        adapter.setEmptyView(view);
    }

    /**
     * Shows the loading dialog and posts one page request. Its reply comes back on onSuccess or
     * onFailure under the path given here as reqId.
     */
    private void loadRecords() {
        LoadingDialog.show(context, "");
        // The auth header map is the base; the paging and filter keys are added to it.
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("communitysno", communitySno);
        params.put("datetime", "");
        params.put("offset", page);
        params.put("limit", PAGE_SIZE);
        NetworkRequest.postParams(context, TAG, "api/uapp/accessRecord", params, this);
    }

    @Override
    public void onSuccess(String reqId, int code, JsonObject resp, String msg) {
        LoadingDialog.dismissDialog();
        switch (reqId) {
            // This label must match the path passed to postParams in loadRecords, or the reply is
            // ignored.
            case "api/uapp/accessRecord":
                if (code == 200) {
                    JsonObject data = resp.getAsJsonObject("data");
                    if (data != null) {
                        // The anonymous TypeToken subclass keeps the generic PageBean<AccessBean>
                        // type, so Gson can build typed records.
                        Type type = new TypeToken<PageBean<AccessBean>>() {
                        }.getType();
                        PageBean<AccessBean> pageBean = GsonUtils.jsonToBean(data.toString(), type);
                        // page == 1 chooses replace over append. For example, a reply for page 3
                        // is appended to the rows already shown.
                        showRecords(page == 1, pageBean.getRecords());
                    } else {
                        loadMoreFailed();
                    }
                } else {
                    ToastUtils.show(msg);
                    loadMoreFailed();
                }
                break;
        }
    }

    @Override
    public void onFailure(String reqId, String msg) {
        LoadingDialog.dismissDialog();
        loadMoreFailed();
    }

    /**
     * A later page that did not come is asked for again when the load-more row is tapped.
     */
    private void loadMoreFailed() {
        // Only a later page rolls back. A failed first load leaves page at 1 and shows the empty
        // view.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    /**
     * Replaces or appends rows, then sets the load-more state from the page size. With PAGE_SIZE
     * 20, a page of 20 calls loadMoreComplete so scrolling can ask for more, and a page of 7 calls
     * loadMoreEnd.
     */
    private void showRecords(boolean isRefresh, List<AccessBean> recordBeans) {
        // A null record list counts as zero rows, so it ends paging like an empty page.
        int size = recordBeans == null ? 0 : recordBeans.size();
        if (isRefresh) {
            accessRecords.clear();
            if (recordBeans != null) {
                accessRecords.addAll(recordBeans);
            }
            adapter.setNewData(recordBeans);
        } else {
            if (size > 0) {
                accessRecords.addAll(recordBeans);
                adapter.addData(recordBeans);
            }
        }
        if (size < PAGE_SIZE) {
            // isRefresh is the library's gone flag, so a first page that ends the list shows no
            // end footer.
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }
}
