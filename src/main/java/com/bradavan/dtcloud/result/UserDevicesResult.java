/*
 * Holds the parsed device-list reply: the BaseResult fields plus a domain string and a list of
 * DataBean entries, one per device. The field names follow the reply keys. Gson's SerializedName
 * maps the key switch, a Java keyword, onto switchX.
 */
package com.bradavan.dtcloud.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 获取用户设备列表
 *
 */
public class UserDevicesResult extends BaseResult {


    /**
     * data : [{"admin_uid":"0","device_id":"123","id":"462","image":"","mac":"eacddfe00001","name":"遥控","status":"0","switch":"1","type":"custom"}]
     */

    private String domain;
    /**
     * Stays null if the reply carried no data, so code reading it must handle null as well as an
     * empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public String getDomain() {
        return domain;
    }


    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * One device entry. Every value is kept as a string, numeric ones such as id, status and
     * switch included, so callers parse them where they need numbers.
     */
    public static class DataBean {
        /**
         * admin_uid : 0
         * device_id : 123
         * id : 462
         * image :
         * mac : eacddfe00001
         * name : 遥控
         * status : 0
         * switch : 1
         * type : custom
         */

        private String admin_uid;// 用户id(admin_uid 非0 是接收)
        /**
         * device_id and id are separate values, as the sample reply shows: device_id 123 and id
         * 462 for the same device.
         */
        private String device_id;// 设备id
        private String id;// 设备自身id
        private String image;// 图片地址
        private String mac;// 设备mac地址
        private String name;// 设备名称
        private String status;// 离线（0 离线|1 在线）（废弃）
        /**
         * Without this annotation Gson would look for a key named switchX and leave the field
         * null.
         */
        @SerializedName(value = "switch")
        private String switchX;//开关（废弃）
        private String type;// 设备类型（custom 自制|type 方案名称|eg.mcnouse）


        public String getAdmin_uid() {
            return admin_uid;
        }

        public String getDevice_id() {
            return device_id;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getMac() {
            return mac;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getSwitchX() {
            return switchX;
        }

        public String getType() {
            return type;
        }

        public void setAdmin_uid(String admin_uid) {
            this.admin_uid = admin_uid;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSwitchX(String switchX) {
            this.switchX = switchX;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
