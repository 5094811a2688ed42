/*
 * Backs a ListView of FindBean entries that mix two row kinds: type 0 is a picture row from
 * fragment_find_listview and any other type is a video row from fragment_find_video_item with an
 * embedded JZVideoPlayerStandard. getItemViewType reads the type from the bean so the ListView
 * recycles views only within one kind, and getView then fills whichever holder the view's tag
 * carries. Like-icon taps and row taps go to the shared listener, while the video's fullscreen
 * button stops all players and opens FullScreenPlayerActivity itself.
 */
package com.pelritec.huixiangxue.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.activity.FullScreenPlayerActivity;
import com.pelritec.huixiangxue.bean.FindBean;
import com.pelritec.huixiangxue.global.Config;
import com.yekong.utils.GlideUtil;

import java.util.List;

public class FindListViewAdapter extends BaseAdapter {
    /**
     * Used both to inflate rows and to start FullScreenPlayerActivity from the fullscreen button.
     */
    private Context activity;
    private RecyclerItemClietListening listening;
    private List<FindBean> list;

    public FindListViewAdapter(Context activity) {
        this.activity = activity;

    }
    public FindListViewAdapter(Context activity, List<FindBean> data) {
        this.activity = activity;
        this.list = data;

    }

    public FindListViewAdapter(Context activity, List<FindBean> list, RecyclerItemClietListening listening) {
        this.activity = activity;
        this.list = list;
        this.listening = listening;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FindBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // ListView keeps one recycle pool per type and needs getItemViewType to return values from
        // 0 to this count minus 1, so FindBean.getType must be 0 or 1 here.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        FindBean bean = getItem(position);
        // Example: a bean with type 1 gets a video row and is only handed a convertView that was
        // created for another type-1 item.
        return bean.getType();

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View view = null;
        int type = getItemViewType(position);
        final FindBean bean = getItem(position);
        // A new holder is created with the view and kept in its tag; a recycled convertView keeps
        // the holder it was given when first inflated.
        if (convertView == null) {
            if (type == 0) {
                view = View.inflate(activity, R.layout.fragment_find_listview, null);
                view.setTag(new ViewHolder(view));
            } else {
                view = View.inflate(activity, R.layout.fragment_find_video_item, null);
                view.setTag(new VideoHolder(view));
            }
        } else {
            view = convertView;
        }
        // Branching on the tag's class rather than on type keeps the fill code matched to the
        // layout actually present in the view.
        Object tag = view.getTag();
        if (tag instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) tag;
            holder.tvTitle.setText(bean.getTitle());
            // The picture row loads bean.getImage() without Config.filterImagePath and passes
            // R.color.gray for both drawable arguments.
            GlideUtil.loadCirImageCenterCrop(activity, bean.getImage(), holder.ivPhoto, R.color.gray, R.color.gray);
            holder.tvContene.setText((String) bean.getDescription());
            holder.tvTime.setText(bean.getCreateDate());
            // Concatenating with "" turns the count into a String; an int passed straight to
            // setText would be read as a string resource id.
            holder.tvLike.setText("" + bean.getApproveNum());
            holder.tvLook.setText("" + bean.getShowNum());

            // A hasApprove of 0 shows the plain like icon and any other value the selected one;
            // both branches set it so a recycled row does not keep an old state.
            if (bean.getHasApprove() == 0) {
                holder.ivLike.setImageResource(R.drawable.iv_like);
            } else {
                holder.ivLike.setImageResource(R.drawable.iv_like_select);
            }

            // The like tap goes through OnViewClick with R.id.iv_likes as the view id, which lets
            // the listener tell it from a whole-row tap reported through OnItemClick.
            holder.ivLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listening.OnViewClick(R.id.iv_likes, position, bean);
                }
            });


        } else if (tag instanceof VideoHolder) {
            VideoHolder holder = (VideoHolder) tag;
            JZVideoPlayerStandard videoView = holder.videoView;
            // The link is cast to String and passed through Config.filterImagePath before the
            // player is set up in list-window mode with an empty title.
            videoView.setUp(Config.filterImagePath((String) bean.getLink()), JZVideoPlayer.SCREEN_WINDOW_LIST, "");
            // Reset on every bind because the player may be recycled into a different row.
            videoView.positionInList = position;
            GlideUtil.loadCirImageCenterCrop(activity, Config.filterImagePath(bean.getImage()), videoView.thumbImageView, R.color.black, R.color.black);
            if (bean.getHasApprove() == 0) {
                holder.ivLikes.setImageResource(R.drawable.iv_like);
            } else {
                holder.ivLikes.setImageResource(R.drawable.iv_like_select);
            }
            videoView.fullscreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every playing video is released before the fullscreen activity starts, so
                    // the inline player does not keep playing behind it.
                    JZVideoPlayer.releaseAllVideos();
                    Intent intent = new Intent(activity, FullScreenPlayerActivity.class);
                    // putExtra with a bean requires FindBean to be Serializable or Parcelable; the
                    // activity gets it under the key "bean".
                    intent.putExtra("bean", bean);
                    activity.startActivity(intent);
                }
            });
            holder.tvTitle.setText(bean.getTitle());
            holder.tvLike.setText("" + bean.getApproveNum());
            holder.tvLook.setText("" + bean.getShowNum());
            holder.ivLikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listening.OnViewClick(R.id.iv_likes, position, bean);
                }
            });
            holder.tvTime.setText(bean.getCreateDate());
        }
        // Rows of both types get this row-level click, which reports the view, position and bean
        // through OnItemClick.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listening.OnItemClick(view, position, bean);
            }
        });
        return view;
    }

    /**
     * Video row views; its ids for time, like count, like icon, view count and title are the same
     * ones ViewHolder uses.
     */
    class VideoHolder {
        @BindView(R.id.vidioview)
        JZVideoPlayerStandard videoView;
        @BindView(R.id.tv_fabu)
        TextView tvFabu;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_like)
        TextView tvLike;
        @BindView(R.id.iv_likes)
        ImageView ivLikes;
        @BindView(R.id.tv_look)
        TextView tvLook;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        VideoHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolder {
        @BindView(R.id.iv_photo)
        ImageView ivPhoto;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContene;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_like)
        TextView tvLike;
        @BindView(R.id.iv_likes)
        ImageView ivLike;
        @BindView(R.id.tv_look)
        TextView tvLook;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);


        }

    }


}
