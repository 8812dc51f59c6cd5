/*
 * Holds a name paired with an id in two public, mutable fields.
 */
package com.bradavan.zhilide.bean;

public class ChangeNameBean {
    public String name;
    public String id;

    public ChangeNameBean(String name, String id) {
        this.name = name;
        this.id = id;
    }
}
