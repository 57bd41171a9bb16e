/*
 * Checks ReceiptBuilder's text layout. saleReceipt appends a title, the goods header, dividers, a
 * name line and a figures line per JSON item, and a bold total, all into one StringBuffer. The
 * tests compare exact lines, so column padding matters. They also check that no line exceeds
 * LINE_WIDTH once the bold markers are removed. Other tests show a purchase counted in its inUnit
 * and appendPair splitting a pair that does not fit on one line.
 */
package com.example.kingnew.user.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ReceiptBuilderTest {

    /**
     * Every field of an item, quantity and price included, is a JSON string.
     */
    static final String TWO_ITEMS = "[{\"goodsName\":\"尿素\",\"quantity\":\"2\",\"price\":\"85.5\",\"outUnit\":\"袋\"},"
            + "{\"goodsName\":\"复合肥\",\"quantity\":\"3\",\"price\":\"120.00\",\"outUnit\":\"包\"}]";

    /** The goods part of a sales receipt, built as the sales screen builds it. */
    static String saleReceipt() {
        ReceiptBuilder builder = new ReceiptBuilder();
        StringBuffer out = new StringBuffer();
        builder.appendTitle("商品信息", true, out);
        builder.appendGoodsHeader(false, out);
        builder.appendDivider(true, out);
        // Passing true, as for a sale, shows the outUnit; the purchase test passes false and gets
        // the inUnit.
        builder.appendGoods(out, TWO_ITEMS, true);
        builder.appendDivider(true, out);
        builder.appendBoldLine("合计金额:531.00 元", out);
        return out.toString();
    }

    @Test
    public void saleOfTwoItemsListsQuantitiesPricesAmountsAndTotal() {
        String[] lines = saleReceipt().split("\n");
        assertEquals("----------- 商品信息 -----------", lines[0]);
        assertEquals("尿素", lines[4]);
        // The amount is quantity times price, 2 × 85.5 = 171.00, shown with two decimals while the
        // price keeps its own form.
        assertEquals("2袋         85.5          171.00", lines[5]);
        assertEquals("复合肥", lines[6]);
        // 3 × 120.00 = 360.00, with the price shown without trailing zeros as 120; the total is
        // 171.00 + 360.00 = 531.00.
        assertEquals("3包         120           360.00", lines[7]);
        assertEquals(ReceiptBuilder.BOLD_ON + "              合计金额:531.00 元" + ReceiptBuilder.BOLD_OFF, lines[9]);
        for (String line : lines) {
            // The width check ignores the bold markers that wrap the total line.
            assertTrue(line, ReceiptBuilder.width(line.replace(ReceiptBuilder.BOLD_ON, "").replace(ReceiptBuilder.BOLD_OFF, ""))
                    <= ReceiptBuilder.LINE_WIDTH);
        }
    }

    @Test
    public void purchaseCountsInTheInUnit() {
        StringBuffer out = new StringBuffer();
        new ReceiptBuilder().appendGoods(out,
                "[{\"goodsName\":\"农药\",\"quantity\":\"1.50\",\"price\":\"10\",\"inUnit\":\"瓶\",\"outUnit\":\"箱\"}]", false);
        // 1.50 is shown as 1.5 with the inUnit 瓶 rather than the outUnit, and 1.5 × 10 = 15.00.
        assertEquals("农药\n1.5瓶       10             15.00\n", out.toString());
    }

    @Test
    public void pairTooWideForOneLineTakesTwo() {
        ReceiptBuilder builder = new ReceiptBuilder();
        StringBuffer out = new StringBuffer();
        // The name and phone pair is too wide to share a line, so each part gets its own line. The
        // cash and change pair fits and is joined by two spaces.
        builder.appendPair("客户名:欧阳张三丰", "手机号:13800000000", out);
        builder.appendPair("实收现金:100.00 元", "找零:0.00 元", out);
        assertEquals("客户名:欧阳张三丰\n手机号:13800000000\n实收现金:100.00 元  找零:0.00 元\n", out.toString());
    }
}
