/*
 * Button that is enabled only when every registered EditText has text and is dimmed to half
 * opacity otherwise. One shared TextWatcher on each field calls AutoExecuteonTextChanged after
 * every change. setEditText swaps the watched set and applies the state at once.
 */
package business.com.lib_base.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 只有交给它的输入框都有内容时才可点击的按钮；没交输入框时一直可点
 */
public class CheckEditTextEmptyButton extends AppCompatButton {
    private final List<EditText> editTexts = new ArrayList<>();
    /**
     * A single watcher object lets setEditText remove exactly this listener from fields it no
     * longer watches.
     */
    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            AutoExecuteonTextChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public CheckEditTextEmptyButton(Context context) {
        super(context);
    }

    public CheckEditTextEmptyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckEditTextEmptyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 换成监听这些输入框（之前交的不再监听），并马上按它们的内容设置可否点击
     */
    public void setEditText(EditText... fields) {
        // Detaches from the old fields first; otherwise edits there would keep toggling this
        // button.
        for (EditText editText : editTexts) {
            editText.removeTextChangedListener(watcher);
        }
        editTexts.clear();
        for (EditText editText : fields) {
            editTexts.add(editText);
            editText.addTextChangedListener(watcher);
        }
        // Applied at once, so fields that already hold text are reflected without waiting for
        // typing.
        AutoExecuteonTextChanged();
    }

    /**
     * 按输入框当前的内容重新设置可否点击
     */
    public void AutoExecuteonTextChanged() {
        boolean allFilled = true;
        for (EditText editText : editTexts) {
            // Spaces count as content, since TextUtils.isEmpty checks only null and zero length.
            if (TextUtils.isEmpty(editText.getText())) {
                allFilled = false;
                break;
            }
        }
        setEnabled(allFilled);
        // Alpha 0.5 is the only visual sign of the disabled state, as no other style is changed.
        setAlpha(allFilled ? 1f : 0.5f);
    }
}
