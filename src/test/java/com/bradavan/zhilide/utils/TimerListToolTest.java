/*
 * Unit tests of TimerListTool's byte parsing. getTimerList reads 48 bytes as four-byte timer
 * slots, where slots left at 0xFF give no timer. getUsedId takes ids from six-byte records.
 */
package com.bradavan.zhilide.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradavan.zhilide.bean.TimerBean;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TimerListToolTest {

    @Test
    public void timerSlotsSkipEmptyOnesAndSplitDayAndIdBytes() {
        byte[] data = new byte[48];
        Arrays.fill(data, (byte) 0xFF);
        // slot 2: 07:30, enabled (bit 7) on Monday and Wednesday, repeating timer id 5
        data[8] = 30;
        data[9] = 7;
        data[10] = (byte) 0x85;
        data[11] = (byte) 0x85;
        List<TimerBean> list = TimerListTool.getTimerList(data);
        assertEquals(1, list.size());
        TimerBean t = list.get(0);
        assertEquals(7, t.getHour());
        assertEquals(30, t.getMinute());
        assertEquals(1, t.getStatus());
        assertEquals(5, t.getId());
        assertTrue(t.isRepeate());
    }

    @Test
    public void usedIdsComeFromSixByteRecords() {
        // Each six-byte record yields its last byte: 3 at index 5 and 9 at index 11. The leading 2
        // is not returned as an id.
        byte[] data = {2, 0, 0, 0, 0, 3, 0, 0, 0, 0, 0, 9};
        assertEquals(Arrays.asList((byte) 3, (byte) 9), TimerListTool.getUsedId(data));
    }
}
