/*
 * Carries four public strings: country, its number, phone and password, all set by the
 * constructor. The password argument is stored in psw.
 */
package com.bradavan.zhilide.bean;

public class RegisterSuccBean {
    public String country;
    public String countryNum;
    public String phone;
    public String psw;
    public RegisterSuccBean(String country,String countryNum,String phone,String password){
        this.country = country;
        this.countryNum = countryNum;
        this.phone = phone;
        this.psw = password;
    }
}
