/*
 * Connects ShopInfoActivity's view fields and click handling to an inflated layout. The
 * constructor finds each required view by id, stores it in the target's field, and puts a
 * debouncing listener on six clickable rows that forwards to target.onClick. References to those
 * rows are kept so unbind can undo everything by nulling the target's fields and removing each
 * listener.
 */
package com.cyrofen.mkshop.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T lets the bindings of subclasses of ShopInfoActivity reuse this class.
 */
public class ShopInfoActivity_ViewBinding<T extends ShopInfoActivity> extends BaseBarActivity_ViewBinding<T> {
  /**
   * These six fields hold the clickable rows only so unbind can clear their listeners later.
   */
  private View view2131624350;
  private View view2131624355;
  private View view2131624353;
  private View view2131624357;
  private View view2131624363;
  private View view2131624360;

  /**
   * findRequiredViewAsType throws if a view is missing or has the wrong type, and the quoted field
   * name goes into that error message. A layout without any of these ids therefore fails here at
   * bind time.
   */
  @UiThread
  public ShopInfoActivity_ViewBinding(final T target, View source) {
    // The base class binds its own views first.
    super(target, source);

    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvShopId = Utils.findRequiredViewAsType(source, R.id.tv_shop_id, "field 'tvShopId'", TextView.class);
    target.tvShopAbbreviation = Utils.findRequiredViewAsType(source, R.id.tv_shop_abbreviation, "field 'tvShopAbbreviation'", TextView.class);
    target.tvShopDirector = Utils.findRequiredViewAsType(source, R.id.tv_shop_director, "field 'tvShopDirector'", TextView.class);
    target.rcShopCellphone = Utils.findRequiredViewAsType(source, R.id.rc_shop_cellphone, "field 'rcShopCellphone'", TextView.class);
    target.rcShopCity = Utils.findRequiredViewAsType(source, R.id.rc_shop_city, "field 'rcShopCity'", TextView.class);
    target.rcShopAddressDetial = Utils.findRequiredViewAsType(source, R.id.rc_shop_address_detial, "field 'rcShopAddressDetial'", TextView.class);
    target.tvShopAgencyPeople = Utils.findRequiredViewAsType(source, R.id.tv_shop_agency_people, "field 'tvShopAgencyPeople'", TextView.class);
    target.tvShopAgencyCellphone = Utils.findRequiredViewAsType(source, R.id.tv_shop_agency_cellphone, "field 'tvShopAgencyCellphone'", TextView.class);
    target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'tvPhoto'", CircleImageView.class);
    View view = Utils.findRequiredView(source, R.id.rl_photo, "method 'onClick'");
    view2131624350 = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a double tap does not open the picker or a page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_enterprise, "method 'onClick'");
    view2131624355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_abbreviation, "method 'onClick'");
    view2131624353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_director, "method 'onClick'");
    view2131624357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address_detial, "method 'onClick'");
    view2131624363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cellphone, "method 'onClick'");
    view2131624360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied into a local first because super.unbind clears this.target. Reading it
    // afterwards would give null.
    T target = this.target;
    super.unbind();

    target.ivRight = null;
    target.tvShopId = null;
    target.tvShopAbbreviation = null;
    target.tvShopDirector = null;
    target.rcShopCellphone = null;
    target.rcShopCity = null;
    target.rcShopAddressDetial = null;
    target.tvShopAgencyPeople = null;
    target.tvShopAgencyCellphone = null;
    target.tvPhoto = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so the
    // views no longer keep it reachable.
    view2131624350.setOnClickListener(null);
    view2131624350 = null;
    view2131624355.setOnClickListener(null);
    view2131624355 = null;
    view2131624353.setOnClickListener(null);
    view2131624353 = null;
    view2131624357.setOnClickListener(null);
    view2131624357 = null;
    view2131624363.setOnClickListener(null);
    view2131624363 = null;
    view2131624360.setOnClickListener(null);
    view2131624360 = null;
  }
}
