/*
 * Robolectric check that the app's package name, its package info, the prestart and start layouts
 * and the icon drawable resolve.
 */
package com.gallavan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import dsji.fgpfgg.gdf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void manifestAndStartLayoutsLoad() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("dsji.fgpfgg.gdf", app.getPackageName());
        // Package info comes from the manifest, so a null versionName would mean the manifest
        // declares none.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        assertNotNull(info.versionName);
        LayoutInflater inflater = LayoutInflater.from(app);
        // Inflating with no parent only builds the views, which shows each layout and the
        // resources it names resolve.
        View prestart = inflater.inflate(R.layout.prestart, null);
        View start = inflater.inflate(R.layout.start, null);
        assertNotNull(prestart);
        assertNotNull(start);
        assertNotNull(app.getResources().getDrawable(R.drawable.icon, null));
    }
}
