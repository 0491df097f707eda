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
 * 选择图片来源：拍照、从相册选择、取消
 */
public class PhotoDialogFragment extends DialogFragment implements View.OnClickListener {

    private OnClicTakePhotookListener listener;

    public static PhotoDialogFragment newInStance() {
        return new PhotoDialogFragment();
    }

    public PhotoDialogFragment setClicTakePhotookListener(OnClicTakePhotookListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_photo, container, false);
        view.findViewById(R.id.tv_take_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_check_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_close).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 贴在屏幕底部，占满宽度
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
            case R.id.tv_take_photo:
                listener.takePhoto();
                break;
            case R.id.tv_check_photo:
                listener.checkPhoto();
                break;
            case R.id.tv_close:
                listener.takeClose();
                break;
        }
    }

    public interface OnClicTakePhotookListener {
        void takePhoto();

        void checkPhoto();

        void takeClose();
    }
}
