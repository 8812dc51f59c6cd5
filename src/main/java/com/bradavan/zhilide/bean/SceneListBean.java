package com.bradavan.zhilide.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The lamp's scene list, saved whole per device with ObjectSaveUtils (Java serialization).
 */
public class SceneListBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * status 0 = built-in scene, resource is a drawable id; status 1 = the user's own scene,
     * resource is its ARGB colour. checked is 1 for the scene in use.
     */
    public static class DataBean implements Serializable {
        private int id;
        private int status;
        private int resource;
        private String name;
        private int color;
        private int checked;

        public DataBean(int id, int status, int resource, String name, int color) {
            this.id = id;
            this.status = status;
            this.resource = resource;
            this.name = name;
            this.color = color;
        }

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public int getResource() {
            return resource;
        }

        public String getName() {
            return name;
        }

        public int getColor() {
            return color;
        }

        public int isChecked() {
            return checked;
        }

        public void setChecked(int checked) {
            this.checked = checked;
        }
    }
}
