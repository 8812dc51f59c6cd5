/*
 * Shows and edits the lighting scenes stored for the current device, keyed by its MAC address, and
 * sends the chosen scene to the device through SendMessage. On the first visit for a device, four
 * default scenes are saved. onResume then reloads the stored list into scene_list, which the grid
 * adapter shares. Tapping a scene makes it the only checked one and saves the list. When the
 * device was reported on, the tap also sends either a fixed colour or the colour-cycle command.
 * The right-hand text toggles the adapter's delete mode and slides the add-scene button out or
 * back.
 */
package com.bradavan.zhilide.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.lib.application.App;
import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.MyToast;
import com.bradavan.lib.tools.ObjectSaveUtils;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.tools.Tools;
import com.bradavan.lib.tools.UtilSharedPreference;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.adapter.SceneAdapter;
import com.bradavan.zhilide.bean.SceneListBean;
import com.bradavan.zhilide.utils.SendMessage;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class SceneActivity extends BaseActivity {

    private SceneActivity context;
    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mGvSence)
    GridView mGvSence;
    @Bind(R.id.mTvAddSence)
    TextView mTvAddSence;
    private SceneAdapter adapter;
    /**
     * This list is shared with SceneAdapter, so it is only cleared and refilled in place after
     * initData creates it. notifyDataSetChanged follows each change.
     */
    private List<SceneListBean.DataBean> scene_list;
    /**
     * True once the default scenes have been saved for this device's MAC; it is read only in
     * initData.
     */
    private boolean hasAdd;
    /**
     * False while the right-hand text reads "edit"; it flips on each press of that text.
     */
    private boolean isEdit;
    private TranslateAnimation mShow;
    private TranslateAnimation mDismiss;
    /**
     * Power state passed in the launching intent. When it is false, selecting or reloading scenes
     * only changes the stored list and sends nothing to the device.
     */
    private boolean isOn = false;

    @Override
    protected int getLayoutId() {
        context = SceneActivity.this;
        return R.layout.activity_sence_layout;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(context);
        mTvTitle.setText(R.string.scece);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(R.string.edit);
        scene_list = new ArrayList<>();
        adapter = new SceneAdapter(scene_list, context);
        mGvSence.setAdapter(adapter);
        // Both the flag key and the list key end with the device MAC, so each device keeps its own
        // scenes. Because initScene runs here, getSceneList in onResume finds a list on the first
        // visit.
        hasAdd = UtilSharedPreference.getBooleanValue(context, "has_add_scene" + App.getInstance().getCurrentDevice().getMac());
        if (!hasAdd) {
            initScene();
        }
        initAnim();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isOn = bundle.getBoolean("device_switch_status");
        }
        SendMessage.sendData("1002", "00");
    }

    private void initAnim() {
        // The offsets are multiples of the view's own height. mShow starts the view two heights
        // below its place and moves it up to rest in 100 ms; mDismiss moves it the other way.
        mShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 2.0f,
                Animation.RELATIVE_TO_SELF, 0);
        mShow.setDuration(100);
        mDismiss = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 2.0f);
        mDismiss.setDuration(100);
    }

    private void initScene() {
        SceneListBean listBean = new SceneListBean();
        List<SceneListBean.DataBean> data = new ArrayList<>();
        // Each default has an id from 1 to 4, checked 0, an icon, a localised name and an ARGB
        // colour. Id 4 is the entry that starts colour cycling instead of a fixed colour.
        SceneListBean.DataBean bean1 = new SceneListBean.DataBean(1, 0, R.mipmap.ic_sleep, getResources().getString(R.string.sleep), 0xFF0C0500);
        SceneListBean.DataBean bean2 = new SceneListBean.DataBean(2, 0, R.mipmap.ic_romantic, getResources().getString(R.string.romantic), 0xFF380033);
        SceneListBean.DataBean bean3 = new SceneListBean.DataBean(3, 0, R.mipmap.ic_relax, getResources().getString(R.string.relax), 0xFF864C00);
        SceneListBean.DataBean bean4 = new SceneListBean.DataBean(4, 0, R.mipmap.ic_xuancai, getResources().getString(R.string.xuancai), 0xFF460100);
        data.add(bean1);
        data.add(bean2);
        data.add(bean3);
        data.add(bean4);
        listBean.setData(data);
        ObjectSaveUtils.saveObject(context, "device_scene_list" + App.getInstance().getCurrentDevice().getMac(), listBean);
        UtilSharedPreference.saveBoolean(context, "has_add_scene" + App.getInstance().getCurrentDevice().getMac(), true);

    }

    @Override
    protected void initEvents() {
        adapter.setOnDeleteListener(new SceneAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int postion) {
                // Delete re-reads the stored list and removes the item at the adapter position.
                // The positions line up because scene_list was copied from the same stored list.
                // scene_list is then refilled from it, and the shortened list is saved back.
                // Nothing is sent to the device.
                SceneListBean bean = (SceneListBean) ObjectSaveUtils.getObject(context, "device_scene_list" + App.getInstance().getCurrentDevice().getMac());
                List<SceneListBean.DataBean> list = bean.getData();
                list.remove(postion);
                scene_list.clear();
                scene_list.addAll(list);
                adapter.notifyDataSetChanged();
                MyToast.show(context, R.string.delete_succ);
                bean.setData(list);
                ObjectSaveUtils.saveObject(context, "device_scene_list" + App.getInstance().getCurrentDevice().getMac(), bean);
            }

            @Override
            public void onItem(int position) {
                // bean is read only to reuse its wrapper; the data saved back is scene_list
                // itself, with the new checked flags.
                SceneListBean bean = (SceneListBean) ObjectSaveUtils.getObject(context, "device_scene_list" + App.getInstance().getCurrentDevice().getMac());
                for (SceneListBean.DataBean dataBean : scene_list) {
                    // Clearing every flag and then setting the tapped one leaves exactly one scene
                    // checked, so getSceneList resends only that scene.
                    dataBean.setChecked(0);
                }
                scene_list.get(position).setChecked(1);
                if (isOn) {
                    // scene id 4 cycles colours on the device instead of setting a fixed one
                    if (scene_list.get(position).getId() != 4) {
                        setScene(scene_list.get(position).getColor());//设置场景色
                    } else {
                        startChangeColor();
                    }
                }
                adapter.notifyDataSetChanged();
                bean.setData(scene_list);
                ObjectSaveUtils.saveObject(context, "device_scene_list" + App.getInstance().getCurrentDevice().getMac(), bean);
            }
        });
    }

    private void startChangeColor() {
        SendMessage.sendData("1010", "00");
    }

    private void setScene(int color) {
        // Color.red, green and blue take the 8-bit channels from the ARGB int, and alpha is
        // dropped. For example 0xFF380033 gives red 0x38, green 0x00 and blue 0x33, so the payload
        // bytes are 38 00 33 00. The byte casts keep the bit pattern for channels above 127, so
        // 0x86 stays 0x86.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        byte[] data = new byte[4];
        data[0] = (byte) red;
        data[1] = (byte) green;
        data[2] = (byte) blue;
        data[3] = 0;
        Log.e(Tag,"data==="+Tools.bytesToHexString(data));
        SendMessage.sendData("1006", Tools.bytesToHexString(data));
    }

    @OnClick({R.id.mTvBack, R.id.mTvRight, R.id.mTvAddSence})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
            case R.id.mTvAddSence:
                // On return, onResume reloads scene_list from storage.
                ScreenSwitch.switchActivity(context, AddSceneActivity.class, null);
                break;
            case R.id.mTvRight:
                // Entering edit mode shows the delete marks and slides the add-scene button away;
                // leaving edit mode reverses both. isEdit flips after the branch, so presses
                // alternate between the two states.
                if (!isEdit) {
                    mTvRight.setText(R.string.complete);
                    adapter.setShowDelete(true);
                    mTvAddSence.startAnimation(mDismiss);
                    mTvAddSence.setVisibility(View.INVISIBLE);
                } else {
                    mTvRight.setText(R.string.edit);
                    adapter.setShowDelete(false);
                    mTvAddSence.startAnimation(mShow);
                    mTvAddSence.setVisibility(View.VISIBLE);
                }
                isEdit = !isEdit;
                break;
        }
    }

    private void getSceneList() {
        // Leaves the list as it is when nothing is stored for this device.
        SceneListBean bean = (SceneListBean) ObjectSaveUtils.getObject(context, "device_scene_list" + App.getInstance().getCurrentDevice().getMac());
        if (bean != null) {
            scene_list.clear();
            scene_list.addAll(bean.getData());
            adapter.notifyDataSetChanged();
            for (int i = 0; i < scene_list.size(); i++) {
                // A checked scene is resent only when isOn is true, and id 4 again maps to
                // startChangeColor.
                if (scene_list.get(i).isChecked() == 1 && isOn) {
                    if (scene_list.get(i).getId() == 4) {
                        startChangeColor();
                    } else {
                        setScene(scene_list.get(i).getColor());   //设置场景色
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up changes made by screens opened from this one. It also resends
        // the checked scene each time the screen comes back.
        getSceneList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same context object that initData registered.
        EventBus.getDefault().unregister(context);
        ButterKnife.unbind(context);
    }
}
