/*
 * Shows a full-width list of buildings for one community at the bottom of the screen and reports
 * the row the user taps. onCreateView reads the community number from the arguments, styles the
 * window and calls initView. initView wires the adapter and the cancel button, then starts the
 * POST request. onSuccess puts the parsed list into both the field and the adapter, so item clicks
 * index the loaded data. A loading indicator covers the request and is dismissed on success or
 * failure, and a failure also closes the dialog. Callers set the item listener and the
 * outside-touch flag before showing it.
 */
package com.zalvania.user.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.bean.BuildingDetailBean;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.net.HttpCallback;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.visitor.adapter.BuildingDetailAdapter;
import com.zalvania.user.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BuildingDialog extends DialogFragment implements HttpCallback {
    private static final String TAG = "BuildingDialog";
    public static final String PARAMS_COMMUNITY_SNO = "communitySno";
    private RecyclerView rvDialog;
    private TextView tvCancel;

    /**
     * Stays empty when no arguments bundle is supplied, and is still sent as the value of the
     * request header.
     */
    private String communitySno = "";
    private BuildingDetailAdapter mAdapter;
    private List<BuildingDetailBean> listBuilding = new ArrayList<>();
    protected Activity mActivity;
    private onDialogItemClickListener dialogItemClickListener;

    /**
     * Read only in onCreateView, so changing it after the view is created does not affect the
     * current dialog.
     */
    private boolean onTouchOutside = false;

    public BuildingDialog setOnTouchOutside(boolean onTouchOutside) {
        this.onTouchOutside = onTouchOutside;
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Expects an Activity host; any other Context makes this cast throw ClassCastException.
        this.mActivity = (Activity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, once the dialog window exists, so the window spans the screen
        // width and fits its content height.
        WindowManager.LayoutParams layoutParams = this.getDialog().getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            communitySno = bundle.getString(PARAMS_COMMUNITY_SNO, "");
        }

        this.getDialog().getWindow().setGravity(Gravity.BOTTOM);
        this.getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Removing the title bar must happen before the dialog receives its content view, which
        // occurs after this method returns.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().setCanceledOnTouchOutside(onTouchOutside);

        // Inflated without a parent, so the root's own layout width and height are dropped;
        // onResume sizes the window instead.
        View rootView = inflater.inflate(R.layout.dialog_list_vertical, null);
        initView(rootView);
        return rootView;
    }

    private void initView(View v) {
        rvDialog = v.findViewById(R.id.rv_dialog);
        tvCancel = v.findViewById(R.id.tv_dialog_cancel);

        rvDialog.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new BuildingDetailAdapter(mActivity, listBuilding);
        rvDialog.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (dialogItemClickListener != null) {
                    // Reads the field rather than a captured list, so once onSuccess reassigns it,
                    // a tapped position maps into the loaded data.
                    dialogItemClickListener.dialogItemClick(listBuilding.get(position));
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Runs last so the adapter already exists when the response calls setNewData on it.
        getBuildingList();
    }

    public void setOnDialogItemClickListener(onDialogItemClickListener dialogItemClickListener) {
        this.dialogItemClickListener = dialogItemClickListener;
    }

    private void getBuildingList() {
        LoadingDialog.show(mActivity);
        Map<String, String> mapHeaders = SmartUserApplication.getAuthHeaders();
        // The community number is sent as a header named communitysno, next to the authorization
        // headers.
        mapHeaders.put("communitysno", communitySno);
        NetworkRequest.postParams(mActivity, TAG, "api/uapp/scocommunityinfo/selectroom", mapHeaders, this);
    }

    @Override
    public void onSuccess(String interfaceName, int code, JsonObject jsonObject, String msg) {
        LoadingDialog.dismissDialog();
        switch (interfaceName) {
            case "api/uapp/scocommunityinfo/selectroom":
                // Only a 200 code with a non-null data array replaces the list; any other result
                // leaves the current list, empty at first, on screen.
                if (code == 200) {
                    JsonArray jsonArray = jsonObject.getAsJsonArray("data");
                    if (jsonArray != null) {
                        listBuilding = GsonUtils.getObjectList(jsonArray.toString(), BuildingDetailBean.class);
                        mAdapter.setNewData(listBuilding);
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(String interfaceName, String errorInfo) {
        LoadingDialog.dismissDialog();
        dismiss();
    }

    public interface onDialogItemClickListener {
        void dialogItemClick(BuildingDetailBean bean);
    }
}
