/*
 * Holds one timer entry with its day, hour and minute, two status values, an id and a repeat flag,
 * and has a getter and setter for each field. The class is Serializable but declares no
 * serialVersionUID, so the runtime derives one from the class shape. Adding, removing or retyping
 * fields can therefore stop older serialized copies from being read back.
 */
package com.bradavan.zhilide.bean;

import java.io.Serializable;

public class TimerBean implements Serializable{
    private int hour;
    private int minute;
    private int day;
    private boolean repeate;
    private int id = 0;
    private int status;
    private int status_function;

    /**
     * repeate is not set here, so it keeps its default of false.
     */
    public TimerBean(int status,int day,int hour,int minute,int id,int status_function){
        this.id = id;
        this.hour = hour;
        this.minute = minute;
        this.day = day;
        this.status = status;
        this.status_function = status_function;
    }


    /**
     * Same as the first constructor, but it also records the repeat flag.
     */
    public TimerBean(int status,boolean repeate,int day,int hour,int minute,int id,int status_function){
        this.id = id;
        this.hour = hour;
        this.minute = minute;
        this.day = day;
        this.status = status;
        this.repeate = repeate;
        this.status_function = status_function;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isRepeate() {
        return repeate;
    }

    public void setRepeate(boolean repeate) {
        this.repeate = repeate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus_function() {
        return status_function;
    }

    public void setStatus_function(int status_function) {
        this.status_function = status_function;
    }
}
