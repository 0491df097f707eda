/*
 * Bottom dialog for choosing an image source. It has three registered controls, each mapped to one
 * method of its own listener interface, and every tap dismisses the dialog first.
 */
package quataza.app.com.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import quataza.app.com.R;

/**
 * 选择图片来源：拍照、从相册选择、取消
 */
public class PhotoDialogFragment extends BottomDialogFragment {

    /**
     * Not saved across recreation, so onChoose returns early when it is null.
     */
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
        return inflate(inflater, container, R.layout.dialog_photo,
                R.id.tv_take_photo, R.id.tv_check_photo, R.id.tv_close);
    }

    @Override
    protected void onChoose(int viewId) {
        if (listener == null) {
            return;
        }
        // Cancel calls takeClose, so callers can tell a cancel apart from an outside dismissal,
        // which never reaches this method.
        switch (viewId) {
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
