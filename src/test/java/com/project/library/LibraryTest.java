package com.project.library;

import static org.junit.Assert.assertNull;

import android.support.tool.Activity;
import android.support.tool.ArrayList;

import com.project.library.activity.WebActivity;
import com.project.library.base.WhiteTitleActivity;
import com.project.library.dialog.PickerSelectDialog;
import com.project.library.dialog.ScrollSelectDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Test
    public void anEarlierWebListenerKeepsItsOwnCallback() {
        Activity activity = Robolectric.buildActivity(WhiteTitleActivity.class).setup().get();
        android.view.View.OnClickListener plain = WebActivity.open(activity, "协议", "http://127.0.0.1:1/agreement", null);
        WebActivity.open(activity, "隐私", "http://127.0.0.1:1/privacy", json -> "<p>" + json + "</p>");
        plain.onClick(null);
        // The page reads the static callback when it opens: the plain listener's page loads its url.
        assertNull(WebActivity.onHtml);
    }

    @Test
    public void shortSelectDialogsTakeAListOfOneItem() {
        Activity activity = Robolectric.buildActivity(WhiteTitleActivity.class).setup().get();
        ArrayList<String> one = new ArrayList<String>().append("男");
        new ScrollSelectDialog(activity, one, s -> { });
        new PickerSelectDialog<String>(activity, one, s -> { }, s -> s);
    }
}
