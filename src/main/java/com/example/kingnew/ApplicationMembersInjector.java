/*
 * Injects a DaggerApplication: it first runs the injector supplied for the MultiDexApplication
 * part, then sets the prefs field from the AppHelper provider. create simply wraps the
 * constructor, which stores both collaborators.
 */
package com.example.kingnew;

import com.example.kingnew.util.AppHelper;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ApplicationMembersInjector
		implements
		MembersInjector<DaggerApplication> {
	private final MembersInjector<android.support.multidex.MultiDexApplication> injector;
	private final Provider<AppHelper> provider;

	public ApplicationMembersInjector(
			MembersInjector<android.support.multidex.MultiDexApplication> injector,
			Provider<AppHelper> provider) {
		assert injector != null;
		this.injector = injector;
		assert provider != null;
		this.provider = provider;
	}

	@Override
	public void injectMembers(DaggerApplication instance) {
		if (instance == null) {
			throw new NullPointerException(
					"Cannot inject members into a null reference");
		}
		// The inherited members are injected before prefs, so the superclass part is filled first.
		injector.injectMembers(instance);
		instance.prefs = provider.get();
	}

	public static MembersInjector<DaggerApplication> create(
			MembersInjector<android.support.multidex.MultiDexApplication> injector,
			Provider<AppHelper> provider) {
		return new ApplicationMembersInjector(injector, provider);
	}
}
