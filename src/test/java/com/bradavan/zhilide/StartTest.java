/*
 * Checks, under Robolectric, that launching the app with no saved login session brings up
 * LoginActivity as the first screen.
 */
package com.bradavan.zhilide;

import static org.junit.Assert.assertTrue;

import com.bradavan.zhilide.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startWithoutSessionReachesLogin() {
        assertTrue(AppLauncher.start() instanceof LoginActivity);
    }
}
