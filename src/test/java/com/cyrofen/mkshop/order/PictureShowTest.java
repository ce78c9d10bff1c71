package com.cyrofen.mkshop.order;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.ScreenTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** J32: the picture viewer pages through its pictures and counts them. */
public class PictureShowTest extends ScreenTest {

    @Test
    public void pagesThroughPicturesWithACounter() {
        Intent intent = new Intent(app(), PictureShowActivity.class)
                .putExtra("mImageList", new ArrayList<>(Arrays.asList("seed/p101.jpg", "seed/p102.jpg", "seed/p103.jpg")));
        PictureShowActivity viewer = launch(intent);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.vp_pictures);
        TextView number = (TextView) viewer.findViewById(R.id.tv_number);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("1/3", number.getText().toString());
        pager.setCurrentItem(2);
        idle();
        assertEquals("3/3", number.getText().toString());
        pager.setCurrentItem(1);
        idle();
        assertEquals("2/3", number.getText().toString());
    }
}
