/*
 * Checks that when Android creates the androidx startup provider under the app's authority, the
 * initializer it runs stores in ApplicationHolder the same Application that Robolectric made.
 */
package com.fenvaro.compass1.startup;

import static org.junit.Assert.assertSame;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appholder.ApplicationHolder;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {

    @Test
    public void startupProviderKeepsTheApplication() {
        // Android creates the manifest's startup provider as the app starts; it runs AppInitializer.
        Robolectric.setupContentProvider(InitializationProvider.class, "tools.compass.bubblelevel.androidx-startup");
        // assertSame compares identity, so the test fails if the holder keeps a different
        // Application object, even an equal one.
        assertSame(RuntimeEnvironment.getApplication(), ApplicationHolder.getApplication());
    }
}
