/*
 * Shows a RecyclerView of notices for the user's ongoing orders, one item_home_notify row per
 * HomeListBean. Each row's text says either that a teacher has taken the order or that an order is
 * still in progress, and tapping the row hands the bean to the listener.
 */
package com.pelritec.huixiangxue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.bean.HomeListBean;

import java.util.List;

public class HomeNotityAdapter extends RecyclerView.Adapter<HomeNotityAdapter.ViewHolder> {
    private Context context;
    private RecyclerItemClietListening<HomeListBean> listening;
    private List<HomeListBean> list;
    public HomeNotityAdapter(Context context, List<HomeListBean> list, RecyclerItemClietListening<HomeListBean> listening) {
        this.context = context;
        this.listening = listening;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context, R.layout.item_home_notify, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final HomeListBean bean = list.get(position);
        // An order counts as taken when it has a non-empty teacher list or an order teacher.
        boolean hasTeachers = bean.getTeachers() != null && !bean.getTeachers().isEmpty();        //老师列表
        // getOrder() is dereferenced without a check, so every bean must carry an order or binding
        // throws NullPointerException.
        boolean hasOrderTeacher = bean.getOrder().getTeacher() != null;
        // Example: an empty teacher list with an order teacher set still counts as taken and shows
        // the first message.
        if(hasTeachers||hasOrderTeacher){
            holder.text.setText("该订单有老师接单了，点击查看");
        }else {
            holder.text.setText("您有一个正在进行中的订单，点击查看");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean is fetched from the list again at click time using the bound position,
                // rather than reusing the captured bean.
                listening.OnItemClick(view, position, list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        public ViewHolder(View itemView) {
            super(itemView);
            // This holder looks up its single view with findViewById instead of ButterKnife, so no
            // binding class is involved.
            text = (TextView) itemView.findViewById(R.id.item_text);
        }
    }
}
