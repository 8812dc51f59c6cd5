/*
 * Pairs a country string with a number string, both public and mutable.
 */
package com.bradavan.zhilide.bean;

public class CountryBean {
    public String country;
    public String num;
    public CountryBean(String country,String num){
        this.country = country;
        this.num = num;
    }
}
