/*
 * Holds a single title string, set once and read through getText.
 */
package com.renmelio.collage;

public class Items {
    private  String title;


    public Items(String name) {
        this.title = name;
    }

    public String getText() {
        return title;
    }

}
