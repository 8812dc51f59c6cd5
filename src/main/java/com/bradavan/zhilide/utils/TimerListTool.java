/*
 * Turns raw timer bytes from a device into TimerBean objects and extracts lists of used ids.
 */
package com.bradavan.zhilide.utils;

import com.bradavan.zhilide.bean.TimerBean;

import java.util.ArrayList;
import java.util.List;

public class TimerListTool {

    public static List<TimerBean> getTimerList(byte[] datas) {
        List<TimerBean> list = new ArrayList<TimerBean>();
        TimerBean timerBean;
        // Reads 12 slots of 4 bytes each, so datas must hold at least 48 bytes.
        int count = 12;
        int status_function = 0;
        for (int i = 0; i < count; i++) {
            int minute = datas[i * 4 + 0] & 0xff;
            int hour = datas[i * 4 + 1] & 0xff;
            // A minute or hour byte of 255 marks an empty slot, which is skipped.
            if (minute == 255 || hour == 255) {
                continue;
            }
            int day = datas[i * 4 + 2] & 0xff;
            // Day keeps the whole byte, top bit included, while status is taken from that top bit
            // alone.
            int status = (datas[i * 4 + 2] & 0x80) == 0x80 ? 1 : 0;
            int id = (datas[i * 4 + 3]) & 0x0f;
            boolean repeat = (datas[i * 4 + 3] & 0x80) == 0x80;
            timerBean = new TimerBean(status, repeat, day, hour, minute, id, status_function);
            list.add(timerBean);
        }
        return list;
    }

    public static List<Byte> getUsedId(byte[] datas) {
        // The first byte is the record count and is signed, so values 128 and above give a
        // negative count and an empty list; each id is byte 5 of a 6-byte record, e.g. 5, 11, 17.
        int num = datas[0];
        List<Byte> list = new ArrayList<Byte>();
        for (int i = 0; i < num; i++) {
            list.add(datas[i * 6 + 5]);
        }
        return list;
    }
}
