/*
 * Lists devices in a RecyclerView using the device row layout, with the row's left swipe turned
 * off and its switch button hidden. Each bind writes the device name, an icon chosen by type code,
 * and an online or offline label from DeviceManager's state for the device's MAC. Taps on the row
 * and its delete and rename views go to the OnRecyclerListener set through setOnRecyclerListener,
 * with the bound position. Taps are ignored while no listener is set. The list is kept by
 * reference, so changes to it only show after the adapter's notify calls.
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
import com.bradavan.lib.view.SwipeMenuLayout;
import com.bradavan.zhilide.R;

import java.util.List;

public class DeviceEchoAdapter extends RecyclerView.Adapter {

    private List<UserDevicesResult.DataBean> device_list;
    private OnRecyclerListener onRecyclerListener;
    private Context context;

    /**
     * Replaceable at any time, because every click handler reads this field at the moment of the
     * tap.
     */
    public void setOnRecyclerListener(OnRecyclerListener onRecyclerListener) {
        this.onRecyclerListener = onRecyclerListener;
    }

    public DeviceEchoAdapter(Context context, List<UserDevicesResult.DataBean> device_list) {
        this.device_list = device_list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the layout's root params are not applied. The params are rebuilt
        // here so each row fills the width and wraps its height.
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
        // The listeners are built once per holder, so they read this field to act on the item
        // currently bound, not the first one.
        deviceViewHolder.position = position;
        deviceViewHolder.mTvDeviceName.setText(device_list.get(position).getName());

        // Read afresh on each bind, so the label reflects the device state at bind time and does
        // not change until the row is bound again.
        DTDeviceState deviceState = DeviceManager.getDevicesState(device_list.get(position).getMac());

        // Type codes "2335" and "2342" have their own icons; any other type gets the row layout's
        // ic_switch_1, so a recycled row does not keep the icon of the device it showed before.
        if (device_list.get(position).getType().equals("2335")) {
            deviceViewHolder.mIvIcon.setImageResource(R.mipmap.list_chazuo);
        } else if (device_list.get(position).getType().equals("2342")) {
            deviceViewHolder.mIvIcon.setImageResource(R.mipmap.list_lamp);
        } else {
            deviceViewHolder.mIvIcon.setImageResource(R.mipmap.ic_switch_1);
        }

        // Both branches set the status text, so recycled rows never keep an old label.
        if (deviceState.isOnline()) {
            deviceViewHolder.mTvDeviceStatus.setText(R.string.online);
        } else {
            deviceViewHolder.mTvDeviceStatus.setText(R.string.offline);
            // Offline rows also get the off image as the switch background, though the holder
            // keeps that view hidden.
            deviceViewHolder.mTvDeviceSwitch.setBackgroundResource(R.mipmap.switch_off);
        }


    }

    @Override
    public int getItemCount() {
        return device_list.size();
    }

    /**
     * Finds each child view once per holder, sets up the swipe menu and switch visibility, and
     * attaches listeners that forward through the adapter's current listener.
     */
    class DeviceViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout mRlDeviceItem;
        TextView mTvDeviceStatus;
        TextView mTvDeviceName;
        TextView mTvDelete;
        TextView mTvRename;
        TextView mTvDeviceSwitch;
        ImageView mIvIcon;
        SwipeMenuLayout mSmlMenu;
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
            mSmlMenu = (SwipeMenuLayout) itemView.findViewById(R.id.mSmlMenu);
            // Left swipe is disabled on the row's SwipeMenuLayout for this list.
            mSmlMenu.setLeftSwipe(false);
            // An INVISIBLE view keeps its space in the layout but is not drawn and receives no
            // taps. The onSwitch handler below is therefore not reached while the view stays
            // hidden.
            mTvDeviceSwitch.setVisibility(View.INVISIBLE);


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
     * Position arguments are the values stored at bind time. The receiver looks them up in the
     * same device_list.
     */
    public interface OnRecyclerListener {
        void delete(int position);

        void itemClick(int position);

        void onSwitch(int position);

        void editName(int position);
    }
}
