/*
 * Shows a RecyclerView list of cancel reasons, each CancelItemBean rendered as an item_cancel row
 * with its name and a cyan or grey tick chosen by isSelect. Taps go to the listener with the
 * position and bean; the adapter never changes isSelect itself, so a new tick appears only after
 * the caller updates the beans and the rows are rebound.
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
import com.pelritec.huixiangxue.bean.CancelItemBean;

import java.util.List;

public class CancelAdapter extends RecyclerView.Adapter<CancelAdapter.ViewHolder> {
    private Context context;
    private List<CancelItemBean> list;
    private RecyclerItemClietListening listening;
    public CancelAdapter(Context context, List<CancelItemBean> data, RecyclerItemClietListening listening) {
        this.context = context;
        this.list = data;
        this.listening = listening;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context, R.layout.item_cancel, null));
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, final int position) {
        final CancelItemBean bean = list.get(position);
        holder.itemReason.setText(bean.getName());
        if(bean.isSelect()){
            // Both branches set an image, which matters because holders are recycled and would
            // otherwise keep the tick of the row they showed before.
            holder.itemTag.setImageResource(R.drawable.pitch_cyan);
        }else {
            holder.itemTag.setImageResource(R.drawable.pitch_graw);
        }
        // A new listener replaces the one left from the holder's previous row, so the click
        // reports this row's position and bean.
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
        @BindView(R.id.item_reason)
        TextView itemReason;
        @BindView(R.id.item_tag)
        ImageView itemTag;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
