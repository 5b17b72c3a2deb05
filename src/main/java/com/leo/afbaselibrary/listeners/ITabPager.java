/*
 * Gives the title a tab shows for its page.
 */
package com.leo.afbaselibrary.listeners;

public interface ITabPager {
    CharSequence getTitle();
}
