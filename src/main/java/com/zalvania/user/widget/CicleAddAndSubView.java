/*
 * Shows a quantity stepper: minus and plus buttons around a number, inflated from a layout into
 * this LinearLayout. The constructor binds the child views, sets the count to 1 and then attaches
 * click handlers. Each accepted click changes mNum and passes it through setNum, which writes the
 * number and enables or disables the buttons against 1 and maxQuantity; the click then reports the
 * new text to an optional OnNumChangeListener. getNum reads the displayed text, not the field.
 */
package com.zalvania.user.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvania.user.R;

public class CicleAddAndSubView extends LinearLayout {
    private Context mContext;
    private View mLayoutView;
    private static final int DEFAULT_NUM = 1;
    private int mNum;

    public static final int TYPE_SUBTRACT = 0;
    public static final int TYPE_ADD = 1;

    private LinearLayout mParentLayout;
    private TextView btnSkuQuantityPlus;
    private TextView btnSkuQuantityMinus;
    private TextView tvSkuQuantityInput;

    private int maxQuantity = 0;

    public CicleAddAndSubView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's children to this view and returns
        // this view, so mLayoutView is the widget itself.
        mLayoutView = LayoutInflater.from(context).inflate(R.layout.layout_view_add_sub, this);
        mContext = context;
        // initView must run before initData, because setNum uses the button and text fields and
        // would hit nulls otherwise.
        initView();
        initData();
        setListener();
    }

    private OnNumChangeListener mOnNumChangeListener;

    public void setOnNumChangeListener(OnNumChangeListener onNumChangeListener) {
        mOnNumChangeListener = onNumChangeListener;
    }

    public interface OnNumChangeListener {
        /**
         * pos carries TYPE_ADD or TYPE_SUBTRACT, num carries the trimmed displayed count, and view
         * is the widget itself.
         */
        void onNumChange(View view, int pos, String num);
    }

    private void initView() {
        mParentLayout = mLayoutView.findViewById(R.id.ll_qty);
        btnSkuQuantityPlus = mLayoutView.findViewById(R.id.btn_sku_quantity_plus);
        btnSkuQuantityMinus = mLayoutView.findViewById(R.id.btn_sku_quantity_minus);
        tvSkuQuantityInput = mLayoutView.findViewById(R.id.tv_sku_quantity_input);
    }

    private void initData() {
        mNum = DEFAULT_NUM;
        setNum(mNum);
    }

    private void setListener() {
        this.btnSkuQuantityPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the text is empty the count is reset to 1 by writing the text directly, so
                // the button states are not refreshed and the listener is not called.
                if (TextUtils.isEmpty(CicleAddAndSubView.this.tvSkuQuantityInput.getText().toString())) {
                    mNum = 1;
                    CicleAddAndSubView.this.tvSkuQuantityInput.setText(String.valueOf(CicleAddAndSubView.this.mNum));
                } else {
                    // The handlers do no bounds check of their own; only the enabled state set by
                    // setNum stops clicks past the limits.
                    mNum++;
                    setNum(mNum);
                    if (mOnNumChangeListener != null) {
                        mOnNumChangeListener.onNumChange(mLayoutView, TYPE_ADD, getNum());
                    }
                }
            }
        });
        btnSkuQuantityMinus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(CicleAddAndSubView.this.tvSkuQuantityInput.getText().toString())) {
                    mNum = 1;
                    CicleAddAndSubView.this.tvSkuQuantityInput.setText(String.valueOf(CicleAddAndSubView.this.mNum));

                } else {
                    mNum--;
                    setNum(mNum);
                    if (mOnNumChangeListener != null) {
                        mOnNumChangeListener.onNumChange(mLayoutView, TYPE_SUBTRACT, getNum());
                    }
                }
            }
        });
    }

    /**
     * The value is only stored; the buttons reflect it on the next setNum call.
     */
    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public void setNum(int num) {
        mNum = num;
        // Branches are checked in order, so a count of 1 or less always disables minus and enables
        // plus, even when maxQuantity is 1 or less. With maxQuantity left at 0, setNum(2) reaches
        // the second branch and disables plus.
        if (num <= 1) {
            btnSkuQuantityMinus.setEnabled(false);
            btnSkuQuantityPlus.setEnabled(true);
        } else if (num >= maxQuantity) {
            btnSkuQuantityMinus.setEnabled(true);
            btnSkuQuantityPlus.setEnabled(false);
        } else {
            btnSkuQuantityMinus.setEnabled(true);
            btnSkuQuantityPlus.setEnabled(true);
        }
        tvSkuQuantityInput.setEnabled(true);
        tvSkuQuantityInput.setText(String.valueOf(mNum));
    }

    public String getNum() {
        return tvSkuQuantityInput.getText().toString().trim();
    }

    /**
     * Overrides the state chosen by setNum only until setNum runs again.
     */
    public void setBtnPlusEnabled(boolean enabled){
        btnSkuQuantityPlus.setEnabled(enabled);
    }

    public void setBtnMinusEnabled(boolean enabled){
        btnSkuQuantityMinus.setEnabled(enabled);
    }

    private void bindEditText(EditText tvSkuQuantityInput) {
    }


}
