/*
 * Shows a feedback form for a station: four star rows, a free-text box with a countdown,
 * server-supplied tags and up to four photos, all posted through UserPresenter. Tags are fetched
 * for the current overall grade and come back in succeed as a TagFeed; the feedback post also
 * answers there and closes the screen. Photos come from the camera, the gallery or a multi-image
 * picker, each gated by runtime permission requests, then compressed with Luban and uploaded one
 * file per request. Each finished upload reaches getFilepath, which appends the returned path to
 * imageList and counts down the pending uploads. saveComment joins grades, text, selected tag ids
 * and image paths into one signed request.
 */
package quataza.app.com.home.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import quataza.app.com.util.SignUtils;
import quataza.app.com.view.StarLayoutOld;
import quataza.app.com.view.dialog.PhotoDialogFragment;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Star taps arrive in starNumber, grid deletions in deleteLine, the photo dialog's choices in
 * takePhoto, checkPhoto and takeClose, and presenter replies through the IUserMvpView methods.
 */
@CreatePresenter(UserPresenter.class)
public class FeedbackActivity extends BaseActivity<IUserMvpView, UserPresenter>
        implements IUserMvpView, StarLayoutOld.IStarOnclick, GridViewUploadBillsAdapter.DeleteCallBackQianShou, PhotoDialogFragment.OnClicTakePhotookListener {
    private static final String TAG = "PhotoDialogFragment";
    /**
     * Request codes that onActivityResult switches on; neither equals 0 or 1, the codes addImage
     * uses.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    /**
     * Assigned by ButterKnife.bind in onCreate through the binder, which writes them directly, so
     * they must stay non-private; they are null before binding and after unbind.
     */
    @Bind(R.id.title)        TitleView title;
    @Bind(R.id.ll_titile_vive)    LinearLayout ll_titile_vive;
    @Bind(R.id.ll_stars_totalpoints) StarLayoutOld ll_stars_totalpoints;
    @Bind(R.id.ll_stars_price)    StarLayoutOld ll_stars_price;
    @Bind(R.id.ll_stars_server)    StarLayoutOld ll_stars_server;
    @Bind(R.id.ll_stars_env)    StarLayoutOld ll_stars_env;
    @Bind(R.id.edt_feedback)    EditText edt_feedback;
    @Bind(R.id.tv_content_sum)    TextView tv_content_sum;
    @Bind(R.id.tv_img_sum)    TextView tv_img_sum;
    @Bind(R.id.tv_stars_totalpoints)    TextView tv_stars_totalpoints;
    @Bind(R.id.tv_stars_server)    TextView tv_stars_server;
    @Bind(R.id.tv_stars_price)    TextView tv_stars_price;
    @Bind(R.id.tv_stars_env)    TextView tv_stars_env;
    @Bind(R.id.ll_tag)    LinearLayout ll_tag;
    @Bind(R.id.cb_login)    CheckEditTextEmptyButton cbLogin;
    @Bind(R.id.gv_signfor_bills)    GridView gv_signfor_bills;
    /**
     * Rebuilt by onRefreshView on every non-empty tag reply. serviceFlowLayout is the fl_service
     * view the adapter is set on, and is used to restyle a tapped tag.
     */
    private FlowLayoutAdapter<String> flowLayoutServiceAdapter;
    private FlowLayout serviceFlowLayout;
    private List<String> servicelist;

    private String operatorId;
    private String stationId;
    private String orderId = "";// 订单号
    //图片处理······
    private int imgCount = 4;
    private int imgQianshouCount = 4;//签收单上传图片的数量
    private GridViewUploadBillsAdapter signforAdapter;
    /**
     * Holds server paths returned by uploads, in the order the uploads finished; the grid adapter
     * is built from it and saveComment joins it into imgUrls.
     */
    private ArrayList<String> imageList = new ArrayList<>();//返回的选中照相列表
    /**
     * uploadingCountTemp counts the uploads of the current batch not yet answered; getFilepath
     * counts it down and dismisses the progress dialog at zero.
     */
    private int uploadingCount = 0;//标记当前正在上传的图片数量
    private int uploadingCountTemp = 0;
    /**
     * Set in autoObtainCameraPermission before any permission request, because doNext and the
     * camera result both read it afterwards.
     */
    private File fileUri = null;//调用系统相机保存文件路径
    private int TAKE_PHOTO_TYPE = 0;//标记当前添加的使拍照还是相册 0表示拍照 2表示相册
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 4;
    private boolean isDontAskagain = true;
    private Uri imageUri;
    /**
     * Written by deleteLine from the adapter's callback; addImage uses it both to choose the
     * selection limit and as its request code.
     */
    private int imgType = 0;//当前操作的图片类型 0--->签收单 1---->凭证单
    private boolean isOperatePicture = true;
    /**
     * Paths of the files in the current upload batch; its size seeds uploadingCountTemp.
     */
    private List<String> imageOperatePictureList = new ArrayList<>();


    /**
     * Layout and binding happen before super.onCreate, so anything the base class runs during
     * onCreate already sees the bound views. fileUri is restored before that as well.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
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

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .reset()
                .titleBar(ll_titile_vive)
                .init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImmersionBar.with(this)
                .reset()
                .titleBar(ll_titile_vive)
                .init();
    }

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
     * Also reached from Luban's onError. The inherited progress dialog is dismissed only while the
     * activity is alive, so a failed compression or upload does not leave the spinner showing.
     */
    @Override
    public void showErrorMsg(String msg, String content) {
        if (null != activity && !activity.isFinishing()) {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void close() {

    }

    @Override
    public boolean isActive() {
        return false;
    }

    /**
     * Each reply is told by its own type: a TagFeed answers getTagList, any other the feedback
     * post.
     */
    @Override
    public void succeed(BaseFeed feed) {
        if (feed instanceof TagFeed) {
            TagFeed tagFeed = (TagFeed) feed;
            mList = tagFeed.getData();
            // A null or empty list hides the tag row. A non-empty list replaces mList, so
            // selections made on the previous list no longer count.
            if (null != mList) {
                if (mList.size() > 0) {
                    ll_tag.setVisibility(View.VISIBLE);
                    onRefreshView();
                } else {
                    ll_tag.setVisibility(View.GONE);
                }
            } else {
                ll_tag.setVisibility(View.GONE);
            }
        } else {
            ToastUtil.showShort(this, feed.getMsg());
            finish();
        }
    }

    @Override
    public void responseSucceed(Feed feed) {

    }

    @Override
    protected void initTitle() {
        setTitle("问题反馈");
    }

    @Override
    protected void initView() {
        // Every row starts at "0" in edit mode. The second argument to starOnclickListener is the
        // type that starNumber later receives: 0 for the overall row, 1 price, 2 server, 3 env.
        ll_stars_totalpoints.setStarNumber("0", 100);
        ll_stars_totalpoints.setStarModel(StarLayoutOld.MODEL_EDIT);
        ll_stars_totalpoints.starOnclickListener(this, 0);
        ll_stars_price.setStarNumber("0", 100);
        ll_stars_price.setStarModel(StarLayoutOld.MODEL_EDIT);
        ll_stars_price.starOnclickListener(this, 1);
        ll_stars_server.setStarNumber("0", 100);
        ll_stars_server.setStarModel(StarLayoutOld.MODEL_EDIT);
        ll_stars_server.starOnclickListener(this, 2);
        ll_stars_env.setStarNumber("0", 100);
        ll_stars_env.setStarModel(StarLayoutOld.MODEL_EDIT);
        ll_stars_env.starOnclickListener(this, 3);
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
                // The counter is 200 minus the length: 37 characters show 163. Counter and content
                // follow the box, also when it is cleared.
                int sum = 200 - s.length();
                tv_content_sum.setText(String.valueOf(sum));
                content = edt_feedback.getText().toString();
            }
        });
    }

    @Override
    protected void initData() {
        // orderId is optional (the station's service tab sends none); without it the "" default
        // stays, as the request takes no null value.
        operatorId = getIntent().getStringExtra("operatorId");
        // stationId, like operatorId, stays null when its extra is missing.
        stationId = getIntent().getStringExtra("stationId");
        orderId = getIntent().hasExtra("orderId") ? getIntent().getStringExtra("orderId") : orderId;
    }

    @Override
    protected void setData() {
        // getData runs first while score is still "", so the first tag list is requested without a
        // grade; billsHandle then sets up the photo grid.
        getData();
        billsHandle();
    }

    @OnClick({R.id.cb_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_login:
                if (isAllow()) {
                    saveComment();
                }
                break;
        }
    }

    /**
     * The result starts true and only the empty check clears it; an exception while reading the
     * box is printed and submission is still allowed.
     */
    public boolean isAllow() {
        boolean flag = true;
        try {
            // Reads the box directly, so an empty box blocks submission. Whitespace-only text
            // passes.
            if (TextUtils.isEmpty(edt_feedback.getText().toString())) {
                Toast.makeText(this, "请描述您的问题!", Toast.LENGTH_SHORT).show();
                flag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    private String tagType = "2";
    private String score = "";

    /**
     * Requests the tag list for tagType "2" at the current overall grade, signed with the session
     * token stored under "sessionId"; the reply arrives in succeed as a TagFeed.
     */
    private void getData() {
        DataManagementCenter dataManagementCenter = new DataManagementCenter(this);
        String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("tagType", tagType);
        paramsData.put("tagGrade", String.valueOf(score));
        getMvpPresenter().getTagList("rest/app/v3/common/getTagList", SignUtils.getParams(paramsData, token));
    }

    /**
     * Runs only after isAllow passes. Grades whose rows were never tapped go as "", and orderId
     * goes as "" when the intent lacked it.
     */
    private void saveComment() {
        DataManagementCenter dataManagementCenter = new DataManagementCenter(this);
        String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("operatorId", operatorId);
        paramsData.put("stationId", stationId);
        paramsData.put("orderId", orderId);//订单号
        paramsData.put("score", score);
        paramsData.put("priceGrade", priceGrade);
        paramsData.put("serverGrade", serverGrade);
        paramsData.put("envGrade", envGrade);
        // Holds the text recorded by the watcher.
        paramsData.put("content", content);//评价内容
        // Reset on each call so a second submit does not extend the first id list. Selected tags
        // are joined with a trailing comma: tags with ids 3 and 7 give "3,7,", and trim removes
        // only whitespace, so the comma stays.
        tagIds = "";
        if (null != mList && mList.size() > 0) {
            for (TagBean t : mList) {
                if (t.isSelected()) {
                    tagIds += t.getTagId() + ",";
                }
            }
        }
        paramsData.put("tagIds", tagIds.trim());//标签id

        // Paths are joined the same way: two uploads give "a,b,", and none give "".
        String paths = "";

        if (imageList != null && imageList.size() > 0) {
            for (String s : imageList) {
                paths += s + ",";
            }
        }
        paramsData.put("imgUrls", paths);
        getMvpPresenter().post("rest/app/v3/station/feedback", SignUtils.getParams(paramsData, token));
    }

    @Override
    public void getUser(Feed<UserInfoBean> feed) {

    }

    /**
     * Called with the server path of one finished upload. Free slots drop by one per image but
     * never below 0. Example: a batch of three starts with uploadingCountTemp at 3; the third call
     * brings it to 0, dismisses the dialog and shows the success toast once.
     */
    @Override
    public void getFilepath(String filepath) {
        if (imgQianshouCount > 0) {
            imgQianshouCount = imgQianshouCount - 1;
            tv_img_sum.setText(String.valueOf(imgQianshouCount));
        }

        if (uploadingCountTemp > 0)
            uploadingCountTemp--;
        if (uploadingCountTemp == 0) {
            if (null != activity && !activity.isFinishing()) {
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            ToastUtil.showShort(this, "上传成功");
        }
        // The path is appended after the counters are updated, and the grid is refreshed from the
        // whole list.
        imageList.add(filepath);
        signforAdapter.setData(imageList);
    }

    @Override
    public void logout(BaseFeed feed) {

    }


    /**
     * number 1..5 picks a label, and any other value leaves the label empty. Each row keeps its own
     * grade; only the overall row (type 0) sets score and refetches tags with it.
     */
    @Override
    public void starNumber(int number, int type) {
        // Example: number 4 with type 1 puts "好(4分)" in the price label and sets priceGrade to
        // "4". A number such as 0 clears the label but still stores "0".
        String starStr = "";
        if (number == 1) {
            starStr = "很差(" + number + "分)";
        } else if (number == 2) {
            starStr = "差(" + number + "分)";
        } else if (number == 3) {
            starStr = "一般(" + number + "分)";
        } else if (number == 4) {
            starStr = "好(" + number + "分)";
        } else if (number == 5) {
            starStr = "很好(" + number + "分)";
        }
        if (type == 0) {
            tv_stars_totalpoints.setText(starStr);
            score = String.valueOf(number);
            // The new tag list replaces the old one when it arrives, so tags picked before the
            // overall grade changed are not sent.
            getData();
        } else if (type == 1) {
            tv_stars_price.setText(starStr);
            priceGrade = String.valueOf(number);
        } else if (type == 2) {
            tv_stars_server.setText(starStr);
            serverGrade = String.valueOf(number);
        } else if (type == 3) {
            tv_stars_env.setText(starStr);
            envGrade = String.valueOf(number);
        }
    }


    /**
     * Sent as they are by saveComment. Each grade stays "" until its row is tapped, and content
     * follows the text box.
     */
    private String priceGrade = "";
    private String serverGrade = "";
    private String envGrade = "";
    private String content = "";
    private String tagIds = "";
    private String imgUrls = "";

    /**
     * Tags from the latest TagFeed. Selection is stored on each TagBean and read back by
     * saveComment.
     */
    private List<TagBean> mList = new ArrayList<>();

    /**
     * Builds one name per TagBean in the same order, so a position in the flow layout is also an
     * index into mList; onItemClick depends on that to find the matching bean.
     */
    private void onRefreshView() {
        servicelist = new ArrayList<>();
        for (TagBean t : mList) {
            servicelist.add(t.getTagName());
        }
        flowLayoutServiceAdapter = new FlowLayoutAdapter<String>(servicelist) {

            @Override
            public void bindDataToView(ViewHolder holder, int position, String bean) {
                holder.setText(R.id.tv, bean);
            }

            @Override
            public void onItemClick(int position, String bean) {
                // Toggles the bean and restyles the tapped child view directly instead of
                // rebinding, so that view's colours follow its selection.
                TagBean tagBean = mList.get(position);
                if (tagBean.isSelected()) {
                    tagBean.setSelected(false);
                    //灰色底 灰色字
                    View view = serviceFlowLayout.getChildAt(position);
                    TextView textView = view.findViewById(R.id.tv);
                    textView.setTextColor(0xff666666);
                    textView.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                } else {
                    tagBean.setSelected(true);
                    //绿色样式 绿色字
                    View view = serviceFlowLayout.getChildAt(position);
                    TextView textView = view.findViewById(R.id.tv);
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
        // The field is read only inside onItemClick, which runs on a later tap, so assigning it
        // after setAdapter is enough.
        serviceFlowLayout = findViewById(R.id.fl_service);
    }

    //签收单图片处理
    private void billsHandle() {
        // The counter first shows imgCount. The adapter is built over imageList with the free-slot
        // count and type 0, and reports deletions back through deleteLine.
        tv_img_sum.setText(String.valueOf(imgCount));
        signforAdapter = new GridViewUploadBillsAdapter(this, imageList, imgQianshouCount, 0);
        gv_signfor_bills.setAdapter(signforAdapter);
        signforAdapter.setDeleteCallBack(this);//设置删除接口回调
        gv_signfor_bills.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Fast repeated taps are dropped. With all imgCount images present, any cell opens
                // the viewer; otherwise cell 0 opens the camera/gallery dialog and any other cell
                // opens the viewer.
                if (!Tools.isFastDoubleClick()) {
                    if ((imageList.size() == imgCount)) {
                        ArrayList<String> imgArray = new ArrayList<>();
                        for (String s : imageList) {
                            imgArray.add(s);
                        }
                        // The viewer receives one bill holding a copy of imageList, counted by its
                        // size, and opens at position 0.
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
                        Intent intent = new Intent(FeedbackActivity.this, ViewLargerImageActivity.class);
                        intent.putExtra("imgType", "2");//图片类型 0---->签收单  用网络地址，本地路径
                        intent.putExtra("certificateType", "1");//图片类型 1---->本地图片的大图显示  传递部分数据
                        intent.putExtra("billInfoResult", billInfoResult);
                        intent.putExtra("imgPath", "");
                        intent.putExtra("position", 0);
                        startActivity(intent);
                    } else {
                        if (i == 0) {
                            if (imageList.size() < imgCount) {
                                PhotoDialogFragment.newInStance()
                                        .setClicTakePhotookListener(FeedbackActivity.this)
                                        .show(getSupportFragmentManager(), "PhotoDialogFragment");
                            } else {
                                ToastUtil.showShort(FeedbackActivity.this, "最多只能上传" + imgCount + "张照片!");
                            }
                        } else {
                            // Same viewer launch as the full-list branch; it opens at position 0
                            // whichever cell was tapped.
                            ArrayList<String> imgArray = new ArrayList<>();
                            for (String s : imageList) {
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
                            Intent intent = new Intent(FeedbackActivity.this, ViewLargerImageActivity.class);
                            intent.putExtra("imgType", "2");//图片类型 0---->签收单  用网络地址，本地路径
                            intent.putExtra("certificateType", "1");//图片类型 1---->本地图片的大图显示  传递部分数据
                            intent.putExtra("billInfoResult", billInfoResult);
                            intent.putExtra("imgPath", "");
                            intent.putExtra("position", 0);
                            startActivity(intent);
                        }
                    }
                }

            }
        });
    }

    /**
     * Called by the grid adapter with an index into imageList and an image type; only type 0 is
     * handled. Example: with three images the counter reads 1, and deleting one raises it to 2 and
     * removes that path. The counter never rises above imgCount, and an index past the end leaves
     * the list as it is.
     */
    @Override
    public void deleteLine(int postion, int imgType) {
        this.imgType = imgType;
        //签收单图片删除操作
        if (isOperatePicture) {
            if (imgType == 0) {//签收单图片删除
                if (imageList.size() > 0) {
                    if (imgQianshouCount < imgCount) {
                        if (imgQianshouCount >= 0) {
                            imgQianshouCount = imgQianshouCount + 1;
                            tv_img_sum.setText(String.valueOf(imgQianshouCount));
                        }
                    }
                    if (imageList.size() > postion) {
                        imageList.remove(postion);
                        signforAdapter.setData(imageList);
                    }
                }
            }
        }
    }


    @Override
    public void takePhoto() {
        // Camera path: autoObtainCameraPermission builds the target file, then either starts the
        // camera or asks for permissions and continues in doNext.
        TAKE_PHOTO_TYPE = 0;
        autoObtainCameraPermission();
    }

    @Override
    public void checkPhoto() {
        TAKE_PHOTO_TYPE = 2;
        // Gallery path: when PermissionHelper's check of the three permissions fails, the request
        // goes out with STORAGE_PERMISSIONS_REQUEST_CODE and doNext continues after the reply.
        String[] permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!PermissionHelper.checkingPermission(this, permission)) {
            PermissionHelper.requestPermissions(this, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            autoObtainStoragePermission();
        }
    }

    @Override
    public void takeClose() {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super is called first so the base class still sees the reply; doNext then picks the flow
        // by request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, permissions, grantResults);
    }

    /**
     * Only grantResults[0] decides, which is the first permission in the request's array; for both
     * requests made in this class that is CAMERA.
     */
    private void doNext(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (hasSdcard()) {
                        imageUri = Uri.fromFile(fileUri);
                        //通过FileProvider创建一个content类型的Uri
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            imageUri = FileProvider.getUriForFile(this, "quataza.app.com.fileprovider", fileUri);
                        }
                        PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
                    } else {
                        ToastUtils.getInstance(this).show("设备没有SD卡！");
                    }

                } else {
                    ToastUtils.getInstance(this).show("请允许打开相机！！");
                }
                break;
            case STORAGE_PERMISSIONS_REQUEST_CODE:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Re-enters autoObtainStoragePermission, which opens the gallery once
                    // READ_EXTERNAL_STORAGE is granted.
                    autoObtainStoragePermission();

                } else {
                    ToastUtils.getInstance(this).show("请允许打操作SDCard！！");
                }
                break;
        }
    }

    /**
     * True only for MEDIA_MOUNTED, so a read-only mount, which the camera could not write to,
     * counts as absent.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    private void autoObtainCameraPermission() {
        // A new timestamped path is built on every attempt, in the external storage root; the
        // camera app is what writes the file there.
        fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getNowTime() + ".jpg");
        // The camera starts only when CAMERA and READ_EXTERNAL_STORAGE are both granted; otherwise
        // all three permissions are requested and doNext resumes with the camera case.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (hasSdcard()) {
                imageUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(this, "quataza.app.com.fileprovider", fileUri);
                }
                PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
            } else {
                ToastUtils.getInstance(this).show("设备没有SD卡！");
            }
        } else {
            // shouldShowRequestPermissionRationale is true after an earlier denial without "don't
            // ask again", which is when this toast appears before the new request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ToastUtils.getInstance(this).show("您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }

    private void autoObtainStoragePermission() {

        // The gallery opens only once READ_EXTERNAL_STORAGE is granted; otherwise the request's
        // reply comes back here through doNext.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            PhotoUtils.openPic(FeedbackActivity.this, CODE_GALLERY_REQUEST);
        }
    }

    /**
     * 获取 时间：MMddHHmmssSS
     */
    private String getNowTime() {
        Date date = new Date(System.currentTimeMillis());
        // SS prints milliseconds with at least two digits: 7 ms gives "07" and 123 ms gives "123",
        // so names can differ in length.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmssSS");
        return dateFormat.format(date);
    }

    /**
     * The result returns with request code imgType, 0 or 1, which matches neither the camera code
     * nor the gallery code, so onActivityResult handles it in the default branch. For imgType 0
     * the picker is capped at the free slots.
     */
    public void addImage() {
        ArrayList<String> listimg = new ArrayList<>();
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", false);
        // 最大图片选择数量
        if (imgType == 0)
            intent.putExtra("max_select_count", imgQianshouCount);
        // 设置模式 1为多选
        intent.putExtra("select_count_mode", 1);
        // 默认选择图片,回显
        // 默认为空
        intent.putStringArrayListExtra("default_list", listimg);
        // 请求码 0表示签收单    1表示凭证单
        startActivityForResult(intent, imgType);
    }

    /**
     * Last compressed file path; every compression callback overwrites it before using it.
     */
    String filePath = "";

    /**
     * 待上传的图片 编号 ---> 压缩后的路径
     */
    HashMap<String, String> params = null;

    /**
     * Counts finished compressions in a multi-select batch and is reset to 0 when a batch starts.
     */
    int index = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks do nothing, and no dialog is shown for them.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    // The dialog stays up until getFilepath counts the batch down to 0 or
                    // showErrorMsg dismisses it.
                    dialog = initProgressDialog(activity, "正在上传...");
                    dialog.show();
                    // The gallery Uri is turned into a file path for Luban. ignoreBy(100) leaves
                    // files under 100 KB uncompressed, and output goes to getPath().
                    String photoPath = getPhotoFromPhotoAlbum.getRealPathFromUri(this, data.getData());
                    File fileTemp1 = new File(photoPath);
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
                                    // The batch becomes this one file, so uploadingCountTemp is 1
                                    // and the only upload key is "1".
                                    if (imageOperatePictureList.size() > 0) {
                                        imageOperatePictureList.clear();
                                    }
                                    imageOperatePictureList.add(filePath);
                                    uploadingCountTemp = imageOperatePictureList.size();
                                    params = new HashMap<>();
                                    //后台上传文件名称从1编号到n
                                    params.put("1", filePath);
                                    getMvpPresenter().submitCertifications("6666", "1", params);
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
                    // Same flow for the camera's file. fileUri must still hold the path given to
                    // the camera, which onCreate restores after recreation.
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
                                    if (imageOperatePictureList.size() > 0) {
                                        imageOperatePictureList.clear();
                                    }
                                    imageOperatePictureList.add(filePath);
                                    uploadingCountTemp = imageOperatePictureList.size();
                                    params = new HashMap<>();
                                    //后台上传文件名称从1编号到n
                                    params.put("1", filePath);
                                    getMvpPresenter().submitCertifications("6666", "1", params);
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
                    index = 0;
                    // Paths picked in the multi-image picker.
                    List<String> path = data.getStringArrayListExtra("select_result");
                    if (null != path && path.size() > 0) {
                        if (imageOperatePictureList.size() > 0) {
                            imageOperatePictureList.clear();
                        }
                        // The batch size sets both counters, so getFilepath dismisses the dialog
                        // after the last of the n uploads. Example: picking 3 images sets
                        // uploadingCountTemp to 3.
                        imageOperatePictureList = path;
                        uploadingCount = imageOperatePictureList.size();
                        uploadingCountTemp = uploadingCount;
                        params = new HashMap<>();
                        // Each file is compressed asynchronously. index counts finished
                        // compressions, so upload keys run "1".."n" in completion order, not
                        // selection order. Each completion submits its own file alone, so no
                        // file is uploaded twice.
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
                                            // index is raised only after the submit, so the first
                                            // file to finish goes as "1" and the second as "2".
                                            params = new HashMap<>();
                                            params.put("" + (index + 1), filePath);
                                            getMvpPresenter().submitCertifications("666", "66", params);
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

    /**
     * 指定压缩后的图片路径
     */
    private String getPath() {
        // The mkdirs result is ignored; it is also false when the folders already exist, and the
        // path is returned either way, with a trailing slash.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

}
