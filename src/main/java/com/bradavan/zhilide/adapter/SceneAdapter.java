/*
 * Fills a list of scene tiles, one per SceneListBean.DataBean. Status 0 marks a preset scene,
 * which shows an image resource. Status 1 marks a custom scene, which shows a circle tinted with a
 * colour and the name's first character. A checked scene shows a mark. In delete mode, set through
 * setShowDelete, the mark is hidden and custom scenes show a delete button. Delete and tile clicks
 * report the row position to OnDeleteListener.
 */
package com.bradavan.zhilide.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavan.zhilide.R;
import com.bradavan.zhilide.bean.SceneListBean;

import java.util.List;

public class SceneAdapter extends BaseAdapter {

    /**
     * Held by reference. getCount, getItem and getView read it directly.
     */
    private List<SceneListBean.DataBean> scene_list;
    private boolean isShowDelete;
    private Context context;
    private OnDeleteListener onDeleteListener;

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * Redraws every visible row so the delete buttons and check marks follow the new mode.
     */
    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
        notifyDataSetChanged();
    }

    /**
     * Swaps the list without notifying, so the rows change only after a later
     * notifyDataSetChanged, such as the one in setShowDelete.
     */
    public void setList(List<SceneListBean.DataBean> list) {
        this.scene_list = list;
    }

    public SceneAdapter(List<SceneListBean.DataBean> scene_list, Context context) {
        this.scene_list = scene_list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return scene_list.size();
    }

    @Override
    public SceneListBean.DataBean getItem(int position) {
        return scene_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new row gets a fresh holder stored in its tag. A reused row gets its holder back from
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sence_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTvName = (TextView) convertView.findViewById(R.id.mTvName);
        holder.mIvPhoto = (ImageView) convertView.findViewById(R.id.mIvPhoto);
        holder.mTvDelete = (TextView) convertView.findViewById(R.id.mTvDelete);
        holder.mIvBg = (ImageView) convertView.findViewById(R.id.mIvBg);
        holder.mTvCenterName = (TextView) convertView.findViewById(R.id.mTvCenterName);
        holder.mTvChecked = (TextView) convertView.findViewById(R.id.mTvChecked);

        holder.mTvName.setText(scene_list.get(position).getName());

        // getResource means different things by status: a drawable id for status 0, and a colour
        // value for status 1.
        if (scene_list.get(position).getStatus() == 0) {
            holder.mIvPhoto.setBackgroundResource(scene_list.get(position).getResource());
            holder.mTvCenterName.setText("");
            holder.mIvBg.setVisibility(View.INVISIBLE);
        } else if (scene_list.get(position).getStatus() == 1) {
            holder.mIvPhoto.setBackgroundResource(R.drawable.sence_item_circle);
            // The cast requires sence_item_circle to inflate as a GradientDrawable. Any other
            // drawable type throws ClassCastException. mutate() keeps the colour to this row's
            // circle, not the state that every drawable of the resource shares.
            GradientDrawable myGrad = (GradientDrawable) holder.mIvPhoto.getBackground().mutate();
            myGrad.setColor(scene_list.get(position).getResource());
            holder.mIvBg.setVisibility(View.VISIBLE);
            // The first character of the name fills the circle in the same colour. An empty name
            // makes substring throw.
            holder.mTvCenterName.setText(scene_list.get(position).getName().substring(0, 1));
            holder.mTvCenterName.setTextColor(scene_list.get(position).getResource());
        }

        if (scene_list.get(position).isChecked() == 1) {//判断当前情景模式是否选中
            holder.mTvChecked.setVisibility(View.VISIBLE);
        } else {
            holder.mTvChecked.setVisibility(View.INVISIBLE);
        }

        // In delete mode the check mark is always hidden, and only custom scenes (status 1) can be
        // deleted.
        if (isShowDelete) {
            holder.mTvChecked.setVisibility(View.INVISIBLE);
            if (scene_list.get(position).getStatus() == 1) {//判断当前情景模式是否为自定义
                holder.mTvDelete.setVisibility(View.VISIBLE);
            } else {
                holder.mTvDelete.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.mTvDelete.setVisibility(View.INVISIBLE);
        }

        // New listeners are made on every bind and capture the current position, so a reused row
        // reports the row it now shows.
        holder.mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteListener != null) {
                    onDeleteListener.onDelete(position);
                }
            }
        });

        holder.mIvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteListener != null) {
                    onDeleteListener.onItem(position);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView mIvPhoto;//照片
        ImageView mIvBg;//背景
        TextView mTvName;//名字
        TextView mTvDelete;//删除按钮
        TextView mTvCenterName;//中心名字
        TextView mTvChecked;//模式选中状态
        RelativeLayout mRlBg;//背景
    }

    /**
     * Callbacks carrying the list position: one for the delete button and one for a tile tap.
     */
    public interface OnDeleteListener {
        void onDelete(int position);

        void onItem(int position);
    }
}
