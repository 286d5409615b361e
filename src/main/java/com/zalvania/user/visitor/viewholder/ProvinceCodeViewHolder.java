/*
 * Drives a dialog view that shows a list of DictBean entries in a 7-column grid. When an entry is
 * tapped, it posts an EventBusMsgBean tagged "visitor_licence" with that entry on the default
 * EventBus and closes the dialog through DialogUtils. The cancel text only closes the dialog.
 */
package com.zalvania.user.visitor.viewholder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvania.user.R;
import com.zalvania.user.bean.DictBean;
import com.zalvania.user.bean.EventBusMsgBean;
import com.zalvania.user.utils.DialogUtils;
import com.zalvania.user.visitor.adapter.DictAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 文件描述：车牌-省份简称
 */

public class ProvinceCodeViewHolder {
    @BindView(R.id.rv_dialog)
    RecyclerView rvDialog;
    @BindView(R.id.tv_dialog_cancel)
    TextView tv_dialog_cancel;
    private List<DictBean> dictList;
    private Context context;
    private DictAdapter adapter;

    /**
     * Binds the views only. No context or list is set, so the grid gets no layout manager or
     * adapter.
     */
    public ProvinceCodeViewHolder(View view) {
        ButterKnife.bind(this, view);
    }

    public ProvinceCodeViewHolder(View view, Context context, List<DictBean> list) {
        this.context = context;
        this.dictList = list;
        // The context and list are stored before binding, because initRecyclerView reads both of
        // them.
        ButterKnife.bind(this, view);
        initRecyclerView();
    }

    private void initRecyclerView() {
        GridLayoutManager glm = new GridLayoutManager(context, 7);
        rvDialog.setLayoutManager(glm);
        adapter = new DictAdapter(context, dictList);
        rvDialog.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same list the adapter was built from, so it selects the
                // tapped entry.
                EventBus.getDefault().post(new EventBusMsgBean("visitor_licence", dictList.get(position)));
                // The dialog is closed through the static DialogUtils, so this holder keeps no
                // reference to it.
                DialogUtils.dismissDialog();
            }
        });
    }

    @OnClick(R.id.tv_dialog_cancel)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_cancel:
                DialogUtils.dismissDialog();
                break;
            default:
                break;
        }
    }

}
