package android.support.widget;

import android.app.Activity;

import com.mivirix.distribution.my.PhotoSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    @Test
    public void aCameraAnswerAfterTheScreenWasRebuiltAddsNothing() {
        // A rebuilt album no longer knows the photo file the camera was asked to fill.
        PhotoSelectActivity album = Robolectric.buildActivity(PhotoSelectActivity.class).setup().get();
        // The call must return without throwing, with a null Intent and no photo file remembered
        // by this fresh screen.
        album.onActivityResult(9001, Activity.RESULT_OK, null);
    }
}
