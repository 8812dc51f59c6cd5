/*
 * Shows the timers of two switch channels in one RecyclerView, each channel as a header row
 * followed by its timer rows. View types are worked out from each position against the two list
 * sizes, and binding uses the same arithmetic to find the matching bean. The header's add icon
 * reports its channel number to the OnRecyclerListener. A timer row's delete text, switch and body
 * report the TimerBean bound to that row. setData renders a bean's hour and minute as HH:MM, its
 * weekday bitmask as a comma-joined day list, and its two status codes as a text and a switch
 * image.
 */
package com.bradavan.zhilide.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavan.lib.application.App;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.bean.TimerBean;
import com.bradavan.zhilide.utils.DeviceInformation;
import com.bradavan.zhilide.utils.SetFont;

import java.util.List;

public class MultTimerAdapter extends RecyclerView.Adapter {

    private Context context;
    private DeviceInformation deviceInformation;

    /**
     * Channel one's timers, held by the reference the caller passed, so counts and binds always
     * read the caller's current list contents.
     */
    private List<TimerBean> timer_one_list;
    private List<TimerBean> timer_two_list;

    /**
     * 通道1头
     **/
    private int ITEM_TYPE_HEAD_SWITCH_ONE = 1;
    /**
     * 通道2头
     **/
    private int ITEM_TYPE_HEAD_SWITCH_TWO = 2;
    /**
     * 通道1item
     **/
    private int ITEM_TYPE_DATA_SWITCH_ONE = 3;
    /**
     * 通道二item
     **/
    private int ITEM_TYPE_DATA_SWITCH_TWO = 4;

    /**
     * May stay null. Every click handler checks it at click time, so the listener can be set
     * before or after the rows exist.
     */
    private OnRecyclerListener onRecyclerListener;

    public MultTimerAdapter(Context context, List<TimerBean> timer_one_list,
                            List<TimerBean> timer_two_list) {
        this.timer_one_list = timer_one_list;
        this.timer_two_list = timer_two_list;
        this.context = context;
        // Built once. Every header holder reads its channel name through it.
        deviceInformation = new DeviceInformation(context);
    }

    public void setOnRecyclerListener(OnRecyclerListener onRecyclerListener) {
        this.onRecyclerListener = onRecyclerListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and timer rows differ only in layout and in the channel index (1 or 2) given to
        // the holder. Any type other than 1, 2 or 3 falls to the last branch and becomes a
        // channel-two timer row.
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;

        if (ITEM_TYPE_HEAD_SWITCH_ONE == viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timer_head, null);
            // The view is inflated with no parent, so it gets explicit params here: full width and
            // wrap-content height.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            viewHolder = new HeadViewHolder(view, 1);
        } else if (ITEM_TYPE_DATA_SWITCH_ONE == viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timer_item, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            viewHolder = new TimerViewHolder(view, 1);
        } else if (ITEM_TYPE_HEAD_SWITCH_TWO == viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timer_head, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            viewHolder = new HeadViewHolder(view, 2);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timer_item, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            viewHolder = new TimerViewHolder(view, 2);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only timer rows are bound here. A header sets its name once, in its constructor, and is
        // not refreshed on rebind.
        if (holder instanceof TimerViewHolder) {
            TimerViewHolder timerViewHolder = (TimerViewHolder) holder;
            TimerBean timerBean;
            if (getItemViewType(position) == ITEM_TYPE_DATA_SWITCH_ONE) {
                // Skips the first header. Channel-one data sits at positions 1 to size, so
                // position 1 maps to index 0.
                timerBean = timer_one_list.get(position - 1);
            } else {
                // Skips both headers and all channel-one rows. With lists of size 2 and 3,
                // position 5 gives 5 - 2 - 2 = 1, the second channel-two timer.
                timerBean = timer_two_list.get(position - 2 - timer_one_list.size());
            }
            timerViewHolder.setData(timerBean);
        }
    }

    @Override
    public int getItemCount() {
        int timer_one  = timer_one_list.size();
        int timer_two = timer_two_list.size();
        // Both headers are always counted. With two empty lists the count is 2, and both add icons
        // still show.
        return 1 + timer_one + 1 + timer_two;
    }

    @Override
    public int getItemViewType(int position) {
        // With lists of size 2 and 3: position 0 is header one, 1–2 are channel-one data, 3 is
        // header two, and 4–6 are channel-two data.
        if (position == 0) {
            return ITEM_TYPE_HEAD_SWITCH_ONE;
        } else if (position < timer_one_list.size() + 1) {
            return ITEM_TYPE_DATA_SWITCH_ONE;
        } else if (position == timer_one_list.size() + 1) {
            return ITEM_TYPE_HEAD_SWITCH_TWO;
        } else {
            return ITEM_TYPE_DATA_SWITCH_TWO;
        }
    }

    /**
     * Header row for one channel. Its switchIndex decides which name it shows and which channel
     * its add icon reports.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {

        TextView mTvSwitchName;
        ImageView mIvAdd;//按钮

        int switchIndex;

        public HeadViewHolder(View itemView, int switchIndex) {
            super(itemView);

            this.switchIndex = switchIndex;

            mTvSwitchName = (TextView) itemView.findViewById(R.id.mTvSwitchName);
            mIvAdd = (ImageView) itemView.findViewById(R.id.mIvAdd);
            // Reports 1 or 2, so the listener can tell which channel the new timer is for.
            mIvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerListener != null) {
                        onRecyclerListener.addClick(switchIndex);
                    }
                }
            });
            // The demo (experience) list may run with no current device: the default names show.
            String imei = App.getInstance().getCurrentDevice() == null ? null : App.getInstance().getCurrentDevice().getMac();
            // The name is read only here. A renamed channel shows its new name only in a header
            // holder created after the rename.
            if (switchIndex == 1) {
                mTvSwitchName.setText(deviceInformation.getSwitchOneName(imei, context));
            } else {
                mTvSwitchName.setText(deviceInformation.getSwitchTwoName(imei, context));
            }
        }
    }

    /**
     * Timer row. Its click handlers are installed once and read the timerBean field when clicked,
     * so they act on whichever bean was bound last.
     */
    class TimerViewHolder extends RecyclerView.ViewHolder {

        TextView mTvTimerStatus;//定时器的状态
        TextView mTvDay;//重复时间
        TextView mTvTime;//定时器开启时间
        TextView mTvDelete;//删除按钮
        TextView mTvDeviceSwitch;//开关
        RelativeLayout mRlTimer;//当前定时器布局View
        int switchIndex;

        TimerBean timerBean;
        public TimerViewHolder(View itemView, int switchIndex) {
            super(itemView);
            this.switchIndex = switchIndex;
            mRlTimer = (RelativeLayout) itemView.findViewById(R.id.mRlTimer);
            mTvTimerStatus = (TextView) itemView.findViewById(R.id.mTvTimerStatus);
            mTvDay = (TextView) itemView.findViewById(R.id.mTvDay);
            mTvTime = (TextView) itemView.findViewById(R.id.mTvTime);
            mTvDelete = (TextView) itemView.findViewById(R.id.mTvDelete);
            mTvDeviceSwitch = (TextView) itemView.findViewById(R.id.mTvDeviceSwitch);

            mTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onRecyclerListener != null) {
                        onRecyclerListener.delete(timerBean);
                    }
                }
            });

            mTvDeviceSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onRecyclerListener != null) {
                        onRecyclerListener.switchDevice(timerBean);
                    }
                }
            });

            mRlTimer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onRecyclerListener != null) {
                        onRecyclerListener.itemClick(timerBean);
                    }
                }
            });
        }

        public void setData(TimerBean timerBean) {
            // Kept so the delete, switch and row clicks pass this exact bean to the listener.
            this.timerBean = timerBean;

            // Status 0 shows the close text and 1 shows the open text.
            if(timerBean.getStatus() == 0){
                mTvTimerStatus.setText(R.string.close_device);
            }else if(timerBean.getStatus() == 1){
                mTvTimerStatus.setText(R.string.open_device);
            }

            int hour = timerBean.getHour();
            int minute = timerBean.getMinute();
            String hStr;
            String mStr;
            // Pads each part to two digits: hour 7 and minute 5 give "07:05", and hour 13 and
            // minute 30 give "13:30".
            if (hour < 10) {
                hStr = "0" + hour;
            } else {
                hStr = "" + hour;
            }
            if (minute < 10) {
                mStr = "0" + minute;
            } else {
                mStr = "" + minute;
            }
            mTvTime.setText(hStr + ":" + mStr);

            SetFont.setFontSing(mTvTime);

            // status_function 0 shows the off image and 1 the on image.
            if (timerBean.getStatus_function() == 0) {
                mTvDeviceSwitch.setBackgroundResource(R.mipmap.switch_off);
            } else if (timerBean.getStatus_function() == 1) {
                mTvDeviceSwitch.setBackgroundResource(R.mipmap.switch_on);
            }

            StringBuilder sbDay = new StringBuilder();
            // Bit 1 is Monday, 2 Tuesday, 4 Wednesday, 8 Thursday, 16 Friday, 32 Saturday and 64
            // Sunday. For example, day 5 gives Monday，Wednesday, and day 0 leaves the text empty.
            int day = timerBean.getDay();
            if ((day & 1) == 1) {
                sbDay.append(context.getResources().getString(R.string.monday));
            }
            if ((day & 2) == 2) {
                sbDay.append("，").append(context.getResources().getString(R.string.tuesday));
            }
            if ((day & 4) == 4) {
                sbDay.append("，").append(context.getResources().getString(R.string.wednesday));
            }
            if ((day & 8) == 8) {
                sbDay.append("，").append(context.getResources().getString(R.string.thursday));
            }
            if ((day & 16) == 16) {
                sbDay.append("，").append(context.getResources().getString(R.string.friday));
            }
            if ((day & 32) == 32) {
                sbDay.append("，").append(context.getResources().getString(R.string.saturday));
            }
            if ((day & 64) == 64) {
                sbDay.append("，").append(context.getResources().getString(R.string.sunday));
            }

            String dayStr = sbDay.toString();
            // Only Monday is added without a leading comma. If Monday's bit is unset, the text
            // begins with a comma: day 6 builds "，Tuesday，Wednesday", and this step drops the
            // first character.
            if (dayStr.startsWith("，")) {
                dayStr = dayStr.substring(1, dayStr.length());
            }
            mTvDay.setText(dayStr);
        }
    }

    /**
     * Callbacks from row clicks. Adds carry the channel number, and the other three carry the
     * clicked TimerBean.
     */
    public interface OnRecyclerListener {

        void addClick(int switchIndex);//添加定时器

        void delete(TimerBean timerBean);//删除定时器

        void switchDevice(TimerBean timerBean);//开关设备

        void itemClick(TimerBean timerBean);//定时器item点击事件
    }
}
