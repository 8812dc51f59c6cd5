/*
 * Shows a splash screen that sets up the Mob SDK and the Small framework, asks for location and
 * camera permissions, and then sends the user onward. If the permissions are granted, it waits two
 * seconds and opens MainActivity when the stored login status is true, or LoginActivity when it is
 * not, then finishes itself. A refusal shows a toast and closes the screen. onDestroy cancels the
 * permission subscription and any delayed navigation still pending.
 */
package com.bradavan.zhilide.activity;

import android.Manifest;
import android.os.Handler;

import butterknife.ButterKnife;

import com.bradavan.lib.application.App;
import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.MyToast;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.zhilide.R;
import com.mob.MobSDK;
import com.tbruyelle.rxpermissions.RxPermissions;

import net.wequick.small.Small;

import rx.Subscription;
import rx.functions.Action1;

public class LoadActivity extends BaseActivity
{
	/**
	 * Assigned only in getLayoutId; initView and initData use it, so they depend on getLayoutId
	 * having run first.
	 */
	private LoadActivity context;

	private RxPermissions rxPermissions;
	private Subscription subscription;

	private Handler handler;

	@Override
	protected int getLayoutId()
	{
		context = this;
		return R.layout.activity_load_layout;
	}

	@Override
	protected void initView()
	{
		ButterKnife.bind(context);
		MobSDK.init(context, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");

		// preSetUp is called before setUp. The completion listener is empty, so navigation is
		// driven by the permission result, not by Small finishing.
		Small.preSetUp(App.getInstance());

		Small.setUp(App.getInstance(), new Small.OnCompleteListener()
		{
			@Override
			public void onComplete()
			{

			}
		});
	}

	@Override
	protected void initEvents()
	{

	}

	@Override
	protected void initData()
	{
		handler = new Handler();

		rxPermissions = new RxPermissions(context);
		subscription = rxPermissions
				.request(Manifest.permission.ACCESS_COARSE_LOCATION,
						Manifest.permission.ACCESS_FINE_LOCATION,
						Manifest.permission.CAMERA
				)
				.subscribe(new Action1<Boolean>()
				{
					@Override
					public void call(Boolean aBoolean)
					{
						// For a request of several permissions, RxPermissions emits true only when
						// every one is granted, so a single refusal takes the else branch.
						if (aBoolean)
						{
							handler.postDelayed(new Runnable()
							{
								@Override
								public void run()
								{
									boolean isLogin = userInformation.getUserLoginStatus();
									Class c;
									if (isLogin)
									{
										c = MainActivity.class;
									}
									else
									{
										c = LoginActivity.class;
									}

									ScreenSwitch.switchActivity(context, c, null);
									ScreenSwitch.finish(context);
								}

							}, 2000);
						}
						else
						{
							MyToast.show(context, R.string.no_permiss);
							ScreenSwitch.finish(context);
						}
					}
				});
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		subscription.unsubscribe();
		// Drops the pending 2000 ms navigation runnable so it cannot open an activity after this
		// screen is gone.
		handler.removeCallbacksAndMessages(null);
	}
}
