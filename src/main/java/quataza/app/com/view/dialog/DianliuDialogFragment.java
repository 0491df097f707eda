/*
 * Bottom dialog listing pile connectors of one current type. The list and the type arrive through
 * the fragment arguments, so both survive recreation. The title is chosen from the type, row taps
 * report their position, and tv_close reports onClose.
 */
package quataza.app.com.view.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import business.com.lib_base.view.recyclerview.OnItemClick;

import java.util.ArrayList;

import quataza.app.com.R;
import quataza.app.com.home.adapter.DianliuAdapter;
import quataza.app.com.home.bean.DianliuBean;

/**
 * 电桩接口列表：type "1" 直流，"2" 交流；点某一行回调 onSelectType(行号)
 */
public class DianliuDialogFragment extends BottomDialogFragment {

    /**
     * Lost when the fragment is recreated, which is why each use checks for null.
     */
    private onClicMyListener listener;

    /**
     * Both values go into the arguments Bundle rather than fields, so a recreated fragment reads
     * the same list and type.
     */
    public static DianliuDialogFragment newInStance(ArrayList<DianliuBean> list, String type) {
        DianliuDialogFragment fragment = new DianliuDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("list", list);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public DianliuDialogFragment setClicTakePhotookListener(onClicMyListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflate(inflater, container, R.layout.dialog_dianliu, R.id.tv_close);
        TextView tv_title = view.findViewById(R.id.tv_title);
        // Only "1" gives the DC title. Any other value, including null or a missing type, gives
        // the AC title.
        tv_title.setText("1".equals(getArguments().getString("type")) ? "直流快充" : "交流慢充");
        ArrayList<DianliuBean> list = (ArrayList<DianliuBean>) getArguments().getSerializable("list");
        RecyclerView rv_list = view.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        DianliuAdapter adapter = new DianliuAdapter(getActivity(), list);
        rv_list.setAdapter(adapter);
        // Reports the row index only and leaves the dialog open. The listener decides what happens
        // next.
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
        void onSelectType(int index);

        void onClose();
    }
}
