/*
 * Fixes the outputs of Tools' input checks and its hex and colour conversions on small worked
 * inputs.
 */
package com.bradavan.lib.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ToolsTest {

    @Test
    public void inputChecks() {
        assertTrue(Tools.isEmail("ann.lee@mail.example.com"));
        // With no dot after the @, "ann@mail" is expected to fail.
        assertFalse(Tools.isEmail("ann@mail"));
        assertFalse(Tools.isEmail("13800000000"));
        assertTrue(Tools.isNumeric("0123"));
        assertFalse(Tools.isNumeric(""));
        assertFalse(Tools.isNumeric("12a"));
        assertTrue(Tools.containsEmoji("hi\uD83D\uDE00"));
        assertTrue(Tools.containsEmoji("\u2600"));
        assertFalse(Tools.containsEmoji("Ann 李 ok-1"));
        // Seven matches three Latin letters at one each plus two Chinese characters at two each.
        assertEquals(7, Tools.length("Ann李丽"));
    }

    @Test
    public void hexAndColourHelpers() {
        assertEquals("FF3366", Tools.bytesToHexString(new byte[]{(byte) 0xFF, 0x33, 0x66}));
        assertEquals("000A", Tools.bytesToHexString(new byte[]{0, 10}));
        assertEquals("", Tools.bytesToHexString(null));
        // 0x1E is 30, returned as a decimal string.
        assertEquals("30", Tools.hexbyteToInt("001E"));
        // Each character becomes its ASCII code as two hex digits: '1' 31, '2' 32, '7' 37, '.' 2E,
        // '0' 30.
        assertEquals("3132372E30", Tools.toHexString("127.0"));
        // Bytes are read big-endian, with the first byte highest.
        assertEquals(0xFF102030, Tools.bytesToInt(new byte[]{(byte) 0xFF, 0x10, 0x20, 0x30}));
        // The 24-bit RGB value gains a full 0xFF alpha byte on top.
        assertEquals(0xFFFF3366, Tools.colorToRgb(0xFF3366));
        assertEquals(0xFFFF0000, Tools.getIntToColor(0xFF0000));
    }
}
