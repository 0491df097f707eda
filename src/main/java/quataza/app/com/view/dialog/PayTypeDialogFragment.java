/*
 * Bottom dialog for choosing how to pay an order. Four payment options map to numeric codes, and
 * the close control maps to onClose.
 */
package quataza.app.com.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import quataza.app.com.R;

/**
 * 订单支付方式：0 支付宝，3 微信，8 交通银行，9 云闪付（即下单时的 channel）
 */
public class PayTypeDialogFragment extends BottomDialogFragment {

    /**
     * Without a listener, every option simply dismisses the dialog.
     */
    private onClicMyListener listener;

    public static PayTypeDialogFragment newInStance() {
        return new PayTypeDialogFragment();
    }

    public PayTypeDialogFragment setClicTakePhotookListener(onClicMyListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflate(inflater, container, R.layout.dialog_pay_type,
                R.id.tv_alipay, R.id.tv_weixin, R.id.tv_bank, R.id.tv_unionpay, R.id.tv_close);
    }

    @Override
    protected void onChoose(int viewId) {
        if (listener == null) {
            return;
        }
        // The codes 0, 3, 8 and 9 are used as channel values, not indexes. Changing one changes
        // what is sent when the order is placed.
        switch (viewId) {
            case R.id.tv_alipay:
                listener.onSelectType(0);
                break;
            case R.id.tv_weixin:
                listener.onSelectType(3);
                break;
            case R.id.tv_bank:
                listener.onSelectType(8);
                break;
            case R.id.tv_unionpay:
                listener.onSelectType(9);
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
