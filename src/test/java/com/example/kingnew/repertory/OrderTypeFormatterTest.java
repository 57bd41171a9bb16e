/*
 * Checks OrderTypeFormatter. getTypeName labels an order by its type code and appends the order
 * number only in state 0. applySign prefixes a quantity with the sign of its stock movement.
 */
package com.example.kingnew.repertory;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OrderTypeFormatterTest {

    @Test
    public void labelsShowTheOrderNumberOnlyWhileTheOrderStands() {
        assertEquals("销售 - S001", OrderTypeFormatter.getTypeName(1, 0, "S001"));
        // State 2 gives the cancelled-sale label with no number; an unknown type such as 3 gives
        // "".
        assertEquals("销售撤单", OrderTypeFormatter.getTypeName(1, 2, "S001"));
        assertEquals("进货 - P9", OrderTypeFormatter.getTypeName(2, 0, "P9"));
        assertEquals("调整库存", OrderTypeFormatter.getTypeName(22, 0, "x"));
        assertEquals("", OrderTypeFormatter.getTypeName(3, 0, "x"));
    }

    @Test
    public void quantitiesTakeTheSignOfTheStockMovement() {
        // Types 1 and 22 take a minus sign, 5 and 21 a plus sign, and type 10 leaves the quantity
        // unsigned.
        assertEquals("-5", OrderTypeFormatter.applySign("5", 1));
        assertEquals("+5", OrderTypeFormatter.applySign("5", 5));
        assertEquals("-5", OrderTypeFormatter.applySign("5", 22));
        assertEquals("+5", OrderTypeFormatter.applySign("5", 21));
        assertEquals("5", OrderTypeFormatter.applySign("5", 10));
    }
}
