/*
 * Connects a MyFragment instance to the views of its inflated layout. bind looks up each view by
 * resource id in source, casts it to the type of the matching fragment field and stores it there,
 * and attaches a listener that forwards clicks to target.onClick for each of the thirteen
 * clickable ids. unbind clears the same seventeen fields afterwards, so the fragment stops holding
 * those view references, while the click listeners stay on the views themselves. bind must run
 * before any fragment code touches these fields.
 */
package quataza.app.com.fragment;

import android.view.View;

import butterknife.ButterKnife;

import quataza.app.com.R;

/**
 * T is bounded by MyFragment, so the same binder also serves subclasses. The fields it writes have
 * no access modifier in MyFragment, which is why this class sits in the same package.
 */
public class MyFragment$$ViewBinder<T extends quataza.app.com.fragment.MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how ids are resolved inside source, the root view handed to ButterKnife.bind.
   * findRequiredView throws when an id is absent, so a layout missing any of these ids fails here
   * at bind time instead of leaving a null field. The quoted third argument only labels that
   * failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; only the result of the most recent findRequiredView is live at any
    // point.
    View view;
    view = finder.findRequiredView(source, R.id.ll_titile_vive, "field 'll_titile_vive'");
    target.ll_titile_vive = finder.castView(view, R.id.ll_titile_vive, "field 'll_titile_vive'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
    target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
    view = finder.findRequiredView(source, R.id.tv_my_integral, "field 'tv_my_integral'");
    target.tv_my_integral = finder.castView(view, R.id.tv_my_integral, "field 'tv_my_integral'");
    view = finder.findRequiredView(source, R.id.tv_my_coupon, "field 'tv_my_coupon'");
    target.tv_my_coupon = finder.castView(view, R.id.tv_my_coupon, "field 'tv_my_coupon'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_nickname = finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
    view = finder.findRequiredView(source, R.id.tv_userGrade, "field 'tv_userGrade'");
    target.tv_userGrade = finder.castView(view, R.id.tv_userGrade, "field 'tv_userGrade'");
    // The portrait is both a bound field and a click target, so one lookup serves both uses and
    // the failure label names both.
    view = finder.findRequiredView(source, R.id.iv_portrait, "field 'iv_portrait' and method 'onClick'");
    target.iv_portrait = finder.castView(view, R.id.iv_portrait, "field 'iv_portrait'");
    // DebouncingOnClickListener calls doClick instead of onClick and shares one enabled flag
    // across all such listeners. After a tap, further taps on any of these views are dropped until
    // the main thread runs the posted re-enable, so a quick double tap starts only one screen.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Every listener passes the tapped view itself, so MyFragment.onClick tells the targets
          // apart by view.getId().
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
    view = finder.findRequiredView(source, R.id.tv_my_account_shimingrenzheng, "field 'tv_my_account_shimingrenzheng'");
    target.tv_my_account_shimingrenzheng = finder.castView(view, R.id.tv_my_account_shimingrenzheng, "field 'tv_my_account_shimingrenzheng'");
    view = finder.findRequiredView(source, R.id.tv_my_account_shimingrenzheng2, "field 'tv_my_account_shimingrenzheng2'");
    target.tv_my_account_shimingrenzheng2 = finder.castView(view, R.id.tv_my_account_shimingrenzheng2, "field 'tv_my_account_shimingrenzheng2'");
    view = finder.findRequiredView(source, R.id.unread_shimingrenzheng_number, "field 'unread_shimingrenzheng_number'");
    target.unread_shimingrenzheng_number = finder.castView(view, R.id.unread_shimingrenzheng_number, "field 'unread_shimingrenzheng_number'");
    view = finder.findRequiredView(source, R.id.tv_chexingrenzheng, "field 'tv_chexingrenzheng'");
    target.tv_chexingrenzheng = finder.castView(view, R.id.tv_chexingrenzheng, "field 'tv_chexingrenzheng'");
    view = finder.findRequiredView(source, R.id.tv_chexingrenzheng2, "field 'tv_chexingrenzheng2'");
    target.tv_chexingrenzheng2 = finder.castView(view, R.id.tv_chexingrenzheng2, "field 'tv_chexingrenzheng2'");
    view = finder.findRequiredView(source, R.id.unread_chexingrenzheng_number, "field 'unread_chexingrenzheng_number'");
    target.unread_chexingrenzheng_number = finder.castView(view, R.id.unread_chexingrenzheng_number, "field 'unread_chexingrenzheng_number'");
    view = finder.findRequiredView(source, R.id.tv_carshimingrenzheng2, "field 'tv_carshimingrenzheng2'");
    target.tv_carshimingrenzheng2 = finder.castView(view, R.id.tv_carshimingrenzheng2, "field 'tv_carshimingrenzheng2'");
    view = finder.findRequiredView(source, R.id.unread_carshimingrenzheng_number, "field 'unread_carshimingrenzheng_number'");
    target.unread_carshimingrenzheng_number = finder.castView(view, R.id.unread_carshimingrenzheng_number, "field 'unread_carshimingrenzheng_number'");
    view = finder.findRequiredView(source, R.id.tv_carshimingrenzheng, "field 'tv_carshimingrenzheng'");
    target.tv_carshimingrenzheng = finder.castView(view, R.id.tv_carshimingrenzheng, "field 'tv_carshimingrenzheng'");
    // From here on the ids are click targets only: each view is looked up just to attach its
    // listener, and no field is written.
    view = finder.findRequiredView(source, R.id.rl_my_kefu, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_my_fankuai, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_my_pingjia, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_my_coupon, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_my_integral, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_personalinformation, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_my_carshimingrenzheng, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_my_chexingrenzheng, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_my_nightinfo, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_my_shimingrenzheng, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The balance card is clickable even though tv_balance, the field bound inside it, is looked
    // up separately above.
    view = finder.findRequiredView(source, R.id.my_balance_card, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_my_order, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls exactly the seventeen fields bind assigned, in the same order. The listeners attached in
   * bind are not removed, and the click-only ids have nothing to clear here.
   */
  @Override public void unbind(T target) {
    target.ll_titile_vive = null;
    target.tv_balance = null;
    target.tv_my_integral = null;
    target.tv_my_coupon = null;
    target.tv_nickname = null;
    target.tv_userGrade = null;
    target.iv_portrait = null;
    target.tv_version = null;
    target.tv_my_account_shimingrenzheng = null;
    target.tv_my_account_shimingrenzheng2 = null;
    target.unread_shimingrenzheng_number = null;
    target.tv_chexingrenzheng = null;
    target.tv_chexingrenzheng2 = null;
    target.unread_chexingrenzheng_number = null;
    target.tv_carshimingrenzheng2 = null;
    target.unread_carshimingrenzheng_number = null;
    target.tv_carshimingrenzheng = null;
  }
}
