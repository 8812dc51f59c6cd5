/*
 * Lists the users a device is shared with, one share_item row each, showing the username and the
 * share's remaining time. The remaining time is worked out from the row's expiry and the now_time
 * given by the caller, both in seconds. It stays blank for the admin row or a zero expiry, and
 * shows the overdue text when no time remains. Rows with state "2" swap the time for accept and
 * refuse buttons. Each holder stores its bound position, which its click handlers pass to
 * OnShareTimeClickLister.
 */
package com.bradavan.zhilide.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavan.lib.result.ShareUserListResult;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.activity.ShareActivity;
import com.bradavan.zhilide.utils.SpannableStringUtils;

import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter {

    private List<ShareUserListResult.DataBean> share_list;
    private ShareActivity context;
    private OnShareTimeClickLister onShareTimeClickLister;
    /**
     * Uid of the admin. The row whose uid matches it shows no remaining time.
     */
    private String admin_id;
    /**
     * Server time in seconds, as a string. It must be set before the first bind, because parseLong
     * of null throws NumberFormatException.
     */
    private String now_time = null;//当前时间

    public ShareAdapter(ShareActivity context, List<ShareUserListResult.DataBean> share_list) {
        this.share_list = share_list;
        this.context = context;
    }

    public void setNowTime(String now_time) {
        this.now_time = now_time;
    }

    public String getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    public void setOnShareTimeClickLister(OnShareTimeClickLister onShareTimeClickLister) {
        this.onShareTimeClickLister = onShareTimeClickLister;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_item, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterHolder filterHolder = (FilterHolder) holder;
        // Stored so the holder's fixed click handlers report the row this holder now shows.
        filterHolder.position = position;
        String username = share_list.get(position).getUsername();
        String uid = share_list.get(position).getUid();
        filterHolder.mTvPhone.setText(username);
        String strExpire = share_list.get(position).getExpire();
        // Both times come in seconds and are turned into milliseconds here. Expire "90" becomes
        // 90000.
        long expire = Long.parseLong(strExpire) * 1000;
        long stime = Long.parseLong(now_time) * 1000;
        // An expire of 0 or below, such as "0", counts as no time limit, so the text stays blank.
        if (uid.equals(admin_id) || expire < 1) {
            filterHolder.mTvShareTime.setText("");
        } else {
            SpannableString spannableString = SpannableStringUtils.getRemainDay(context, stime, expire);
            // getRemainDay returns null here when the share has run out, and the overdue text
            // shows.
            if (spannableString == null) {
                filterHolder.mTvShareTime.setText(R.string.has_overdue);
            } else {
                filterHolder.mTvShareTime.setText(spannableString);
            }
        }
        // State "2" hides the time and shows the accept and refuse buttons. Any other state shows
        // the time and hides them. A null state throws.
        if (share_list.get(position).getState().equals("2")) {
            filterHolder.mTvShareTime.setVisibility(View.GONE);
            filterHolder.mLlApply.setVisibility(View.VISIBLE);
        } else {
            filterHolder.mTvShareTime.setVisibility(View.VISIBLE);
            filterHolder.mLlApply.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return share_list.size();
    }

    /**
     * Row holder. Its four click handlers are installed once and read the position field when
     * clicked.
     */
    class FilterHolder extends RecyclerView.ViewHolder {

        RelativeLayout mRlItem;//条目
        TextView mTvDelete;//删除
        TextView mTvPhone;//手机号
        TextView mTvTime;//时间
        TextView mTvShareTime;//分享时间

        public int position;
        View mLlApply;
        View mBtAccept;
        View mBtRefuse;


        public FilterHolder(View itemView) {
            super(itemView);
            mRlItem = (RelativeLayout) itemView.findViewById(R.id.mRlItme);
            mTvPhone = (TextView) itemView.findViewById(R.id.mTvPhone);
            mTvTime = (TextView) itemView.findViewById(R.id.mTvTime);
            mTvShareTime = (TextView) itemView.findViewById(R.id.mTvShareTime);
            mTvDelete = (TextView) itemView.findViewById(R.id.mTvDelete);
            mLlApply = itemView.findViewById(R.id.mLlApply);
            mBtAccept = itemView.findViewById(R.id.mBtAccept);
            mBtRefuse = itemView.findViewById(R.id.mBtRefuse);
            mRlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onShareTimeClickLister != null) {
                        onShareTimeClickLister.onShareTimeClick(position);
                    }
                }
            });

            mTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onShareTimeClickLister != null) {
                        onShareTimeClickLister.delete(position);
                    }
                }
            });

            mBtAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onShareTimeClickLister != null) {
                        // Accept and refuse share one callback, with true for accept and false for
                        // refuse.
                        onShareTimeClickLister.onShareAcceptClick(position, true);
                    }
                }
            });

            mBtRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onShareTimeClickLister != null) {
                        onShareTimeClickLister.onShareAcceptClick(position, false);
                    }
                }
            });
        }
    }

    public interface OnShareTimeClickLister {
        void onShareTimeClick(int position);

        void delete(int position);

        void onShareAcceptClick(int position, boolean isAccept);
    }
}
