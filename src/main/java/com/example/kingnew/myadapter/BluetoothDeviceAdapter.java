/*
 * Lists Bluetooth devices, one row per BluetoothDevice, showing the device name or, when the name
 * is empty, its hardware address. Tapping a row reports the bound position and the device to
 * BluetoothDeviceListener. A tap that RepeatCallGuard flags as a repeat is dropped before it
 * reaches the listener.
 */
package com.example.kingnew.myadapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.kingnew.R;
import com.example.kingnew.util.RepeatCallGuard;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * 蓝牙设备的adapter
 */

public class BluetoothDeviceAdapter extends BaseRecyclerAdapter<BluetoothDevice>{
    private LayoutInflater inflater;
    private ArrayList<BluetoothDevice> devices;
    private BluetoothDeviceListener listener;

    public BluetoothDeviceAdapter(Context context, ArrayList<BluetoothDevice> devices) {
        inflater=LayoutInflater.from(context);
        this.devices=devices;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bonddevice_item, parent, false);
        return new BluetoothDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_, final int position, final BluetoothDevice device) {
        if (holder_ instanceof BluetoothDeviceViewHolder){
            BluetoothDeviceViewHolder holder=(BluetoothDeviceViewHolder)holder_;

            // getName can return null. TextUtils.isEmpty treats null and "" alike, so both fall
            // back to getAddress.
            String deviceName=device.getName();
            if (TextUtils.isEmpty(deviceName)){
                deviceName=device.getAddress();
            }
            holder.deviceNameTv.setText(deviceName);

            holder.listItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This check comes before the listener check, so a flagged tap is dropped even
                    // when a listener is set.
                    if(RepeatCallGuard.isRepeatCall()){
                        return;
                    }

                    if(listener!=null){
                        // position is the value captured when the row was bound. If the list
                        // changes without a rebind, it can differ from the row's current place.
                        listener.onDeviceSelected(position,device);
                    }
                }
            });
        }
    }

    public void setListener(BluetoothDeviceListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the name view, a second text view and the clickable row layout once per inflated
     * row.
     */
    class BluetoothDeviceViewHolder extends BaseViewHolder{
        public TextView deviceNameTv,deviceSelectTv;
        public RelativeLayout listItemLayout;
        public BluetoothDeviceViewHolder(View itemView) {
            super(itemView);
            deviceNameTv= (TextView) itemView.findViewById(R.id.device_name);
            deviceSelectTv= (TextView) itemView.findViewById(R.id.device_select);
            listItemLayout= (RelativeLayout) itemView.findViewById(R.id.list_item);
        }
    }

    /**
     * Called with the tapped row's bound position and its BluetoothDevice.
     */
    public interface BluetoothDeviceListener{
        void onDeviceSelected(int position,BluetoothDevice device);
    }
}
