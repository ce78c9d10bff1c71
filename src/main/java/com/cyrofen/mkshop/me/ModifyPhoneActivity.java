/*
 * Confirms the shop's bound phone number with an SMS code, then sends the user on to bind a new
 * phone or reset the password, as the route type chooses. The code-request view asks
 * AccountClient.sendMsg to text the displayed number. On success it starts a 60-second countdown
 * that labels the view and later re-enables it. The Next button, enabled only while the code box
 * has text, sends phone, code and send type to AccountClient.checkCode. On success it opens the
 * route that matches the title.
 */
package com.cyrofen.mkshop.me;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseCountDownActivity;
import com.cyrofen.mkshop.model.GlobalModel;
import com.cyrofen.mkshop.net.AccountClient;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.widget.CustomToast;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;

import rx.Subscription;

/**
 * Description:修改手机号 or 密码
 */
@Router("modify_phone/:type")
public class ModifyPhoneActivity extends BaseCountDownActivity {
    @BindView(R.id.et_auth_code)
    EditText etAuthCode;

    @BindView(R.id.btn_next)
    Button btNext;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_auth_code)
    TextView tvAuthCode;

    /**
     * 显示当前绑定的手机号,验证码发送到这个手机号
     **/
    @BindView(R.id.tv_cellphone)
    TextView tvCellphone;
    /**
     * Read from the displayed number before each request, so the code is sent to and checked
     * against the same number.
     */
    private String phone;

    private String type;
    /**
     * Set to "reset" when a code is requested and passed unchanged to checkCode, so both calls use
     * the same send type.
     */
    private String sendType;
    /**
     * 60000 ms in total with a 1000 ms tick, handed to the base class through createTimeCount.
     */
    private final int TOTALTIME = 60 * 1000;
    private final int TIMEINTERVAL = 1 * 1000;
    private final String modifyPhone = "modifyphone";
    private final String modifyPassword = "modifypassword";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone);
        ButterKnife.bind(this);

        /** 根据路由传值,先获取路由类型,再初始化界面 **/
        type = getIntent().getStringExtra("type");
        updateTitle();
        /** 监听验证码输入情况 **/
        watchAuthCode();
        /** 要发送的手机号 **/
        tvCellphone.setText(GlobalModel.getInstance().getUserModel(this).glShop.spmobile);
    }

    /** 更换标题 **/
    private void updateTitle() {
        // A type matching neither key leaves the title as the layout gives it; then no route opens
        // after a correct code, because onResponse chooses by title text.
        if (type.equals(modifyPhone)) {
            tvTitle.setText("绑定新手机");
        } else if (type.equals(modifyPassword)) {
            tvTitle.setText("修改登录密码");
        }
    }

    /**
     * 监听验证码输入情况
     */
    private void watchAuthCode() {
        etAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty code enables Next, with no length check; the server decides
                // whether the code is right.
                if (s.length() > 0) {
                    btNext.setEnabled(true);
                } else {
                    btNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected TimeCount createTimeCount() {
        return new TimeCount(TOTALTIME, TIMEINTERVAL);
    }

    @Override
    protected void onCountDownFinish() {
        // Runs when the countdown ends: the view becomes tappable again so the user can ask for a
        // new code.
        tvAuthCode.setText("重新获取");
        tvAuthCode.setEnabled(true);
    }

    @Override
    protected void onSecondTick(long second) {
        tvAuthCode.setText(second + "秒");
    }

    /**
     * 获取验证码
     **/
    @OnClick(R.id.tv_auth_code)
    public void getAuthCode() {
        sendMsg();
    }

    /**
     * 发送验证码
     */
    private void sendMsg() {
        showLoadingFragment();
        phone = tvCellphone.getText().toString();
        sendType = "reset";
        Subscription subscription = AccountClient.sendMsg(phone,sendType , new OnRequestCallback<Integer>() {
            @Override
            protected void onResponse(Integer result) {
                // The countdown starts and the view is disabled only after the server accepts the
                // request; on failure the view stays tappable for an immediate retry.
                mTimeCount.start();
                tvAuthCode.setEnabled(false);
            }

            @Override
            protected void onFailed(String opcode, String opmsg) {
                CustomToast.showToastCenter(getBaseContext(), opmsg, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String msg) {
                hideLoadingFragment();
                CustomToast.showToastCenter(getBaseContext(), R.string.internet_error, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onFinish() {
                hideLoadingFragment();
            }
        });
        mSubscription.add(subscription);
    }

    /**
     * 下一步按钮,判断 验证码是否正确,正确才能进行下一步
     **/
    @OnClick(R.id.btn_next)
    public void onClick() {
        isAuthCodeCorrect();
    }

    /**
     * 判断验证码是否正确
     */
    private void isAuthCodeCorrect() {
        showLoadingFragment();
        phone = tvCellphone.getText().toString();
        String code = etAuthCode.getText().toString();
        Subscription subscription = AccountClient.checkCode(phone, code, sendType, new OnRequestCallback<Integer>() {
            @Override
            protected void onResponse(Integer result) {
                /** 根据标题区分跳转路由 **/
                switch (tvTitle.getText().toString()) {
                    case "绑定新手机":
                        Routers.open(getBaseContext(), "mk://bind_new_phone");
                        break;
                    case "修改登录密码":
                        // The reset-password route carries the cached bound mobile number as its
                        // last path segment.
                        Routers.open(getBaseContext(), "mk://reset_password/" + GlobalModel.getInstance().getUserModel(getBaseContext()).glShop.spmobile);
                        break;
                }
            }

            @Override
            protected void onFailed(String opcode, String opmsg) {
                CustomToast.showToastCenter(getBaseContext(), opmsg, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String msg) {
                hideLoadingFragment();
                CustomToast.showToastCenter(getBaseContext(), R.string.internet_error, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onFinish() {
                hideLoadingFragment();
            }
        });
        mSubscription.add(subscription);
    }
}
