/*
 * Describes one country entry with its name, number, sort key and an optional drawable. The
 * constructor also keeps a copy of the number with its separators stripped.
 */
package com.bradavan.zhilide.country;

import android.graphics.drawable.Drawable;

public class CountryModel {
    public String countryName;
    public String countryNumber;

    public String simpleCountryNumber;

    /**
     * The constructor does not set this, so it stays null until assigned.
     */
    public Drawable contactPhoto;

    public String countrySortKey;

    public CountryModel(String countryName, String countryNumber,
                        String sortKey) {
        this.countryName = countryName;
        this.countryNumber = countryNumber;
        this.countrySortKey = sortKey;

        // A null number skips the cleanup and leaves simpleCountryNumber null. Otherwise every
        // hyphen and whitespace character is removed, so "+86 10-1234" becomes "+86101234".
        if (countryNumber != null) {
            simpleCountryNumber = countryNumber.replaceAll("\\-|\\s", ""); // 去掉所有"-"和" "
        }
    }
}
