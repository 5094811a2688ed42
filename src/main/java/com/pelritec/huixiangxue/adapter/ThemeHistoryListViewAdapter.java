package com.pelritec.huixiangxue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.bean.OrderListBean;

import java.util.List;

/**
 * Rows of the history tab: ThemeListViewAdapter's rows, with the states of finished orders.
 */
public class ThemeHistoryListViewAdapter extends ThemeListViewAdapter {

    public ThemeHistoryListViewAdapter(Context activity, List<OrderListBean> list) {
        super(activity, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        OrderListBean orderListBean = (OrderListBean) getItem(position);
        String appealStatus = orderListBean.getAppealStatus();
        boolean appealShown = "1".equals(appealStatus) || "2".equals(appealStatus) || "5".equals(appealStatus);
        if (!appealShown && orderListBean.getStatus() != 10) {
            TextView tvState = (TextView) view.findViewById(R.id.tv_state);
            tvState.setText(orderListBean.getStatus() == 6 ? "已取消" : "已完成");
        }
        return view;
    }
}
