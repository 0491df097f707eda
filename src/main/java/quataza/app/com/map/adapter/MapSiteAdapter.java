/*
 * Adapter over a caller-owned list of search results. Each row shows a name and an address, plus
 * an icon picked by the entry's type. The constructor keeps the caller's list rather than a copy,
 * so changes the caller makes show after a notify, and `clear()` empties the caller's list too.
 */
package quataza.app.com.map.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import business.com.lib_base.view.recyclerview.RecyclerAdapter;

import java.util.List;

import quataza.app.com.R;
import quataza.app.com.map.bean.StationInfoBean;

/**
 * 搜索结果：名称、地址，图标区分本平台站点（type 0）和地图搜到的地点（type 1）；点击由 setOnItemClickListener 回调
 */
public class MapSiteAdapter extends RecyclerAdapter<RecyclerView.ViewHolder> {

    private List<StationInfoBean> listBean;

    /**
     * 持有调用方的列表本身，clear 清的也是它
     */
    public MapSiteAdapter(Context context, List<StationInfoBean> listBean) {
        this.listBean = listBean;
    }

    public void clear() {
        listBean.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mapsite_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // `onCreateViewHolder` always returns the inner `ViewHolder`, so the casts below hold.
        StationInfoBean bean = listBean.get(position);
        ((ViewHolder) holder).tv_name.setText(bean.getStationName());
        ((ViewHolder) holder).tv_address.setText(bean.getAddress());
        ((ViewHolder) holder).iv_type.setImageResource(bean.getType() == 0 ? R.mipmap.mark_unselected : R.mipmap.gps_point);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so bind is never called with it.
        return listBean == null ? 0 : listBean.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_type;
        TextView tv_name;
        TextView tv_address;

        ViewHolder(View view) {
            super(view);
            iv_type = view.findViewById(R.id.iv_type);
            tv_name = view.findViewById(R.id.tv_name);
            tv_address = view.findViewById(R.id.tv_address);
        }
    }
}
