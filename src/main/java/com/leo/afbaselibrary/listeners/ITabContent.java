/*
 * Supplies the fragment shown at a given tab position.
 */
package com.leo.afbaselibrary.listeners;

import android.support.v4.app.Fragment;

public interface ITabContent {
    Fragment getContent(int position);
}
