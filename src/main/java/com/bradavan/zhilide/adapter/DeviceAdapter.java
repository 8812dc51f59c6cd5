/*
 * Shows devices in a RecyclerView, one row per entry of device_list. Each row gets the device's
 * name, an icon chosen by type code, and an online or offline label taken from DeviceManager's
 * state for the device's MAC. Taps on the row and its delete, rename and switch views go to a
 * single OnRecyclerListener, together with the row's bound position. The list is kept by
 * reference, so the caller must use the adapter's notify methods after changing it.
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

import com.bradavan.dtcloud.DeviceManager;
import com.bradavan.dtcloud.push.DTDeviceState;
import com.bradavan.dtcloud.result.UserDevicesResult;
import com.bradavan.lib.result.DeviceNameResult;
import com.bradavan.zhilide.R;

import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter {

    private List<UserDevicesResult.DataBean> device_list;
    private List<DeviceNameResult.DataBean> deviceInfo_list;
    private OnRecyclerListener onRecyclerListener;
    private Context context;

    /**
     * Can be set or replaced at any time, because each click handler reads the field when it is
     * tapped. Taps are dropped while the field is null.
     */
    public void setOnRecyclerListener(OnRecyclerListener onRecyclerListener) {
        this.onRecyclerListener = onRecyclerListener;
    }

    public DeviceAdapter(Context context, List<UserDevicesResult.DataBean> device_list, List<DeviceNameResult.DataBean> deviceInfo_list) {
        this.device_list = device_list;
        this.deviceInfo_list = deviceInfo_list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root params from the layout file. The full-width,
        // wrap-content params are therefore set by hand.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_item, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);

        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
        // The holder's listeners are created once, so they read this field to report the item last
        // bound to the row, not the one the row was created for.
        deviceViewHolder.position = position;
        // The state is fetched by MAC on every bind, so the label shows the state as of this bind
        // rather than following later changes.
        DTDeviceState deviceState = DeviceManager.getDevicesState(device_list.get(position).getMac());
        // The default icon is set first and then replaced only for type "2745". A recycled row
        // therefore always gets the icon for its current device.
        deviceViewHolder.mIvIcon.setImageResource(R.mipmap.ic_switch_1);
        String name = device_list.get(position).getName();
        deviceViewHolder.mTvDeviceName.setText(name);
        if (device_list.get(position).getType().equals("2745")) {
            deviceViewHolder.mIvIcon.setImageResource(R.mipmap.ic_switch_2);
        }
        // Both branches set the status text, so a recycled row never keeps its previous device's
        // label.
        if (deviceState.isOnline()) {
            deviceViewHolder.mTvDeviceStatus.setText(R.string.online);

        } else {
            deviceViewHolder.mTvDeviceStatus.setText(R.string.offline);

        }
    }

    @Override
    public int getItemCount() {
        return device_list.size();
    }

    /**
     * Looks up every child view once, when the holder is created, and wires four click listeners
     * that all go through the adapter's current listener.
     */
    class DeviceViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout mRlDeviceItem;
        TextView mTvDeviceStatus;
        TextView mTvDeviceName;
        TextView mTvDelete;
        TextView mTvRename;
        TextView mTvDeviceSwitch;
        ImageView mIvIcon;
        /**
         * Written by onBindViewHolder on each bind and read by the click handlers.
         */
        public int position;


        public DeviceViewHolder(View itemView) {
            super(itemView);
            mRlDeviceItem = (RelativeLayout) itemView.findViewById(R.id.mRlDeviceItme);
            mTvDeviceStatus = (TextView) itemView.findViewById(R.id.mTvDeviceStatus);
            mTvDeviceName = (TextView) itemView.findViewById(R.id.mTvDeviceName);
            mTvDelete = (TextView) itemView.findViewById(R.id.mTvDelete);
            mTvRename = (TextView) itemView.findViewById(R.id.mTvRename);
            mTvDeviceSwitch = (TextView) itemView.findViewById(R.id.mTvDeviceSwitch);
            mIvIcon = (ImageView) itemView.findViewById(R.id.mIvIcon);

            mRlDeviceItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerListener != null) {
                        onRecyclerListener.itemClick(position);
                    }
                }
            });
            mTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerListener != null) {
                        onRecyclerListener.delete(position);
                    }
                }
            });
            mTvRename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerListener != null) {
                        onRecyclerListener.editName(position);
                    }
                }
            });
            mTvDeviceSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerListener != null) {
                        onRecyclerListener.onSwitch(position);
                    }
                }
            });
        }
    }

    /**
     * Each callback gets the position stored at bind time. The receiver has to resolve it against
     * the same list the adapter holds.
     */
    public interface OnRecyclerListener {
        void delete(int position);

        void itemClick(int position);

        void onSwitch(int position);

        void editName(int position);
    }
}
