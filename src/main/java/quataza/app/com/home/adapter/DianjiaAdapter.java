/*
 * Shows DianjiaBean entries, one per row. Each row gets a one-character equipment label on a
 * coloured background, the start and end times, the electricity and service fee texts ending in
 * 元/度, their sum, and a marker when the current time falls between the start and end. The adapter
 * keeps the caller's list itself, so addAll and clear change that list before redrawing.
 */
package quataza.app.com.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import business.com.commonutils.BigDecimalUtil;
import business.com.commonutils.DateUtil;
import business.com.lib_base.view.recyclerview.RecyclerAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.home.bean.DianjiaBean;

public class DianjiaAdapter extends RecyclerAdapter<RecyclerView.ViewHolder>{

    /**
     * The constructor replaces this list with the caller's own list. addAll and clear then act on
     * that list.
     */
    private List<DianjiaBean> listBean = new ArrayList<>();
    private onItemClickListener mListener;
    private Context mContext;

    public DianjiaAdapter(Context context, List<DianjiaBean> listBean){
        mContext= context;
        this.listBean = listBean;
        notifyDataSetChanged();
    }

    /*
    * 添加数据
    * **/
    public void addAll(List<DianjiaBean> listBean) {
        this.listBean.addAll(listBean);
        notifyDataSetChanged();
    }

    /*
    * 清空
    * **/
    public void clear() {
        listBean.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dianjia_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DianjiaBean dianjiaBean = listBean.get(position);
        if (dianjiaBean != null){
            // getEquipmentType must not be null, since equals is called on it. Types "1" and "3"
            // get 直 on a green background; any other value, such as "2", gets 交 on blue. Both
            // branches set the text and the background, so a recycled row keeps nothing from its
            // previous entry.
            if (dianjiaBean.getEquipmentType().equals("1") || dianjiaBean.getEquipmentType().equals("3")){
                ((ViewHolder) holder).tv_shebei_type.setText("直");
                ((ViewHolder) holder).tv_shebei_type.setBackgroundResource(R.drawable.btn_border_radius_green_all);
            }else {
                ((ViewHolder) holder).tv_shebei_type.setText("交");
                ((ViewHolder) holder).tv_shebei_type.setBackgroundResource(R.drawable.btn_border_radius_blue_all);
            }
            ((ViewHolder) holder).tv_start_time.setText(dianjiaBean.getStartTime());
            ((ViewHolder) holder).tv_end_time.setText(dianjiaBean.getEndTime());
            ((ViewHolder) holder).tv_dianfei.setText("电费" + dianjiaBean.getElecFee() + "元/度");
            ((ViewHolder) holder).tv_service.setText("服务费" + dianjiaBean.getServFee() + "元/度");
            // Both fee strings must parse as doubles, or parseDouble throws. The two parsed
            // values, for example 0.8 and 0.4, go to BigDecimalUtil.add. The result passes through
            // String.valueOf and strToBigDecimal, and the empty-string prefix turns it into text.
            double total = BigDecimalUtil.add(Double.parseDouble(dianjiaBean.getElecFee()), Double.parseDouble(dianjiaBean.getServFee()));
            ((ViewHolder) holder).tv_total.setText("" + BigDecimalUtil.strToBigDecimal(String.valueOf(total)));
            // true表示当前时间在时间范围内
            boolean isCurrent = DateUtil.timeCompare2(dianjiaBean.getStartTime(), dianjiaBean.getEndTime());
            // Visibility is set in both branches, so a recycled row that showed the marker loses
            // it when its entry's time range is not current.
            if (isCurrent){
                ((ViewHolder) holder).img_current.setVisibility(View.VISIBLE);
            }else {
                ((ViewHolder) holder).img_current.setVisibility(View.GONE);
            }


        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return listBean == null ? 0 : listBean.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_total)
        TextView tv_total;
        @Bind(R.id.tv_dianfei)
        TextView tv_dianfei;
        @Bind(R.id.tv_service)
        TextView tv_service;
        @Bind(R.id.tv_start_time)
        TextView tv_start_time;
        @Bind(R.id.tv_end_time)
        TextView tv_end_time;
        @Bind(R.id.tv_shebei_type)
        TextView tv_shebei_type;
        @Bind(R.id.img_current)
        ImageView img_current;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface onItemClickListener {
        void onLeftItemClick(View view, int position);
        void onRightItemClick(View view, int position);
        void onBtnCancelClick(View view, int position);
        void onBtnClick(View view, int position);
        void onItemClick(View view,int position);
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mListener = onItemClickListener;
    }
}
