/*
 * Scan tab that reuses the scan-to-charge layout and wires its enter-code button. A tap checks for
 * a stored sessionId: with one it opens ChargeMerchantActivity, and without one it clears the
 * session and starts LoginActivity in a fresh task.
 */
package quataza.app.com.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.view.TitleView;
import business.com.lib_mvp.presenter.BaseMvpPresenter;
import business.com.lib_mvp.view.IBaseMvpView;

import com.gyf.immersionbar.ImmersionBar;

import quataza.app.com.R;
import quataza.app.com.account.activity.LoginActivity;
import quataza.app.com.base.BaseFragment;
import quataza.app.com.order.activity.ChargeMerchantActivity;

/**
 * 扫码页（底部第 3 个），与扫码充电页同一布局：登录后可输入充电桩编码充电
 */
public class ScanFragment extends BaseFragment<IBaseMvpView, BaseMvpPresenter<IBaseMvpView>> {
    private LinearLayout ll_titile_vive;
    private TitleView title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_scan, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        ll_titile_vive = (LinearLayout) rootView.findViewById(R.id.ll_titile_vive);
        title = (TitleView) rootView.findViewById(R.id.title);
        return rootView;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }

    @Override
    protected void initTitle() {
        title.setTitle("扫码充电");
        title.setTColor(Color.WHITE);
    }

    @Override
    protected void initView() {
        // The button comes from the shared layout, so it is found on rootView when wiring instead
        // of being kept in a field.
        rootView.findViewById(R.id.tv_input_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    startActivity(new Intent(getActivity(), ChargeMerchantActivity.class));
                } else {
                    jumpToLoginActivity();
                }
            }
        });
    }

    @Override
    protected void setData() {
    }

    private boolean isLogin() {
        // A new DataManagementCenter is made on every check, so the stored value is read at tap
        // time.
        DataManagementCenter dataManagementCenter = new DataManagementCenter(getActivity());
        // Both null and an empty string count as logged out.
        return !TextUtils.isEmpty(dataManagementCenter.getDataString(DataType.sp, "sessionId"));
    }

    public void jumpToLoginActivity() {
        // Uses the application context for the storage write rather than the hosting activity.
        DataManagementCenter dataManagementCenter = new DataManagementCenter(getActivity().getApplicationContext());
        // Storing an empty sessionId keeps isLogin false until a login stores a new one.
        dataManagementCenter.addData(DataType.sp, "sessionId", "");
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK finishes every activity in the current task, including
        // the one hosting this fragment, so Back does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
