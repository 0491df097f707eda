/*
 * Shows a drop-down filter panel in a PopupWindow and keeps the chosen filters in one shared
 * FilterParam held in param. Three RecyclerView grids act as single-choice lists that close the
 * panel when tapped. Four FlowLayout tag groups (fl_car, fl_location, fl_lelvel, fl_service) write
 * straight into param and recolor the tapped TextView. A tag's index in its label list is also its
 * FlowLayout child index, and the tap handlers, setFilterParam and resetFlowlayout all rely on
 * that. Reset greys every tag, swaps in a fresh param and reports it through leftClick; confirm
 * closes the panel and passes param to onMultiSelect; every close restores window alpha and calls
 * windowOutClick.
 */
package quataza.app.com.view.popmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import business.com.lib_base.view.recyclerview.OnItemClick;

import com.cy.cyflowlayoutlibrary.FlowLayout;
import com.cy.cyflowlayoutlibrary.FlowLayoutAdapter;

import java.util.ArrayList;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.home.adapter.FilterAdapter;
import quataza.app.com.home.bean.FilterBean;
import quataza.app.com.home.bean.FilterParam;
import quataza.app.com.home.bean.RadioButtonExtensionBean;

/**
 * Serves as the click listener for the reset button, the confirm button and the rl_pop container;
 * onClick tells them apart by view id.
 */
public class SiteFilterPopMenu implements View.OnClickListener {
    private Context context;
    private PopupWindow popupWindow;
    /**
     * Reset and confirm buttons; the constructor sets this class as their click listener and
     * onClick branches on their ids.
     */
    private TextView tv_confirm_sort, tv_reset;
    private RelativeLayout rl_pop;
    /**
     * Bottom bar whose top edge marks where a touch on rl_pop starts closing the popup.
     */
    private LinearLayout ll_bottom;
    /**
     * Shared filter state read or written by every tag tap, setFilterParam and onClick. Reset
     * replaces it with a new instance built from the same ten "-1" values and empty last argument.
     * Callbacks are handed this same reference rather than a new object, so later taps keep
     * changing the object they received.
     */
    private FilterParam param = new FilterParam("-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "");
    private RecyclerView filter_recyclerview;
    private RecyclerView filter_recyclerview_location;
    private RecyclerView filter_recyclerview_service;
    private RecyclerView fileter_recycleview_level;
    /**
     * Backing lists for the three grids. setData replaces these references, and each grid's click
     * handler reads whatever list the field points at when the tap happens.
     */
    private List<FilterBean> mData = new ArrayList<>();
    private List<FilterBean> mlocationData = new ArrayList<>();
    private List<FilterBean> mserviceData = new ArrayList<>();
    /**
     * The first three are created in initMainFilter during construction, so setData can call
     * addAll on them at any time after the constructor returns.
     */
    private FilterAdapter mAdapter,mlocationAdapter,mserviceAdapter,mLevelAdapter;


    /**
     * Tag labels for the four FlowLayouts. A label's index in its list is the child index passed
     * to getChildAt, so reordering a list changes which param flag each tag controls.
     */
    private List<String> carlist;
    private FlowLayout  carFlowLayout,levelFlowLayout,locationFlowLayout,serviceFlowLayout;
    private List<String> locationlist;
    private List<String> servicelist;
    private List<String> levellist;
    /**
     * One adapter per tag group, each inflating flowlayout_item_layout and binding the label into
     * the TextView with id tv.
     */
    private FlowLayoutAdapter<String> flowLayoutcarAdapter;
    private FlowLayoutAdapter<String> flowLayoutlocationAdapter;
    private FlowLayoutAdapter<String> flowLayoutServiceAdapter;
    private FlowLayoutAdapter<String> flpLayoutlevelAdapter;
    /**
     * Inflates the panel, wires the listeners, then wraps the view in a focusable, full-width
     * PopupWindow. backgroundAlpha runs at the end and casts the context to Activity, so any other
     * Context throws ClassCastException here. The callback may be null; every place that calls it
     * checks for null first.
     */
    public SiteFilterPopMenu(Context context, DialogTwoButtonCallBack dialogTwoButtonCallBack) {
        this.context = context;
        this.dialogTwoButtonCallBack = dialogTwoButtonCallBack;
        View view = LayoutInflater.from(context).inflate(R.layout.popmenu_sitefilter_layout, null);

        // A tap on this header area closes the popup, which then runs poponDismissListener like
        // any other close.
        ll_filter_up =  view.findViewById(R.id.ll_filter_up);
        ll_filter_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_confirm_sort = view.findViewById(R.id.tv_confirm_sort);
        tv_reset = view.findViewById(R.id.tv_reset);

        rl_pop = (RelativeLayout) view.findViewById(R.id.rl_pop);
        ll_bottom=  view.findViewById(R.id.ll_bottom);

        // Builds the tag groups first and then the three grids. It also creates the adapters that
        // setData later fills.
        initMainFilter(view);

        // onClick acts only on the reset and confirm ids, so a click on this container reaches
        // neither branch; the touch listener below does the work.
        rl_pop.setOnClickListener(this);
        rl_pop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is handled. The touch y, in rl_pop's coordinates, is compared
                // with ll_bottom.getY(), which is measured from ll_bottom's parent. For example,
                // with ll_bottom at 600, a press at y=640 dismisses and a press at y=300 does not.
                // Returning false leaves the event unconsumed, so the normal click handling still
                // runs.
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:

                        float x = event.getX();
                        float y = event.getY();
                        float ly = ll_bottom.getY();
                        if(y>=ly){
                            dismiss();
                        }

                        break;
                }
                return false;
            }
        });

        // Lets the root view take focus inside the focusable PopupWindow set up below.
        view.setFocusableInTouchMode(true);
        view.setFocusable(true);
        tv_confirm_sort.setOnClickListener(this);
        tv_reset.setOnClickListener(this);

        // MATCH_PARENT width and WRAP_CONTENT height: the panel spans the full width and is only
        // as tall as its content.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//防止点击屏幕时PopupWindow不消失。
        // With 1f the host window stays fully opaque; the dismiss listener sets the same value
        // again.
        backgroundAlpha(1f);
        // Every dismissal, from any path, goes through this listener.
        popupWindow.setOnDismissListener(new poponDismissListener());
    }

    /**
     * Replaces the three list references and passes each list to its adapter's addAll. Nothing
     * here clears earlier items, so what a second call shows depends on how FilterAdapter.addAll
     * treats existing rows.
     */
    public void setData(List<FilterBean> mData,List<FilterBean> mlocationData,List<FilterBean> mserviceData) {
        this.mData = mData;
        this.mserviceData=mserviceData;
        this.mlocationData=mlocationData;
        mAdapter.addAll(this.mData);
        mserviceAdapter.addAll(this.mserviceData);
        mlocationAdapter.addAll(this.mlocationData);
    }

    /**
     * Sets up three five-column grids with the same behavior. Each click handler marks the tapped
     * item's matching entries as selected, clears the rest, refreshes the grid and closes the
     * popup. The grid choice is not written into param.
     */
    private void initMainFilter(View view) {
        initFlowlayout(view);
        filter_recyclerview= (RecyclerView) view.findViewById(R.id.filter_recyclerview);
        this.mAdapter = new FilterAdapter(this.context, this.mData);

        // Five items per row: for example, an 8-item list lays out as a row of 5 and a row of 3.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.context, 5);
        filter_recyclerview.setLayoutManager(gridLayoutManager);

        filter_recyclerview.setItemAnimator(new DefaultItemAnimator());
        filter_recyclerview.setAdapter(this.mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClick(){

            @Override
            public void onItemClick(View view, int position) {
                // Every item whose getCityid() matches the tapped one becomes selected and all
                // others are cleared. With distinct ids this makes the grid a single choice.
                FilterBean cityBean = mData.get(position);
                for (FilterBean c :mData){
                    if(c.getCityid()==cityBean.getCityid()){
                        c.setSelected(true);
                    }else {
                        c.setSelected(false);
                    }
                }
                // Refreshes before closing so the grid shows the new selection when the popup
                // opens again; the dismiss that follows also triggers windowOutClick.
                mAdapter.notifyDataSetChanged();
                dismiss();
            }
        });

        filter_recyclerview_location= (RecyclerView) view.findViewById(R.id.filter_recyclerview_location);
        this.mlocationAdapter = new FilterAdapter(this.context, this.mlocationData);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this.context, 5);
        filter_recyclerview_location.setLayoutManager(gridLayoutManager2);

        filter_recyclerview_location.setItemAnimator(new DefaultItemAnimator());
        filter_recyclerview_location.setAdapter(this.mlocationAdapter);

        mlocationAdapter.setOnItemClickListener(new OnItemClick(){

            @Override
            public void onItemClick(View view, int position) {
                // Same single-choice rule as the first grid, applied to mlocationData through the
                // field, not the list given to the adapter's constructor.
                FilterBean cityBean = mlocationData.get(position);
                for (FilterBean c :mlocationData){
                    if(c.getCityid()==cityBean.getCityid()){
                        c.setSelected(true);
                    }else {
                        c.setSelected(false);
                    }
                }
                mlocationAdapter.notifyDataSetChanged();
                dismiss();
            }
        });

        filter_recyclerview_service= (RecyclerView) view.findViewById(R.id.filter_recyclerview_service);
        this.mserviceAdapter = new FilterAdapter(this.context, this.mserviceData);
        GridLayoutManager gridLayoutManager3 = new GridLayoutManager(this.context, 5);
        filter_recyclerview_service.setLayoutManager(gridLayoutManager3);

        filter_recyclerview_service.setItemAnimator(new DefaultItemAnimator());
        filter_recyclerview_service.setAdapter(this.mserviceAdapter);
mserviceAdapter.setOnItemClickListener(new OnItemClick() {
    @Override
    public void onItemClick(View view, int position) {
        // Same single-choice rule again, for mserviceData; this tap also closes the popup.
        FilterBean cityBean = mserviceData.get(position);
        for (FilterBean c :mserviceData){
            if(c.getCityid()==cityBean.getCityid()){
                c.setSelected(true);
            }else {
                c.setSelected(false);
            }
        }
        mserviceAdapter.notifyDataSetChanged();
        dismiss();
    }
});

    }

    /**
     * Copies an incoming filter into param and restyles the tags to match. Each getter used here
     * has .equals called on its result, so all of them must return non-null. The FlowLayouts must
     * already hold children at indexes 0–2 for car, 0–1 for location and 0–6 for service. For the
     * yes/no flags only "1" counts as on; anything else stores "-1" and false. Level tags and the
     * certificate level are left unchanged.
     */
    public void setFilterParam(FilterParam newParam){
        // Vehicle codes map to tag positions as in initFlowlayout: "1" to child 0, "2" to child 1,
        // "5" to child 2. The matching tag is highlighted and marked selected in carTepmlist while
        // the other two are greyed. This keeps carTepmlist in step with the views, so the next car
        // tap toggles correctly.
        if(newParam.getVehicleType().equals("1")){
            TextView textView = (TextView) carFlowLayout.getChildAt(0).findViewById(R.id.tv);
            textView.setTextColor(0xFF5FAD4A);
            textView.setBackgroundResource(R.drawable.btn_border_radius_green_all);
            carTepmlist.get(0).setSelected(true);
            param.setVehicleType("1");
            param.setSelectedvehicleType(true);

            TextView textView_wl = (TextView) carFlowLayout.getChildAt(1).findViewById(R.id.tv);
            textView_wl.setTextColor(0xFF666666);
            textView_wl.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
            carTepmlist.get(1).setSelected(false);

            TextView textViewOnline = (TextView) carFlowLayout.getChildAt(2).findViewById(R.id.tv);
            textViewOnline.setTextColor(0xFF666666);
            textViewOnline.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
            carTepmlist.get(2).setSelected(false);
        }else if(newParam.getVehicleType().equals("2")){
            TextView textView_wl = (TextView) carFlowLayout.getChildAt(1).findViewById(R.id.tv);
            textView_wl.setTextColor(0xFF5FAD4A);
            textView_wl.setBackgroundResource(R.drawable.btn_border_radius_green_all);
            carTepmlist.get(1).setSelected(true);
            param.setVehicleType("2");
            param.setSelectedvehicleType(true);

            TextView textView = (TextView) carFlowLayout.getChildAt(0).findViewById(R.id.tv);
            textView.setTextColor(0xFF666666);
            textView.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
            carTepmlist.get(0).setSelected(false);

            TextView textViewOnline = (TextView) carFlowLayout.getChildAt(2).findViewById(R.id.tv);
            textViewOnline.setTextColor(0xFF666666);
            textViewOnline.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
            carTepmlist.get(2).setSelected(false);
        }else if(newParam.getVehicleType().equals("5")){
            TextView textViewOnline = (TextView) carFlowLayout.getChildAt(2).findViewById(R.id.tv);
            textViewOnline.setTextColor(0xFF5FAD4A);
            textViewOnline.setBackgroundResource(R.drawable.btn_border_radius_green_all);
            carTepmlist.get(2).setSelected(true);
            param.setVehicleType("5");
            param.setSelectedvehicleType(true);

            TextView textView_wl = (TextView) carFlowLayout.getChildAt(1).findViewById(R.id.tv);
            textView_wl.setTextColor(0xFF666666);
            textView_wl.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
            carTepmlist.get(1).setSelected(false);

            TextView textView = (TextView) carFlowLayout.getChildAt(0).findViewById(R.id.tv);
            textView.setTextColor(0xFF666666);
            textView.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
            carTepmlist.get(0).setSelected(false);
        }else {
            // Any other code, including "-1", greys all three tags. The param writes repeat on
            // each pass but always leave "-1" and false.
            for (int i = 0; i <carTepmlist.size() ; i++) {
                TextView textView = (TextView) carFlowLayout.getChildAt(i).findViewById(R.id.tv);
                textView.setTextColor(0xFF666666);
                textView.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                carTepmlist.get(i).setSelected(false);
                param.setVehicleType("-1");
                param.setSelectedvehicleType(false);
            }
        }

        // Location child 0 is driven by getIsJohnson, the same flag the location tap handler
        // toggles at position 0.
        if(newParam.getIsJohnson().equals("1")){
            param.setSelectedJohnson(true);
            param.setIsJohnson("1");
            TextView textView = (TextView) locationFlowLayout.getChildAt(0).findViewById(R.id.tv);
            textView.setTextColor(0xFF5FAD4A);
            textView.setBackgroundResource(R.drawable.btn_border_radius_green_all);
        }else {
            param.setSelectedJohnson(false);
            param.setIsJohnson("-1");
            TextView textView = (TextView) locationFlowLayout.getChildAt(0).findViewById(R.id.tv);
            textView.setTextColor(0xFF666666);
            textView.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
        }

        // Location child 1 is driven by the operator discount flag, matching position 1 in the
        // location tap handler.
        if(newParam.getOperatorDiscountFlag().equals("1")){
            param.setSelectedOperatorDiscountFlag(true);
            param.setOperatorDiscountFlag("1");
            TextView textView = (TextView) locationFlowLayout.getChildAt(1).findViewById(R.id.tv);
            textView.setTextColor(0xFF5FAD4A);
            textView.setBackgroundResource(R.drawable.btn_border_radius_green_all);
        }else {
            param.setSelectedOperatorDiscountFlag(false);
            param.setOperatorDiscountFlag("-1");
            TextView textView = (TextView) locationFlowLayout.getChildAt(1).findViewById(R.id.tv);
            textView.setTextColor(0xFF666666);
            textView.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
        }


        // Service children follow servicelist order: 0 parking free, 1 limit free, 2 toilet, 3
        // store, 4 restaurant, 5 lounge, 6 canopy, named by the getters that drive them.
        if(newParam.getIsParkingFree().equals("1")){
            param.setSelectedParkingFree(true);
            param.setIsParkingFree("1");
            TextView textView = (TextView) serviceFlowLayout.getChildAt(0).findViewById(R.id.tv);
            textView.setTextColor(0xFF5FAD4A);
            textView.setBackgroundResource(R.drawable.btn_border_radius_green_all);
        }else {
            param.setSelectedParkingFree(false);
            param.setIsParkingFree("-1");
            TextView textView = (TextView) serviceFlowLayout.getChildAt(0).findViewById(R.id.tv);
            textView.setTextColor(0xFF666666);
            textView.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
        }

        if(newParam.getIsNearToilet().equals("1")){
            param.setSelectedNearToilet(true);
            param.setIsNearToilet("1");
            TextView textView = (TextView) serviceFlowLayout.getChildAt(2).findViewById(R.id.tv);
            textView.setTextColor(0xFF5FAD4A);
            textView.setBackgroundResource(R.drawable.btn_border_radius_green_all);
        }else {
            param.setSelectedNearToilet(false);
            param.setIsNearToilet("-1");
            TextView textView = (TextView) serviceFlowLayout.getChildAt(2).findViewById(R.id.tv);
            textView.setTextColor(0xFF666666);
            textView.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
        }

        if(newParam.getIsNearStore().equals("1")){
            param.setSelectedNearStore(true);
            param.setIsNearStore("1");
            TextView textView = (TextView) serviceFlowLayout.getChildAt(3).findViewById(R.id.tv);
            textView.setTextColor(0xFF5FAD4A);
            textView.setBackgroundResource(R.drawable.btn_border_radius_green_all);
        }else {
            param.setSelectedNearStore(false);
            param.setIsNearStore("-1");
            TextView textView = (TextView) serviceFlowLayout.getChildAt(3).findViewById(R.id.tv);
            textView.setTextColor(0xFF666666);
            textView.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
        }

        if(newParam.getIsNearRestaurant().equals("1")){
            param.setSelectedNearRestaurant(true);
            param.setIsNearRestaurant("1");
            TextView textView = (TextView) serviceFlowLayout.getChildAt(4).findViewById(R.id.tv);
            textView.setTextColor(0xFF5FAD4A);
            textView.setBackgroundResource(R.drawable.btn_border_radius_green_all);
        }else {
            param.setSelectedNearRestaurant(false);
            param.setIsNearRestaurant("-1");
            TextView textView = (TextView) serviceFlowLayout.getChildAt(4).findViewById(R.id.tv);
            textView.setTextColor(0xFF666666);
            textView.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
        }

        if(newParam.getIsNearLounge().equals("1")){
            param.setSelectedNearLounge(true);
            param.setIsNearLounge("1");
            TextView textView = (TextView) serviceFlowLayout.getChildAt(5).findViewById(R.id.tv);
            textView.setTextColor(0xFF5FAD4A);
            textView.setBackgroundResource(R.drawable.btn_border_radius_green_all);
        }else {
            param.setSelectedNearLounge(false);
            param.setIsNearLounge("-1");
            TextView textView = (TextView) serviceFlowLayout.getChildAt(5).findViewById(R.id.tv);
            textView.setTextColor(0xFF666666);
            textView.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
        }

        if(newParam.getIsNearCanopy().equals("1")){
            param.setSelectedNearCanopy(true);
            param.setIsNearCanopy("1");
            TextView textView = (TextView) serviceFlowLayout.getChildAt(6).findViewById(R.id.tv);
            textView.setTextColor(0xFF5FAD4A);
            textView.setBackgroundResource(R.drawable.btn_border_radius_green_all);
        }else {
            param.setSelectedNearCanopy(false);
            param.setIsNearCanopy("-1");
            TextView textView = (TextView) serviceFlowLayout.getChildAt(6).findViewById(R.id.tv);
            textView.setTextColor(0xFF666666);
            textView.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
        }

        // Handled last, but child 1 here is the same index the service tap handler uses for the
        // limit-free flag.
        if(newParam.getIsLimitFree().equals("1")){
            param.setSelectedLimitFree(true);
            param.setIsLimitFree("1");
            TextView textView = (TextView) serviceFlowLayout.getChildAt(1).findViewById(R.id.tv);
            textView.setTextColor(0xFF5FAD4A);
            textView.setBackgroundResource(R.drawable.btn_border_radius_green_all);
        }else {
            param.setSelectedLimitFree(false);
            param.setIsLimitFree("-1");
            TextView textView = (TextView) serviceFlowLayout.getChildAt(1).findViewById(R.id.tv);
            textView.setTextColor(0xFF666666);
            textView.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
        }
    }
    /**
     * Selection model for the car tags, built in initFlowlayout. Each bean's id equals its list
     * position and its FlowLayout child index, and its type holds the vehicle code written into
     * param.
     */
    List<RadioButtonExtensionBean> carTepmlist;
    List<RadioButtonExtensionBean> locationTepmlist;

    /**
     * Builds four tag groups, each a FlowLayoutAdapter over a label list. Car tags are a single
     * choice that can be turned off; location, level and service tags toggle on their own. Every
     * tap writes param and restyles views directly through getChildAt rather than through the
     * adapter.
     */
    private void initFlowlayout(View view){
        carlist = new ArrayList<String>();
        carlist.add("出租车");
        carlist.add("物流车");
        carlist.add("私家车");


        // Three entries that parallel carlist. Ids 0–2 double as child indexes, so a new car label
        // needs a bean with the next id and its own type code.
        carTepmlist  = new ArrayList<>();
        RadioButtonExtensionBean r = new RadioButtonExtensionBean();
        r.setId(0);
        r.setType("1");
        r.setName("出租车");
        r.setSelected(false);
        carTepmlist.add(r);

        RadioButtonExtensionBean r2 = new RadioButtonExtensionBean();
        r2.setId(1);
        r2.setType("2");
        r2.setName("物流车");
        r2.setSelected(false);
        carTepmlist.add(r2);

        RadioButtonExtensionBean r3 = new RadioButtonExtensionBean();
        r3.setId(2);
        r3.setType("5");
        r3.setName("私家车");
        r3.setSelected(false);
        carTepmlist.add(r3);
        flowLayoutcarAdapter = new FlowLayoutAdapter<String>(carlist)
        {
            @Override
            public void bindDataToView(FlowLayoutAdapter.ViewHolder holder, int position, String bean)
            {
               holder.setText(R.id.tv,bean);
            }

            @Override
            public void onItemClick(int position, String bean) {

                // Toggles the tapped tag, greys the others, then takes the vehicle type from
                // whichever bean is selected. For example, tapping position 2 selects r3 and gives
                // "5"; tapping it again leaves nothing selected and gives "-1". Only vehicleType
                // is written here; the selectedvehicleType flag is left as it was.
                RadioButtonExtensionBean sb =  carTepmlist.get(position);
                for(RadioButtonExtensionBean r:carTepmlist){
                    if(sb.getId()==r.getId()){
                        if(r.isSelected()){
                            r.setSelected(false);

                            // r.getId() is used as the child index, which works because ids 0–2
                            // match the tag order.
                            View view = carFlowLayout.getChildAt(r.getId());
                            TextView textView = (TextView) view.findViewById(R.id.tv);
                            textView.setTextColor(0xFF666666);
                            textView.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                        }else {

                            r.setSelected(true);

                            View view = carFlowLayout.getChildAt(r.getId());
                            TextView textView = (TextView) view.findViewById(R.id.tv);
                            textView.setTextColor(0xFF5FAD4A);
                            textView.setBackgroundResource(R.drawable.btn_border_radius_green_all);
                        }

                    }else {
                        r.setSelected(false);
                        View view = carFlowLayout.getChildAt(r.getId());
                        TextView textView = (TextView) view.findViewById(R.id.tv);
                        textView.setTextColor(0xFF666666);
                        textView.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                    }
                }

                // After the loop above, at most one bean is selected, so this picks that bean's
                // type or keeps "-1".
                String vehicleType="-1";
                for(RadioButtonExtensionBean r:carTepmlist){

                    if(r.isSelected()){
                        vehicleType=r.getType();
                    }
                }

                param.setVehicleType(vehicleType);

            }

            @Override
            public int getItemLayoutID(int position, String bean)
            {
                return R.layout.flowlayout_item_layout;
            }
        };
        // carFlowLayout is assigned after setAdapter. The tap handlers read it only when a tag is
        // tapped, which happens after this assignment.
        FlowLayout flowlayout=view.findViewById(R.id.fl_car);
        flowlayout.setAdapter(flowLayoutcarAdapter);
        carFlowLayout=view.findViewById(R.id.fl_car);

        locationlist = new ArrayList<String>();

        locationlist.add("强生");
        locationlist.add("网约车特惠");

        flowLayoutlocationAdapter = new FlowLayoutAdapter<String>(locationlist)
        {
            @Override
            public void bindDataToView(FlowLayoutAdapter.ViewHolder holder, int position, String bean)
            {
                holder.setText(R.id.tv, bean);
            }

            @Override
            public void onItemClick(int position, String bean)
            {
                // Positions 0 and 1 each toggle one flag pair in param: a boolean marker and a
                // "1"/"-1" string. Only the tapped tag is restyled, so the two options never
                // affect each other.
                if(position==0){
                    if(param.isSelectedJohnson()){
                        param.setSelectedJohnson(false);
                        param.setIsJohnson("-1");
                        View view = locationFlowLayout.getChildAt(position);
                        TextView textView = (TextView) view.findViewById(R.id.tv);
                        textView.setTextColor(0xFF666666);
                        textView.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                    }else {
                        param.setSelectedJohnson(true);
                        param.setIsJohnson("1");
                        View view = locationFlowLayout.getChildAt(position);
                        TextView textView = (TextView) view.findViewById(R.id.tv);
                        textView.setTextColor(0xFF5FAD4A);
                        textView.setBackgroundResource(R.drawable.btn_border_radius_green_all);
                    }
                }else if(position==1){
                    if(param.isSelectedOperatorDiscountFlag()){
                        param.setSelectedOperatorDiscountFlag(false);
                        param.setOperatorDiscountFlag("-1");
                        View view = locationFlowLayout.getChildAt(position);
                        TextView textView = (TextView) view.findViewById(R.id.tv);
                        textView.setTextColor(0xFF666666);
                        textView.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                    }else {
                        param.setSelectedOperatorDiscountFlag(true);
                        param.setOperatorDiscountFlag("1");
                        View view = locationFlowLayout.getChildAt(position);
                        TextView textView = (TextView) view.findViewById(R.id.tv);
                        textView.setTextColor(0xFF5FAD4A);
                        textView.setBackgroundResource(R.drawable.btn_border_radius_green_all);
                    }
                }
            }

            @Override
            public int getItemLayoutID(int position, String bean)
            {
                return R.layout.flowlayout_item_layout;
            }
        };
        FlowLayout flowlayout_location=view.findViewById(R.id.fl_location);
        flowlayout_location.setAdapter(flowLayoutlocationAdapter);
        locationFlowLayout=view.findViewById(R.id.fl_location);
        levellist= new ArrayList<String>();
        levellist.add("示范站点");
        levellist.add("三级站点");
        levellist.add("二级站点");
        levellist.add("一级站点");

        flpLayoutlevelAdapter = new FlowLayoutAdapter<String>(levellist)
        {
            @Override
            public void bindDataToView(FlowLayoutAdapter.ViewHolder holder, int position, String bean)
            {
                holder.setText(R.id.tv, bean);
            }

            @Override
            public void onItemClick(int position, String bean)
            {
               // Clears strLevel and rebuilds it from the four per-tag pieces on every tap, so the
               // result does not depend on click order.
               strLevel="";

                // Each position flips its flag in param and sets its piece: demo to "0", level3 to
                // "3", level2 to "2", level1 to "1", or to empty when turned off.
                if(position==0){
                    if(param.isDemostatiom()){
                        param.setisDemostatiom(false);
                        strDemo="";
                        View view = levelFlowLayout.getChildAt(position);
                        TextView textView = (TextView) view.findViewById(R.id.tv);
                        textView.setTextColor(0xFF666666);
                        textView.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                    }else {
                        param.setisDemostatiom(true);
                        strDemo="0";
                        View view = levelFlowLayout.getChildAt(position);
                        TextView textView = (TextView) view.findViewById(R.id.tv);
                        textView.setTextColor(0xFF5FAD4A);
                        textView.setBackgroundResource(R.drawable.btn_border_radius_green_all);
                    }
                }else if(position==1){
                    if(param.isLevel3()){
                        param.setisLevel3(false);
                        strlevel3="";
                        View view = levelFlowLayout.getChildAt(position);
                        TextView textView = (TextView) view.findViewById(R.id.tv);
                        textView.setTextColor(0xFF666666);
                        textView.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                    }else {
                        param.setisLevel3(true);
                        strlevel3="3";
                        View view = levelFlowLayout.getChildAt(position);
                        TextView textView = (TextView) view.findViewById(R.id.tv);
                        textView.setTextColor(0xFF5FAD4A);
                        textView.setBackgroundResource(R.drawable.btn_border_radius_green_all);
                    }
                }else if(position==2){
                    if(param.isLevel2()){
                        param.setisLevel2(false);
                        strlevel2="";
                        View view = levelFlowLayout.getChildAt(position);
                        TextView textView = (TextView) view.findViewById(R.id.tv);
                        textView.setTextColor(0xFF666666);
                        textView.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                    }else {
                        param.setisLevel2(true);
                        strlevel2="2";
                        View view = levelFlowLayout.getChildAt(position);
                        TextView textView = (TextView) view.findViewById(R.id.tv);
                        textView.setTextColor(0xFF5FAD4A);
                        textView.setBackgroundResource(R.drawable.btn_border_radius_green_all);
                    }
                }else if(position==3){
                    if(param.isLevel1()){
                        param.setisLevel1(false);
                        strlevel1="";
                        View view = levelFlowLayout.getChildAt(position);
                        TextView textView = (TextView) view.findViewById(R.id.tv);
                        textView.setTextColor(0xFF666666);
                        textView.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                    }else {
                        param.setisLevel1(true);
                        strlevel1="1";
                        View view = levelFlowLayout.getChildAt(position);
                        TextView textView = (TextView) view.findViewById(R.id.tv);
                        textView.setTextColor(0xFF5FAD4A);
                        textView.setBackgroundResource(R.drawable.btn_border_radius_green_all);
                    }
                }

                // Joins the non-empty pieces with commas in the fixed order demo, 3, 2, 1. For
                // example, tapping level1 and then demo gives "0,1". With nothing on, the result
                // is the empty string.
                if(!strDemo.isEmpty()){
                    if(strLevel.isEmpty()){
                        strLevel=strDemo;
                    }else {
                        strLevel=strLevel + "," +strDemo;
                    }
                }

                if(!strlevel3.isEmpty()){
                    if(strLevel.isEmpty()){
                        strLevel=strlevel3;
                    }else {
                        strLevel=strLevel + "," +strlevel3;
                    }
                }

                if(!strlevel2.isEmpty()){
                    if(strLevel.isEmpty()){
                        strLevel=strlevel2;
                    }else {
                        strLevel=strLevel + "," +strlevel2;
                    }
                }

                if(!strlevel1.isEmpty()){
                    if(strLevel.isEmpty()){
                        strLevel=strlevel1;
                    }else {
                        strLevel=strLevel + "," +strlevel1;
                    }
                }

                // The comma list becomes the certificate level; the boolean flags in param record
                // which tags are on, so the next tap on each one turns it off.
                param.setCertificateLevel(strLevel);
            }

            @Override
            public int getItemLayoutID(int position, String bean)
            {
                return R.layout.flowlayout_item_layout;
            }
        };

        FlowLayout flowlayout_level=view.findViewById(R.id.fl_lelvel);
        flowlayout_level.setAdapter(flpLayoutlevelAdapter);
        // levelFlowLayout is read only by the level tap handler and resetFlowlayout, both after
        // this assignment.
        levelFlowLayout=view.findViewById(R.id.fl_lelvel);
        servicelist = new ArrayList<String>();
        servicelist.add("免费停车");
        servicelist.add("限时免费停车");
        servicelist.add("卫生间");
        servicelist.add("便利店");
        servicelist.add("餐厅");
        servicelist.add("休息室");
        servicelist.add("雨棚");

        flowLayoutServiceAdapter = new FlowLayoutAdapter<String>(servicelist)
        {
            @Override
            public void bindDataToView(FlowLayoutAdapter.ViewHolder holder, int position, String bean)
            {
                holder.setText(R.id.tv, bean);
            }

            @Override
            public void onItemClick(int position, String bean)
            {
                // Each position toggles its own flag pair and restyles only its tag. Position 1 is
                // checked last in the chain but behaves like the rest, and positions outside 0–6
                // change nothing.
                if(position==0){
                    if(param.isSelectedParkingFree()){
                        param.setSelectedParkingFree(false);
                        param.setIsParkingFree("-1");
                        View view = serviceFlowLayout.getChildAt(position);
                        TextView textView = (TextView) view.findViewById(R.id.tv);
                        textView.setTextColor(0xFF666666);
                        textView.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                    }else {
                        param.setSelectedParkingFree(true);
                        param.setIsParkingFree("1");
                        View view = serviceFlowLayout.getChildAt(position);
                        TextView textView = (TextView) view.findViewById(R.id.tv);
                        textView.setTextColor(0xFF5FAD4A);
                        textView.setBackgroundResource(R.drawable.btn_border_radius_green_all);
                    }
                }
                else if(position==2){
                    if(param.isSelectedNearToilet()){
                        param.setSelectedNearToilet(false);
                        param.setIsNearToilet("-1");
                        View view = serviceFlowLayout.getChildAt(position);
                        TextView textView = (TextView) view.findViewById(R.id.tv);
                        textView.setTextColor(0xFF666666);
                        textView.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                    }else {
                        param.setSelectedNearToilet(true);
                        param.setIsNearToilet("1");
                        View view = serviceFlowLayout.getChildAt(position);
                        TextView textView = (TextView) view.findViewById(R.id.tv);
                        textView.setTextColor(0xFF5FAD4A);
                        textView.setBackgroundResource(R.drawable.btn_border_radius_green_all);
                    }
                }else if(position==3){
                    if(param.isSelectedNearStore()){
                        param.setSelectedNearStore(false);
                        param.setIsNearStore("-1");
                        View view = serviceFlowLayout.getChildAt(position);
                        TextView textView = (TextView) view.findViewById(R.id.tv);
                        textView.setTextColor(0xFF666666);
                        textView.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                    }else {
                        param.setSelectedNearStore(true);
                        param.setIsNearStore("1");
                        View view = serviceFlowLayout.getChildAt(position);
                        TextView textView = (TextView) view.findViewById(R.id.tv);
                        textView.setTextColor(0xFF5FAD4A);
                        textView.setBackgroundResource(R.drawable.btn_border_radius_green_all);
                    }
                }else if(position==4){
                    if(param.isSelectedNearRestaurant()){
                        param.setSelectedNearRestaurant(false);
                        param.setIsNearRestaurant("-1");
                        View view = serviceFlowLayout.getChildAt(position);
                        TextView textView = (TextView) view.findViewById(R.id.tv);
                        textView.setTextColor(0xFF666666);
                        textView.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                    }else {
                        param.setSelectedNearRestaurant(true);
                        param.setIsNearRestaurant("1");
                        View view = serviceFlowLayout.getChildAt(position);
                        TextView textView = (TextView) view.findViewById(R.id.tv);
                        textView.setTextColor(0xFF5FAD4A);
                        textView.setBackgroundResource(R.drawable.btn_border_radius_green_all);
                    }
                }else if(position==5){
                    if(param.isSelectedNearLounge()){
                        param.setSelectedNearLounge(false);
                        param.setIsNearLounge("-1");
                        View view = serviceFlowLayout.getChildAt(position);
                        TextView textView = (TextView) view.findViewById(R.id.tv);
                        textView.setTextColor(0xFF666666);
                        textView.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                    }else {
                        param.setSelectedNearLounge(true);
                        param.setIsNearLounge("1");
                        View view = serviceFlowLayout.getChildAt(position);
                        TextView textView = (TextView) view.findViewById(R.id.tv);
                        textView.setTextColor(0xFF5FAD4A);
                        textView.setBackgroundResource(R.drawable.btn_border_radius_green_all);
                    }
                }else if(position==6){
                    if(param.isSelectedNearCanopy()){
                        param.setSelectedNearCanopy(false);
                        param.setIsNearCanopy("-1");
                        View view = serviceFlowLayout.getChildAt(position);
                        TextView textView = (TextView) view.findViewById(R.id.tv);
                        textView.setTextColor(0xFF666666);
                        textView.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                    }else {
                        param.setSelectedNearCanopy(true);
                        param.setIsNearCanopy("1");
                        View view = serviceFlowLayout.getChildAt(position);
                        TextView textView = (TextView) view.findViewById(R.id.tv);
                        textView.setTextColor(0xFF5FAD4A);
                        textView.setBackgroundResource(R.drawable.btn_border_radius_green_all);
                    }
                }
                else if(position==1){
                    if(param.isSelectedLimitFree()){
                        param.setSelectedLimitFree(false);
                        param.setIsLimitFree("-1");
                        View view = serviceFlowLayout.getChildAt(position);
                        TextView textView = (TextView) view.findViewById(R.id.tv);
                        textView.setTextColor(0xFF666666);
                        textView.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                    }else {
                        param.setSelectedLimitFree(true);
                        param.setIsLimitFree("1");
                        View view = serviceFlowLayout.getChildAt(position);
                        TextView textView = (TextView) view.findViewById(R.id.tv);
                        textView.setTextColor(0xFF5FAD4A);
                        textView.setBackgroundResource(R.drawable.btn_border_radius_green_all);
                    }
                }
            }

            @Override
            public int getItemLayoutID(int position, String bean)
            {
                return R.layout.flowlayout_item_layout;
            }
        };

        // The same fl_service view is looked up twice: once to attach the adapter and once to
        // store it for the tap handler and setFilterParam.
        FlowLayout quesstion_service=view.findViewById(R.id.fl_service);
        quesstion_service.setAdapter(flowLayoutServiceAdapter);
        serviceFlowLayout=view.findViewById(R.id.fl_service);

    }


    /**
     * Greys every tag in all four groups and clears the car selection and the level pieces. param
     * itself is left alone because onClick replaces it right after. strLevel is not cleared here,
     * but the level handler empties it at the start of every tap.
     */
    private void resetFlowlayout(){

        // Each loop runs to its label list's size, so each FlowLayout must already hold that many
        // children or getChildAt returns null.
        for (int i = 0; i <carlist.size() ; i++) {
            View view = carFlowLayout.getChildAt(i);
            TextView textView = (TextView) view.findViewById(R.id.tv);
            textView.setTextColor(0xFF666666);
            textView.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
        }

        for (int i = 0; i <locationlist.size() ; i++) {
            View view = locationFlowLayout.getChildAt(i);
            TextView textView = (TextView) view.findViewById(R.id.tv);
            textView.setTextColor(0xFF666666);
            textView.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
        }

        for (int i = 0; i <levellist.size() ; i++) {
            View view = levelFlowLayout.getChildAt(i);
            TextView textView = (TextView) view.findViewById(R.id.tv);
            textView.setTextColor(0xFF666666);
            textView.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
        }

        for (int i = 0; i <servicelist.size() ; i++) {
            View view = serviceFlowLayout.getChildAt(i);
            TextView textView = (TextView) view.findViewById(R.id.tv);
            textView.setTextColor(0xFF666666);
            textView.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
        }

        //清除车型与站点等级的选中状态，与界面保持一致
        for (RadioButtonExtensionBean r : carTepmlist) {
            r.setSelected(false);
        }
        // Emptying the pieces stops the next level tap from re-adding codes whose tags are now
        // grey.
        strDemo="";
        strlevel3="";
        strlevel2="";
        strlevel1="";
    }
    /**设置添加屏幕的背景透明度*/
    public void backgroundAlpha(float bgAlpha) {

        // Changes the alpha of the host Activity's window. 1f is fully opaque and 0f is fully
        // transparent.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Shows the panel directly under parent with no offset; update() applies the focus and
     * outside-touch settings to the window that is already showing.
     */
    public void showAsDropDown(View parent) {
        popupWindow.showAsDropDown(parent, 0, 0);

        // 设置background后在外部点击才能够取消。如果焦点不可触，外部事件不拦截。
        popupWindow.setFocusable(true);
        // Outside touches are not used to close the window; closing comes from the header, the
        // area at or below ll_bottom, a grid tap or confirm.
        popupWindow.setOutsideTouchable(false);
        popupWindow.update();
    }



    /**
     * Host callbacks. This class calls leftClick on reset, onMultiSelect on confirm and
     * windowOutClick on every close; rightClick and hideSerchIcon are never called here.
     */
    public interface DialogTwoButtonCallBack {
        void leftClick(FilterParam param);

        void rightClick(String coverUrl, String videoUrl);

        void onMultiSelect(FilterParam param);

        void windowOutClick();

        void hideSerchIcon(boolean b);
    }


    /**
     * Closing through here runs poponDismissListener, so windowOutClick also fires after a grid
     * tap, a confirm or a tap on the header.
     */
    public void dismiss() {
        popupWindow.dismiss();
    }

    DialogTwoButtonCallBack dialogTwoButtonCallBack;

    @Override
    public void onClick(View v) {
        // Reset greys the tags, replaces param with a fresh default instance and reports it
        // through leftClick while the popup stays open.
        if (v.getId() == R.id.tv_reset) {
            resetFlowlayout();
            param = new FilterParam("-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "");

            if (dialogTwoButtonCallBack != null) {
                dialogTwoButtonCallBack.leftClick(param);
            }
        } else if (v.getId() == R.id.tv_confirm_sort) {
            // Confirm closes the popup before handing the current param to onMultiSelect. With no
            // callback set, confirm neither closes nor reports anything.
            if (dialogTwoButtonCallBack != null) {
                dismiss();

                dialogTwoButtonCallBack.onMultiSelect(param);
            }
        }
    }

    /**
     * Returns the single PopupWindow built in the constructor, not a copy.
     */
    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    //监听PopWindow的消失事件，恢复背景透明度
    class poponDismissListener  implements PopupWindow.OnDismissListener{

        /**
         * Runs on every dismissal: restores full opacity and tells the host through
         * windowOutClick, whatever caused the close.
         */
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
            if (dialogTwoButtonCallBack != null) {
                dialogTwoButtonCallBack.windowOutClick();
            }
        }
    }


    /**
     * Header area whose tap closes the popup; assigned in the constructor.
     */
    private LinearLayout ll_filter_up;
    /**
     * The comma-joined level codes last written to param, rebuilt from the four pieces below on
     * every level tap.
     */
    private String strLevel="";

    /**
     * Per-tag level pieces, each either empty or its code ("0", "3", "2", "1"). They track which
     * level tags are highlighted until reset empties them.
     */
    private String strDemo="";
    private String strlevel3="";
    private String strlevel2="";
    private String strlevel1="";
};
