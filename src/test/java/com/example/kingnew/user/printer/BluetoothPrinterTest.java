/*
 * Checks BluetoothPrinter under Robolectric's Bluetooth shadows. With the adapter enabled, a
 * printer built for a fixed address connects, and its output is read back from the shadow socket's
 * output sink. The expected stream is the twelve bytes sent for command 0, followed by the receipt
 * text encoded in GBK. A printer given no address does not connect.
 */
package com.example.kingnew.user.printer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Robolectric supplies the adapter, device and socket shadows that these tests read from.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothPrinterTest {

    static final String ADDRESS = "00:11:22:33:44:55";

    private BluetoothAdapter adapter;

    @Before
    public void enableBluetooth() {
        // Each test starts with the shadow adapter switched on before any printer is built.
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
    }

    /**
     * Opens a socket for the same address and SERIAL_PORT record the printer uses; the test relies
     * on its shadow exposing the sink the printer wrote to.
     */
    private BluetoothSocket printerSocket() throws IOException {
        return adapter.getRemoteDevice(ADDRESS).createRfcommSocketToServiceRecord(BluetoothPrinter.SERIAL_PORT);
    }

    /**
     * available() sizes the buffer; read gives -1 on an empty stream, and Math.max keeps copyOf
     * from receiving a negative length.
     */
    static byte[] readAll(InputStream in) throws IOException {
        byte[] bytes = new byte[in.available()];
        int read = in.read(bytes);
        return Arrays.copyOf(bytes, Math.max(read, 0));
    }

    @Test
    public void printingAReceiptSendsCommandAndTextToThePrinter() throws IOException {
        BluetoothPrinter printer = new BluetoothPrinter(RuntimeEnvironment.getApplication(), ADDRESS);
        assertTrue(printer.connect());
        String receipt = ReceiptBuilderTest.saleReceipt();
        // The command goes out before the text, so its bytes must form the start of the stream.
        printer.sendCommand(0);
        printer.print(receipt);

        byte[] sent = readAll(shadowOf(printerSocket()).getOutputStreamSink());
        byte[] normal = {0x1b, 0x21, 0x00, 0x1d, 0x21, 0x00, 0x1b, 0x45, 0x00, 0x1b, 0x61, 0x00};
        assertArrayEquals(normal, Arrays.copyOf(sent, normal.length));
        // Everything after the command bytes must be exactly the receipt's GBK bytes, with nothing
        // added between them.
        assertArrayEquals(receipt.getBytes(BluetoothPrinter.GBK), Arrays.copyOfRange(sent, normal.length, sent.length));
    }

    @Test
    public void noPrinterChosenIsNotConnected() {
        assertFalse(new BluetoothPrinter(RuntimeEnvironment.getApplication(), null).connect());
    }
}
