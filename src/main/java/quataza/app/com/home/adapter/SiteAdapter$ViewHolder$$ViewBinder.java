/*
 * Fills the twenty-two view fields of a SiteAdapter.ViewHolder from a row layout, and clears them
 * again. bind looks up each field's view by its R.id in the source through the Finder, casts it to
 * the field's declared type and assigns it. unbind nulls the same fields in the same order. The
 * holder's constructor reaches this class through ButterKnife.bind, so every field is set before
 * the adapter's onBindViewHolder first reads it.
 */
package quataza.app.com.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import quataza.app.com.R;
import quataza.app.com.view.StarLayout;

/**
 * Generic over T so the binder also serves subclasses of the holder. It writes each field
 * directly, so those fields must stay non-private and in this package.
 */
public class SiteAdapter$ViewHolder$$ViewBinder<T extends SiteAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each pair of lines finds the view, then casts it
        // with the same id and field text, so a failure message names the field involved.
        View view;
        // findRequiredView throws when the id is absent from the source, so every id below must
        // exist in the item layout. None of these bindings is optional.
        view = finder.findRequiredView(source, R.id.tv_stationName, "field 'tv_stationName'");
        target.tv_stationName = finder.castView(view, R.id.tv_stationName, "field 'tv_stationName'");
        view = finder.findRequiredView(source, R.id.tv_johnson, "field 'tv_johnson'");
        target.tv_johnson = finder.castView(view, R.id.tv_johnson, "field 'tv_johnson'");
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
        // The id is tv_level, but the field and its message text are tv_levle, matching the
        // holder's field name. Renaming either side means changing both the holder and this pair
        // of lines.
        view = finder.findRequiredView(source, R.id.tv_level, "field 'tv_levle'");
        target.tv_levle = finder.castView(view, R.id.tv_level, "field 'tv_levle'");
        view = finder.findRequiredView(source, R.id.tv_demonstration, "field 'tv_demonstration'");
        target.tv_demonstration = finder.castView(view, R.id.tv_demonstration, "field 'tv_demonstration'");
        view = finder.findRequiredView(source, R.id.tv_operatorDiscount, "field 'tv_operatorDiscount'");
        target.tv_operatorDiscount = finder.castView(view, R.id.tv_operatorDiscount, "field 'tv_operatorDiscount'");
        view = finder.findRequiredView(source, R.id.tv_vincode, "field 'tv_vincode'");
        target.tv_vincode = finder.castView(view, R.id.tv_vincode, "field 'tv_vincode'");
        view = finder.findRequiredView(source, R.id.tv_position, "field 'tv_position'");
        target.tv_position = finder.castView(view, R.id.tv_position, "field 'tv_position'");
        view = finder.findRequiredView(source, R.id.tv_parkFee, "field 'tv_parkFee'");
        target.tv_parkFee = finder.castView(view, R.id.tv_parkFee, "field 'tv_parkFee'");
        // The target type of castView comes from the field's declaration through generic
        // inference. A layout element of another type therefore fails at the cast, and the message
        // names the field.
        view = finder.findRequiredView(source, R.id.iv_parkFee, "field 'iv_parkFee'");
        target.iv_parkFee = finder.castView(view, R.id.iv_parkFee, "field 'iv_parkFee'");
        view = finder.findRequiredView(source, R.id.iv_daohang, "field 'iv_daohang'");
        target.iv_daohang = finder.castView(view, R.id.iv_daohang, "field 'iv_daohang'");
        // These three fields are containers. The adapter attaches its click listeners to ll_item
        // and ll_daohang after binding.
        view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
        target.rl_bottom = finder.castView(view, R.id.rl_bottom, "field 'rl_bottom'");
        view = finder.findRequiredView(source, R.id.ll_daohang, "field 'll_daohang'");
        target.ll_daohang = finder.castView(view, R.id.ll_daohang, "field 'll_daohang'");
        view = finder.findRequiredView(source, R.id.ll_item, "field 'll_item'");
        target.ll_item = finder.castView(view, R.id.ll_item, "field 'll_item'");
        // ll_stars is the only StarLayout here, and the adapter calls setStarNumber on it.
        view = finder.findRequiredView(source, R.id.ll_stars, "field 'll_stars'");
        target.ll_stars = finder.castView(view, R.id.ll_stars, "field 'll_stars'");
        view = finder.findRequiredView(source, R.id.tv_isParkingFree, "field 'tv_isParkingFree'");
        target.tv_isParkingFree = finder.castView(view, R.id.tv_isParkingFree, "field 'tv_isParkingFree'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field drops the holder's references to the row's views. This list must
        // match bind field for field, or a field would keep its view after unbind.
        target.tv_stationName = null;
        target.tv_johnson = null;
        target.tv_distance = null;
        target.tv_directAvaliable_title = null;
        target.tv_directAvaliable = null;
        target.tv_alternatingAvaliable_title = null;
        target.tv_alternatingAvaliable = null;
        target.tv_totalPrice = null;
        target.tv_totalPrice_fuhao = null;
        target.tv_levle = null;
        target.tv_demonstration = null;
        target.tv_operatorDiscount = null;
        target.tv_vincode = null;
        target.tv_position = null;
        target.tv_parkFee = null;
        target.iv_parkFee = null;
        target.iv_daohang = null;
        target.rl_bottom = null;
        target.ll_daohang = null;
        target.ll_item = null;
        target.ll_stars = null;
        target.tv_isParkingFree = null;
    }
}
