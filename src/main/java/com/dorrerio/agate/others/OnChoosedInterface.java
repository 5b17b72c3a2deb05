/*
 * Base for selectable items: holds a chosen flag with its getter and setter, and leaves the
 * display name to subclasses.
 */
package com.dorrerio.agate.others;

public abstract class OnChoosedInterface {

    protected boolean choosed;

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    public abstract String getStringName();
}
