package quataza.app.com.view.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import quataza.app.com.R;

/**
 * 订单支付方式：0 支付宝，3 微信，8 交通银行，9 云闪付（即下单时的 channel）
 */
public class PayTypeDialogFragment extends DialogFragment implements View.OnClickListener {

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
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_pay_type, container, false);
        view.findViewById(R.id.tv_alipay).setOnClickListener(this);
        view.findViewById(R.id.tv_weixin).setOnClickListener(this);
        view.findViewById(R.id.tv_bank).setOnClickListener(this);
        view.findViewById(R.id.tv_unionpay).setOnClickListener(this);
        view.findViewById(R.id.tv_close).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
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
