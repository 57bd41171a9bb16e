package com.example.kingnew.user.printer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Builds the text of a receipt for the Bluetooth printer, line by line, into the caller's buffer:
 * centred titles, plain lines, dividers, the goods table and the total. A line holds LINE_WIDTH
 * columns of 58 mm paper, and a Chinese character takes two of them. Bold text is marked with the
 * printer's ESC E command inside the text.
 */
public class ReceiptBuilder {

    public static final int LINE_WIDTH = 32;
    static final String BOLD_ON = "\u001bE\u0001";
    static final String BOLD_OFF = "\u001bE\u0000";

    public void appendLine(String text, StringBuffer out) {
        out.append(text).append('\n');
    }

    /**
     * A centred title; a ruled one (a section heading) is framed by dashes to the line's ends.
     */
    public void appendTitle(String text, boolean ruled, StringBuffer out) {
        out.append(center(text, LINE_WIDTH, ruled ? '-' : ' ')).append('\n');
    }

    /**
     * A title to be printed in double width (commands 14 and 15), so it is centred on half a line.
     */
    public void appendLargeTitle(String text, boolean ruled, StringBuffer out) {
        out.append(center(text, LINE_WIDTH / 2, ruled ? '-' : ' ')).append('\n');
    }

    public void appendEmptyLines(int count, StringBuffer out) {
        for (int i = 0; i < count; i++) {
            out.append('\n');
        }
    }

    public void appendDivider(boolean dashed, StringBuffer out) {
        out.append(repeat(dashed ? '-' : '=', LINE_WIDTH)).append('\n');
    }

    public void appendGoodsHeader(boolean returned, StringBuffer out) {
        appendLine(returned ? "退货商品" : "商品名称", out);
        appendLine(columns(returned ? "退货数量" : "数量", "单价", "金额"), out);
    }

    /**
     * One entry per goods item of the JSON array: its name, then quantity with unit, unit price
     * and amount (price × quantity). A sale counts in the item's outUnit, a purchase in its
     * inUnit; either falls back to primaryUnit.
     */
    public void appendGoods(StringBuffer out, String goodsJson, boolean sale) {
        try {
            JSONArray goods = new JSONArray(goodsJson);
            for (int i = 0; i < goods.length(); i++) {
                JSONObject item = goods.getJSONObject(i);
                String unit = item.optString(sale ? "outUnit" : "inUnit", item.optString("primaryUnit"));
                BigDecimal quantity = new BigDecimal(item.getString("quantity"));
                BigDecimal price = new BigDecimal(item.getString("price"));
                BigDecimal amount = price.multiply(quantity).setScale(2, RoundingMode.HALF_UP);
                appendLine(item.getString("goodsName"), out);
                appendLine(columns(plain(quantity) + unit, plain(price), amount.toPlainString()), out);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("goods list: " + goodsJson, e);
        }
    }

    /**
     * A total: bold and right-aligned.
     */
    public void appendBoldLine(String text, StringBuffer out) {
        out.append(BOLD_ON).append(repeat(' ', LINE_WIDTH - width(text))).append(text).append(BOLD_OFF).append('\n');
    }

    /**
     * Two texts on one line, at its two ends; on two lines when they do not fit on one.
     */
    public void appendPair(String left, String right, StringBuffer out) {
        int gap = LINE_WIDTH - width(left) - width(right);
        if (gap < 1) {
            appendLine(left, out);
            appendLine(right, out);
        } else {
            appendLine(left + repeat(' ', gap) + right, out);
        }
    }

    /** Columns a text takes on the printer: two for each character outside ASCII. */
    static int width(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += text.charAt(i) < 0x80 ? 1 : 2;
        }
        return width;
    }

    private static String center(String text, int lineWidth, char fill) {
        String body = fill == ' ' || text.isEmpty() ? text : " " + text + " ";
        int left = Math.max(0, (lineWidth - width(body)) / 2);
        int right = fill == ' ' ? 0 : Math.max(0, lineWidth - width(body) - left);
        return repeat(fill, left) + body + repeat(fill, right);
    }

    /** Quantity, price and amount in columns of 12, 10 and 10; the amount is right-aligned. */
    private static String columns(String first, String second, String third) {
        return first + repeat(' ', Math.max(1, 12 - width(first))) + second + repeat(' ', Math.max(1, 10 - width(second)))
                + repeat(' ', 10 - width(third)) + third;
    }

    private static String plain(BigDecimal number) {
        return number.signum() == 0 ? "0" : number.stripTrailingZeros().toPlainString();
    }

    private static String repeat(char c, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(c);
        }
        return sb.toString();
    }
}
