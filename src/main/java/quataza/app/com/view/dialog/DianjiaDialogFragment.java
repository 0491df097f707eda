package quataza.app.com.view.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import business.com.lib_base.view.recyclerview.OnItemClick;

import java.util.ArrayList;

import quataza.app.com.R;
import quataza.app.com.home.adapter.DianjiaAdapter;
import quataza.app.com.home.bean.DianjiaBean;

/**
 * 分时电价列表；点某一行回调 onSelectType(行号)
 */
public class DianjiaDialogFragment extends DialogFragment {

    private onClicMyListener listener;

    public static DianjiaDialogFragment newInStance(ArrayList<DianjiaBean> list) {
        DianjiaDialogFragment fragment = new DianjiaDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("list", list);
        fragment.setArguments(args);
        return fragment;
    }

    public DianjiaDialogFragment setClicTakePhotookListener(onClicMyListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_dianjia, container, false);
        ArrayList<DianjiaBean> list = (ArrayList<DianjiaBean>) getArguments().getSerializable("list");
        RecyclerView rv_list = view.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        DianjiaAdapter adapter = new DianjiaAdapter(getActivity(), list);
        rv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                if (listener != null) {
                    listener.onSelectType(position);
                }
            }
        });
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface onClicMyListener {
        void onSelectType(int type);

        void onClose();
    }
}
