/*
 * Builds its layout and wires both buttons in the constructor. The click handlers read the
 * listener fields at click time, so listeners set later through the chainable setters take effect.
 */
package business.com.lib_base.view.sweetalert;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import quataza.app.com.R;

/**
 * 确认对话框：标题、内容、副标题（为 null 时不显示），取消和确认按钮。
 * 没设监听时，确认按钮关闭对话框，取消按钮取消对话框
 */
public class SweetAlertDialog extends Dialog {
    private final TextView titleText;
    private final TextView contentText;
    private final TextView secondTitleText;
    private final TextView confirmButton;
    private final TextView cancelButton;
    private OnSweetClickListener confirmClickListener;
    private OnSweetClickListener cancelClickListener;

    /**
     * Receives the dialog itself, so the handler can dismiss or change it.
     */
    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public SweetAlertDialog(Context context) {
        super(context, R.style.lib_sweet_alert_dialog);
        setContentView(R.layout.lib_sweet_alert_dialog);
        // Touches outside the window do not close it; the buttons and the back key, which cancels,
        // still do.
        setCanceledOnTouchOutside(false);
        titleText = (TextView) findViewById(R.id.title_text);
        contentText = (TextView) findViewById(R.id.content_text);
        secondTitleText = (TextView) findViewById(R.id.second_title_text);
        confirmButton = (TextView) findViewById(R.id.confirm_button);
        cancelButton = (TextView) findViewById(R.id.cancel_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set listener replaces the default: it must dismiss the dialog itself if the
                // dialog should close.
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(SweetAlertDialog.this);
                } else {
                    dismissWithAnimation();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(SweetAlertDialog.this);
                } else {
                    // cancel notifies any OnCancelListener and then dismisses, unlike the plain
                    // dismiss on confirm.
                    cancel();
                }
            }
        });
    }

    public SweetAlertDialog setTitleText(String text) {
        showText(titleText, text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        showText(contentText, text);
        return this;
    }

    public SweetAlertDialog setSecondTitleText(String text) {
        showText(secondTitleText, text);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        // Unlike the other text setters, this keeps the confirm button visible even for null text.
        confirmButton.setText(text);
        return this;
    }

    /**
     * 设了取消文字才显示取消按钮
     */
    public SweetAlertDialog setCancelText(String text) {
        showText(cancelButton, text);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelClickListener = listener;
        return this;
    }

    /**
     * 关闭对话框（窗口按对话框动画退出）
     */
    public void dismissWithAnimation() {
        dismiss();
    }

    private static void showText(TextView view, String text) {
        view.setText(text);
        // Only null hides the view; an empty string still shows it. GONE also frees the view's
        // layout space.
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}
