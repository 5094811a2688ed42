/*
 * Lists CommentTagBean tags in a RecyclerView, each drawn from item_evlution with its name and a
 * cyan tick when isSelect is true or a grey one otherwise. A tap only forwards the view, position
 * and bean to the listener; selection is read from the beans on every bind, so toggling a tag
 * means changing the bean and refreshing the adapter.
 */
package com.pelritec.huixiangxue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.bean.CommentTagBean;

import java.util.List;

public class EvelationAdapter extends RecyclerView.Adapter<EvelationAdapter.ViewHolder> {
    private Context context;
    private List<CommentTagBean> list;
    private RecyclerItemClietListening listening;

    public EvelationAdapter(Context context, List<CommentTagBean> data, RecyclerItemClietListening listening) {
        this.context = context;
        this.list = data;
        this.listening = listening;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context, R.layout.item_evlution, null));
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, final int position) {
        final CommentTagBean bean = list.get(position);
        // The image is set in both branches so a recycled holder never keeps the tick of the row
        // it showed before.
        if(bean.isSelect()){
            holder.itemTag.setImageResource(R.drawable.pitch_cyan);
        }else {
            holder.itemTag.setImageResource(R.drawable.pitch_graw);
        }
        holder.itemName.setText(bean.getName());
        // position and bean are captured at bind time, and the listener is replaced on every bind
        // so a recycled row reports its current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listening.OnItemClick(view, position, bean);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.item_tag)
        ImageView itemTag;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
