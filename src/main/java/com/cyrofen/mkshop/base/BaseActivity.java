/*
 * Base for activities that need one shared Rx subscription set and a single tagged loading dialog.
 * Subclasses add subscriptions to mSubscription, which is unsubscribed in onDestroy so pending
 * work stops with the activity.
 */
package com.cyrofen.mkshop.base;

import android.support.v7.app.AppCompatActivity;

import com.cyrofen.mkshop.fragment.LoadingFragment;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity {

    protected CompositeSubscription mSubscription = new CompositeSubscription();
    private static final String LOADING = "loading";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSubscription.unsubscribe();
    }


    protected void showLoadingFragment() {
        LoadingFragment loadingFragment = (LoadingFragment) getSupportFragmentManager().findFragmentByTag(LOADING);
        // Looking the fragment up by its fixed tag keeps at most one loading fragment attached,
        // and an existing hidden one is shown again instead of a second being added. An
        // IllegalStateException from show, thrown when the state is already saved, is swallowed,
        // so no dialog appears in that case.
        try {
            if (loadingFragment == null) {
                LoadingFragment.newInstance().show(getSupportFragmentManager(), LOADING);
            } else {
                if (!loadingFragment.isVisible()) {
                    loadingFragment.show(getSupportFragmentManager(), LOADING);
                }
            }
        } catch (IllegalStateException e) {

        }
    }

    protected void hideLoadingFragment() {
        LoadingFragment loadingFragment = (LoadingFragment) getSupportFragmentManager().findFragmentByTag(LOADING);
        if (loadingFragment != null) {
            loadingFragment.dismissAllowingStateLoss();
        }
    }

}
