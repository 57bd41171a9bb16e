package com.example.kingnew.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.example.kingnew.user.printer.BluetoothPrinter;
import com.example.kingnew.user.printer.ReceiptBuilder;
import com.example.kingnew.util.AppState;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Prints a receipt in the background: connects to the chosen Bluetooth printer
 * (AppState.deviceId) and sends it the commands and text of the PrintCommander in the Intent.
 */
public class PrintIntentService extends IntentService {

    /** Stands for the way of payment on a receipt paid by scan, until replaceMarkers fills it. */
    public static final String SERIAL_MARKER = "[payway]";
    public static final String PAYMENT_SCAN_TEXT = "结算方式:" + SERIAL_MARKER;
    static final String EXTRA_COMMANDER = "commander";

    public PrintIntentService() {
        super("PrintIntentService");
    }

    public static void startPrint(Context context, PrintCommander commander) {
        context.startService(new Intent(context, PrintIntentService.class).putExtra(EXTRA_COMMANDER, commander));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        PrintCommander commander = (PrintCommander) intent.getSerializableExtra(EXTRA_COMMANDER);
        BluetoothPrinter printer = new BluetoothPrinter(this, AppState.deviceId);
        if (printer.connect()) {
            commander.printTo(printer);
            printer.close();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "蓝牙打印机连接失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * A receipt as the printer gets it: printer commands (addCode) and blocks of text, in order.
     * Text is built with ReceiptBuilder and becomes a block at flushText. It is Serializable, so
     * the payment screens can pass a receipt on and print it once the payment is known.
     */
    public static class PrintCommander implements Serializable {

        private static final ReceiptBuilder BUILDER = new ReceiptBuilder();
        private final ArrayList<Object> commands = new ArrayList<>();
        private StringBuffer text = new StringBuffer();

        public PrintCommander addCode(int code) {
            commands.add(code);
            return this;
        }

        public PrintCommander flushText() {
            if (text.length() > 0) {
                commands.add(text.toString());
                text = new StringBuffer();
            }
            return this;
        }

        public PrintCommander appendFlagged(String title, boolean ruled) {
            BUILDER.appendTitle(title, ruled, text);
            return this;
        }

        public PrintCommander appendOption(String title, boolean ruled) {
            BUILDER.appendLargeTitle(title, ruled, text);
            return this;
        }

        public PrintCommander appendLeft(String line) {
            BUILDER.appendLine(line, text);
            return this;
        }

        public PrintCommander appendAlign(int lines) {
            BUILDER.appendEmptyLines(lines, text);
            return this;
        }

        public PrintCommander appendPair(String left, String right) {
            BUILDER.appendPair(left, right, text);
            return this;
        }

        public PrintCommander appendBool(boolean returned) {
            BUILDER.appendGoodsHeader(returned, text);
            return this;
        }

        public PrintCommander appendSeparator() {
            return appendBool(false);
        }

        public PrintCommander appendBoolAligned(boolean dashed) {
            BUILDER.appendDivider(dashed, text);
            return this;
        }

        public PrintCommander appendCentered(String goodsJson, boolean sale) {
            BUILDER.appendGoods(text, goodsJson, sale);
            return this;
        }

        /** The goods list of a sales summary; only the first flag (a sale) matters to it. */
        public PrintCommander appendStyled(String goodsJson, boolean sale, boolean header, boolean divider) {
            return appendCentered(goodsJson, sale);
        }

        public PrintCommander appendRight(String total) {
            BUILDER.appendBoldLine(total, text);
            return this;
        }

        /** The bill's date (milliseconds) and who made it out. */
        public PrintCommander appendNumber(long billDate) {
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(billDate));
            return appendLeft("开单日期:" + date).appendLeft("开单人:" + AppState.firstName);
        }

        /** Fills the way of payment, known once a scan payment completes, into the receipt. */
        public PrintCommander replaceMarkers(String payway) {
            for (int i = 0; i < commands.size(); i++) {
                if (commands.get(i) instanceof String) {
                    commands.set(i, ((String) commands.get(i)).replace(SERIAL_MARKER, payway));
                }
            }
            text = new StringBuffer(text.toString().replace(SERIAL_MARKER, payway));
            return this;
        }

        public void printTo(BluetoothPrinter printer) {
            for (Object command : commands) {
                if (command instanceof Integer) {
                    printer.sendCommand((Integer) command);
                } else {
                    printer.print((String) command);
                }
            }
        }
    }
}
