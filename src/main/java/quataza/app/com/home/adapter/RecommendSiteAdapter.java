/*
 * Renders a list of RecommendSiteBean entries as rows showing a station name, label chips, a price
 * and a star rating, and forwards row clicks to an OnItemClick listener. onCreateViewHolder
 * inflates item_recommendsite_list and the ViewHolder gets its views from ButterKnife.
 * onBindViewHolder then fills them in three passes: labels matched by code, the total price, and
 * stars from the comment score. The list is the caller's own object; addAll and clear change it
 * and call notifyDataSetChanged so every row rebinds.
 */
package quataza.app.com.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.com.commonutils.BigDecimalUtil;
import business.com.lib_base.view.recyclerview.OnItemClick;
import business.com.lib_base.view.recyclerview.RecyclerAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.home.bean.LablesBean;
import quataza.app.com.home.bean.RecommendSiteBean;
import quataza.app.com.view.StarLayout;

public class RecommendSiteAdapter extends RecyclerAdapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private List<RecommendSiteBean> listBean = new ArrayList<>();

    /**
     * Read when a row is clicked rather than when it is bound, so a listener set after binding
     * still receives clicks; while it is null, clicks do nothing.
     */
    private OnItemClick onItemClickListener;

    public RecommendSiteAdapter(Context context, List<RecommendSiteBean> listBean) {
        this.mContext = context;
        // Stores the caller's list itself, not a copy, so addAll and clear below change that same
        // list.
        this.listBean = listBean;
        this.notifyDataSetChanged();
    }

    public void addAll(List<RecommendSiteBean> listBeen) {
        this.listBean.addAll(listBeen);
        this.notifyDataSetChanged();
    }

    public void clear() {
        this.listBean.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommendsite_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A null entry skips all updates, leaving whatever a recycled holder last showed.
        RecommendSiteBean bean = listBean.get(position);
        if (bean != null) {
            ((ViewHolder)holder).tv_stationName.setText(bean.getStationName());

            List<LablesBean> labels = bean.getLstLablesBean();
            // Each label whose code matches a case updates one view, and unknown codes are
            // ignored. If a code repeats, the later label wins, and a view whose code is missing
            // keeps what a recycled holder last showed.
            for (int j = 0; j < labels.size(); j++) {
                LablesBean label = labels.get(j);

                // A null label code makes this string switch throw NullPointerException.
                switch (label.getLableCode()) {
                    case "position":
                        if (TextUtils.isEmpty(label.getLableName())) {
                            ((ViewHolder)holder).tv_position.setVisibility(View.GONE);

                        } else {
                            ((ViewHolder)holder).tv_position.setVisibility(View.VISIBLE);
                            ((ViewHolder)holder).tv_position.setText(label.getLableName());

                        }
                        break;

                    case "parkFeeType":

                        // Unlike the other labels, an empty park fee type keeps the view and shows
                        // placeholder text instead of hiding it.
                        if (TextUtils.isEmpty(label.getLableName())) {
                            ((ViewHolder)holder).tv_isParkingFree.setText("暂无相关信息");
                        } else {
                            ((ViewHolder)holder).tv_isParkingFree.setText(label.getLableName());
                            ((ViewHolder)holder).tv_isParkingFree.setVisibility(View.VISIBLE);
                        }
                        break;

                    case "stationLevel":
                        if (TextUtils.isEmpty(label.getLableName())) {
                            ((ViewHolder)holder).tv_level.setVisibility(View.GONE);
                        } else {
                            ((ViewHolder)holder).tv_level.setVisibility(View.VISIBLE);
                            ((ViewHolder)holder).tv_level.setText(label.getLableName());
                        }
                        break;

                    case "demonstration":
                        if (TextUtils.isEmpty(label.getLableName())) {
                            ((ViewHolder)holder).tv_demonstration.setVisibility(View.GONE);
                        } else {
                            ((ViewHolder)holder).tv_demonstration.setVisibility(View.VISIBLE);
                            ((ViewHolder)holder).tv_demonstration.setText(label.getLableName());
                        }
                        break;

                    case "operatorDiscountFlag":
                        if (TextUtils.isEmpty(label.getLableName())) {
                            ((ViewHolder)holder).tv_operatorDiscount.setVisibility(View.GONE);
                        } else {
                            ((ViewHolder)holder).tv_operatorDiscount.setVisibility(View.VISIBLE);
                            ((ViewHolder)holder).tv_operatorDiscount.setText(label.getLableName());
                        }
                        break;
                }
            }

            // There are three price cases. An empty value and the exact string "-1" both show "--"
            // and hide the currency symbol and the unit. Any other value is parsed by
            // BigDecimalUtil.strToBigDecimal and shown with both visible.
            if (TextUtils.isEmpty(bean.getTotalPrice())){
                ((ViewHolder)holder).tv_totalPrice.setText("--");
                ((ViewHolder)holder).tv_totalPrice_fuhao.setVisibility(View.GONE);
                ((ViewHolder)holder).tv_danwei.setVisibility(View.GONE);
            }else if (bean.getTotalPrice().equals("-1")){
                ((ViewHolder)holder).tv_totalPrice_fuhao.setVisibility(View.GONE);
                ((ViewHolder)holder).tv_danwei.setVisibility(View.GONE);
                ((ViewHolder)holder).tv_totalPrice.setText("--");
            }else {
                ((ViewHolder)holder).tv_totalPrice_fuhao.setVisibility(View.VISIBLE);
                ((ViewHolder)holder).tv_danwei.setVisibility(View.VISIBLE);
                ((ViewHolder)holder).tv_totalPrice.setText(String.valueOf(BigDecimalUtil.strToBigDecimal(bean.getTotalPrice())));
            }


            // Score is out of 10; each star is worth 2 points, an odd remainder shows a half star
            boolean mixStar = false;
            // An empty score shows zero stars with no half star.
            if (TextUtils.isEmpty(bean.getCommentScore())) {
                ((ViewHolder) holder).ll_stars.setStarNumber("0", 100, mixStar);
            } else {
                // Example: a score of "7" gives starCount 3 and remainder 1, so setStarNumber gets
                // "3" with the half star on, while "8" gives "4" with it off. A non-integer such
                // as "7.5" makes parseInt throw NumberFormatException.
                int haoCount = Integer.parseInt(bean.getCommentScore());
                int starCount = haoCount / 2;
                int yushu = haoCount % 2;
                if (yushu > 0) {
                    mixStar = true;
                }
                ((ViewHolder) holder).ll_stars.setStarNumber(String.valueOf(starCount), 100, mixStar);
            }

            ((ViewHolder)holder).ll_item.setOnClickListener(new View.OnClickListener() {
                // The click reports the adapter position captured when this row was bound; every
                // bind replaces the previous listener with a new one.
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v , position);
                    }
                }
            });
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

    /**
     * The fields are package-private because the generated binder in this package assigns them
     * directly; ButterKnife.bind in the constructor fills all of them when the row is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_stationName)
        TextView tv_stationName;
        @Bind(R.id.tv_position)
        TextView tv_position;
        @Bind(R.id.tv_isParkingFree)
        TextView tv_isParkingFree;
        @Bind(R.id.tv_danwei)
        TextView tv_danwei;
        @Bind(R.id.tv_totalPrice_fuhao)
        TextView tv_totalPrice_fuhao;
        @Bind(R.id.tv_totalPrice)
        TextView tv_totalPrice;
        @Bind(R.id.ll_item)
        LinearLayout ll_item;
        @Bind(R.id.ll_stars)
        StarLayout ll_stars;
        @Bind(R.id.tv_level)
        TextView tv_level;
        @Bind(R.id.tv_demonstration)
        TextView tv_demonstration;
        @Bind(R.id.tv_operatorDiscount)
        TextView tv_operatorDiscount;
        @Bind(R.id.tv_vincode)
        TextView tv_vincode;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
