/*
 * Lets the user pick a paired Bluetooth device as the receipt printer and set whether receipts
 * print and on which paper width. Every change is written at once to both AppState and a
 * SharedPreferences file. onCreate first builds the controls from AppState. It then lists the
 * bonded devices, or asks the system to switch Bluetooth on and lists them later in
 * onActivityResult. Picking a row reaches onDeviceSelected through BluetoothDeviceAdapter, and
 * when the screen was opened with EXTRA_FINISH_ON_CONNECT it then closes.
 */
package com.example.kingnew.user.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myadapter.BluetoothDeviceAdapter;
import com.example.kingnew.user.printer.BluetoothPrinter;
import com.example.kingnew.util.AppState;

import java.util.ArrayList;

/**
 * 打印设置: chooses the receipt printer among the paired Bluetooth devices, printing on or off and
 * the paper width.
 * The choices are kept in the preferences that start-up reads (printer address and name, printing,
 * paper size) and in AppState.
 */
public class PrintSetupActivity extends BaseActivity implements BluetoothDeviceAdapter.BluetoothDeviceListener {

    /**
     * Request code that ties the enable-Bluetooth answer in onActivityResult to the request made
     * in onCreate.
     */
    private static final int REQUEST_ENABLE_BLUETOOTH = 1;
    /** printSize 0 is 58 mm paper, 1 is 80 mm. */
    private static final int PAPER_58 = 0;
    private static final int PAPER_80 = 1;

    private TextView printerNameTv;
    private RecyclerView deviceList;
    /**
     * Read once from the launching intent; when true, choosing a device also ends the screen.
     */
    private boolean finishOnConnect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_setup);
        // Defaults to false when the extra is absent, so a screen opened without it stays open
        // after a choice.
        finishOnConnect = getIntent().getBooleanExtra(BluetoothPrinter.EXTRA_FINISH_ON_CONNECT, false);
        printerNameTv = (TextView) findViewById(R.id.printer_name_tv);
        deviceList = (RecyclerView) findViewById(R.id.device_list);
        deviceList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RadioGroup paperGroup = (RadioGroup) findViewById(R.id.paper_group);
        // The stored size is checked before the listener is attached, so restoring it does not
        // write the preferences back.
        paperGroup.check(AppState.printSize == PAPER_58 ? R.id.paper_58 : R.id.paper_80);
        paperGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than paper_58 counts as 80 mm paper.
                AppState.printSize = checkedId == R.id.paper_58 ? PAPER_58 : PAPER_80;
                // apply stores the value in memory at once and writes it to disk in the
                // background.
                getSharedPreferences(Constants.PRINTPREFERENCES, Context.MODE_PRIVATE).edit()
                        .putInt("printsize", AppState.printSize).apply();
            }
        });
        ToggleButton printTb = (ToggleButton) findViewById(R.id.print_tb);
        // As with the paper group, the stored state is set before the listener so restoring it
        // writes nothing.
        printTb.setChecked(AppState.printEnabled);
        printTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                AppState.printEnabled = isChecked;
                getSharedPreferences(Constants.PRINTPREFERENCES, Context.MODE_PRIVATE).edit()
                        .putBoolean("isprint", AppState.printEnabled).apply();
            }
        });
        // Shows the stored printer before Bluetooth is checked, so the label is right even when
        // the device list stays empty or waits on the user.
        showPrinter();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter means the device has no Bluetooth, and the list is never filled.
        if (adapter == null) {
            Toast.makeText(this, R.string.print_no_bluetooth, Toast.LENGTH_SHORT).show();
        } else if (!adapter.isEnabled()) {
            // The list is filled only after the user agrees, in onActivityResult.
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BLUETOOTH);
        } else {
            listDevices(adapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user declining, leaves the list without an adapter.
        if (requestCode == REQUEST_ENABLE_BLUETOOTH && resultCode == RESULT_OK) {
            listDevices(BluetoothAdapter.getDefaultAdapter());
        }
    }

    /**
     * Shows only bonded (paired) devices and starts no discovery; the Set from getBondedDevices is
     * copied into a list for the adapter.
     */
    private void listDevices(BluetoothAdapter adapter) {
        ArrayList<BluetoothDevice> devices = new ArrayList<>(adapter.getBondedDevices());
        BluetoothDeviceAdapter deviceAdapter = new BluetoothDeviceAdapter(this, devices);
        deviceAdapter.setListener(this);
        deviceAdapter.setData(devices);
        deviceList.setAdapter(deviceAdapter);
    }

    @Override
    public void onDeviceSelected(int position, BluetoothDevice device) {
        // A device with a null or empty name is shown and stored under its address instead.
        String name = TextUtils.isEmpty(device.getName()) ? device.getAddress() : device.getName();
        AppState.deviceId = device.getAddress();
        AppState.channelName = name;
        // The printer goes into a different preferences file from the print options, which use
        // PRINTPREFERENCES.
        getSharedPreferences(Constants.DEVICEADDRESSPREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("deviceAddress", AppState.deviceId).putString("deviceName", name).apply();
        showPrinter();
        if (finishOnConnect) {
            finish();
        }
    }

    private void showPrinter() {
        // An empty or null deviceId means no printer was chosen; otherwise the stored name is
        // shown rather than the address.
        printerNameTv.setText(TextUtils.isEmpty(AppState.deviceId) ? getString(R.string.print_no_printer) : AppState.channelName);
    }
}
