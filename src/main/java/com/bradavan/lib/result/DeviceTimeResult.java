/*
 * Reply holding one DataBean with a days value and two start/end time pairs, all kept as strings.
 * Its fields mirror those that ParamsHelper.getSetDeviceTimeParams sends, except state, which this
 * reply does not hold.
 */
package com.bradavan.lib.result;

public class DeviceTimeResult extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String days;
        private String start_time_one;
        private String end_time_one;
        private String start_time_two;
        private String end_time_two;

        public String getDays() {
            return days;
        }

        public String getStart_time_one() {
            return start_time_one;
        }

        public String getEnd_time_one() {
            return end_time_one;
        }

        public String getStart_time_two() {
            return start_time_two;
        }

        public String getEnd_time_two() {
            return end_time_two;
        }
    }
}
