/*
 * Connects a MapNewFragment's fields and click handler to the views of its inflated layout, and
 * drops the field references again on unbind. bind looks up each view by ID in source, casts it to
 * the field's type and stores it on target. Three views (rl_bottom, ll_daohang and btn_location)
 * also get a listener that forwards to target.onClick, whose switch tells them apart by view ID.
 * unbind nulls the same fields that bind filled, so the fragment should not read them between
 * unbind and the next bind.
 */
package quataza.app.com.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import business.com.lib_base.view.TitleView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import quataza.app.com.R;
import quataza.app.com.view.StarLayout;

public class MapNewFragment$$ViewBinder<T extends MapNewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view passed to ButterKnife.bind. findRequiredView throws with the given
   * description if the layout lacks an ID, so a layout missing any of these views fails here at
   * bind instead of later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view variable is reused for every lookup, and each pair of lines finds then
    // casts. castView fails with the same description when the view's class does not match the
    // field's type, for example if ll_stars is not a StarLayout.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_titile_vive, "field 'll_titile_vive'");
    target.ll_titile_vive = finder.castView(view, R.id.ll_titile_vive, "field 'll_titile_vive'");
    view = finder.findRequiredView(source, R.id.tv_stationName, "field 'tv_stationName'");
    target.tv_stationName = finder.castView(view, R.id.tv_stationName, "field 'tv_stationName'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tv_distance'");
    target.tv_distance = finder.castView(view, R.id.tv_distance, "field 'tv_distance'");
    view = finder.findRequiredView(source, R.id.tv_directAvaliable_title, "field 'tv_directAvaliable_title'");
    target.tv_directAvaliable_title = finder.castView(view, R.id.tv_directAvaliable_title, "field 'tv_directAvaliable_title'");
    view = finder.findRequiredView(source, R.id.tv_directAvaliable, "field 'tv_directAvaliable'");
    target.tv_directAvaliable = finder.castView(view, R.id.tv_directAvaliable, "field 'tv_directAvaliable'");
    view = finder.findRequiredView(source, R.id.tv_alternatingAvaliable_title, "field 'tv_alternatingAvaliable_title'");
    target.tv_alternatingAvaliable_title = finder.castView(view, R.id.tv_alternatingAvaliable_title, "field 'tv_alternatingAvaliable_title'");
    view = finder.findRequiredView(source, R.id.tv_alternatingAvaliable, "field 'tv_alternatingAvaliable'");
    target.tv_alternatingAvaliable = finder.castView(view, R.id.tv_alternatingAvaliable, "field 'tv_alternatingAvaliable'");
    view = finder.findRequiredView(source, R.id.tv_totalPrice, "field 'tv_totalPrice'");
    target.tv_totalPrice = finder.castView(view, R.id.tv_totalPrice, "field 'tv_totalPrice'");
    view = finder.findRequiredView(source, R.id.tv_totalPrice_fuhao, "field 'tv_totalPrice_fuhao'");
    target.tv_totalPrice_fuhao = finder.castView(view, R.id.tv_totalPrice_fuhao, "field 'tv_totalPrice_fuhao'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tv_position'");
    target.tv_position = finder.castView(view, R.id.tv_position, "field 'tv_position'");
    view = finder.findRequiredView(source, R.id.tv_parkFee, "field 'tv_parkFee'");
    target.tv_parkFee = finder.castView(view, R.id.tv_parkFee, "field 'tv_parkFee'");
    view = finder.findRequiredView(source, R.id.iv_parkFee, "field 'iv_parkFee'");
    target.iv_parkFee = finder.castView(view, R.id.iv_parkFee, "field 'iv_parkFee'");
    view = finder.findRequiredView(source, R.id.iv_daohang, "field 'iv_daohang'");
    target.iv_daohang = finder.castView(view, R.id.iv_daohang, "field 'iv_daohang'");
    // rl_bottom is both stored in a field and wired to onClick, so its description names both uses
    // for the error a missing view would raise.
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom' and method 'onClick'");
    target.rl_bottom = finder.castView(view, R.id.rl_bottom, "field 'rl_bottom'");
    // DebouncingOnClickListener drops repeat clicks until the main thread has run its next
    // message, then calls doClick. doClick hands the view to onClick, whose view-ID switch picks
    // the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_stars, "field 'll_stars'");
    target.ll_stars = finder.castView(view, R.id.ll_stars, "field 'll_stars'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'");
    target.tv_level = finder.castView(view, R.id.tv_level, "field 'tv_level'");
    view = finder.findRequiredView(source, R.id.tv_demonstration, "field 'tv_demonstration'");
    target.tv_demonstration = finder.castView(view, R.id.tv_demonstration, "field 'tv_demonstration'");
    view = finder.findRequiredView(source, R.id.tv_vincode, "field 'tv_vincode'");
    target.tv_vincode = finder.castView(view, R.id.tv_vincode, "field 'tv_vincode'");
    view = finder.findRequiredView(source, R.id.tv_isParkingFree, "field 'tv_isParkingFree'");
    target.tv_isParkingFree = finder.castView(view, R.id.tv_isParkingFree, "field 'tv_isParkingFree'");
    view = finder.findRequiredView(source, R.id.tv_operatorDiscount, "field 'tv_operatorDiscount'");
    target.tv_operatorDiscount = finder.castView(view, R.id.tv_operatorDiscount, "field 'tv_operatorDiscount'");
    // ll_daohang and btn_location have no field. They are looked up only so the same forwarding
    // listener can be attached.
    view = finder.findRequiredView(source, R.id.ll_daohang, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_location, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The forwarding listeners stay on the views and keep a reference
   * to target for as long as those views live.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.ll_titile_vive = null;
    target.tv_stationName = null;
    target.tv_distance = null;
    target.tv_directAvaliable_title = null;
    target.tv_directAvaliable = null;
    target.tv_alternatingAvaliable_title = null;
    target.tv_alternatingAvaliable = null;
    target.tv_totalPrice = null;
    target.tv_totalPrice_fuhao = null;
    target.tv_position = null;
    target.tv_parkFee = null;
    target.iv_parkFee = null;
    target.iv_daohang = null;
    target.rl_bottom = null;
    target.ll_stars = null;
    target.tv_level = null;
    target.tv_demonstration = null;
    target.tv_vincode = null;
    target.tv_isParkingFree = null;
    target.tv_operatorDiscount = null;
  }
}
