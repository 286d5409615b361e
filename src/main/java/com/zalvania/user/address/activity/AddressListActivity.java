/*
 * Shows the user's addresses in a paged RecyclerView. Tapping a row returns that address to the
 * caller. Each row's actions edit or delete it, and a button opens AddressEditActivity to add one.
 * The page counter is shared state: each request sends it as the offset, load-more raises it, a
 * refresh resets it to 1, and a failed later page lowers it again. addressList mirrors the
 * adapter's rows so that positions from clicks and deletes map to beans. A RESULT_OK from the
 * editor, or a confirmed delete that succeeds, reloads from page 1.
 */
package com.zalvania.user.address.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zalvania.user.R;
import com.zalvania.user.address.adapter.AddressListAdapter;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.AddressBean;
import com.zalvania.user.bean.EventBusMsgBean;
import com.zalvania.user.bean.PageBean;
import com.zalvania.user.dialog.CommonDialog;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.widget.LoadingDialog;
import com.yunfu.libutil.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddressListActivity extends BaseActivity {

    /**
     * Key under which the picked AddressBean is returned to the caller.
     */
    public static final String EXTRA_ADDRESS_INFO = "addressInfo";

    /**
     * Sent as the limit. A page shorter than this ends load-more.
     */
    private static final int PAGE_SIZE = 20;
    @BindView(R.id.rv_address_manage)
    RecyclerView rvAddressManage;

    private AddressListAdapter adapter;
    /**
     * Starts at 1 and is sent as the offset.
     */
    private int page = 1;
    /**
     * Kept in step with the adapter by fillList, so adapter positions index into it.
     */
    private List<AddressBean> addressList = new ArrayList<>();
    /**
     * Set by onDelete and read by requestDelete after the user confirms.
     */
    private int selectedPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_manage;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getString(R.string.address_title_manage));
        initAddressList();
        requestAddressList();
    }

    private void initAddressList() {
        rvAddressManage.setLayoutManager(new LinearLayoutManager(context));
        // Starts empty. The first list reply fills it through fillList.
        adapter = new AddressListAdapter(context, null);
        rvAddressManage.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                requestAddressList();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Adds the chosen bean to the launching intent and returns it with RESULT_OK.
                Intent intent = getIntent();
                intent.putExtra(EXTRA_ADDRESS_INFO, addressList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        adapter.setListener(new AddressListAdapter.AddressActionListener() {
            @Override
            public void onModify(AddressBean addressInfo) {
                Intent intent = new Intent(AddressListActivity.this, AddressEditActivity.class);
                intent.putExtra(AddressEditActivity.EXTRA_ADDRESS_INFO, addressInfo);
                intent.putExtra(AddressEditActivity.EXTRA_TYPE, AddressEditActivity.TYPE_EDIT);
                // Adding and editing share request code 1016, so both lead to the same reload.
                startActivityForResult(intent, 1016);
            }

            @Override
            public void onDelete(int position) {
                selectedPosition = position;
                showDeleteDialog();
            }
        });
    }

    private void showDeleteDialog() {
        CommonDialog dialog = new CommonDialog();
        Bundle bdl = new Bundle();
        bdl.putString("common_title", "提示");
        bdl.putString("common_msg", "确认删除该条地址信息吗?");
        dialog.setArguments(bdl);
        dialog.setOnTouchOutside(true);
        // Only the yes button sends the delete, and the dialog is dismissed right after.
        dialog.setYesOnclickListener(new CommonDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                requestDelete();
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    @OnClick(R.id.btn_address_add)
    public void onViewClicked() {
        Intent intent = new Intent(AddressListActivity.this, AddressEditActivity.class);
        intent.putExtra(AddressEditActivity.EXTRA_TYPE, AddressEditActivity.TYPE_ADD);
        startActivityForResult(intent, 1016);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1016) {
            // Reloads from page 1 only when the editor reported success.
            if (resultCode == RESULT_OK) {
                page = 1;
                requestAddressList();
            }
        }
    }

    private void requestAddressList() {
        // Shown on every list request, including load-more pages.
        LoadingDialog.show(context);
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("limit", PAGE_SIZE);
        params.put("offset", page);
        NetworkRequest.postParams(context, TAG, "api/uapp/useraddress/listbyusersno", params, this);
    }

    private void requestDelete() {
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        // Uses the row stored by onDelete. No loading dialog is shown for deletes.
        params.put("addressSno", addressList.get(selectedPosition).getSno());
        NetworkRequest.postParams(this, TAG, "api/uapp/useraddress/deletebysno", params, this);
    }

    @Override
    public void onSuccess(String url, int code, JsonObject jsonObject, String msg) {
        switch (url) {
            case "api/uapp/useraddress/listbyusersno"://获取列表
                LoadingDialog.dismissDialog();
                if (code == 200) {
                    JsonObject dataObject = jsonObject.getAsJsonObject("data");
                    if (dataObject != null) {
                        Type type = new TypeToken<PageBean<AddressBean>>() {
                        }.getType();
                        PageBean<AddressBean> pageBean = GsonUtils.jsonToBean(dataObject.toString(), type);
                        // page 1 replaces the list and later pages append. When data is absent,
                        // neither the list nor the load-more state changes.
                        fillList(page == 1, pageBean.getRecords());
                    }
                } else {
                    loadMoreFailed();
                }
                break;
            case "api/uapp/useraddress/deletebysno"://删除地址
                // The server's message is shown whatever the code. Only 200 broadcasts
                // "address_del" and reloads from page 1.
                ToastUtils.show(msg);
                if (code == 200) {
                    EventBus.getDefault().post(new EventBusMsgBean("address_del"));
                    page = 1;
                    requestAddressList();
                }
                break;
        }
    }

    @Override
    public void onFailure(String url, String errorMsg) {
        LoadingDialog.dismissDialog();
        // Only list failures roll back the page. A failed delete only hides the dialog.
        if ("api/uapp/useraddress/listbyusersno".equals(url)) {
            loadMoreFailed();
        }
    }

    /**
     * A later page that did not come is asked for again when the load-more row is tapped.
     */
    private void loadMoreFailed() {
        // A failure on page 1 changes nothing. If page 3 fails, page drops back to 2, and the next
        // load-more asks for 3 again.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    /**
     * The parameter shadows the field, so this.addressList is the mirror. On refresh both lists
     * are replaced even when the reply is empty or null. On later pages only a non-empty reply is
     * appended.
     */
    private void fillList(boolean isRefresh, List<AddressBean> addressList) {
        int addressListSize = addressList == null ? 0 : addressList.size();
        if (isRefresh) {
            this.addressList.clear();
            if (addressList != null) {
                this.addressList.addAll(addressList);
            }
            // The adapter gets the reply list itself, while the mirror holds a copy of its items.
            adapter.setNewData(addressList);
        } else if (addressListSize > 0) {
            this.addressList.addAll(addressList);
            adapter.addData(addressList);
        }
        // A page of 20 means more may follow. A page of 7 ends load-more. On a refresh, passing
        // true hides the end-of-list footer.
        if (addressListSize < PAGE_SIZE) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

}
