package com.example.kingnew.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.example.kingnew.user.printer.BluetoothPrinter;
import com.example.kingnew.util.AppState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PrintIntentServiceTest {

    static final String TWO_ITEMS = "[{\"goodsName\":\"尿素\",\"quantity\":\"2\",\"price\":\"85.5\",\"outUnit\":\"袋\"},"
            + "{\"goodsName\":\"复合肥\",\"quantity\":\"3\",\"price\":\"120.00\",\"outUnit\":\"包\"}]";

    @After
    public void forgetPrinter() {
        AppState.deviceId = null;
    }

    @Test
    public void printingAnOrderSendsItsReceiptToTheConnectedPrinter() throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        AppState.deviceId = "00:11:22:33:44:55";
        // A sale paid by scan, as the sales screen builds it; the way of payment comes after.
        PrintIntentService.PrintCommander commander = new PrintIntentService.PrintCommander();
        commander.addCode(4).appendFlagged("销售单据", false).flushText().addCode(0)
                .appendFlagged("商品信息", true).appendBool(false).appendBoolAligned(true)
                .appendCentered(TWO_ITEMS, true).appendBoolAligned(true).appendRight("合计金额:531.00 元")
                .appendLeft(PrintIntentService.SERIAL_MARKER).flushText();
        commander.replaceMarkers("微信支付");

        Application app = RuntimeEnvironment.getApplication();
        PrintIntentService.startPrint(app, commander);
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(PrintIntentService.class, intent).create().get().onHandleIntent(intent);

        InputStream sink = shadowOf(adapter.getRemoteDevice(AppState.deviceId)
                .createRfcommSocketToServiceRecord(BluetoothPrinter.SERIAL_PORT)).getOutputStreamSink();
        byte[] sent = new byte[sink.available()];
        sent = Arrays.copyOf(sent, sink.read(sent));
        byte[] title = {0x1b, 0x61, 0x01, 0x1b, 0x45, 0x01};
        assertArrayEquals(title, Arrays.copyOf(sent, title.length));
        String text = new String(sent, "GBK");
        String body = text.substring(text.lastIndexOf("\u001ba\u0000") + 3);
        assertEquals("----------- 商品信息 -----------\n"
                + "商品名称\n"
                + "数量        单价            金额\n"
                + "--------------------------------\n"
                + "尿素\n"
                + "2袋         85.5          171.00\n"
                + "复合肥\n"
                + "3包         120           360.00\n"
                + "--------------------------------\n"
                + "\u001bE\u0001              合计金额:531.00 元\u001bE\u0000\n"
                + "微信支付\n", body);
    }
}
