/*
 * Holds either a tab position or an exit flag. Each constructor sets only one of them and leaves
 * the other at its default, pos 0 or isExit false.
 */
package com.dorrerio.agate.entities;

public class TabEntity {
    private int pos;
    private boolean isExit;

    public TabEntity(int pos) {
        this.pos = pos;
    }

    public TabEntity(boolean isExit) {
        this.isExit = isExit;
    }

    public int getPos() {
        return pos;
    }

    public boolean isExit() {
        return isExit;
    }

    public void setExit(boolean exit) {
        isExit = exit;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
