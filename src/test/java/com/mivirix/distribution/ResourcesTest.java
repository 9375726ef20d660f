package com.mivirix.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.view.animation.AnimationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void everyRIdResolvesToItsTypeAndName() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> r : new Class<?>[]{R.class, com.project.library.R.class, com.umeng.library.R.class, com.amap.library.R.class}) {
            for (Class<?> type : r.getDeclaredClasses()) {
                if (type.getSimpleName().equals("styleable")) {
                    continue;
                }
                for (Field field : type.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) {
                        continue;
                    }
                    int id = field.getInt(null);
                    String where = r.getName() + "." + type.getSimpleName() + "." + field.getName();
                    assertEquals(where, type.getSimpleName(), res.getResourceTypeName(id));
                    assertEquals(where, field.getName(), res.getResourceEntryName(id).replace('.', '_'));
                    checked++;
                }
            }
        }
        assertEquals(287, checked);
        assertTrue(AnimationUtils.loadAnimation(RuntimeEnvironment.getApplication(), R.anim.anim_alpha_down) instanceof AlphaAnimation);
        for (int i = 0; i < R.styleable.ScrollLayout.length; i++) {
            assertEquals("attr", res.getResourceTypeName(R.styleable.ScrollLayout[i]));
        }
        assertEquals("mode", res.getResourceEntryName(R.styleable.ScrollLayout[R.styleable.ScrollLayout_mode]));
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        for (Class<?> layouts : new Class<?>[]{R.layout.class, com.umeng.library.R.layout.class}) {
            for (Field field : layouts.getDeclaredFields()) {
                if (field.getType() == int.class) {
                    assertNotNull(field.getName(), inflater.inflate(field.getInt(null), new FrameLayout(RuntimeEnvironment.getApplication()), false));
                }
            }
        }
        View map = inflater.inflate(R.layout.layout_view_map_order, null);
        assertTrue(map.findViewById(R.id.root_scv) instanceof com.mivirix.distribution.view.ScrollLayout);
        assertTrue(inflater.inflate(R.layout.activity_withdrawal, null).findViewById(R.id.tv_bank_num) instanceof android.support.ui.TextView);
    }

    @Test
    public void manifestNamesTheAppResources() {
        Context context = RuntimeEnvironment.getApplication();
        ApplicationInfo info = context.getApplicationInfo();
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals(R.mipmap.ic_launcher, info.icon);
        assertEquals(R.style.Theme_MivirixDistribution, info.theme);
    }
}
