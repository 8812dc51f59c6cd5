/*
 * Shows the user's profile page inside MainActivity. onCreate starts an asynchronous user-info
 * request before any view exists; the result is handled on the UI thread, caches name and icon on
 * the activity and fills the views only if they are bound. onCreateView inflates the layout, binds
 * views, registers with EventBus and fills the account, version, upgrade-status and language rows.
 * EventBus subscribers update the name, avatar and upgrade status while registered, and clicks
 * open other activities. onDestroyView unbinds views and unregisters, so updates arriving after it
 * are skipped or not delivered.
 */
package com.bradavan.zhilide.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.dtcloud.UserManager;
import com.bradavan.dtcloud.push.DTIOperateCallback;
import com.bradavan.dtcloud.result.UserInfoResult;
import com.bradavan.lib.base.BaseFragment;
import com.bradavan.lib.tools.HandlerUtil;
import com.bradavan.lib.tools.MyToast;
import com.bradavan.lib.tools.PicassoLoadUtils;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.tools.Tools;
import com.bradavan.lib.tools.UtilSharedPreference;
import com.bradavan.lib.view.CircularImage;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.activity.AboutActivity;
import com.bradavan.zhilide.activity.EchoActivity;
import com.bradavan.zhilide.activity.FeedbackActivity;
import com.bradavan.zhilide.activity.HelpActivity;
import com.bradavan.zhilide.activity.LanguageActivity;
import com.bradavan.zhilide.activity.MainActivity;
import com.bradavan.zhilide.activity.UpgradeSetActivity;
import com.bradavan.zhilide.activity.UserInfoActivity;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MineFragment extends BaseFragment {

    @Bind(R.id.mCiPhoto)
    CircularImage mCiPhoto;
    @Bind(R.id.mTvName)
    TextView mTvName;
    @Bind(R.id.mTvAccount)
    TextView mTvAccount;
    @Bind(R.id.mTvEcho)
    TextView mTvEcho;
    @Bind(R.id.mTvHelp)
    TextView mTvHelp;
    @Bind(R.id.mTvFeedBack)
    TextView mTvFeedBack;
    @Bind(R.id.mRlTitle)
    RelativeLayout mRlTitle;
    @Bind(R.id.mTvAboutUs)
    TextView mTvAboutUs;
    @Bind(R.id.mTvLanguageText)
    TextView mTvLanguageText;
    @Bind(R.id.mTvUpgradeStatus)
    TextView mTvUpgradeStatus;
    @Bind(R.id.mTvVersion)
    TextView mTvVersion;

    /**
     * Set in onCreateView, so it is still null if the request from onCreate answers before the
     * view is created; onSuccess checks for that.
     */
    private MainActivity context;
    private Handler handler;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is started here, not in onCreateView, so its answer can arrive before the
        // views exist, while they are bound or after they are unbound; both callbacks handle all
        // three cases.
        getUserInfo();
    }

    private void getUserInfo() {
        UserManager.getUserInfo(new DTIOperateCallback<UserInfoResult>() {
            @Override
            public void onSuccess(final UserInfoResult userInfoResult, int code) {
                HandlerUtil.postUiThread(new HandlerUtil.GetResult() {
                    @Override
                    public void handlerResult() {
                        // Only errcode 0 applies the data; any other code leaves both the activity
                        // cache and the views unchanged.
                        if (userInfoResult.getErrcode() == 0) {
                            UserInfoResult.DataBean dataBean = userInfoResult.getData();
                            if (context != null) {
                                context.userInformation.setUserName(dataBean.getNickname());
                                context.userInformation.setUserIcon(dataBean.getImage());
                            }
                            // The views are unbound before onCreateView and after onDestroyView.
                            if (mTvName != null) {
                                mTvName.setText(dataBean.getNickname());
                                PicassoLoadUtils.picassoload(context,mCiPhoto,dataBean.getImage());
                            }
                        }
                    }
                });
            }

            @Override
            public void onFail(final Object error, int code, final String msg) {
                HandlerUtil.postUiThread(new HandlerUtil.GetResult() {
                    @Override
                    public void handlerResult() {
                        // On failure, shows the error and falls back to the values cached on the
                        // activity, while the views are bound.
                        if (mTvName != null) {
                            // context is used without a null check because a non-null mTvName
                            // means onCreateView has already run and set it.
                            MyToast.show(context, error.toString());
                            mTvName.setText(context.userInformation.getUserName());
                            PicassoLoadUtils.picassoload(context, mCiPhoto, context.userInformation.getUserIcon());
                        }
                    }
                });
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_mine_layout, null);
        // The cast means this fragment can only be hosted by MainActivity; any other host throws
        // here.
        context = (MainActivity) getActivity();
        // Binding must come before initView, which writes to the bound fields, and registering
        // lets the tagged subscribers below receive events.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        handler = new Handler();
        initView();
        return view;
    }

    private void initView() {
        mTvAccount.setText(context.userInformation.getUserPhone());
        String language = Tools.getLanguage();
        // The version name is appended straight to the app name with no separator, e.g. app name
        // "Zl" and version "1.2" give "Zl1.2".
        mTvVersion.setText(getString(R.string.app_name) + Tools.getVersionName(context));
        // A missing preference reads as 0 and shows open_1; any stored value other than 0 or 1
        // leaves the text set by the layout.
        int upgrade = UtilSharedPreference.getIntValue(context, "upgrade_status", 0);
        switch (upgrade) {
            case 0:
                mTvUpgradeStatus.setText(R.string.open_1);
                break;
            case 1:
                mTvUpgradeStatus.setText(R.string.close_1);
                break;
        }
        // Only the exact code "zh" shows Chinese; every other language code shows English.
        if (language.equals("zh")) {
            mTvLanguageText.setText(R.string.chinese);
        } else {
            mTvLanguageText.setText(R.string.english);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the fields that the request callbacks check, and unregistering stops the
        // subscribers from being called with null views.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus for events posted with this tag and a String argument, only between
     * onCreateView and onDestroyView while registered.
     */
    @Subscriber(tag = "change_username_succ")
    private void changeUserName(String name) {
        mTvName.setText(name);
    }

    @Subscriber(tag = "change_username_icon")
    private void changeUserIcon(String url) {
        PicassoLoadUtils.picassoload(context, mCiPhoto, url);
    }

    @Subscriber(tag = "upgrade_status")
    private void upgradeStatusChange(int status) {
        // Uses the same 0/1 mapping as initView, so a change made elsewhere shows without
        // recreating the view.
        switch (status) {
            case 0:
                mTvUpgradeStatus.setText(R.string.open_1);
                break;
            case 1:
                mTvUpgradeStatus.setText(R.string.close_1);
                break;
        }
    }

    /**
     * Both the avatar and the edit row open UserInfoActivity; every other screen is opened with no
     * extras except the language screen.
     */
    @OnClick({R.id.mTvEcho, R.id.mRlUpgrade, R.id.mCiPhoto, R.id.mRlEdit, R.id.mTvHelp, R.id.mTvFeedBack, R.id.mTvAboutUs,R.id.mRlLanguage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvEcho:
                ScreenSwitch.switchActivity(context, EchoActivity.class, null);
                break;
            case R.id.mRlUpgrade:
                ScreenSwitch.switchActivity(context, UpgradeSetActivity.class, null);
                break;
            case R.id.mCiPhoto:
                ScreenSwitch.switchActivity(context, UserInfoActivity.class, null);
                break;
            case R.id.mRlEdit:
                ScreenSwitch.switchActivity(context, UserInfoActivity.class, null);
                break;
            case R.id.mTvHelp:
                ScreenSwitch.switchActivity(context, HelpActivity.class, null);
                break;
            case R.id.mTvFeedBack:
                ScreenSwitch.switchActivity(context, FeedbackActivity.class, null);
                break;
            case R.id.mTvAboutUs:
                ScreenSwitch.switchActivity(context, AboutActivity.class, null);
                break;
            case R.id.mRlLanguage:
                // LanguageActivity receives status 1 in its bundle; the other branches pass null.
                Bundle bundle = new Bundle();
                bundle.putInt("status", 1);
                ScreenSwitch.switchActivity(context,LanguageActivity.class,bundle);
                break;
        }
    }
}
