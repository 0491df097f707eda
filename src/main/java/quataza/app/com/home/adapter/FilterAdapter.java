/*
 * Shows a list of FilterBean entries as text chips, each labelled with the bean's city name and
 * styled green when its isSelected flag is set, grey otherwise. onCreateViewHolder inflates
 * item_filter_list, the ViewHolder gets tv_name from ButterKnife, and onBindViewHolder fills it
 * for each position. addAll and clear change the held list and call notifyDataSetChanged so every
 * row rebinds.
 */
package quataza.app.com.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import business.com.lib_base.view.recyclerview.OnItemClick;
import business.com.lib_base.view.recyclerview.RecyclerAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.home.bean.FilterBean;

public class FilterAdapter extends RecyclerAdapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private List<FilterBean> listBean = new ArrayList<>();

    private OnItemClick onItemClickListener;

    public FilterAdapter(Context context, List<FilterBean> listBean) {
        this.mContext = context;
        // Keeps the caller's list itself, not a copy, so addAll and clear change that same object.
        this.listBean = listBean;
        this.notifyDataSetChanged();
    }

    public void addAll(List<FilterBean> listBeen) {
        this.listBean.addAll(listBeen);
        this.notifyDataSetChanged();
    }

    public void clear() {
        this.listBean.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FilterBean bean = listBean.get(position);
        // A null entry leaves the recycled holder's earlier text and style as they were.
        if (bean != null) {
            ((ViewHolder)holder).tv_name.setText(bean.getCityname());

            // Both branches set the background and the text colour because holders are recycled;
            // styling only the selected case would leave a green chip on a later unselected row.
            if (bean.isSelected) {
                ((ViewHolder)holder).tv_name.setBackgroundResource(R.drawable.btn_border_radius_green_all);
                ((ViewHolder)holder).tv_name.setTextColor(0xFF5FAD4A);
            } else {
                ((ViewHolder)holder).tv_name.setBackgroundResource(R.drawable.btn_border_radius_background_all);
                ((ViewHolder)holder).tv_name.setTextColor(0xFF666666);
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return listBean == null ? 0 : listBean.size();
    }

    @Override
    public void setOnItemClickListener(OnItemClick onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name)
        TextView tv_name;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
