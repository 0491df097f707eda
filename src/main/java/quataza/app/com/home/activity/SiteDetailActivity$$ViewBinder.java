/*
 * Connects SiteDetailActivity's view fields and click handling to the inflated layout. bind runs
 * once against the object passed to ButterKnife.bind. For each view id, it finds the required view
 * and, where the activity holds a field for it, casts the view to that field's declared type and
 * stores it. For each id listed in the activity's @OnClick, it sets a listener that forwards the
 * tapped view to target.onClick, where a switch on the id picks the action. unbind clears the
 * stored fields again.
 */
package quataza.app.com.home.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import quataza.app.com.R;
import quataza.app.com.view.StarLayout;

/**
 * T is bounded by SiteDetailActivity, so this class can assign the activity's non-private fields
 * directly. ButterKnife.bind(this) in the activity looks up this class by its "$$ViewBinder" name
 * and calls bind on it.
 */
public class SiteDetailActivity$$ViewBinder<T extends SiteDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder looks views up in source, which is the activity itself when it is bound with
   * ButterKnife.bind(this). Each lookup that fails throws and stops binding, so every id here must
   * exist in activity_sitedetail.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only until its field or
    // listener is set.
    View view;
    // The quoted text only labels the failure: if the id is missing from the layout,
    // findRequiredView throws an error naming the field.
    view = finder.findRequiredView(source, R.id.ll_titile_vive, "field 'll_titile_vive'");
    // castView casts to the field's declared type, here LinearLayout, and reports a mismatch as an
    // error naming the field instead of a bare ClassCastException.
    target.ll_titile_vive = finder.castView(view, R.id.ll_titile_vive, "field 'll_titile_vive'");
    view = finder.findRequiredView(source, R.id.tv_stationName, "field 'tv_stationName'");
    target.tv_stationName = finder.castView(view, R.id.tv_stationName, "field 'tv_stationName'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tv_position'");
    target.tv_position = finder.castView(view, R.id.tv_position, "field 'tv_position'");
    view = finder.findRequiredView(source, R.id.ll_stars, "field 'll_stars'");
    target.ll_stars = finder.castView(view, R.id.ll_stars, "field 'll_stars'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tv_distance'");
    target.tv_distance = finder.castView(view, R.id.tv_distance, "field 'tv_distance'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.ll_busineHour, "field 'll_busineHour'");
    target.ll_busineHour = finder.castView(view, R.id.ll_busineHour, "field 'll_busineHour'");
    view = finder.findRequiredView(source, R.id.tv_busineHour, "field 'tv_busineHour'");
    target.tv_busineHour = finder.castView(view, R.id.tv_busineHour, "field 'tv_busineHour'");
    view = finder.findRequiredView(source, R.id.tv_zhiliu_value, "field 'tv_zhiliu_value'");
    target.tv_zhiliu_value = finder.castView(view, R.id.tv_zhiliu_value, "field 'tv_zhiliu_value'");
    view = finder.findRequiredView(source, R.id.tv_jiaoliu_value, "field 'tv_jiaoliu_value'");
    target.tv_jiaoliu_value = finder.castView(view, R.id.tv_jiaoliu_value, "field 'tv_jiaoliu_value'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'");
    target.tv_level = finder.castView(view, R.id.tv_level, "field 'tv_level'");
    view = finder.findRequiredView(source, R.id.tv_demonstration, "field 'tv_demonstration'");
    target.tv_demonstration = finder.castView(view, R.id.tv_demonstration, "field 'tv_demonstration'");
    view = finder.findRequiredView(source, R.id.tv_operatorDiscount, "field 'tv_operatorDiscount'");
    target.tv_operatorDiscount = finder.castView(view, R.id.tv_operatorDiscount, "field 'tv_operatorDiscount'");
    view = finder.findRequiredView(source, R.id.tv_vincode, "field 'tv_vincode'");
    target.tv_vincode = finder.castView(view, R.id.tv_vincode, "field 'tv_vincode'");
    view = finder.findRequiredView(source, R.id.tv_isParkingFree, "field 'tv_isParkingFree'");
    target.tv_isParkingFree = finder.castView(view, R.id.tv_isParkingFree, "field 'tv_isParkingFree'");
    view = finder.findRequiredView(source, R.id.tv_feiyong, "field 'tv_feiyong'");
    target.tv_feiyong = finder.castView(view, R.id.tv_feiyong, "field 'tv_feiyong'");
    view = finder.findRequiredView(source, R.id.line_feiyong, "field 'line_feiyong'");
    // line_feiyong is declared as a plain View, so the found view is stored as it is and no cast
    // is needed.
    target.line_feiyong = view;
    view = finder.findRequiredView(source, R.id.tv_useinfo, "field 'tv_useinfo'");
    target.tv_useinfo = finder.castView(view, R.id.tv_useinfo, "field 'tv_useinfo'");
    view = finder.findRequiredView(source, R.id.line_useinfo, "field 'line_useinfo'");
    target.line_useinfo = view;
    view = finder.findRequiredView(source, R.id.tv_serviceinfo, "field 'tv_serviceinfo'");
    target.tv_serviceinfo = finder.castView(view, R.id.tv_serviceinfo, "field 'tv_serviceinfo'");
    view = finder.findRequiredView(source, R.id.line_serviceinfo, "field 'line_serviceinfo'");
    target.line_serviceinfo = view;
    view = finder.findRequiredView(source, R.id.recommendsite_recyclerview, "field 'recommendsite_recyclerview'");
    target.recommendsite_recyclerview = finder.castView(view, R.id.recommendsite_recyclerview, "field 'recommendsite_recyclerview'");
    view = finder.findRequiredView(source, R.id.ll_comments, "field 'll_comments'");
    target.ll_comments = finder.castView(view, R.id.ll_comments, "field 'll_comments'");
    view = finder.findRequiredView(source, R.id.tv_comments_title, "field 'tv_comments_title'");
    target.tv_comments_title = finder.castView(view, R.id.tv_comments_title, "field 'tv_comments_title'");
    // The label names both the field and the method because this single view supplies the field
    // value and also receives the click listener.
    view = finder.findRequiredView(source, R.id.tv_publishComment, "field 'tv_publishComment' and method 'onClick'");
    target.tv_publishComment = finder.castView(view, R.id.tv_publishComment, "field 'tv_publishComment'");
    // DebouncingOnClickListener drops a click that follows another one before the main thread
    // re-enables clicks, so a quick double tap reaches onClick only once. All the listeners share
    // the same target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_comments_more, "field 'rl_comments_more' and method 'onClick'");
    // rl_comments_more is both stored and given a listener. The activity hides or shows it from
    // onRefreshView and also reacts to taps on it.
    target.rl_comments_more = finder.castView(view, R.id.rl_comments_more, "field 'rl_comments_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comments_recyclerview, "field 'comments_recyclerview'");
    target.comments_recyclerview = finder.castView(view, R.id.comments_recyclerview, "field 'comments_recyclerview'");
    view = finder.findRequiredView(source, R.id.ll_recommendsite, "field 'll_recommendsite'");
    target.ll_recommendsite = finder.castView(view, R.id.ll_recommendsite, "field 'll_recommendsite'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
    target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
    view = finder.findRequiredView(source, R.id.right_image_collect, "field 'right_image_collect' and method 'onClick'");
    // right_image_collect is stored so the activity can swap its icon between the favorite and
    // not-favorite states, and it gets a click listener for the toggle.
    target.right_image_collect = finder.castView(view, R.id.right_image_collect, "field 'right_image_collect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scroll_view'");
    target.scroll_view = finder.castView(view, R.id.scroll_view, "field 'scroll_view'");
    // right_image_share and the ids after it are looked up only to attach a listener; the activity
    // keeps no field for them, so they are still required but are never cast.
    view = finder.findRequiredView(source, R.id.right_image_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_img, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_daohang, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_feiyong, ll_useinfo and ll_serviceinfo are the three tab headers; onClick maps them to
    // switchTab indexes 0, 1 and 2.
    view = finder.findRequiredView(source, R.id.rl_feiyong, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_useinfo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_serviceinfo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_zhiliu and rl_jiuliu both lead to the equipment request; onClick sends type "1" for the
    // first and "2" for the second.
    view = finder.findRequiredView(source, R.id.rl_zhiliu, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_jiuliu, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the activity's references to its views so they are not kept through the binder after
   * the views are gone.
   */
  @Override
  public void unbind(T target) {
    // Only fields are cleared. Listeners set in bind stay on their views, and views that were
    // bound for a click only have no field to clear.
    target.ll_titile_vive = null;
    target.tv_stationName = null;
    target.tv_position = null;
    target.ll_stars = null;
    target.tv_distance = null;
    target.tv_address = null;
    target.ll_busineHour = null;
    target.tv_busineHour = null;
    target.tv_zhiliu_value = null;
    target.tv_jiaoliu_value = null;
    target.tv_level = null;
    target.tv_demonstration = null;
    target.tv_operatorDiscount = null;
    target.tv_vincode = null;
    target.tv_isParkingFree = null;
    target.tv_feiyong = null;
    target.line_feiyong = null;
    target.tv_useinfo = null;
    target.line_useinfo = null;
    target.tv_serviceinfo = null;
    target.line_serviceinfo = null;
    target.recommendsite_recyclerview = null;
    target.ll_comments = null;
    target.tv_comments_title = null;
    target.tv_publishComment = null;
    target.rl_comments_more = null;
    target.comments_recyclerview = null;
    target.ll_recommendsite = null;
    target.iv_img = null;
    target.right_image_collect = null;
    target.scroll_view = null;
  }
}
