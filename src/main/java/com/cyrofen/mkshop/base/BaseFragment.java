/*
 * Base for fragments that share a per-view Rx subscription set and a single tagged loading dialog.
 * Subclasses supply their view through onNewCreateView. onCreateView first creates a fresh
 * CompositeSubscription, and onDestroyView unsubscribes it, so each created view gets its own set.
 * mSubscription is null until the first onCreateView.
 */
package com.cyrofen.mkshop.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrofen.mkshop.fragment.LoadingFragment;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment {

  protected CompositeSubscription mSubscription;
  private static final String LOADING = "loading";

  protected abstract View onNewCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState);

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    mSubscription = new CompositeSubscription();
    return onNewCreateView(inflater, container, savedInstanceState);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    mSubscription.unsubscribe();
  }

  public abstract void doSomething(boolean isVisibleToUser);

  protected void showLoadingFragment() {
    // Uses the child fragment manager, so the dialog belongs to this fragment. The tag lookup
    // keeps at most one dialog, and an IllegalStateException from show is ignored.
    LoadingFragment loadingFragment =
        (LoadingFragment) getChildFragmentManager().findFragmentByTag(LOADING);
    try {
      if (loadingFragment == null) {
        LoadingFragment.newInstance().show(getChildFragmentManager(), LOADING);
      } else {
        if (!loadingFragment.isVisible()) {
          loadingFragment.show(getChildFragmentManager(), LOADING);
        }
      }
    } catch (IllegalStateException e) {
    }
  }

  protected void hideLoadingFragment() {
    LoadingFragment loadingFragment =
        (LoadingFragment) getChildFragmentManager().findFragmentByTag(LOADING);
    if (loadingFragment != null) {
      loadingFragment.dismissAllowingStateLoss();
    }
  }
}
