package com.pelritec.huixiangxue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelritec.huixiangxue.R;

import java.util.List;

/**
 * One line of text per row; a tap hands the row's text to OnItemClick.
 */
public class SigleTextRCAdapter extends RecyclerView.Adapter<SigleTextRCAdapter.ViewHolder> {
    private Context context;
    private List<String> list;
    private RecyclerItemClietListening listening;

    public SigleTextRCAdapter(Context context, List<String> list, RecyclerItemClietListening listening) {
        this.context = context;
        this.list = list;
        this.listening = listening;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_single_text, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final String text = list.get(position);
        holder.text.setText(text);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listening.OnItemClick(v, position, text);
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
            text = (TextView) itemView.findViewById(R.id.tv_single_text);
        }
    }
}
