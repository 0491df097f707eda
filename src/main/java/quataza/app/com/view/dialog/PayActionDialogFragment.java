/*
 * Bottom dialog for choosing a top-up method. It maps each of the three payment options to a
 * numeric code, and the close control to onClose.
 */
package quataza.app.com.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import quataza.app.com.R;

/**
 * 充值方式：0 支付宝，3 微信，7 充值卡（即充值时的 channel）
 */
public class PayActionDialogFragment extends BottomDialogFragment {

    /**
     * Null after recreation or when never set. A choice then dismisses the dialog without
     * reporting anything.
     */
    private onClicMyListener listener;

    public static PayActionDialogFragment newInStance() {
        return new PayActionDialogFragment();
    }

    public PayActionDialogFragment setClicTakePhotookListener(onClicMyListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflate(inflater, container, R.layout.dialog_pay_action,
                R.id.tv_alipay, R.id.tv_weixin, R.id.tv_card, R.id.tv_close);
    }

    @Override
    protected void onChoose(int viewId) {
        if (listener == null) {
            return;
        }
        switch (viewId) {
            // The codes are 0, 3 and 7 rather than consecutive numbers, because they are passed on
            // as channel values. Callers must not treat them as list positions.
            case R.id.tv_alipay:
                listener.onSelectType(0);
                break;
            case R.id.tv_weixin:
                listener.onSelectType(3);
                break;
            case R.id.tv_card:
                listener.onSelectType(7);
                break;
            case R.id.tv_close:
                listener.onClose();
                break;
        }
    }

    public interface onClicMyListener {
        void onSelectType(int type);

        void onClose();
    }
}
