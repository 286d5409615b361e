/*
 * Lets the user pick a community from a list fetched from the server and hands the pick back to
 * the caller. initView builds the RecyclerView and adapter, then posts the request with auth
 * headers behind a loading dialog. onSuccess replaces communityList with the parsed beans and
 * feeds that list to the adapter. A tap stores the community's sno and name in PrefsStore user
 * info, puts the bean under EXTRA_COMMUNITY_INFO and finishes with RESULT_OK. MainActivity's
 * supermarket tab checks the same community_sno key.
 */
package com.zalvania.user.main.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.ChooseCommunityBean;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.main.adapter.ChooseCommunityAdapter;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.widget.LoadingDialog;
import com.yunfu.libutil.PrefsStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChooseCommunityActivity extends BaseActivity {
    public final static String EXTRA_COMMUNITY_INFO = "choose_community_info";//选中的社区信息
    @BindView(R.id.rv_common_list)
    RecyclerView rvCommonList;
    private ChooseCommunityAdapter adapter;
    /**
     * Starts empty so the adapter has a list before the response arrives. onSuccess reassigns it,
     * and the click listener reads this field, so a clicked position indexes the same list the
     * adapter shows.
     */
    private List<ChooseCommunityBean> communityList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_common_title;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getResources().getString(R.string.title_choose_community));
        initRecyclerView();
        requestCommunityList();
    }

    private void initRecyclerView() {
        rvCommonList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ChooseCommunityAdapter(context, communityList);
        rvCommonList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The adapter is created by initRecyclerView, which runs from initView, so this must run
        // after initView or adapter is still null.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PrefsStore.putUserInfo("community_sno", String.valueOf(communityList.get(position).getCommunitySno()));
                PrefsStore.putUserInfo("community_name", communityList.get(position).getCommunityName());
                // The launching intent is reused as the result, so any extras the caller sent come
                // back along with the chosen community.
                Intent intent = getIntent();
                intent.putExtra(EXTRA_COMMUNITY_INFO, communityList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void requestCommunityList() {
        LoadingDialog.show(context);
        Map map = SmartUserApplication.getAuthHeaders();
        NetworkRequest.postParams(this, TAG, "api/uapp/scocommunityinfo/bdcommunityinfo", map, this);
    }

    @Override
    public void onSuccess(String tag, int code, JsonObject response, String msg) {
        LoadingDialog.dismissDialog();
        switch (tag) {
            case "api/uapp/scocommunityinfo/bdcommunityinfo":
                // Any other code, or a missing data array, leaves the list as it was.
                if (code == 200) {
                    JsonArray data = response.getAsJsonArray("data");
                    if (data != null) {
                        communityList = GsonUtils.getObjectList(data.toString(), ChooseCommunityBean.class);
                        adapter.setNewData(communityList);
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(String tag, String msg) {
        LoadingDialog.dismissDialog();
    }

}
