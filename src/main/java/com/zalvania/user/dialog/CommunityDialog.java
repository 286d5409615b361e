/*
 * Shows a full-width list of communities at the bottom of the screen and reports the row tapped.
 * onCreateView styles the window and calls initView, which sets up the adapter and the cancel
 * button and then posts the request with only the authorization headers. onSuccess parses the data
 * array and passes the new list to both the adapter and the field that item clicks read. The
 * loading indicator appears before the request and is dismissed on either outcome, and a failed
 * request also closes the dialog.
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
import com.zalvania.user.bean.ChooseCommunityBean;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.net.HttpCallback;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.visitor.adapter.ChooseCommunityAdapter;
import com.zalvania.user.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommunityDialog extends DialogFragment implements HttpCallback {
    private static final String TAG = "CommunityDialog";
    private RecyclerView rvDialog;
    private TextView tvCancel;

    private ChooseCommunityAdapter mAdapter;
    /**
     * Starts empty, so the list shows no rows until a successful response replaces this reference.
     */
    private List<ChooseCommunityBean> listCommunity = new ArrayList<>();
    protected Activity mActivity;
    private onDialogItemClickListener dialogItemClickListener;

    /**
     * Read once in onCreateView; set it through the chained setter before the dialog is shown.
     */
    private boolean onTouchOutside = false;

    public CommunityDialog setOnTouchOutside(boolean onTouchOutside) {
        this.onTouchOutside = onTouchOutside;
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires an Activity host; any other Context type throws ClassCastException.
        this.mActivity = (Activity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on each resume, once the window exists, giving a full-width, content-height
        // panel at the bottom.
        WindowManager.LayoutParams layoutParams = this.getDialog().getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.getDialog().getWindow().setGravity(Gravity.BOTTOM);
        this.getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().setCanceledOnTouchOutside(onTouchOutside);

        // Uses the same list layout as the building picker; inflating with no parent drops the
        // root's layout size, which onResume supplies.
        View rootView = inflater.inflate(R.layout.dialog_list_vertical, null);
        initView(rootView);
        return rootView;
    }

    private void initView(View v) {
        rvDialog = v.findViewById(R.id.rv_dialog);
        tvCancel = v.findViewById(R.id.tv_dialog_cancel);

        rvDialog.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new ChooseCommunityAdapter(mActivity, listCommunity);
        rvDialog.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (dialogItemClickListener != null) {
                    // Indexes the current field, which onSuccess reassigns, so positions match the
                    // rows the adapter shows.
                    dialogItemClickListener.dialogItemClick(listCommunity.get(position));
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Called after the adapter is set, because the response handler calls setNewData on it.
        getCommunityList();
    }

    public void setOnDialogItemClickListener(onDialogItemClickListener dialogItemClickListener) {
        this.dialogItemClickListener = dialogItemClickListener;
    }

    private void getCommunityList() {
        LoadingDialog.show(mActivity);
        Map<String, String> mapHeaders = SmartUserApplication.getAuthHeaders();
        // Unlike the building request, no header is added beyond the authorization headers.
        NetworkRequest.postParams(mActivity, TAG, "api/uapp/scocommunityinfo/bdcommunityinfo", mapHeaders, this);
    }

    @Override
    public void onSuccess(String interfaceName, int errorCode, JsonObject jsonObject, String msg) {
        LoadingDialog.dismissDialog();
        switch (interfaceName) {
            case "api/uapp/scocommunityinfo/bdcommunityinfo":
                // A code other than 200, or a missing data array, leaves the previous list in
                // place, with the indicator already dismissed.
                if (errorCode == 200) {
                    JsonArray jsonArray = jsonObject.getAsJsonArray("data");
                    if (jsonArray != null) {
                        listCommunity = GsonUtils.getObjectList(jsonArray.toString(), ChooseCommunityBean.class);
                        mAdapter.setNewData(listCommunity);
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(String interfaceName, String errorInfo) {
        LoadingDialog.dismissDialog();
        // A failure closes the whole dialog instead of leaving an empty list on screen.
        dismiss();
    }

    public interface onDialogItemClickListener {
        void dialogItemClick(ChooseCommunityBean bean);
    }
}
