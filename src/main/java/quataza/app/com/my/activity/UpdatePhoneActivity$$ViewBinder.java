/*
 * Connects the UpdatePhoneActivity fields to views in the inflated layout, and sends clicks on the
 * code button and the submit button to its onClick. bind must run before the activity uses any of
 * these fields; unbind nulls the same seven fields so the activity no longer holds the views.
 */
package quataza.app.com.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import quataza.app.com.R;

public class UpdatePhoneActivity$$ViewBinder<T extends UpdatePhoneActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up by id and cast to the field's type. findRequiredView throws, naming
     * the field in its message, if source has no view with that id.
     */
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.ll_titile_vive, "field 'll_titile_vive'");
        target.ll_titile_vive = finder.castView(view, R.id.ll_titile_vive, "field 'll_titile_vive'");
        view = finder.findRequiredView(source, R.id.edt_phone, "field 'edt_phone'");
        target.edt_phone = finder.castView(view, R.id.edt_phone, "field 'edt_phone'");
        view = finder.findRequiredView(source, R.id.edt_code, "field 'edt_code'");
        target.edt_code = finder.castView(view, R.id.edt_code, "field 'edt_code'");
        view = finder.findRequiredView(source, R.id.tv_code_btn, "field 'tv_code_btn' and method 'onClick'");
        target.tv_code_btn = finder.castView(view, R.id.tv_code_btn, "field 'tv_code_btn'");
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_phone_error, "field 'tv_phone_error'");
        target.tv_phone_error = finder.castView(view, R.id.tv_phone_error, "field 'tv_phone_error'");
        view = finder.findRequiredView(source, R.id.cb_login, "field 'cbLogin' and method 'onClick'");
        target.cbLogin = finder.castView(view, R.id.cb_login, "field 'cbLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * The click listeners stay on the views; only the activity's references are cleared.
     */
    public void unbind(T target) {
        target.title = null;
        target.ll_titile_vive = null;
        target.edt_phone = null;
        target.edt_code = null;
        target.tv_code_btn = null;
        target.tv_phone_error = null;
        target.cbLogin = null;
    }
}
