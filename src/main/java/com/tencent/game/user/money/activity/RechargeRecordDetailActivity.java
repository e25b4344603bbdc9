/*
 * Shows the details of one recharge order. It reads the order from the serializable "data" extra
 * and an optional discount type name from "discountType", then fills each field of the detail
 * layout. With no order, the inflated layout stays empty.
 */
package com.tencent.game.user.money.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.entity.RechargeOrder;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.ViewUtil;

public class RechargeRecordDetailActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is kept because every field lookup below searches inside it.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_recharge_record_detail, null);
        setContentView(view);
        RechargeOrder rechargeOrder = (RechargeOrder)getIntent().getSerializableExtra("data");
        String discountType = getIntent().getStringExtra("discountType");
        // The return comes after setContentView, so a missing order still shows the blank layout
        // rather than an empty window.
        if (rechargeOrder == null){
            return;
        }
        ViewUtil.getViewById(TextView.class, view, R.id.order_num).setText(rechargeOrder.getOrderNo());
        ViewUtil.getViewById(TextView.class, view, R.id.recharge_money).setText(rechargeOrder.getAmount()+"元");

        // Same mapping as the record list: 1 and 2 are pending, 3 is deposited, and anything else
        // is cancelled.
        Integer status = rechargeOrder.getStatus();
        if (status==1){
            ViewUtil.getViewById(TextView.class, view, R.id.status).setText("受理中");
            ViewUtil.getViewById(TextView.class, view, R.id.status).setTextColor(0xFF19D64A);
        }else if (status==2) {
            ViewUtil.getViewById(TextView.class, view, R.id.status).setText("受理中");
            ViewUtil.getViewById(TextView.class, view, R.id.status).setTextColor(0xFF19D64A);
        }else if (status==3){
            ViewUtil.getViewById(TextView.class, view, R.id.status).setText("已入款");
            ViewUtil.getViewById(TextView.class, view, R.id.status).setTextColor(0xFFEC3C3C);
        }else {
            ViewUtil.getViewById(TextView.class, view, R.id.status).setText("已取消");
            ViewUtil.getViewById(TextView.class, view, R.id.status).setTextColor(0xFF19D64A);
        }

        ViewUtil.getViewById(TextView.class, view, R.id.discount_money).setText(rechargeOrder.getDiscountAmount() + "元");

        // The name is absent when the list row found no matching discount type. An empty string is
        // shown then.
        ViewUtil.getViewById(TextView.class, view, R.id.discount_type).setText(TextUtils.isEmpty(discountType) ? "" : discountType);
        ViewUtil.getViewById(TextView.class, view, R.id.recharge_total_money).setText(rechargeOrder.getTotalAmount() + "元");
        // Only modes 1 to 3 get a label. Any other mode leaves the layout's default text.
        if (rechargeOrder.getMode()==1){
            ViewUtil.getViewById(TextView.class, view, R.id.recharge_model).setText("转账汇款");
        }else if (rechargeOrder.getMode()==2){
            ViewUtil.getViewById(TextView.class, view, R.id.recharge_model).setText("在线支付");
        }else if (rechargeOrder.getMode()==3){
            ViewUtil.getViewById(TextView.class, view, R.id.recharge_model).setText("人工充值");
        }
        ViewUtil.getViewById(TextView.class, view, R.id.pay_type).setText(rechargeOrder.getPayTypeName());
        ViewUtil.getViewById(TextView.class, view, R.id.order_time).setText(StringUtil.getStringDate(
                rechargeOrder.getAddTime(), "yyyy-MM-dd HH:mm:ss"
        ));
        // Status 4 labels the audit time as a cancel time. Any other status labels it as a deposit
        // time. The same getAuditTime value is shown in both cases.
        ViewUtil.getViewById(TextView.class, view, R.id.deposit_time_desc).setText((rechargeOrder.getStatus()==4) ? "取消时间" : "入款时间");
        ViewUtil.getViewById(TextView.class, view, R.id.deposit_time).setText(StringUtil.getStringDate(
                rechargeOrder.getAuditTime(), "yyyy-MM-dd HH:mm:ss"
        ));
        ViewUtil.getViewById(TextView.class, view, R.id.remark).setText(!TextUtils.isEmpty(rechargeOrder.getRemarks()) ? rechargeOrder.getRemarks() : "");
    }
}
