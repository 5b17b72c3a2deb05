/*
 * The constructor sets only the name, so drawableRes starts at 0 and choosed at false. choosed is
 * the only field with a setter and is used to toggle the entry's selection.
 */
package com.dorrerio.agate.entities;

/**
 * Entry of the "more" pop-up; drawableRes 0 means no icon.
 */
public class OptionMoreEntity {
    private String name;
    private int drawableRes;
    private boolean choosed;

    public OptionMoreEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
