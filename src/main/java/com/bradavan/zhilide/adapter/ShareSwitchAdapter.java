/*
 * Lists the users a switch is shared with, one share_switch_item row each, showing the username. A
 * cancel-share button shows on every row when the logged-in phone, read from the activity's
 * userInformation, equals admin_id, and on no row otherwise. Each holder stores its bound
 * position, which the cancel click passes to OnCancelClickLister.
 */
package com.bradavan.zhilide.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradavan.lib.result.ShareUserListResult;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.activity.ShareSwitchActivity;

import java.util.List;

public class ShareSwitchAdapter extends RecyclerView.Adapter {

    private List<ShareUserListResult.DataBean> share_list;
    /**
     * Typed as the activity, not Context, because binding reads its userInformation field.
     */
    private ShareSwitchActivity context;
    private OnCancelClickLister onCancelClickLister;
    private String admin_id;

    public String getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    public void setOnCancelClickLister(OnCancelClickLister onCancelClickLister) {
        this.onCancelClickLister = onCancelClickLister;
    }

    public ShareSwitchAdapter(ShareSwitchActivity context, List<ShareUserListResult.DataBean> share_list) {
        this.share_list = share_list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_switch_item, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterHolder filterHolder = (FilterHolder) holder;
        // Stored so the cancel handler, installed once in the holder, reports the row now shown.
        filterHolder.position = position;
        String username = share_list.get(position).getUsername();
        filterHolder.mTvPhone.setText(username);
        String admin = context.userInformation.getUserPhone();
        // The check is the same for every row. A null admin_id hides every cancel button, and a
        // null user phone throws.
        if (admin.equals(admin_id)) {
            filterHolder.mTvCancelShare.setVisibility(View.VISIBLE);
        } else {
            filterHolder.mTvCancelShare.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return share_list.size();
    }

    class FilterHolder extends RecyclerView.ViewHolder {

        TextView mTvPhone;//手机号
        TextView mTvTime;//时间
        TextView mTvCancelShare;
        /**
         * Set on each bind and read when cancel is clicked.
         */
        public int position;


        public FilterHolder(View itemView) {
            super(itemView);
            mTvPhone = (TextView) itemView.findViewById(R.id.mTvPhone);
            mTvTime = (TextView) itemView.findViewById(R.id.mTvTime);
            mTvCancelShare = (TextView) itemView.findViewById(R.id.mTvCancelShare);
            mTvCancelShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onCancelClickLister != null) {
                        onCancelClickLister.onCancelClick(position);
                    }
                }
            });
        }
    }

    public interface OnCancelClickLister {
        void onCancelClick(int position);
    }
}
