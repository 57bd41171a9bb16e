/*
 * Injects a BaseActivity in two stages. The FragmentActivity injector runs first for the inherited
 * members, then prefs gets an AppHelper and networkClient an ApiConfig from their providers. Each
 * provider's get is called once per injectMembers call, and create simply wraps the constructor.
 */
package com.example.kingnew;

import android.support.v4.app.FragmentActivity;

import com.example.kingnew.util.AppHelper;
import com.example.kingnew.network.ApiConfig;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BaseActivityMembersInjector implements
		MembersInjector<BaseActivity> {
	private final MembersInjector<FragmentActivity> activityInjector;
	private final Provider<AppHelper> pushProvider;
	private final Provider<ApiConfig> networkProvider;

	public BaseActivityMembersInjector(
			MembersInjector<FragmentActivity> activityInjector,
			Provider<AppHelper> pushProvider,
			Provider<ApiConfig> networkProvider) {
		assert activityInjector != null;
		this.activityInjector = activityInjector;
		assert pushProvider != null;
		this.pushProvider = pushProvider;
		assert networkProvider != null;
		this.networkProvider = networkProvider;
	}

	@Override
	public void injectMembers(BaseActivity instance) {
		// A null target fails at once with a NullPointerException, before any provider is called.
		if (instance == null) {
			throw new NullPointerException(
					"Cannot inject members into a null reference");
		}
		activityInjector.injectMembers(instance);
		instance.prefs = pushProvider.get();
		instance.networkClient = networkProvider.get();
	}

	public static MembersInjector<BaseActivity> create(
			MembersInjector<FragmentActivity> activityInjector,
			Provider<AppHelper> pushProvider,
			Provider<ApiConfig> networkProvider) {
		return new BaseActivityMembersInjector(activityInjector, pushProvider,
				networkProvider);
	}
}
