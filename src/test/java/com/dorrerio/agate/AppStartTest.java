/*
 * Tests drive the app under Robolectric from its splash to the main screen of a visitor and of
 * each role, using the base class's helpers to start each screen the app asks for. switchTabs
 * clicks every bottom tab in order, idles the main looper and checks the selected index and that
 * the fragment found under the tab's label is of the expected class and visible. The role test
 * logs in three times, checking tabs, the start drawer's lock mode and the drawer fragment, then
 * finishes the screen and resets the process state before the next login. The last test recreates
 * the main screen and checks that the tab and a single drawer survive.
 */
package com.dorrerio.agate;

import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.ViewGroup;

import com.dorrerio.agate.uis.activities.LoadingActivity;
import com.dorrerio.agate.uis.activities.MainActivity;
import com.dorrerio.agate.uis.fragments.auctioneer.AuctioneerDrawerFragment;
import com.dorrerio.agate.uis.fragments.crafstman.CraftsmanDrawerFragment;
import com.dorrerio.agate.uis.fragments.main.AuctioneerFragment;
import com.dorrerio.agate.uis.fragments.main.CraftsmanFragment;
import com.dorrerio.agate.uis.fragments.main.DiscoveryFragment;
import com.dorrerio.agate.uis.fragments.main.HomepageScorllFragment;
import com.dorrerio.agate.uis.fragments.main.UserFragment;
import com.leo.afbaselibrary.widgets.TabStripView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The start: the host builds LoadingActivity, lets the 2-second splash run and follows the screens
 * that open, printing them. README's start command runs this class.
 */
public class AppStartTest extends AppTestCase {

    /** Prints the bottom tabs, selects each in turn and checks that its fragment is the one shown. */
    private static void switchTabs(MainActivity main, Class<?>... fragments) {
        TabStripView tabBar = main.findViewById(R.id.tabBar);
        System.out.println("  tabs: " + texts(tabBar));
        // The strip must hold exactly one tab per expected class, so the varargs order is the tab
        // order.
        assertEquals(fragments.length, tabBar.getChildCount());
        for (int i = 0; i < fragments.length; i++) {
            tabBar.getChildAt(i).performClick();
            // Lets the click's posted fragment work run before the selection is checked.
            idle();
            assertEquals(i, tabBar.getCurrentSelectedTab());
            // The tab's first text is the key getCurrentFragment looks its fragment up by.
            String tag = texts((ViewGroup) tabBar.getChildAt(i)).get(0);
            assertTrue(tag + " shows " + fragments[i].getSimpleName(), fragments[i].isInstance(tabBar.getCurrentFragment(tag)));
            assertTrue(tabBar.getCurrentFragment(tag).isVisible());
        }
    }

    @Test
    public void freshInstallShowsTheIntroThenTheVisitorsMainScreen() {
        MainActivity main = visitor();
        switchTabs(main, HomepageScorllFragment.class, DiscoveryFragment.class, UserFragment.class);
        assertEquals(1, server.store().accesses);

        // A second start, now with the intro marked as seen, must lead to the login screen.
        startToLogin();
    }

    @Test
    public void eachRoleReachesItsMainScreen() throws Exception {
        for (String mobile : Arrays.asList(BUYER, CONTENT_CRAFTSMAN, AUCTIONEER)) {
            System.out.println("log in as " + mobile);
            MainActivity main = startAs(mobile);
            DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
            if (mobile.equals(BUYER)) {
                switchTabs(main, HomepageScorllFragment.class, DiscoveryFragment.class, UserFragment.class);
                // The buyer has no drawer, so it stays locked closed.
                assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START));
            } else {
                boolean craftsman = mobile.equals(CONTENT_CRAFTSMAN);
                switchTabs(main, HomepageScorllFragment.class, DiscoveryFragment.class,
                        craftsman ? CraftsmanFragment.class : AuctioneerFragment.class);
                assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.START));
                assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.fl_drawer_content));
                assertTrue((craftsman ? CraftsmanDrawerFragment.class : AuctioneerDrawerFragment.class)
                        .isInstance(main.getSupportFragmentManager().findFragmentById(R.id.fl_drawer_content)));
            }
            main.finish();
            // Since @Before runs once per test method, calling it here lets each mobile log in
            // from a fresh process and reset backend.
            freshProcess();
        }
    }

    @Test
    public void aTurnedScreenKeepsItsTabAndOneDrawer() {
        ActivityController<MainActivity> screen = mainScreenOf(CONTENT_CRAFTSMAN);
        // Index 2 is the third tab, the role's own one.
        tab(screen.get(), 2);
        // recreate rebuilds the activity as a configuration change does, so the fragments come
        // back restored.
        MainActivity main = screen.recreate().get();
        idle();
        assertEquals(2, ((TabStripView) main.findViewById(R.id.tabBar)).getCurrentSelectedTab());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, ((DrawerLayout) main.findViewById(R.id.drawer_layout)).getDrawerLockMode(Gravity.START));
        int drawers = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            drawers += f instanceof CraftsmanDrawerFragment ? 1 : 0;
        }
        // A drawer fragment added again on top of the restored one would make this 2.
        assertEquals(1, drawers);
    }
}
