/*
 * Supplies a RecyclerView with one row per preset top-up amount, each showing a CommonBean's name
 * with "元" appended. The adapter keeps the list reference it is given and reads it directly, so a
 * null list shows no rows.
 */
package quataza.app.com.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import business.com.lib_base.view.recyclerview.RecyclerAdapter;

import java.util.List;

import quataza.app.com.R;
import quataza.app.com.common.bean.CommonBean;

/**
 * 充值金额按钮，每格显示一个预设金额（元）；点击由 setOnItemClickListener 回调
 */
public class MoneyAdapter extends RecyclerAdapter<RecyclerView.ViewHolder> {

    private List<CommonBean> listBean;

    /**
     * The Context argument is neither stored nor used; only the list is kept.
     */
    public MoneyAdapter(Context context, List<CommonBean> listBean) {
        this.listBean = listBean;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches rows itself; passing
        // parent still applies its layout params to the row root.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_money_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The cast holds because onCreateViewHolder only creates the nested ViewHolder. For example, a
     * bean named "50" is shown as "50元".
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).tv_money.setText(listBean.get(position).getName() + "元");
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so onBindViewHolder never reads from it.
        return listBean == null ? 0 : listBean.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_money;

        ViewHolder(View view) {
            super(view);
            // tv_money is looked up once per holder and reused on every bind.
            tv_money = view.findViewById(R.id.tv_money);
        }
    }
}
