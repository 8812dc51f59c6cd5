/*
 * Connects LoginActivity's views to its fields and its click handler. bind looks up each view by
 * id in source through the finder and casts it into the matching field. For clickable ids it also
 * installs a DebouncingOnClickListener that forwards to target.onViewClicked. unbind sets the same
 * twelve fields back to null. The text passed with each lookup names the field or method it serves
 * and appears in the finder's error when a required view is missing from the layout.
 */
package com.bradavan.zhilide.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T>
{

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		// view is reused for every lookup. Each listener reaches the activity through the final
		// target rather than through view, so reassigning view does not change earlier listeners.
		View view;
		view = (View) finder.findRequiredView(source, R.id.mTvRegister, "field 'mTvRegister' and method 'onViewClicked'");
		target.mTvRegister = finder.castView(view, R.id.mTvRegister, "field 'mTvRegister'");
		// DebouncingOnClickListener ignores further clicks that arrive before the current one has
		// been dispatched, so a rapid double tap on a button reaches onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				// All clickable views share onViewClicked, which tells them apart by v.getId().
				target.onViewClicked(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.mEtPhone, "field 'mEtPhone'");
		target.mEtPhone = finder.castView(view, R.id.mEtPhone, "field 'mEtPhone'");
		view = (View) finder.findRequiredView(source, R.id.mEtPassword, "field 'mEtPassword'");
		target.mEtPassword = finder.castView(view, R.id.mEtPassword, "field 'mEtPassword'");
		view = (View) finder.findRequiredView(source, R.id.mCbShowNum, "field 'mCbShowNum' and method 'onViewClicked'");
		target.mCbShowNum = finder.castView(view, R.id.mCbShowNum, "field 'mCbShowNum'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
		// mIvDeleteText is bound as a field but gets no click listener, unlike mIvDeletePhone and
		// mIvDeletePsw.
		view = (View) finder.findRequiredView(source, R.id.mIvDeleteText, "field 'mIvDeleteText'");
		target.mIvDeleteText = finder.castView(view, R.id.mIvDeleteText, "field 'mIvDeleteText'");
		view = (View) finder.findRequiredView(source, R.id.mBtLogin, "field 'mBtLogin' and method 'onViewClicked'");
		target.mBtLogin = finder.castView(view, R.id.mBtLogin, "field 'mBtLogin'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.mTvForgetPsw, "field 'mTvForgetPsw' and method 'onViewClicked'");
		target.mTvForgetPsw = finder.castView(view, R.id.mTvForgetPsw, "field 'mTvForgetPsw'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.mIvDeletePhone, "field 'mIvDeletePhone' and method 'onViewClicked'");
		target.mIvDeletePhone = finder.castView(view, R.id.mIvDeletePhone, "field 'mIvDeletePhone'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.mIvDeletePsw, "field 'mIvDeletePsw' and method 'onViewClicked'");
		target.mIvDeletePsw = finder.castView(view, R.id.mIvDeletePsw, "field 'mIvDeletePsw'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.mTvCountry, "field 'mTvCountry'");
		target.mTvCountry = finder.castView(view, R.id.mTvCountry, "field 'mTvCountry'");
		view = (View) finder.findRequiredView(source, R.id.mRlCountry, "field 'mRlCountry' and method 'onViewClicked'");
		target.mRlCountry = finder.castView(view, R.id.mRlCountry, "field 'mRlCountry'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.mRlPhone, "field 'mRlPhone'");
		target.mRlPhone = finder.castView(view, R.id.mRlPhone, "field 'mRlPhone'");
		// mTvLanguage has no field in LoginActivity. It is looked up only to attach the click
		// listener, so unbind has nothing to clear for it.
		view = (View) finder.findRequiredView(source, R.id.mTvLanguage, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
	}

	@Override
	public void unbind(T target)
	{
		// Only the fields are cleared. The listeners set in bind stay attached to the views.
		target.mTvRegister = null;
		target.mEtPhone = null;
		target.mEtPassword = null;
		target.mCbShowNum = null;
		target.mIvDeleteText = null;
		target.mBtLogin = null;
		target.mTvForgetPsw = null;
		target.mIvDeletePhone = null;
		target.mIvDeletePsw = null;
		target.mTvCountry = null;
		target.mRlCountry = null;
		target.mRlPhone = null;
	}
}
