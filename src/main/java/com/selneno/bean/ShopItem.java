/*
 * Holds four strings called one to four, set once by the constructor and read back through
 * matching getters. The class gives them no further meaning.
 */
package com.selneno.bean;

public class ShopItem {
    private String one;
    private String two;
    private String three;
    private String four;

    public ShopItem(String one, String two, String three, String four) {
        this.one = one;
        this.two = two;
        this.three = three;
        this.four = four;
    }

    public String getOne() {
        return one;
    }

    public String getTwo() {
        return two;
    }

    public String getThree() {
        return three;
    }

    public String getFour() {
        return four;
    }
}
