/*
 * Holds an int id, a name, an int color and a content string. All are set once by the constructor
 * and read back through getters; there are no setters.
 */
package com.selneno.bean;

public class ListItem {
    private int id;
    private String name;
    private int color;
    private String content;

    public ListItem(int id, String name, int color, String content) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }

    public String getContent() {
        return content;
    }
}
