package com.pelritec.huixiangxue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.global.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo grid. "0" is the add cell (OnItemClick); a photo reports its close button and its image
 * through OnViewClick(R.id.close / R.id.item_content, position, path).
 */
public class PhotoAdapterHasCealr extends RecyclerView.Adapter<PhotoAdapterHasCealr.ViewHolder> {
    private RecyclerItemClietListening<String> listening;
    private Context context;
    private List<String> list;
    private boolean canDelete;
    private boolean serverImage;

    public PhotoAdapterHasCealr(RecyclerItemClietListening<String> listening, Context context, List<String> list) {
        this(listening, context, list, true, false);
    }

    /**
     * @param canDelete   photos show a close button
     * @param serverImage items are server file names (loaded through Config.filterImagePath), not local paths
     */
    public PhotoAdapterHasCealr(RecyclerItemClietListening<String> listening, Context context, List<String> list,
                                boolean canDelete, boolean serverImage) {
        this.listening = listening;
        this.context = context;
        this.list = list;
        this.canDelete = canDelete;
        this.serverImage = serverImage;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list == null ? new ArrayList<String>() : new ArrayList<String>(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final String item = list.get(position);
        if ("0".equals(item)) {
            Glide.clear(holder.itemContent);
            holder.itemContent.setImageResource(android.R.drawable.ic_input_add);
            holder.itemContent.setScaleType(ImageView.ScaleType.CENTER);
            holder.close.setVisibility(View.GONE);
            holder.itemContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listening.OnItemClick(v, position, item);
                }
            });
            return;
        }
        holder.itemContent.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context)
                .load(serverImage ? Config.filterImagePath(item) : item)
                .centerCrop()
                .into(holder.itemContent);
        holder.close.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listening.OnViewClick(R.id.close, position, item);
            }
        });
        holder.itemContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listening.OnViewClick(R.id.item_content, position, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView itemContent;
        ImageView close;

        public ViewHolder(View itemView) {
            super(itemView);
            itemContent = (ImageView) itemView.findViewById(R.id.item_content);
            close = (ImageView) itemView.findViewById(R.id.close);
        }
    }
}
