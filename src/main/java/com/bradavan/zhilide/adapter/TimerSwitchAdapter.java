/*
 * Binds TimerBean records to RecyclerView rows built from the timer_switch_item layout.
 * onCreateViewHolder inflates a row and creates a TimerViewHolder, which caches the child views
 * and attaches three click handlers once. onBindViewHolder fills those views for an index: an open
 * or close label from the status, an HH:MM time, an off or switch_new_on image from the function
 * status, and the weekday names from a bitmask. It also records the index on the holder, and the
 * click handlers hand that index to OnRecyclerListener.
 */
package com.bradavan.zhilide.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavan.zhilide.R;
import com.bradavan.zhilide.bean.TimerBean;
import com.bradavan.zhilide.utils.SetFont;

import java.util.List;

public class TimerSwitchAdapter extends RecyclerView.Adapter {
    /**
     * Used only to fetch the weekday name strings while binding.
     */
    private Context context;
    /**
     * The list the caller passed in, kept by reference; caller edits are seen by getItemCount and
     * by later binds.
     */
    private List<TimerBean> timer_list;
    private OnRecyclerListener onRecyclerListener;

    /**
     * The listener is read when a click happens, so it may be set before or after rows are
     * created; while it is null, clicks have no effect.
     */
    public void setOnRecyclerListener(OnRecyclerListener onRecyclerListener) {
        this.onRecyclerListener = onRecyclerListener;
    }

    public TimerSwitchAdapter(Context context, List<TimerBean> timer_list) {
        this.timer_list = timer_list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because no parent is given, the XML root's layout params are lost, so the row is
        // explicitly given full width and content height to span the list.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timer_switch_item, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new TimerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TimerViewHolder timerViewHolder = (TimerViewHolder) holder;
        // Lets the once-created click handlers report the record this recycled holder currently
        // displays.
        timerViewHolder.position = position;
        // Status 0 sets the close label and 1 the open label; any other value leaves the text
        // unset here.
        if (timer_list.get(position).getStatus() == 0) {
            timerViewHolder.mTvTimerStatus.setText(R.string.close_device);
        } else if (timer_list.get(position).getStatus() == 1) {
            timerViewHolder.mTvTimerStatus.setText(R.string.open_device);
        }
        int hour = timer_list.get(position).getHour();
        int minute = timer_list.get(position).getMinute();
        // Values under 10 gain a leading zero: hour 6 and minute 8 give "06:08", hour 18 and
        // minute 20 give "18:20".
        String hStr = hour < 10 ? ("0" + hour) : ("" + hour);
        String mStr = minute < 10 ? ("0" + minute) : ("" + minute);
        timerViewHolder.mTvTime.setText(hStr + ":" + mStr);
        SetFont.setFontSing(timerViewHolder.mTvTime);
        // Function status 1 uses the switch_new_on image and 0 the off image; other values set no
        // background.
        if (timer_list.get(position).getStatus_function() == 0) {
            timerViewHolder.mTvDeviceSwitch.setBackgroundResource(R.mipmap.switch_off);
        } else if (timer_list.get(position).getStatus_function() == 1) {
            timerViewHolder.mTvDeviceSwitch.setBackgroundResource(R.mipmap.switch_new_on);
        }
        // Each weekday after Monday is preceded by a full-width comma, so a comma leads the text
        // whenever Monday is not set; it is stripped after the loop.
        StringBuilder sbDay = new StringBuilder();
        // day is a bitmask: bit 0 is Monday through bit 6 Sunday
        int day = timer_list.get(position).getDay();
        // Only the seven low bits are examined; higher bits are ignored.
        if ((day & 0x01) == 1) {
            sbDay.append(context.getResources().getString(R.string.monday));
        }
        if ((day & 0x02) == 2) {
            sbDay.append("，").append(context.getResources().getString(R.string.tuesday));
        }
        if ((day & 0x04) == 4) {
            sbDay.append("，").append(context.getResources().getString(R.string.wednesday));
        }
        if ((day & 0x08) == 8) {
            sbDay.append("，").append(context.getResources().getString(R.string.thursday));
        }
        if ((day & 0x10) == 16) {
            sbDay.append("，").append(context.getResources().getString(R.string.friday));
        }
        if ((day & 0x20) == 32) {
            sbDay.append("，").append(context.getResources().getString(R.string.saturday));
        }
        if ((day & 0x40) == 64) {
            sbDay.append("，").append(context.getResources().getString(R.string.sunday));
        }
        String dayStr = sbDay.toString();
        // Example: day 0x14 yields a comma, Wednesday, a comma and Friday, trimmed to
        // "Wednesday，Friday"; day 0x01 is just Monday with nothing to strip; day 0 shows an empty
        // string.
        if (dayStr.startsWith("，")) {
            dayStr = dayStr.substring(1, dayStr.length());
        }
        timerViewHolder.mTvDay.setText(dayStr);
    }

    @Override
    public int getItemCount() {
        return timer_list.size();
    }

    /**
     * Caches one row's child views so rebinding a reused row needs no further lookups.
     */
    class TimerViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRlTimer;
        TextView mTvTimerStatus;
        TextView mTvDay;
        TextView mTvTime;
        TextView mTvDelete;
        TextView mTvDeviceSwitch;
        /**
         * Assigned in onBindViewHolder and read by the click handlers.
         */
        public int position;

        public TimerViewHolder(View itemView) {
            super(itemView);
            mRlTimer = (RelativeLayout) itemView.findViewById(R.id.mRlTimer);
            mTvTimerStatus = (TextView) itemView.findViewById(R.id.mTvTimerStatus);
            mTvDay = (TextView) itemView.findViewById(R.id.mTvDay);
            mTvTime = (TextView) itemView.findViewById(R.id.mTvTime);
            mTvDelete = (TextView) itemView.findViewById(R.id.mTvDelete);
            mTvDeviceSwitch = (TextView) itemView.findViewById(R.id.mTvDeviceSwitch);
            // Each of the three handlers forwards the last bound index to its own callback, and
            // does nothing if no listener is set.
            mTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerListener != null) {
                        onRecyclerListener.delete(position);
                    }
                }
            });
            mTvDeviceSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerListener != null) {
                        onRecyclerListener.switchDevice(position);
                    }
                }
            });
            mRlTimer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerListener != null) {
                        onRecyclerListener.itemClick(position);
                    }
                }
            });
        }
    }

    /**
     * Implemented by the caller to react to row clicks; each method receives the index last bound
     * to the clicked row, an index into the adapter's list.
     */
    public interface OnRecyclerListener {
        void delete(int position);

        void switchDevice(int position);

        void itemClick(int position);
    }
}
