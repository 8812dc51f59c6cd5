/*
 * Fills an AdapterView with one text cell per BreadItem. Each cell takes its label from getName
 * and is styled as selected or normal according to isCheck. The list is stored as passed, so
 * changes the caller makes to it appear after the next redraw.
 */
package com.bradavan.zhilide.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradavan.zhilide.R;
import com.bradavan.zhilide.bean.BreadItem;

import java.util.List;

public class BreadItemAdapter extends BaseAdapter {

    private List<BreadItem> bread_list;
    private Context context;

    public interface OnDeleteListener {
        void onItem(int position);
    }

    public BreadItemAdapter(List<BreadItem> bread_list, Context context) {
        this.bread_list = bread_list;
        this.context = context;
    }

    /**
     * Swaps in a new list and calls notifyDataSetChanged, so the view redraws with the new rows
     * straight away.
     */
    public void setBread_list(List list) {
        bread_list = list;
        notifyDataSetChanged();
    }

    /**
     * Unlike setBread_list, this replaces the list without notifying. The view keeps showing the
     * old rows until the caller calls notifyDataSetChanged.
     */
    public void setList(List<BreadItem> bread_list) {
        this.bread_list = bread_list;
    }

    @Override
    public int getCount() {
        return bread_list.size();
    }

    @Override
    public BreadItem getItem(int position) {
        return bread_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A newly inflated row stores its ViewHolder in the tag, so a recycled convertView can be
        // cast back to one.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bread_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The TextView is looked up again on every call, for new and recycled rows alike.
        holder.mTvItem = (TextView) convertView.findViewById(R.id.mTvItem);
        holder.mTvItem.setText(bread_list.get(position).getName());
        // Both branches set the background and the text colour, so a recycled cell never keeps the
        // look of the item it showed before.
        if (bread_list.get(position).isCheck()) {
            holder.mTvItem.setBackgroundResource(R.drawable.bread_gv_item_sel);
            holder.mTvItem.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.mTvItem.setBackgroundResource(R.drawable.bread_gv_item_nor);
            holder.mTvItem.setTextColor(context.getResources().getColor(R.color.bread_title));
        }
        return convertView;

    }

    class ViewHolder {
        TextView mTvItem;
    }


}
