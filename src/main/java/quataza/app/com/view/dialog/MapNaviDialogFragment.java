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
 * 选择导航用的地图：0 高德，1 百度，2 腾讯
 */
public class MapNaviDialogFragment extends DialogFragment implements View.OnClickListener {

    private onClicMyListener listener;

    public static MapNaviDialogFragment newInStance() {
        return new MapNaviDialogFragment();
    }

    public MapNaviDialogFragment setClicTakePhotookListener(onClicMyListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_map_navi, container, false);
        view.findViewById(R.id.tv_gaode).setOnClickListener(this);
        view.findViewById(R.id.tv_baidu).setOnClickListener(this);
        view.findViewById(R.id.tv_tencent).setOnClickListener(this);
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
            case R.id.tv_gaode:
                listener.onSelectMap(0);
                break;
            case R.id.tv_baidu:
                listener.onSelectMap(1);
                break;
            case R.id.tv_tencent:
                listener.onSelectMap(2);
                break;
            case R.id.tv_close:
                listener.onClose();
                break;
        }
    }

    public interface onClicMyListener {
        void onSelectMap(int type);

        void onClose();
    }
}
