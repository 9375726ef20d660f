package com.mivirix.distribution;

import static org.junit.Assert.assertEquals;

import android.content.pm.ApplicationInfo;
import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void manifestResourcesResolveAtTheirRIds() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        ApplicationInfo info = context.getApplicationInfo();
        Resources res = context.getResources();
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals(R.mipmap.ic_launcher, info.icon);
        assertEquals("Theme.MivirixDistribution", res.getResourceEntryName(info.theme).replace('_', '.'));
        assertEquals(R.style.Theme_MivirixDistribution, info.theme);
        assertEquals("network_security_config", res.getResourceEntryName(com.project.library.R.xml.network_security_config));
    }
}
