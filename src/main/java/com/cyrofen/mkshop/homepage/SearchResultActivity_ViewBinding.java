/*
 * Connects SearchResultActivity's @BindView fields and @OnClick methods to views in its inflated
 * layout, and removes those links on unbind. The constructor finds each required view by id and
 * casts it to its field type. For each of the seven clickable views it also keeps the view in a
 * field and attaches a DebouncingOnClickListener that calls the matching activity method. unbind
 * runs the base unbind, then sets every bound field to null and removes the seven listeners.
 */
package com.cyrofen.mkshop.homepage;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;
import com.cyrofen.mkshop.widget.EditTextWithDel;
import com.cyrofen.mkshop.widget.EmptyLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> extends BaseBarActivity_ViewBinding<T> {
  private View view2131624329;

  private View view2131624078;

  private View view2131624331;

  private View view2131624332;

  private View view2131624333;

  private View view2131624334;

  private View view2131624335;

  @UiThread
  public SearchResultActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditTextWithDel.class);
    View view;
    // The same view fills the tvChange field and also receives the click listener for onClick.
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onClick'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
    view2131624329 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_layout, "field 'errorLayout' and method 'error'");
    target.errorLayout = Utils.castView(view, R.id.error_layout, "field 'errorLayout'", EmptyLayout.class);
    view2131624078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // error() takes no argument, so the clicked view is not passed on.
        target.error();
      }
    });
    target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rvSearchResult'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_screen_all, "field 'tvScreenAll' and method 'all'");
    target.tvScreenAll = Utils.castView(view, R.id.tv_screen_all, "field 'tvScreenAll'", TextView.class);
    view2131624331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.all(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_screen_sale, "field 'tvScreenSale' and method 'sale'");
    target.tvScreenSale = Utils.castView(view, R.id.tv_screen_sale, "field 'tvScreenSale'", TextView.class);
    view2131624332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sale(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_screen_profit, "field 'tvScreenProfit' and method 'profit'");
    target.tvScreenProfit = Utils.castView(view, R.id.tv_screen_profit, "field 'tvScreenProfit'", TextView.class);
    view2131624333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.profit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_screen_price, "field 'tvScreenPrice' and method 'price'");
    target.tvScreenPrice = Utils.castView(view, R.id.tv_screen_price, "field 'tvScreenPrice'", TextView.class);
    view2131624334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.price(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_screening, "field 'tvScreening' and method 'screening'");
    target.tvScreening = Utils.castView(view, R.id.tv_screening, "field 'tvScreening'", TextView.class);
    view2131624335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.screening(p0);
      }
    });
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ptrRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'ptrRefresh'", PtrFrameLayout.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read before the base unbind runs, so its fields can still be cleared
    // afterwards.
    T target = this.target;
    super.unbind();

    // Clearing the fields stops the activity from holding its views after unbind.
    target.etSearch = null;
    target.tvChange = null;
    target.errorLayout = null;
    target.rvSearchResult = null;
    target.tvScreenAll = null;
    target.tvScreenSale = null;
    target.tvScreenProfit = null;
    target.tvScreenPrice = null;
    target.tvScreening = null;
    target.ivSearch = null;
    target.tvTitle = null;
    target.ptrRefresh = null;
    target.tvRule = null;

    // Removing each listener drops the anonymous listener's reference to the activity, and
    // clearing the field releases the view.
    view2131624329.setOnClickListener(null);
    view2131624329 = null;
    view2131624078.setOnClickListener(null);
    view2131624078 = null;
    view2131624331.setOnClickListener(null);
    view2131624331 = null;
    view2131624332.setOnClickListener(null);
    view2131624332 = null;
    view2131624333.setOnClickListener(null);
    view2131624333 = null;
    view2131624334.setOnClickListener(null);
    view2131624334 = null;
    view2131624335.setOnClickListener(null);
    view2131624335 = null;
  }
}
