/*
 * Shows a searchable, paged list of convenience phone numbers and opens a call dialog when a row
 * is tapped. A search action or a load-more request sets page and calls loadData, which posts the
 * keyword, page and page size to the list endpoint with this activity as the callback. onSuccess
 * parses the records and hands them to showList, which replaces or appends to both phones and the
 * adapter. onFailure and non-200 replies go through loadMoreFailed to roll page back. The page
 * field and the phones list are shared by all these callbacks, and phones must stay in step with
 * the adapter's rows.
 */
package com.zalvania.user.property.activity;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zalvania.user.R;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.ConveniencePhoneBean;
import com.zalvania.user.bean.PageBean;
import com.zalvania.user.dialog.CallPhoneDialog;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.property.adapter.ConveniencePhoneAdapter;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.widget.LoadingDialog;
import com.yunfu.libutil.KeyboardUtils;
import com.yunfu.libutil.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConveniencePhoneListActivity extends BaseActivity {
    /**
     * Rows asked for per request; a reply with fewer records than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.tv_title_bar_search)
    EditText etSearch;

    @BindView(R.id.rv_common_list)
    RecyclerView rvCommonList;
    private ConveniencePhoneAdapter adapter;

    /**
     * Holds the adapter's rows in the same order, so a click position indexes it directly.
     */
    private List<ConveniencePhoneBean> phones = new ArrayList<>();
    private int page = 1;//默认值是1
    /**
     * Search text sent as the name parameter; it is kept for later load-more requests until the
     * next search replaces it.
     */
    private String keyword = "";

    @Override
    protected void initView() {
        tvTitle.setText(getResources().getString(R.string.home_category_jobphp));
        initRecyclerView();
    }

    private void initRecyclerView() {
        rvCommonList.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no data; rows arrive only through showList.
        adapter = new ConveniencePhoneAdapter(context, null);
        rvCommonList.addItemDecoration(createDivider(R.drawable.inset_recyclerview_divider)); //设置分割线
        rvCommonList.setAdapter(adapter);
    }

    /**
     * 创建分割线
     */
    public RecyclerView.ItemDecoration createDivider(@DrawableRes int resId) {
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(resId));
        return divider;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_search_title;
    }

    @Override
    protected void initData() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    KeyboardUtils.hideKeyboard(ConveniencePhoneListActivity.this);
                    // The trimmed text becomes the keyword, and page returns to 1 so that the
                    // reply replaces the whole list instead of being appended.
                    keyword = etSearch.getText().toString().trim();
                    page = 1;
                    loadData();
                    return true;
                }
                // Returning false leaves any other editor action to the default handling.
                return false;
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; it is rolled back if the request
                // fails.
                page++;
                loadData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击弹框  打电话
                //隐藏软键盘
                KeyboardUtils.hideKeyboard(ConveniencePhoneListActivity.this);
                // The position can index phones because showList adds the same records to phones
                // and to the adapter, in the same order.
                callPhone(phones.get(position).getPhone());
            }
        });
    }

    private void callPhone(String phone) {
        CallPhoneDialog dialog = new CallPhoneDialog();
        Bundle bundle = new Bundle();
        bundle.putString("common_title", "呼叫");
        bundle.putString("common_phone", phone);
        dialog.setArguments(bundle);
        dialog.setOnTouchOutside(true);
        dialog.show(getSupportFragmentManager(), "");
    }

    protected void loadData() {
        // The loading dialog is dismissed in both onSuccess and onFailure.
        LoadingDialog.show(context);

        //加入公共请求参数
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        // offset carries the page number rather than a row offset; for example, the third page
        // sends offset 3 with limit 20.
        params.put("offset", page);
        params.put("limit", PAGE_SIZE);
        params.put("name", keyword);
        NetworkRequest.postParams(context, TAG, "api/uapp/scoBmphone/list", params, this);
    }

    @Override
    public void onSuccess(String url, int resultCode, JsonObject response, String message) {
        LoadingDialog.dismissDialog();
        // Only the list endpoint is handled; replies for any other URL just dismiss the dialog.
        switch (url) {
            case "api/uapp/scoBmphone/list":
                if (resultCode == 200) {
                    //处理数据
                    JsonObject data = response.getAsJsonObject("data");
                    // With no data object, nothing is shown; a later page that brought none can
                    // be asked for again.
                    if (data != null) {
                        Type type = new TypeToken<PageBean<ConveniencePhoneBean>>() {
                        }.getType();
                        PageBean<ConveniencePhoneBean> pageBean = GsonUtils.jsonToBean(data.toString(), type);

                        //数据封装
                        showList(page == 1, pageBean.getRecords());
                    } else {
                        loadMoreFailed();
                    }
                } else {
                    // The server message is shown, and for a later page the page is rolled back.
                    ToastUtils.show(message);
                    loadMoreFailed();
                }
                break;
        }
    }

    @Override
    public void onFailure(String url, String errorMsg) {
        LoadingDialog.dismissDialog();
        loadMoreFailed();
    }

    /**
     * A later page that did not come is asked for again when the load-more row is tapped.
     */
    private void loadMoreFailed() {
        // Page 1 is never decremented, so a failed first load or search leaves page at 1 and does
        // not mark the load-more footer as failed.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    private void showList(boolean isRefresh, List<ConveniencePhoneBean> list) {
        // A null list counts as zero records, so it ends paging in the same way as an empty page.
        int size = list == null ? 0 : list.size();
        if (isRefresh) {
            phones.clear();
            if (list != null) {
                phones.addAll(list);
            }
            // The adapter gets the reply's list object itself, while phones holds its own copy of
            // the items.
            adapter.setNewData(list);//界面数据就会重新设置
        } else {
            // An empty later page adds nothing, but it still ends paging below.
            if (size > 0) {
                phones.addAll(list);
                adapter.addData(list);
            }
        }
        //是否可以再次加载分页数据
        if (size < PAGE_SIZE) {
            // Fewer than 20 rows, such as 7 on page 3, means there are no more pages. isRefresh is
            // passed as the library's flag that hides the end footer, so a short first page shows
            // none.
            adapter.loadMoreEnd(isRefresh);
        } else {
            // A full page of 20 lets the next scroll to the end call onLoadMoreRequested for the
            // following page.
            adapter.loadMoreComplete();
        }
    }
}
