/*
 * Adds two photos to the first row of the evaluate screen, opened for a received copy of the O4
 * seed, after granting camera and storage permissions. Each photo is added by tapping
 * tv_add_photos and answering the chooser with pickPhoto. Tapping the second thumbnail starts the
 * picture viewer, which the test launches from the recorded intent and pages with setCurrentItem.
 */
package com.cyrofen.mkshop.order;

import android.Manifest;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrofen.mkshop.R;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J32: a photo tapped on the evaluate screen opens the picture viewer, which pages through the row's photos and counts them. */
public class PictureShowTest extends OrderScreenTest {

    @Test
    public void tappedPhotoOpensTheViewerOverTheRowsPhotos() throws Exception {
        login();
        EvaluateActivity evaluate = open("mk://evaluate/" + id(copyOrder("O4", "5")));
        final RecyclerView list = (RecyclerView) evaluate.findViewById(R.id.rv_product_evaluate);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        for (int n = 1; n <= 2; n++) {
            // A final copy of the loop counter for the Callable, which waits until the photo list
            // holds count photos; the list's adapter may still be null before the first photo.
            final int count = n;
            tap(row(list, 0).findViewById(R.id.tv_add_photos));
            pickPhoto(evaluate);
            idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    RecyclerView photos = (RecyclerView) row(list, 0).findViewById(R.id.rv_photos);
                    return photos.getAdapter() != null && photos.getAdapter().getItemCount() == count;
                }
            });
        }
        tap(row((RecyclerView) row(list, 0).findViewById(R.id.rv_photos), 1));
        PictureShowActivity viewer = launch(expectStarted(PictureShowActivity.class));
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.vp_pictures);
        TextView number = (TextView) viewer.findViewById(R.id.tv_number);
        // Both photos are paged; although the second was tapped, the counter reads 1/2 on launch
        // and reaches 2/2 only after moving to page 1.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("1/2", number.getText().toString());
        pager.setCurrentItem(1);
        idle();
        assertEquals("2/2", number.getText().toString());
    }
}
