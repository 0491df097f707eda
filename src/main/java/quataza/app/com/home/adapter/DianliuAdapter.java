/*
 * Shows DianliuBean connector entries, one per row. Each row gets the connector id, its power with
 * a kw suffix, and a status word with a matching coloured dot and text colour. When the parking
 * status is known, a parking status line is added. The adapter keeps the caller's list itself, so
 * addAll and clear change that list and then redraw every row. All per-row work happens in
 * onBindViewHolder, which reads only the bean at the given position.
 */
package quataza.app.com.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import business.com.lib_base.view.recyclerview.RecyclerAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.home.bean.DianliuBean;

public class DianliuAdapter extends RecyclerAdapter<RecyclerView.ViewHolder>{

    /**
     * The constructor replaces this list with the caller's list. A null list there makes
     * getItemCount return 0.
     */
    private List<DianliuBean> listBean = new ArrayList<>();
    private onItemClickListener mListener;
    private Context mContext;

    public DianliuAdapter(Context context, List<DianliuBean> listBean){
        mContext= context;
        this.listBean = listBean;
        notifyDataSetChanged();
    }

    /*
    * 添加数据
    * **/
    public void addAll(List<DianliuBean> listBean) {
        // Appends to the caller's list and redraws all rows, not just the added range.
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dianliu_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DianliuBean dianliuBean = listBean.get(position);
        if (dianliuBean != null){
            ((ViewHolder) holder).tv_shebei_no.setText(dianliuBean.getConnectorId());
            ((ViewHolder) holder).tv_dianliu.setText(dianliuBean.getConnectorPower() + "kw");

            // getConnectorStatus must not be null, since equals is called on it. Each of the five
            // known words, 空闲 (idle), 故障 (fault), 占用 (occupied), 离线 (offline) and 未知 (unknown),
            // picks its own dot drawable and text colour. Any other word changes neither, so the
            // row keeps the dot and colour it had before.
            if (dianliuBean.getConnectorStatus().equals("空闲")){
                ((ViewHolder) holder).tv_dot.setBackgroundResource(R.drawable.dot_green);
                ((ViewHolder) holder).tv_status.setTextColor(Color.parseColor("#5FAD4A"));
            }else if (dianliuBean.getConnectorStatus().equals("故障")){
                ((ViewHolder) holder).tv_dot.setBackgroundResource(R.drawable.dot_red);
                ((ViewHolder) holder).tv_status.setTextColor(Color.parseColor("#F54511"));
            }else if (dianliuBean.getConnectorStatus().equals("占用")){
                ((ViewHolder) holder).tv_dot.setBackgroundResource(R.drawable.dot_blue3a);
                ((ViewHolder) holder).tv_status.setTextColor(Color.parseColor("#3AD4BC"));
            }else if (dianliuBean.getConnectorStatus().equals("离线")){
                ((ViewHolder) holder).tv_dot.setBackgroundResource(R.drawable.dot_gray_9);
                ((ViewHolder) holder).tv_status.setTextColor(Color.parseColor("#999999"));
            }else if (dianliuBean.getConnectorStatus().equals("未知")){
                ((ViewHolder) holder).tv_dot.setBackgroundResource(R.drawable.dot_black);
                ((ViewHolder) holder).tv_status.setTextColor(Color.parseColor("#465361"));
            }

            ((ViewHolder) holder).tv_status.setText(dianliuBean.getConnectorStatus());

            // getParkStatus must not be null. The value 未知 hides the parking line. Any other value
            // shows it as 车位状态: followed by the value. Setting visibility in both branches keeps
            // recycled rows consistent.
            if (dianliuBean.getParkStatus().equals("未知")){
                ((ViewHolder) holder).tv_parkStatus.setVisibility(View.GONE);
            }else {
                ((ViewHolder) holder).tv_parkStatus.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_parkStatus.setText("车位状态: " + dianliuBean.getParkStatus());
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return listBean == null ? 0 : listBean.size();
    }


    /**
     * Holds one row's five TextViews, which the matching ViewBinder fills when the constructor
     * calls ButterKnife.bind. tv_dot only receives a background drawable; no text is set on it
     * here.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_shebei_no)
        TextView tv_shebei_no;
        @Bind(R.id.tv_dianliu)
        TextView tv_dianliu;
        @Bind(R.id.tv_dot)
        TextView tv_dot;
        @Bind(R.id.tv_status)
        TextView tv_status;
        @Bind(R.id.tv_parkStatus)
        TextView tv_parkStatus;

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
