/*
 * Holds an int img value and a name, both fixed at construction and exposed only through getters.
 */
package com.selneno.bean;

public class Gicon {
    private int img;
    private String name;

    public Gicon(int img, String name) {
        this.img = img;
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
