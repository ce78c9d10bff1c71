/*
 * Hosts the purchase-list fragment in a plain activity by inflating a layout with a content
 * container and placing the fragment into it.
 */
package com.cyrofen.mkshop.order;

import android.os.Bundle;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseActivity;
import com.cyrofen.mkshop.main.PurchasesFragment;

/**
 * 进货单
 */
public class ShopCartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cart);
        // Adds only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, PurchasesFragment.newInstance())
                    .commit();
        }
    }
}
