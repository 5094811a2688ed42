package com.pelritec.huixiangxue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.bean.RechargeRecodeBean;

import java.util.List;

/**
 * Recharge history rows: package name, amount, pay method and time.
 */
public class RechargeRecordListViewAdapter extends BaseAdapter {
    private Context context;
    private List<RechargeRecodeBean> list;

    public RechargeRecordListViewAdapter(Context context, List<RechargeRecodeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RechargeRecodeBean bean = list.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_recharge_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(bean.getName());
        holder.money.setText("¥" + bean.getMoney());
        holder.payType.setText(bean.getPayType() == 2 ? "微信支付" : "支付宝支付");
        holder.time.setText(bean.getCreateDate());
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView money;
        TextView payType;
        TextView time;

        ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.tv_record_name);
            money = (TextView) view.findViewById(R.id.tv_record_money);
            payType = (TextView) view.findViewById(R.id.tv_record_pay_type);
            time = (TextView) view.findViewById(R.id.tv_record_time);
        }
    }
}
