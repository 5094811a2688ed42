/*
 * Supplies ListView rows for a list of OrderListBean orders. Each row shows the time span, the
 * answer media type with an icon, the teacher avatar, the order type and subject, and a status
 * label. getView reuses recycled rows through a ViewHolder stored as the row's tag, so ButterKnife
 * binds the child views only once per inflated row. A recognised appeal status replaces the
 * order-status label.
 */
package com.pelritec.huixiangxue.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.bean.OrderListBean;
import com.pelritec.huixiangxue.global.Config;
import com.yekong.utils.GlideUtil;
import com.yekong.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ThemeListViewAdapter extends BaseAdapter {
    private Context activity;
    private List<OrderListBean> list;

    /**
     * Leaves list null, while getCount, getItem and getView all read list.
     */
    public ThemeListViewAdapter(Context activity) {
        this.activity = activity;
    }

    public ThemeListViewAdapter(Context activity, List<OrderListBean> list) {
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
        // The position doubles as the id, so ids follow list order rather than the order itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OrderListBean orderListBean = list.get(position);
        final ViewHolder viewHolder;
        // Inflates and binds only when no recycled row is offered. Otherwise the holder saved in
        // the tag is reused.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.me_theme_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The time line is hidden when there is no start time. The end time is appended as is, so
        // a missing end prints as "null".
        if (StringUtils.ValueNONull(orderListBean.getStartTime())) {
            viewHolder.tvTime.setVisibility(View.VISIBLE);
            viewHolder.tvTime.setText(orderListBean.getStartTime() + " - " + orderListBean.getEndTime());
        } else {
            viewHolder.tvTime.setVisibility(View.GONE);
        }
        // The icon defaults to the text-answer drawable. For example, mediaType "01" keeps it with
        // the text label, and any other non-null value switches to the video icon and label. A
        // null mediaType leaves the label text already on the view.
        int id = R.drawable.iv_text_select1;
        if (orderListBean.getMediaType() != null) {
            if (orderListBean.getMediaType().equals("01")) {
                viewHolder.tvText.setText("文本解答");
            } else {
                id = R.mipmap.icon_video_type;
                viewHolder.tvText.setText("视频解答");
            }
        }
        // Placeholder and error image are the same circle drawable. Without a teacher the avatar
        // is not reloaded.
        if (orderListBean.getTeacher()!=null) {
            GlideUtil.loadCirImageCenterCrop(activity, Config.filterImagePath(orderListBean.getTeacher().getAvatar()), viewHolder.ivHead, R.drawable.iv_back_circle, R.drawable.iv_back_circle);
        }
        Drawable drawable = activity.getResources().getDrawable(id);
        viewHolder.tvText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // The gap between icon and label is 10 pixels.
        viewHolder.tvText.setCompoundDrawablePadding(10);
        viewHolder.tvSelect.setText(orderListBean.getType());
        viewHolder.tvSubject.setText(orderListBean.getSubject());

        // Statuses 2, 3, 4 and 10 get their own labels: accepted, answering, unconfirmed and order
        // error. Any other value, such as 0 or 1, shows the awaiting-acceptance label.
        switch (orderListBean.getStatus()) {
            case 2:
                viewHolder.tvState.setText("已接单");
                break;
            case 3:
                viewHolder.tvState.setText("答题中");
                break;
            case 4:
                viewHolder.tvState.setText("未确认");
                break;
            case 10:
                viewHolder.tvState.setText("订单异常");
                break;
            default:
                viewHolder.tvState.setText("待接单");
                break;
        }
        // Appeal values "1", "2" and "5" override the label set above. For example, status 3 with
        // appeal "2" shows appeal complete. Null, "0" or other values keep the order-status label.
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
    /**
     * Its fields are filled by ButterKnife.bind through the generated ViewHolder binding class.
     */
    static class ViewHolder {
        @BindView(R.id.iv_head)
        CircleImageView ivHead;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_text)
        TextView tvText;
        @BindView(R.id.tv_select)
        TextView tvSelect;
        @BindView(R.id.iv_enter)
        ImageView ivEnter;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_subject)
        TextView tvSubject;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
