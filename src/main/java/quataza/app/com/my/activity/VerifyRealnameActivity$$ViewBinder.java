/*
 * Connects the activity's view fields and click handler to its inflated layout through
 * ButterKnife's Finder. bind looks up each id in source, casts it to the field's type and stores
 * it on target. For three ids it also installs a click listener that forwards to target.onClick.
 * unbind nulls the nine stored fields so the activity no longer holds those views. bind must run
 * after the layout is in place, since every lookup is a required one.
 */
package quataza.app.com.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.com.lib_base.view.CheckEditTextEmptyButton;
import business.com.lib_base.view.TitleView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import quataza.app.com.R;

public class VerifyRealnameActivity$$ViewBinder<T extends quataza.app.com.my.activity.VerifyRealnameActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, quoting the given description, when the id is absent from
        // source, so every id here must exist in the layout; castView then casts the view to the
        // field's declared type.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.ll_titile_vive, "field 'll_titile_vive'");
        target.ll_titile_vive = finder.castView(view, R.id.ll_titile_vive, "field 'll_titile_vive'");
        view = finder.findRequiredView(source, R.id.ll_remark, "field 'll_remark'");
        target.ll_remark = finder.castView(view, R.id.ll_remark, "field 'll_remark'");
        view = finder.findRequiredView(source, R.id.tv_remark, "field 'tv_remark'");
        target.tv_remark = finder.castView(view, R.id.tv_remark, "field 'tv_remark'");
        view = finder.findRequiredView(source, R.id.edt_name, "field 'edt_name'");
        target.edt_name = finder.castView(view, R.id.edt_name, "field 'edt_name'");
        view = finder.findRequiredView(source, R.id.edt_idnumber, "field 'edt_idnumber'");
        target.edt_idnumber = finder.castView(view, R.id.edt_idnumber, "field 'edt_idnumber'");
        view = finder.findRequiredView(source, R.id.im_idcard01_bg, "field 'im_idcard01_bg'");
        target.im_idcard01_bg = finder.castView(view, R.id.im_idcard01_bg, "field 'im_idcard01_bg'");
        view = finder.findRequiredView(source, R.id.im_idcard02_bg, "field 'im_idcard02_bg'");
        target.im_idcard02_bg = finder.castView(view, R.id.im_idcard02_bg, "field 'im_idcard02_bg'");
        // cb_login is both stored in cbLogin and wired to onClick, which is why its description
        // names both the field and the method.
        view = finder.findRequiredView(source, R.id.cb_login, "field 'cbLogin' and method 'onClick'");
        target.cbLogin = finder.castView(view, R.id.cb_login, "field 'cbLogin'");
        // DebouncingOnClickListener ignores clicks that arrive before its re-enable step posted to
        // the main thread has run, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The two card-image ids are only click targets, not fields, so nothing is stored for them
        // and unbind has nothing to clear.
        view = finder.findRequiredView(source, R.id.im_idnumber_first, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.im_idnumber_second, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.title = null;
        target.ll_titile_vive = null;
        target.ll_remark = null;
        target.tv_remark = null;
        target.edt_name = null;
        target.edt_idnumber = null;
        target.im_idcard01_bg = null;
        target.im_idcard02_bg = null;
        target.cbLogin = null;
    }
}
