/*
 * Base class for the app's bottom sheet dialogs. A subclass calls inflate from onCreateView,
 * passing its layout and the ids it wants clickable. onStart then pins the window to the bottom.
 * Any registered click first dismisses the dialog and then hands the view id to the subclass's
 * onChoose.
 */
package quataza.app.com.view.dialog;

import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 贴在屏幕底部、占满宽度、没有标题栏的对话框。点 inflate 时给出的控件先关闭对话框，再调 onChoose(控件 id)
 */
public abstract class BottomDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Must run from onCreateView, where the dialog already exists and has not been shown yet. A
     * window feature can only be requested at that point. Each id must exist in the layout, or
     * setOnClickListener fails on null.
     */
    protected View inflate(LayoutInflater inflater, ViewGroup container, int layoutId, int... clickIds) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(layoutId, container, false);
        for (int id : clickIds) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    protected abstract void onChoose(int viewId);

    @Override
    public void onStart() {
        super.onStart();
        // 贴在屏幕底部，占满宽度
        Window window = getDialog().getWindow();
        // Set in onStart because the dialog window is available by then. Layout values set earlier
        // can be overwritten when the window is configured.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, so the dialog is already closing when the subclass callback runs.
        dismiss();
        onChoose(v.getId());
    }
}
