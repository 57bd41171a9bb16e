/*
 * Wraps one RFCOMM connection to the printer at a fixed address. connect must succeed before print
 * or sendCommand, because only connect sets the output stream. close ends the connection and
 * clears socket and stream, after which connect may be called again. Every failure is logged and
 * returned as false rather than thrown. The static helpers open the setup screen, naming it by
 * class name.
 */
package com.example.kingnew.user.printer;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * The receipt printer, a Bluetooth device at a known address. It is reached through Android's
 * Bluetooth API over the serial port profile; text goes out in GBK, and the commands the screens
 * send by number are ESC/POS byte sequences.
 */
public class BluetoothPrinter {

    private static final String TAG = "BluetoothPrinter";
    public static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    static final Charset GBK = Charset.forName("GBK");
    /** The screen that chooses the printer and its paper. */
    static final String SETUP_ACTIVITY = "com.example.kingnew.user.print.PrintSetupActivity";
    public static final String EXTRA_FINISH_ON_CONNECT = "finishOnConnect";

    /**
     * Fixed at construction; each connect looks the device up again from it.
     */
    private final String address;
    /**
     * socket and out are set together by connect and cleared together by close, so out is null
     * whenever no connection is open.
     */
    private BluetoothSocket socket;
    private OutputStream out;

    public BluetoothPrinter(Context context, String address) {
        this.address = address;
    }

    /**
     * Opens the connection to the printer; false when Bluetooth is off or the printer does not
     * answer.
     */
    public boolean connect() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // A malformed address throws IllegalArgumentException, and a device without Bluetooth
            // gives a null adapter; both land in the RuntimeException catch, and connect returns
            // false.
            BluetoothDevice device = adapter.getRemoteDevice(address);
            // Discovery in progress slows an RFCOMM connection, so it is stopped before
            // connecting.
            adapter.cancelDiscovery();
            socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
            // Blocks until the printer answers or the attempt fails.
            socket.connect();
            out = socket.getOutputStream();
            return true;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "connect " + address + ": " + e);
            // Releases a half-opened socket, so a failed connect leaves the object as if it had
            // never connected.
            close();
            return false;
        }
    }

    public boolean print(String text) {
        // GBK encodes each Chinese character as two bytes; the text is sent as given, with no line
        // break added.
        return write(text.getBytes(GBK));
    }

    /**
     * 0 back to normal text, 4 a centred bold title, 14 double width and height, 15 centred.
     */
    public boolean sendCommand(int code) {
        // Codes other than 0, 4, 14 and 15 write nothing and return false.
        switch (code) {
            case 0:
                return write(new byte[]{0x1b, 0x21, 0x00, 0x1d, 0x21, 0x00, 0x1b, 0x45, 0x00, 0x1b, 0x61, 0x00});
            case 4:
                return write(new byte[]{0x1b, 0x61, 0x01, 0x1b, 0x45, 0x01});
            case 14:
                return write(new byte[]{0x1d, 0x21, 0x11});
            case 15:
                return write(new byte[]{0x1b, 0x61, 0x01});
            default:
                return false;
        }
    }

    public void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "close: " + e);
        }
        // Cleared even when closing threw, so a later write returns false and close can safely run
        // twice.
        socket = null;
        out = null;
    }

    private boolean write(byte[] bytes) {
        try {
            // With no open connection out is null; the NullPointerException is caught and returned
            // as false. flush sends each piece at once.
            out.write(bytes);
            out.flush();
            return true;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "write: " + e);
            return false;
        }
    }

    /**
     * Opens the print setup screen when no printer can be reached, so that one can be chosen;
     * with finishOnConnect it closes again once a printer is chosen.
     */
    public static void openPrinterSettings(Context context, boolean finishOnConnect) {
        Intent intent = new Intent().setClassName(context, SETUP_ACTIVITY)
                .putExtra(EXTRA_FINISH_ON_CONNECT, finishOnConnect);
        // An activity can be started from a context that is not an Activity only with
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // Called by screens whose connection failed; for now each opens the print setup screen.
    public static void saveConnectState(Context context, boolean finishOnConnect) { openPrinterSettings(context, finishOnConnect); }
    public static void setConnectState(Context context, boolean finishOnConnect) { openPrinterSettings(context, finishOnConnect); }
    public static void setPrinterConnected(Context context, boolean finishOnConnect) { openPrinterSettings(context, finishOnConnect); }
}
