/*
 * Bottom dialog listing time-of-use price rows from a list passed in through the fragment
 * arguments. The row adapter reports taps to the listener. The close control reaches onClose
 * through the base class click handling.
 */
package quataza.app.com.view.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import business.com.lib_base.view.recyclerview.OnItemClick;

import java.util.ArrayList;

import quataza.app.com.R;
import quataza.app.com.home.adapter.DianjiaAdapter;
import quataza.app.com.home.bean.DianjiaBean;

/**
 * 分时电价列表；点某一行回调 onSelectType(行号)
 */
public class DianjiaDialogFragment extends BottomDialogFragment {

    /**
     * Not saved with the fragment state, so it is null after the system recreates the dialog.
     * Every callback checks for null first.
     */
    private onClicMyListener listener;

    /**
     * Storing the list in arguments keeps it available when the fragment is recreated. A null list
     * is stored and later passed to the adapter as null.
     */
    public static DianjiaDialogFragment newInStance(ArrayList<DianjiaBean> list) {
        DianjiaDialogFragment fragment = new DianjiaDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("list", list);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns this so the listener can be chained onto newInStance.
     */
    public DianjiaDialogFragment setClicTakePhotookListener(onClicMyListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only tv_close is registered with the base class, so that is the only click that
        // dismisses through onChoose.
        View view = inflate(inflater, container, R.layout.dialog_dianjia, R.id.tv_close);
        ArrayList<DianjiaBean> list = (ArrayList<DianjiaBean>) getArguments().getSerializable("list");
        RecyclerView rv_list = view.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        DianjiaAdapter adapter = new DianjiaAdapter(getActivity(), list);
        rv_list.setAdapter(adapter);
        // A row tap only reports the position and does not dismiss the dialog. Closing is left to
        // the listener or to tv_close.
        adapter.setOnItemClickListener(new OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                if (listener != null) {
                    listener.onSelectType(position);
                }
            }
        });
        return view;
    }

    @Override
    protected void onChoose(int viewId) {
        if (listener != null) {
            listener.onClose();
        }
    }

    public interface onClicMyListener {
        void onSelectType(int type);

        void onClose();
    }
}
