/*
 * Bottom dialog offering three map apps and a close option. The base class dismisses on each of
 * the four registered ids. onChoose then turns the id into a map index or a close event.
 */
package quataza.app.com.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import quataza.app.com.R;

/**
 * 选择导航用的地图：0 高德，1 百度，2 腾讯
 */
public class MapNaviDialogFragment extends BottomDialogFragment {

    /**
     * Not restored when the fragment is recreated. If it is null, a tap only dismisses the dialog.
     */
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
        return inflate(inflater, container, R.layout.dialog_map_navi,
                R.id.tv_gaode, R.id.tv_baidu, R.id.tv_tencent, R.id.tv_close);
    }

    /**
     * Each registered id has a case, so the switch needs no default. An unregistered id would
     * dismiss silently.
     */
    @Override
    protected void onChoose(int viewId) {
        if (listener == null) {
            return;
        }
        switch (viewId) {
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
