/*
 * Declares hooks for activity resume, pause and destroy, and for the back key.
 */
package com.dorrerio.agate.uis.others;

public interface FragmentLifecycle {

    void onActivityResume();

    void onActivityPause();

    void onActivityDestroy();

    void onBackPressed();
}
