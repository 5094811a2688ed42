package com.pelritec.huixiangxue.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.activity.MessageDetailActivity;
import com.pelritec.huixiangxue.bean.UserMessageList;

import java.util.List;

/**
 * Message list rows (title, time, content); a tap opens the message's detail screen.
 */
public class MeMessageListViewAdapter extends BaseAdapter {
    private Context context;
    private List<UserMessageList.RecordsBean> list;
    private RecyclerItemClietListening<UserMessageList.RecordsBean> listening;

    public MeMessageListViewAdapter(Context context, List<UserMessageList.RecordsBean> list,
                                    RecyclerItemClietListening<UserMessageList.RecordsBean> listening) {
        this.context = context;
        this.list = list;
        this.listening = listening;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final UserMessageList.RecordsBean bean = list.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_message, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(bean.getTitle());
        holder.time.setText(bean.getCreateDate());
        holder.content.setText(bean.getContent());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listening.OnItemClick(v, position, bean);
                Intent intent = new Intent(context, MessageDetailActivity.class);
                intent.putExtra("id", bean.getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView time;
        TextView content;

        ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.tv_message_title);
            time = (TextView) view.findViewById(R.id.tv_message_time);
            content = (TextView) view.findViewById(R.id.tv_message_content);
        }
    }
}
