/*
 * Inflates the tab layout and lets ButterKnife fill mTvExperience and wire its click. It drops
 * that binding when the view goes. A tap starts ExperienceActivity with no extras.
 */
package com.bradavan.zhilide.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.lib.base.BaseFragment;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.activity.ExperienceActivity;

/**
 * Find tab of MainActivity: the way into the demo devices (ExperienceActivity).
 */
public class FindFragment extends BaseFragment {

    @Bind(R.id.mTvExperience)
    TextView mTvExperience;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null root, so container is not used and the root's layout
        // parameters are not taken from it.
        View view = View.inflate(getActivity(), R.layout.fragment_find_layout, null);
        // bind must come before setText below, because mTvExperience is null until bind has run.
        ButterKnife.bind(this, view);
        mTvExperience.setText(R.string.tiyan_device);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with bind in onCreateView so the fragment keeps no reference into the
        // destroyed view.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.mTvExperience)
    public void onViewClicked(View view) {
        ScreenSwitch.switchActivity(getActivity(), ExperienceActivity.class, null);
    }
}
