/*
 * Lets the user choose Chinese or English. changeChecked keeps the pending language and the two
 * SelectTextViews in step. Save writes the choice to shared preferences, switches the resource
 * locale and opens the next screen according to the status extra.
 */
package com.bradavan.zhilide.activity;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.tools.Tools;
import com.bradavan.lib.tools.UtilSharedPreference;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.view.SelectTextView;

import java.util.Locale;

public class LanguageActivity extends BaseActivity {


    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvEn)
    SelectTextView mTvEn;
    @Bind(R.id.mTvCh)
    SelectTextView mTvCh;
    private LanguageActivity context;
    /**
     * Pending selection, "zh" or "en". It is written to preferences only when save is tapped.
     */
    private String language = "zh";
    /**
     * Read from the launching intent's "status" extra. After saving, 0 opens LoginActivity, 1
     * opens MainActivity, and any other value saves without switching screens.
     */
    private int status;

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_language_layout;
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.language_select);
        // Overwritten right after by changeChecked, which sets both options from the current
        // language.
        mTvCh.setChecked(true);

        language = Tools.getLanguage();
        // Intent.getExtras returns null when the intent carries no extras, so the caller has to
        // pass a bundle for this line to work.
        status = getIntent().getExtras().getInt("status");
        // Any language value other than "zh" preselects English.
        if (language.equals("zh")) {
            changeChecked(0);
        } else {
            changeChecked(1);
        }
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @OnClick({R.id.mTvBack, R.id.mTvEn, R.id.mTvCh, R.id.mBtSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvCh://简体中文
                changeChecked(0);
                break;
            case R.id.mTvEn://英文
                changeChecked(1);
                break;
            case R.id.mBtSave:
                changeLanguage();
                break;
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
        }
    }

    private void changeLanguage() {
        UtilSharedPreference.saveString(context, "language", language);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Configuration config = getResources().getConfiguration();
        // Only two locales are used: "zh" maps to Locale.CHINESE and anything else to Locale.US.
        config.locale = language.equals("zh") ? Locale.CHINESE : Locale.US;
        getResources().updateConfiguration(config, dm);
        if (status == 0) {
            ScreenSwitch.switchActivity(context, LoginActivity.class, null);
        } else if (status == 1) {
            ScreenSwitch.switchActivity(context, MainActivity.class, null);
        }
    }

    /**
     * The parameter shadows the status field and is unrelated to it. 0 selects Chinese, 1 selects
     * English, and any other value changes nothing.
     */
    private void changeChecked(int status) {
        switch (status) {
            case 0:
                language = "zh";
                mTvCh.setChecked(true);
                mTvEn.setChecked(false);
                break;
            case 1:
                language = "en";
                mTvCh.setChecked(false);
                mTvEn.setChecked(true);
                break;
        }
    }

}
