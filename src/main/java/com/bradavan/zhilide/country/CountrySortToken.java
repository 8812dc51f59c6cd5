/*
 * Holds three spelling strings that start empty rather than null.
 */
package com.bradavan.zhilide.country;

public class CountrySortToken {
    public String simpleSpell = "";
    public String wholeSpell = "";
    public String chName = "";
}
