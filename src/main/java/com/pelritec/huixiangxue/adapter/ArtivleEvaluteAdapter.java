/*
 * Feeds a ListView with comment rows: each EvaluteBean in the list becomes one item_evalute view
 * showing the poster's avatar, name, creation date and text. getView inflates a row only when the
 * ListView offers no recycled view, and otherwise takes the ViewHolder stored in the view's tag,
 * so the ButterKnife lookups run once per inflated row rather than on every bind.
 */
package com.pelritec.huixiangxue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.bean.EvaluteBean;
import com.pelritec.huixiangxue.global.Config;
import com.yekong.utils.GlideUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 文章评论adapter
 */

public class ArtivleEvaluteAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is kept by reference, so later changes to it show up once the adapter is
     * told to refresh; getCount and getItem read it directly.
     */
    private List<EvaluteBean> list;
    private RecyclerItemClietListening<EvaluteBean> listening;

    public ArtivleEvaluteAdapter(Context context, List<EvaluteBean> list, RecyclerItemClietListening<EvaluteBean> listening) {
        this.context = context;
        this.list = list;
        this.listening = listening;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public EvaluteBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so an item's id shifts when entries are inserted or removed
        // before it.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view == null){
            view  = LayoutInflater.from(context).inflate(R.layout.item_evalute, null);
            holder = new ViewHolder(view);
            // Storing the holder in the tag is what lets the else branch recover the bound views
            // from a recycled row.
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        EvaluteBean bean = getItem(i);

        // The avatar path goes through Config.filterImagePath before loading, with
        // R.mipmap.icon_avatar passed for both drawable arguments.
        GlideUtil.loadCirImageCenterCrop(context, Config.filterImagePath(bean.getUserAvatar()), holder.avatar, R.mipmap.icon_avatar, R.mipmap.icon_avatar);

        holder.username.setText(bean.getUserName());
        holder.content.setText(bean.getContent());
        holder.time.setText(bean.getCreateDate());
        return view;
    }


    class  ViewHolder {
        @BindView(R.id.avatar)
        CircleImageView avatar;     //头像
        @BindView(R.id.username)
        TextView username;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.content)
        TextView content;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
