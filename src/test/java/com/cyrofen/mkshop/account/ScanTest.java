package com.cyrofen.mkshop.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.cyrofen.mkshop.MainActivity;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5: scan opens from the home tab, switches the light label and picks a picture from the album. */
public class ScanTest extends ScreenTest {

    @Test
    public void scanFromHomeTogglesLightAndPicksFromAlbum() {
        login();
        MainActivity main = open("mk://main");
        click(main, R.id.tv_scan);
        ScanActivity scan = launch(expectStarted(ScanActivity.class));

        TextView light = (TextView) scan.findViewById(R.id.tv_flash_light);
        click(scan, R.id.ll_light_switch);
        assertEquals("关闭手电筒", light.getText().toString());
        assertTrue(scan.findViewById(R.id.iv_flash_light).isSelected());
        click(scan, R.id.ll_light_switch);
        assertEquals("打开手电筒", light.getText().toString());
        assertFalse(scan.findViewById(R.id.iv_flash_light).isSelected());

        click(scan, R.id.tv_photo);
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
    }
}
