package com.pelritec.huixiangxue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.bean.ChargeConfigBean;

import java.util.List;

/**
 * Recharge package grid: each cell shows the package name and is highlighted while selected.
 */
public class ChargeAdapter extends RecyclerView.Adapter<ChargeAdapter.ViewHolder> {
    private Context context;
    private List<ChargeConfigBean.VideoPackagesBean> list;
    private RecyclerItemClietListening<ChargeConfigBean.VideoPackagesBean> listening;

    public ChargeAdapter(Context context, List<ChargeConfigBean.VideoPackagesBean> list,
                         RecyclerItemClietListening<ChargeConfigBean.VideoPackagesBean> listening) {
        this.context = context;
        this.list = list;
        this.listening = listening;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_charge, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ChargeConfigBean.VideoPackagesBean bean = list.get(position);
        holder.name.setText(bean.getName());
        holder.name.setSelected(bean.isSelect());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listening.OnItemClick(v, position, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_charge_name);
        }
    }
}
