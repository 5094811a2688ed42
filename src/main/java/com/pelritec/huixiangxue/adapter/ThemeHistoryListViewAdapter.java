package com.pelritec.huixiangxue.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.bean.OrderListBean;
import com.pelritec.huixiangxue.global.Config;
import com.yekong.utils.GlideUtil;
import com.yekong.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Rows of the history tab (finished orders), in the same layout as ThemeListViewAdapter.
 */
public class ThemeHistoryListViewAdapter extends BaseAdapter {
    private Context activity;
    private List<OrderListBean> list;

    public ThemeHistoryListViewAdapter(Context activity, List<OrderListBean> list) {
        this.activity = activity;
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
        OrderListBean orderListBean = list.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.me_theme_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (StringUtils.ValueNONull(orderListBean.getStartTime())) {
            viewHolder.tvTime.setVisibility(View.VISIBLE);
            viewHolder.tvTime.setText(orderListBean.getStartTime() + " - " + orderListBean.getEndTime());
        } else {
            viewHolder.tvTime.setVisibility(View.GONE);
        }
        int id = R.drawable.iv_text_select1;
        if (orderListBean.getMediaType() != null) {
            if (orderListBean.getMediaType().equals("01")) {
                viewHolder.tvText.setText("文本解答");
            } else {
                id = R.mipmap.icon_video_type;
                viewHolder.tvText.setText("视频解答");
            }
        }
        if (orderListBean.getTeacher() != null) {
            GlideUtil.loadCirImageCenterCrop(activity, Config.filterImagePath(orderListBean.getTeacher().getAvatar()), viewHolder.ivHead, R.drawable.iv_back_circle, R.drawable.iv_back_circle);
        } else {
            viewHolder.ivHead.setImageResource(R.drawable.iv_back_circle);
        }
        Drawable drawable = activity.getResources().getDrawable(id);
        viewHolder.tvText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        viewHolder.tvText.setCompoundDrawablePadding(10);
        viewHolder.tvSelect.setText(orderListBean.getType());
        viewHolder.tvSubject.setText(orderListBean.getSubject());

        switch (orderListBean.getStatus()) {
            case 5:
                viewHolder.tvState.setText("已完成");
                break;
            case 6:
                viewHolder.tvState.setText("已取消");
                break;
            case 10:
                viewHolder.tvState.setText("订单异常");
                break;
            default:
                viewHolder.tvState.setText("");
                break;
        }
        String appealStatus = orderListBean.getAppealStatus();
        if (appealStatus != null && !appealStatus.equals("0")) {
            if (appealStatus.equals("1")) {
                viewHolder.tvState.setText("申诉中");
            } else if (appealStatus.equals("2")) {
                viewHolder.tvState.setText("申诉完成");
            } else if (appealStatus.equals("5")) {
                viewHolder.tvState.setText("申诉驳回");
            }
        }
        return convertView;
    }

    static class ViewHolder {
        CircleImageView ivHead;
        TextView tvTime;
        TextView tvText;
        TextView tvSelect;
        TextView tvState;
        TextView tvSubject;

        ViewHolder(View view) {
            ivHead = (CircleImageView) view.findViewById(R.id.iv_head);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvText = (TextView) view.findViewById(R.id.tv_text);
            tvSelect = (TextView) view.findViewById(R.id.tv_select);
            tvState = (TextView) view.findViewById(R.id.tv_state);
            tvSubject = (TextView) view.findViewById(R.id.tv_subject);
        }
    }
}
