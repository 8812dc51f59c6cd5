/*
 * Shows timed history records, one row each, with a time of day, an on or off icon, a label naming
 * one of two switches, and the record's nickname and username. Rows are grouped by day: a row
 * shows a date header only when its date differs from the row above. Grouping therefore holds only
 * when records from the same day sit next to each other in the list. Switch names come from
 * DeviceInformation for the device App holds as current.
 */
package com.bradavan.zhilide.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradavan.lib.application.App;
import com.bradavan.lib.result.HistoryListResult;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.utils.DeviceInformation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HistoryScanAdapter extends RecyclerView.Adapter {

    private List<HistoryListResult.DataBean> history_list;
    private Context context;
    /**
     * Both patterns are applied with the default time zone, so headers split days at local
     * midnight.
     */
    private String timePatternYear = "yyyy:MM:dd";
    private String timePatternHour = "HH:mm:ss";
    private DeviceInformation deviceInformation;

    public HistoryScanAdapter(Context context, List<HistoryListResult.DataBean> history_list) {

        this.history_list = history_list;
        this.context = context;
        // One DeviceInformation is built per adapter and reused for every bound row.
        deviceInformation = new DeviceInformation(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_scan_item, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);

        return new FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterHolder filterHolder = (FilterHolder) holder;
        filterHolder.position = position;
        HistoryListResult.DataBean history = history_list.get(position);
        // The ctime text is taken as seconds and multiplied by 1000 for Date, so "1500" becomes
        // 1500000 ms. Long.valueOf throws NumberFormatException on non-numeric text.
        long timeYear = Long.valueOf(history.getCtime()) * 1000;

        String year = dateToString(timeYear, timePatternYear);
        String hour = dateToString(timeYear, timePatternHour);

        // Two records 100 seconds apart on the same local day format to equal date strings, so the
        // second row hides its header. The first row always shows one.
        if (position == 0) {
            filterHolder.mTvHead.setVisibility(View.VISIBLE);
            filterHolder.mTvHead.setText(year);
        } else {
            long timePreYear = Long.valueOf(history_list.get(position - 1).getCtime()) * 1000;
            String preYear = dateToString(timePreYear, timePatternYear);
            // Both branches set visibility, so a recycled row does not keep the header state of
            // the row it showed before.
            if (!preYear.equals(year)) {
                filterHolder.mTvHead.setVisibility(View.VISIBLE);
                filterHolder.mTvHead.setText(year);
            } else {
                filterHolder.mTvHead.setVisibility(View.GONE);

            }
        }


        filterHolder.mTvTime.setText(hour);
        String state;
        // Type "1" gives the on text and icon. Any other value, including unexpected ones, gives
        // off.
        if (history.getType().equals("1")) {
            state = context.getString(R.string.on);
            filterHolder.mIvIcon.setImageResource(R.mipmap.data_ic_open);
        } else {
            state = context.getString(R.string.off);
            filterHolder.mIvIcon.setImageResource(R.mipmap.data_ic_close);
        }

        // The current device is read from App on every bind, so the switch names follow whichever
        // device is current at that moment.
        String imei = App.getInstance().getCurrentDevice().getMac();
        // Number "1" picks switch one's name, and any other value gets switch two's name.
        if (history.getNumber().equals("1")) {
            state = state + " " + deviceInformation.getSwitchOneName(imei, context);
        } else {
            state = state + " " + deviceInformation.getSwitchTwoName(imei, context);
        }
        filterHolder.mTvState.setText(state);
        filterHolder.mTvNickName.setText(history.getNickname());
        filterHolder.mTvUserName.setText(history.getUsername());

    }

    /**
     * Builds a new SimpleDateFormat on each call, so no formatter instance is shared between
     * calls. The pattern uses the default locale and time zone.
     */
    public static String dateToString(long time, String Pattern) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat(Pattern);
        return sf.format(d);
    }

    @Override
    public int getItemCount() {
        return history_list.size();
    }

    /**
     * Child views are looked up once at creation. Unlike the device holders, this one attaches no
     * click listeners.
     */
    class FilterHolder extends RecyclerView.ViewHolder {

        TextView mTvHead;
        ImageView mIvIcon;
        TextView mTvTime;
        TextView mTvState;
        TextView mTvNickName;
        TextView mTvUserName;
        public int position;


        public FilterHolder(View itemView) {
            super(itemView);
            mTvHead = (TextView) itemView.findViewById(R.id.mTvHead);
            mIvIcon = (ImageView) itemView.findViewById(R.id.mIvIcon);
            mTvTime = (TextView) itemView.findViewById(R.id.mTvTime);
            mTvState = (TextView) itemView.findViewById(R.id.mTvState);
            mTvNickName = (TextView) itemView.findViewById(R.id.mTvNickName);
            mTvUserName = (TextView) itemView.findViewById(R.id.mTvUserName);
        }
    }
}
