/*
 * Screen where a user grades an order on four star bars, writes a text of up to 200 characters,
 * picks tags and attaches up to four photos before submitting the comment. Each star tap arrives
 * in starNumber, which stores that grade and, for the overall bar, asks the presenter for tags;
 * the reply comes back through succeed and is drawn by onRefreshView. Photos go from a grid tap
 * through PhotoDialogFragment to the camera or gallery, with permission checks on the way;
 * onActivityResult compresses the picked files with Luban and hands each one to the presenter,
 * whose result reaches getFilepath and is added to imageList. The submit button runs isAllow and
 * then saveComment, whose successful reply leaves for OrderListActivity.
 */
package quataza.app.com.home.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import business.com.commonutils.PermissionHelper;
import business.com.commonutils.PhotoUtils;
import business.com.commonutils.ToastUtil;
import business.com.commonutils.ToastUtils;
import business.com.commonutils.Tools;
import business.com.commonutils.getPhotoFromPhotoAlbum;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.CheckEditTextEmptyButton;
import business.com.lib_base.view.TitleView;
import business.com.lib_mvp.factory.CreatePresenter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cy.cyflowlayoutlibrary.FlowLayout;
import com.cy.cyflowlayoutlibrary.FlowLayoutAdapter;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.common.adapter.GridViewUploadBillsAdapter;
import quataza.app.com.common.bean.TagBean;
import quataza.app.com.common.bean.TagFeed;
import quataza.app.com.image.ViewLargerImageActivity;
import quataza.app.com.image.bean.BillInfoBean;
import quataza.app.com.image.bean.BillInfoResult;
import quataza.app.com.my.bean.UserInfoBean;
import quataza.app.com.my.presenter.UserPresenter;
import quataza.app.com.my.view.IUserMvpView;
import quataza.app.com.order.activity.OrderListActivity;
import quataza.app.com.util.SignUtils;
import quataza.app.com.view.StarLayoutOld;
import quataza.app.com.view.dialog.PhotoDialogFragment;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@CreatePresenter(UserPresenter.class)
public class PublishCommentActivity extends BaseActivity<IUserMvpView, UserPresenter> implements IUserMvpView, StarLayoutOld.IStarOnclick,GridViewUploadBillsAdapter.DeleteCallBackQianShou, PhotoDialogFragment.OnClicTakePhotookListener {
    @Bind(R.id.title)
    TitleView title;
    @Bind(R.id.ll_titile_vive)
    LinearLayout ll_titile_vive;
    @Bind(R.id.ll_stars_totalpoints)
    StarLayoutOld ll_stars_totalpoints;
    @Bind(R.id.ll_stars_price)
    StarLayoutOld ll_stars_price;
    @Bind(R.id.ll_stars_server)
    StarLayoutOld ll_stars_server;
    @Bind(R.id.ll_stars_env)
    StarLayoutOld ll_stars_env;
    //UPLOAD PICTURE
    @Bind(R.id.gv_signfor_bills)
    GridView gv_signfor_bills;
    //提交评论
    @Bind(R.id.cb_login)
    CheckEditTextEmptyButton cbLogin;
    @Bind(R.id.edt_feedback)
    EditText edt_feedback;
    @Bind(R.id.tv_content_sum)
    TextView tv_content_sum;
    @Bind(R.id.tv_img_sum)
    TextView tv_img_sum;
    @Bind(R.id.tv_stars_totalpoints)
    TextView tv_stars_totalpoints;
    @Bind(R.id.tv_stars_server)
    TextView tv_stars_server;
    @Bind(R.id.tv_stars_price)
    TextView tv_stars_price;
    @Bind(R.id.tv_stars_env)
    TextView tv_stars_env;
    @Bind(R.id.ll_tag)
    LinearLayout ll_tag;
    /**
     * operatorId, stationId and orderId come from the launching Intent in initData and are sent
     * with the comment.
     */
    private String operatorId;
    private String stationId;
    /**
     * Set to "0" in initView and to "1" when the save reply arrives.
     */
    private String isSave;//0-未保存，1-保存成功

    /**
     * Photo cap: it bounds the remaining-slot count and decides when a grid tap opens the viewer
     * instead of adding a photo.
     */
    private int imgCount = 4;

    private GridViewUploadBillsAdapter signforAdapter;
    //已上传图片的地址
    private ArrayList<String> imageList = new ArrayList<>();
    //加载的圖
    private int uploadingCount = 0;
    /**
     * uploadingCountTemp counts the uploads of the current batch still awaited; getFilepath lowers
     * it and closes the progress dialog at zero.
     */
    private int uploadingCountTemp = 0;
    /**
     * The camera and gallery codes pick their branches in onActivityResult; any other code, such
     * as the one addImage uses, goes to the multi-select branch.
     */
    private static final int CODE_CAMERA_REQUEST = 161;//camera
    private static final int CODE_GALLERY_REQUEST = 160;
    /**
     * Permission request codes that doNext reads to resume the camera or gallery step.
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 4;
    private Uri imageUri;
    /**
     * File the camera writes into, created for each shot in autoObtainCameraPermission and
     * compressed afterwards in onActivityResult.
     */
    private File fileUri = null;
    private int TAKE_PHOTO_TYPE = 0;//0-相机，2-相册。
    private boolean isDontAskagain = true;
    //还可上传的图片数量
    private int imgQianshouCount = imgCount;
    private int imgType = 0;
    private boolean isOperatePicture = true;
    private static final String TAG = "PhotoDialogFragment";

    /**
     * Paths of the current upload batch; its size seeds uploadingCountTemp.
     */
    private List<String> imageOperatePictureList = new ArrayList<>();


    private FlowLayoutAdapter<String> flowLayoutServiceAdapter;
    /**
     * Tags from the last getTagList reply; each TagBean carries its own selected flag, which
     * saveComment reads.
     */
    private List<TagBean>mList = new ArrayList<>();
    private List<String> servicelist;

    private FlowLayout serviceFlowLayout; //总体印象


    //获取标签参数
    private String tagType = "1";
    //{"1":"很差","2":"差","3":"一般","4":"好","5":"很好"}
    private String score = "";
    /**
     * Each grade stays "" until its bar is tapped and then holds the tapped number as text;
     * saveComment sends them either way.
     */
    private String priceGrade = "";
    private String serverGrade = "";
    private String envGrade = "";
    private String content = "";
    private String tagIds = "";
    private String imgUrls = "";
    private String orderId = "";
    /**
     * Request map for the latest compressed image, rebuilt for each upload.
     */
    HashMap<String, String> params = null;
    String filePath = "";
    /**
     * Next key for multi-select uploads, raised after each image is submitted.
     */
    int index = 0;


    /**
     * Views are bound and the camera file is restored before super.onCreate, so these fields are
     * already set for whatever the base class runs during its own onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publishcomment);
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
            // Reads back the file saved under the same "fileUri" key in onSaveInstanceState.
            fileUri = (File) savedInstanceState.getSerializable("fileUri");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app writes to fileUri; it must outlive a recreation while that app is open.
        outState.putSerializable("fileUri", fileUri);
    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // titleBar(ll_titile_vive) pads that container by the status bar height so the title is
        // not drawn under it; reset() drops bar settings applied earlier.
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same setup is applied on every resume, so the bar is set again after returning from
        // the camera, gallery or image viewer.
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }


    /**
     * The loading and message callbacks below do nothing; upload progress is shown instead by the
     * dialog that onActivityResult opens and getFilepath or showErrorMsg closes.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showLoading(String msg, int progress) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMsg(String msg) {

    }

    /**
     * 显示错误消息
     *
     * @param msg the msg
     */
    @Override
    public void showErrorMsg(String msg, String content) {
        // activity and dialog are inherited fields; the progress dialog is dismissed only while
        // the screen is not finishing and the dialog is showing, and the toast shows either way.
        // Compression failures in onActivityResult also end up here.
        if (activity != null && !activity.isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtil.showShort(PublishCommentActivity.this,msg);
    }

    @Override
    public void close() {

    }

    @Override
    public boolean isActive() {
        return false;
    }


    /**
     * 成功
     *
     * @param feed Feed
     */
    @Override
    public void succeed(BaseFeed feed) {
        // Each reply is told by its own type: a TagFeed answers getData, any other saveComment.
        if (feed instanceof TagFeed){
            TagFeed tagFeed = (TagFeed) feed;
            // The new list replaces the old one, so tags chosen under an earlier overall grade are
            // dropped; the tag row stays hidden for a null or empty list.
            mList = tagFeed.getData();
            if (mList != null){
                if (mList.size()>0){
                    ll_tag.setVisibility(View.VISIBLE);
                    onRefreshView();
                }else {
                    ll_tag.setVisibility(View.GONE);
                }
            }else {
                ll_tag.setVisibility(View.GONE);
            }
        }else {
            // A save success shows the server's message, opens the order list and closes this
            // screen.
            isSave = "1";
            ToastUtil.showShort(PublishCommentActivity.this,feed.getMsg());
            Intent intent = new Intent(PublishCommentActivity.this,OrderListActivity.class);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void responseSucceed(Feed feed) {

    }

    @Override
    protected void initTitle() {
        title.setTitle("我要评论");
        title.setTColor(Color.WHITE);
        title.setLeftImageButton(R.mipmap.back);
        title.getLeftTitleView().setVisibility(View.VISIBLE);
        // The back arrow leaves the same way as the hardware back key in onKeyDown.
        title.getLeftTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PublishCommentActivity.this,OrderListActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        isSave = "0";
        // Each bar starts at zero stars in edit mode and reports taps to starNumber with its own
        // index: 0 overall, 1 price, 2 server, 3 environment.
        ll_stars_totalpoints.setStarNumber("0", 100);
        ll_stars_totalpoints.setStarModel(StarLayoutOld.MODEL_EDIT);
        ll_stars_totalpoints.starOnclickListener(PublishCommentActivity.this,0);
        ll_stars_price.setStarNumber("0", 100);
        ll_stars_price.setStarModel(StarLayoutOld.MODEL_EDIT);
        ll_stars_price.starOnclickListener(PublishCommentActivity.this,1);
        ll_stars_server.setStarNumber("0", 100);
        ll_stars_server.setStarModel(StarLayoutOld.MODEL_EDIT);
        ll_stars_server.starOnclickListener(PublishCommentActivity.this,2);
        ll_stars_env.setStarNumber("0", 100);
        ll_stars_env.setStarModel(StarLayoutOld.MODEL_EDIT);
        ll_stars_env.starOnclickListener(PublishCommentActivity.this,3);
        edt_feedback.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        edt_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows characters left out of 200, e.g. 35 typed shows 165, and
                // content follows the field, also when it is emptied.
                int sum = 200 - s.length();
                tv_content_sum.setText(String.valueOf(sum));
                // content keeps the latest text so saveComment does not need to read the view.
                content = edt_feedback.getText().toString();
            }
        });
    }

    @Override
    protected void initData() {
        // A missing extra leaves null here, and saveComment puts that null into the request map as
        // it is.
        operatorId = getIntent().getStringExtra("operatorId");
        stationId = getIntent().getStringExtra("stationId");
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    protected void setData() {
        // Sets up the photo grid and its remaining-count label.
        billsHandle();
    }


    @OnClick({R.id.cb_login})
    public void onClick(View view) {
        // Reached through the debounced listener that the binder attaches to cb_login; any other
        // id is ignored.
        switch (view.getId()) {//提交评论
            case R.id.cb_login:
                if (isAllow()){
                    saveComment();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the overall score is required; the price, server and environment grades, the text, the
     * tags and the photos may all be left empty. When the score is missing the user gets a toast
     * and the method returns false.
     */
    public boolean isAllow() {
        boolean flag = true;
        try {
            if (TextUtils.isEmpty(score)) {
                Toast.makeText(PublishCommentActivity.this, "请为此站点打分", Toast.LENGTH_SHORT).show();
                flag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    private void getData() {
        // Tags are requested for the overall grade just chosen, so this runs again on every change
        // of that score.
        DataManagementCenter dataManagementCenter = new DataManagementCenter(PublishCommentActivity.this);//数据操作中心
        // The stored session id is passed with the map to SignUtils.getParams, and its result is
        // what the presenter sends; saveComment builds its request the same way.
        String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("tagType", tagType);
        paramsData.put("tagGrade", String.valueOf(score));
        getMvpPresenter().getTagList("rest/app/v3/common/getTagList", SignUtils.getParams(paramsData,token));
    }

    private void saveComment() {
        DataManagementCenter dataManagementCenter = new DataManagementCenter(PublishCommentActivity.this);//数据操作中心
        String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("operatorId", operatorId);
        paramsData.put("stationId", stationId);
        paramsData.put("orderId", orderId);
        paramsData.put("score", score);
        paramsData.put("priceGrade", priceGrade);
        paramsData.put("serverGrade", serverGrade);
        paramsData.put("envGrade", envGrade);
        paramsData.put("content", content);
        // tagIds is cleared first so a second submit does not append to the first. Selected ids
        // are joined with a trailing comma, so ids 3 and 7 give "3,7,", and trim() removes only
        // whitespace, so the comma stays.
        tagIds = "";
        if (mList != null && mList.size()>0){
            for (TagBean t:mList
                    ) {
               if (t.isSelected()){
                   tagIds = tagIds + t.getTagId()+",";
               }
            }

        }
        paramsData.put("tagIds", tagIds.trim());
        // Uploaded paths are joined the same way: "a,b," for two images, or "" for none.
        String paths = "";
        if (imageList != null && imageList.size()>0){
            for (String s:imageList
                    ) {
                paths = paths+ s + ",";
            }
        }
        paramsData.put("imgUrls", paths);
        // A successful reply comes back through succeed, which leaves the screen.
        getMvpPresenter().post("rest/app/v3/station/saveComment",SignUtils.getParams(paramsData,token));
    }

    @Override
    public void getUser(Feed<UserInfoBean> feed) {

    }

    /**
     * Handles each path the presenter reports for an uploaded image. The remaining-slot count
     * drops but not below zero, and the pending count drops to zero at most; when nothing of the
     * batch is left, the dialog closes and a success toast shows. Example: two images picked with
     * four slots free; the first call gives 3 slots and 1 pending, and the second gives 2 slots
     * and 0 pending, which closes the dialog.
     */
    @Override
    public void getFilepath(String filepath) {
        if (imgQianshouCount>0){
            imgQianshouCount--;
            tv_img_sum.setText(String.valueOf(imgQianshouCount));
        }

        if (uploadingCountTemp>0){
            uploadingCountTemp--;
        }
        if (uploadingCountTemp == 0){
            if (activity != null && !activity.isFinishing() && dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            ToastUtil.showShort(PublishCommentActivity.this,"上传成功");
        }
        // The path is kept in imageList, which saveComment sends, and the grid is refreshed from
        // it.
        imageList.add(filepath);
        signforAdapter.setData(imageList);

    }

    @Override
    public void logout(BaseFeed feed) {

    }

    @Override
    public void starNumber(int number,int type) {
        // The label is the grade word plus the score, so 4 gives "好(4分)"; a number outside 1 to 5
        // leaves the label empty, but the number is still stored below.
        String starStr = "";
        if (number == 1){
            starStr = "很差"+"(" +number+"分)";
        }else if (number == 2){
            starStr = "差"+"(" +number+"分)";
        }else if (number == 3){
            starStr = "一般"+"(" +number+"分)";
        }else if (number == 4){
            starStr = "好"+"(" +number+"分)";
        }else if (number == 5){
            starStr = "很好"+"(" +number+"分)";
        }
        // type is the index given to starOnclickListener in initView; an index other than 0 to 3
        // changes nothing.
        if (type == 0) {
            tv_stars_totalpoints.setText(starStr);
            score = String.valueOf(number);
            //调用获取标签接口
            getData();
        }else if (type == 1){
            tv_stars_price.setText(starStr);
            priceGrade = String.valueOf(number);
        }else if (type == 2){
            tv_stars_server.setText(starStr);
            serverGrade = String.valueOf(number);
        }else if (type == 3){
            tv_stars_env.setText(starStr);
            envGrade = String.valueOf(number);
        }
    }
    /**
     * servicelist holds the tag names in mList's order, so an adapter position indexes both lists;
     * a new adapter replaces the old one on every tag reply.
     */
    private void onRefreshView() {
        servicelist = new ArrayList<String>();
        for (TagBean t:mList
             ) {
            servicelist.add(t.getTagName());
        }
        flowLayoutServiceAdapter = new FlowLayoutAdapter<String>(servicelist) {
            @Override
            public void bindDataToView(ViewHolder holder,int position, String bean) {
                holder.setText(R.id.tv, bean);
            }
            @Override
            public void onItemClick(int position, String bean) {
                // Selection lives on the TagBean. The child view at the same position is restyled
                // green when selected and gray when not, which relies on the flow layout's
                // children following adapter order.
                TagBean tagBean = mList.get(position);
                if (tagBean.isSelected()){
                    tagBean.setSelected(false);
                    View view = serviceFlowLayout.getChildAt(position);
                    TextView textView = (TextView) view.findViewById(R.id.tv);
                    textView.setTextColor(0xff666666);
                    textView.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                }else {
                    tagBean.setSelected(true);
                    View view = serviceFlowLayout.getChildAt(position);
                    TextView textView = (TextView) view.findViewById(R.id.tv);
                    textView.setTextColor(0xff5fad4a);
                    textView.setBackgroundResource(R.drawable.btn_border_radius_green_all);
                }
            }

            @Override
            public int getItemLayoutID(int position, String bean) {
                return R.layout.flowlayout_item_layout;
            }

        };

        ((FlowLayout) findViewById(R.id.fl_service)).setAdapter(flowLayoutServiceAdapter);
        // The field is set after setAdapter; onItemClick reads it only on a tap, by which point it
        // is assigned.
        serviceFlowLayout = ((FlowLayout) findViewById(R.id.fl_service));
    }

    //----------图片上传相关----------//
    private void billsHandle() {
        //显示可上传数量
        tv_img_sum.setText(String.valueOf(imgCount));

        // The adapter gets the imageList instance and the remaining-slot count; setDeleteCallBack
        // routes removals to deleteLine.
        signforAdapter = new GridViewUploadBillsAdapter(PublishCommentActivity.this,imageList,imgQianshouCount,0);
        gv_signfor_bills.setAdapter(signforAdapter);
        signforAdapter.setDeleteCallBack(this);
        gv_signfor_bills.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Taps that Tools.isFastDoubleClick reports as too quick are ignored, so one tap
                // opens one screen.
                if (!Tools.isFastDoubleClick()){
                    // With all four slots used, any tap opens the viewer; otherwise position 0
                    // opens the photo dialog and other positions open the viewer.
                    if (imageList.size() == imgCount){
                        // The viewer gets a copy of the paths wrapped in one BillInfoBean, with
                        // the count as a string such as "4"; only bills01 is put into the result.
                        ArrayList<String> imgArray = new ArrayList<>();
                        for (String s: imageList) {
                            imgArray.add(s);
                        }
                        List<BillInfoBean> bills01 = new ArrayList<>();
                        BillInfoBean billInfoBean = new BillInfoBean();
                        billInfoBean.setBillCount(String.valueOf(imgArray.size()));
                        billInfoBean.setImages(imgArray);
                        billInfoBean.setBillName("图片浏览");
                        bills01.add(billInfoBean);

                        ArrayList<String> imgArray2 = new ArrayList<>();
                        imgArray2.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1508571468844&di=f7d3356dc2bc9630411274e976aae106&imgtype=0&src=http%3A%2F%2Fwww.zhlzw.com%2FUploadFiles%2FArticle_UploadFiles%2F201204%2F20120412123914329.jpg");
                        imgArray2.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1508572511597&di=a5235f41fe60cf575d0cdfdde1038462&imgtype=0&src=http%3A%2F%2Fwww.zhlzw.com%2FUploadFiles%2FArticle_UploadFiles%2F201204%2F20120412123921838.jpg");
                        List<BillInfoBean> bills02 = new ArrayList<>();
                        BillInfoBean billInfoBean02 = new BillInfoBean();
                        billInfoBean02.setBillCount("2");
                        billInfoBean02.setImages(imgArray);
                        billInfoBean02.setBillName("test02");
                        bills02.add(billInfoBean02);

                        BillInfoResult billInfoResult = new BillInfoResult();
                        List<BillInfoBean> bills = new ArrayList<>();
                        bills.addAll(bills01);
                        billInfoResult.setBills(bills);


                        // The viewer opens at position 0 whichever cell was tapped.
                        Intent intent = new Intent(PublishCommentActivity.this,ViewLargerImageActivity.class);
                        intent.putExtra("imgType","2");
                        intent.putExtra("certificateType","1");
                        intent.putExtra("billInfoResult",billInfoResult);
                        intent.putExtra("imgPath","");
                        intent.putExtra("position", 0);
                        startActivity(intent);

                    }else {
                        if (i == 0) {
                            // The dialog gets this activity as its listener, whose takePhoto and
                            // checkPhoto start the camera or gallery.
                            if (imageList.size() < imgCount){
                                PhotoDialogFragment.newInStance().setClicTakePhotookListener(PublishCommentActivity.this)
                                        .show(getSupportFragmentManager(), TAG);
                            }else {
                                ToastUtil.showShort(PublishCommentActivity.this,"最多只能上传" + imgCount+"张照片!");
                            }
                        }else {
                            // Any cell other than 0 builds the same viewer request as the
                            // full-grid case above.
                            ArrayList<String> imgArray = new ArrayList<>();
                            for (String s: imageList) {
                                imgArray.add(s);
                            }
                            List<BillInfoBean> bills01 = new ArrayList<>();
                            BillInfoBean billInfoBean = new BillInfoBean();
                            billInfoBean.setBillCount(String.valueOf(imgArray.size()));
                            billInfoBean.setImages(imgArray);
                            billInfoBean.setBillName("图片浏览");
                            bills01.add(billInfoBean);

                            ArrayList<String> imgArray2 = new ArrayList<>();
                            imgArray2.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1508571468844&di=f7d3356dc2bc9630411274e976aae106&imgtype=0&src=http%3A%2F%2Fwww.zhlzw.com%2FUploadFiles%2FArticle_UploadFiles%2F201204%2F20120412123914329.jpg");
                            imgArray2.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1508572511597&di=a5235f41fe60cf575d0cdfdde1038462&imgtype=0&src=http%3A%2F%2Fwww.zhlzw.com%2FUploadFiles%2FArticle_UploadFiles%2F201204%2F20120412123921838.jpg");
                            List<BillInfoBean> bills02 = new ArrayList<>();
                            BillInfoBean billInfoBean02 = new BillInfoBean();
                            billInfoBean02.setBillCount("2");
                            billInfoBean02.setImages(imgArray);
                            billInfoBean02.setBillName("test02");
                            bills02.add(billInfoBean02);

                            BillInfoResult billInfoResult = new BillInfoResult();
                            List<BillInfoBean> bills = new ArrayList<>();
                            bills.addAll(bills01);
                            billInfoResult.setBills(bills);


                            Intent intent = new Intent(PublishCommentActivity.this,ViewLargerImageActivity.class);
                            intent.putExtra("imgType","2");
                            intent.putExtra("certificateType","1");
                            intent.putExtra("billInfoResult",billInfoResult);
                            intent.putExtra("imgPath","");
                            intent.putExtra("position", 0);
                            startActivity(intent);
                        }
                    }



                }

            }
        });
    }

    //============图片item删除=================
    @Override
    public void deleteLine(int postion, int imgType) {
        // imgType is kept for addImage, which uses it as its request code and to decide whether to
        // set a selection limit.
        this.imgType = imgType;
        // Only type 0 deletions act, and they are gated by isOperatePicture, which nothing in this
        // class sets to false.
        if (isOperatePicture){
            if (imgType == 0){
                if (imageList.size() > 0){
                    // One slot is given back, never beyond imgCount: 1 free becomes 2, while 4
                    // free stays 4.
                    if (imgQianshouCount<imgCount &&imgQianshouCount>= 0){
                        imgQianshouCount++;
                        tv_img_sum.setText(String.valueOf(imgQianshouCount));
                    }
                    if (imageList.size() >= postion){
                        // Removing the path from imageList also drops it from the next saveComment
                        // request.
                        imageList.remove(postion);
                        signforAdapter.setData(imageList);
                    }
                }
            }
        }

    }

    //============拍照=================
    @Override
    public void takePhoto() {
        // Type 0 marks the camera; fileUri is created in autoObtainCameraPermission before any
        // permission prompt.
        TAKE_PHOTO_TYPE = 0;
        autoObtainCameraPermission();
    }

    @Override
    public void checkPhoto() {
        TAKE_PHOTO_TYPE = 2;
        // If PermissionHelper reports camera and storage access, the gallery opens through
        // autoObtainStoragePermission. Otherwise the request uses the storage code, and doNext
        // resumes that path when the first result is granted.
        boolean checkingPermission= PermissionHelper.checkingPermission(this, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE});
        if (checkingPermission){
            autoObtainStoragePermission();
        }else {
            PermissionHelper.requestPermissions(this,STORAGE_PERMISSIONS_REQUEST_CODE);
        }

    }

    @Override
    public void takeClose() {

    }

    /**
     * 权限申请结果处理
     * @param requestCode requestCode
     * @param permissions permissions
     * @param grantResults grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results are routed by request code to resume the camera or gallery step that asked
        // for them.
        doNext(requestCode, permissions, grantResults);
    }

    private void doNext(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST_CODE:
                // Only grantResults[0] is checked; for the camera request that entry is CAMERA,
                // the first permission asked for. fileUri was already set by
                // autoObtainCameraPermission before the prompt.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    if (hasSdcard()){
                        imageUri = Uri.fromFile(fileUri);
                        //通过FileProvider创建一个content类型的Uri
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            imageUri = FileProvider.getUriForFile(this, "quataza.app.com.fileprovider", fileUri);
                        }
                        PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
                    }else {
                        ToastUtils.getInstance(this).show("设备没有SD卡！");
                    }
                } else {
                    ToastUtils.getInstance(this).show("请允许打开相机！！");
                }
                break;
            case STORAGE_PERMISSIONS_REQUEST_CODE:
                // The storage request checks only the first result, then
                // autoObtainStoragePermission checks read access again before opening the gallery.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    autoObtainStoragePermission();
                } else {
                    ToastUtils.getInstance(this).show("请允许打操作SDCard！！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 检查设备是否存在SDCard的工具方法
     */
    public static boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts; a read-only or removed card gives false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 申请相机权限
     */
    private void autoObtainCameraPermission() {
        // The target file is named from getNowTime and set before the checks, so doNext can reuse
        // it once permission comes back.
        fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getNowTime() + ".jpg");
        // If camera and read access are both granted, the picture is taken. If the camera is
        // granted but storage is not, all three permissions are requested. If the camera is not
        // granted, a warning shows when the rationale applies and all three are requested.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (hasSdcard()){
                    imageUri = Uri.fromFile(fileUri);
                    //通过FileProvider创建一个content类型的Uri
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(PublishCommentActivity.this, "quataza.app.com.fileprovider", fileUri);
                    }
                    PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
                }else {
                    ToastUtils.getInstance(this).show("设备没有SD卡！");
                }
            }else {
                ActivityCompat.requestPermissions(PublishCommentActivity.this, new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        CAMERA_PERMISSIONS_REQUEST_CODE);
            }
        } else {
            // shouldShowRequestPermissionRationale is true after an earlier denial without "don't
            // ask again", so the toast shows only in that case.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {//用户已经拒绝过一次
                ToastUtils.getInstance(this).show("您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(PublishCommentActivity.this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    CAMERA_PERMISSIONS_REQUEST_CODE);//请求权限
        }
    }

    /**
     * 使用当前时间戳拼接一个唯一的文件名
     */
    private String getNowTime() {
        Date date = new Date(System.currentTimeMillis());
        // MMddHHmmssSS gives month, day, hour, minute and second, then milliseconds padded to at
        // least two digits, so 7 ms shows as "07" and 123 ms as "123".
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmssSS");
        return dateFormat.format(date);
    }

    /*
    * 从图片选择器添加图片
    *
    *   */
    public void addImage(){
        //添加图片
        ArrayList<String> listimg = new ArrayList<>();
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", false);

        // 最大图片选择数量
        if (imgType == 0){
            // The limit is the free slot count, so 4 slots with 1 uploaded allows 3; for any other
            // imgType no limit is passed.
            intent.putExtra("max_select_count", imgQianshouCount);
        }

        // 设置选择模式
        intent.putExtra("select_count_mode", 1);
        // 默认选择
        intent.putStringArrayListExtra("default_list", listimg);
        // With imgType 0, the request code matches neither 160 nor 161, so onActivityResult
        // handles the result in its default multi-select branch.
        startActivityForResult(intent, imgType);
    }

    /**
     * 申请存储权限
     */
    private void autoObtainStoragePermission() {
        // When read access is missing, all three permissions are requested with the storage code
        // and doNext comes back here; when it is granted, the gallery opens with
        // CODE_GALLERY_REQUEST.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(PublishCommentActivity.this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
        }
    }

    /**
     * 在onActivityResult()方法中对调起相册或相机成功后的图片做压缩并上传
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param data data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick returns without opening the progress dialog.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    // The dialog stays up until getFilepath counts the batch done or showErrorMsg
                    // runs.
                    dialog = initProgressDialog(activity, "正在上传...");
                    dialog.show();
                    // The gallery Uri is turned into a file path so that Luban can load it as a
                    // File.
                    String photoPath = getPhotoFromPhotoAlbum.getRealPathFromUri(this, data.getData());
                    File fileTemp1 = new File(photoPath);
                    // Luban leaves files under 100 KB as they are and writes compressed copies
                    // into getPath().
                    Luban.with(this)
                            .load(fileTemp1)
                            .ignoreBy(100)
                            .setTargetDir(getPath())
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    filePath = file.getAbsolutePath();
                                    // The batch list is reset to this single image, so pending
                                    // becomes 1 and the first getFilepath call closes the dialog.
                                    if (imageOperatePictureList.size() > 0){
                                        imageOperatePictureList.clear();
                                    }
                                    imageOperatePictureList.add(filePath);
                                    uploadingCountTemp = imageOperatePictureList.size();

                                    params = new HashMap<String, String>();
                                    params.put(String.valueOf( 1), filePath);
                                    getMvpPresenter().submitCertifications("6666", "1",params);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showErrorMsg("图片处理失败，请重新选择", "");
                                }
                            }).launch();


                    break;
                case CODE_CAMERA_REQUEST:
                    dialog = initProgressDialog(activity, "正在上传...");
                    dialog.show();
                    // fileUri is the file the camera wrote; after a recreation it comes from the
                    // saved state read in onCreate.
                    Luban.with(this)
                            .load(fileUri)
                            .ignoreBy(100)
                            .setTargetDir(getPath())
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    filePath = file.getAbsolutePath();
                                    if (imageOperatePictureList.size() > 0){
                                        imageOperatePictureList.clear();
                                    }
                                    imageOperatePictureList.add(filePath);
                                    uploadingCountTemp = imageOperatePictureList.size();

                                    params = new HashMap<String, String>();
                                    params.put(String.valueOf( 1), filePath);
                                    getMvpPresenter().submitCertifications("6666", "1",params);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showErrorMsg("图片处理失败，请重新选择", "");
                                }
                            }).launch();
                    break;
                default:
                    dialog = initProgressDialog(activity, "正在上传...");
                    dialog.show();
                    // index restarts at 0, and pending is set to the number of paths picked (for
                    // example 3), so getFilepath closes the dialog after the third upload.
                    index = 0;
                    List<String> path = data.getStringArrayListExtra("select_result");
                    if (path != null && path.size() > 0) {
                        if (imageOperatePictureList.size() > 0){
                            imageOperatePictureList.clear();
                        }
                        imageOperatePictureList = path;
                        uploadingCount = imageOperatePictureList.size();
                        uploadingCountTemp = uploadingCount;
                        // Each callback submits its own image alone, keyed "1" to "3" for 3 images
                        // in completion order, so no image is uploaded twice.
                        params = new HashMap<String, String>();
                        // Each file is compressed on its own, and callbacks can finish in any
                        // order; filePath and params end up holding whichever finished last.
                        for (int i = 0; i < path.size(); i++) {
                            File fileTemp = new File(path.get(i));
                            Luban.with(this)
                                    .load(fileTemp)
                                    .ignoreBy(100)
                                    .setTargetDir(getPath())
                                    .setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            filePath = file.getAbsolutePath();
                                            params = new HashMap<String, String>();
                                            params.put(String.valueOf( index+1), filePath);
                                            getMvpPresenter().submitCertifications("666", "66",params);
                                            index++;
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            showErrorMsg("图片处理失败，请重新选择", "");
                                        }
                                    }).launch();
                        }

                    }

                    break;
            }
        }
    }

    //压缩图片的存放目录
    private String getPath() {
        // mkdirs returns false when the directory already exists, and that result is ignored, so
        // the same path comes back either way.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {}
        return path;
    }

    /**
     * 监听退出事件
     * @param keyCode keyCode
     * @param event event
     * @return super result
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the order list and finishes this screen before super handles the key,
        // matching the title bar's back arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent(this,OrderListActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
