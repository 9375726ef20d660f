/*
 * Shows one full-width DeepBlue panel, exactly one screen tall, in a plain RelativeLayout that is
 * also the content view.
 */
package com.mivirix.distribution.map;

import android.os.Bundle;
import android.support.custom.Res;
import android.support.ui.Panel;
import android.support.ui.Pos;
import android.support.ui.RelativeLayout;

import com.mivirix.distribution.base.BaseActivity;

public class TestActivity extends BaseActivity {

    protected RelativeLayout root;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(root = new RelativeLayout(context));
        // The height is screen.height, so the panel fills the screen vertically too.
        root.add(new Panel(context).back(Res.DeepBlue),new Pos(Pos.MATCH,screen.height));
    }
}
