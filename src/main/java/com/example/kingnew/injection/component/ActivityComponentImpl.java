/*
 * Implements ActivityComponent by wiring a provider chain for each presenter once, in initialize.
 * Three adapter providers pull ApiConfig, AppHelper and Context from the parent
 * ApplicationComponent. Each raw presenter factory receives some of those adapters. A second
 * factory, given the ActivityModule and that raw provider, yields the presenter interface, which
 * ScopedProvider then caches. Instances come only from Builder, which demands both inputs and
 * calls the private constructor, and the constructor runs initialize before any getter can be
 * reached. Each public getter just calls get on its cached provider, so within one component a
 * getter returns the same object every time.
 */
package com.example.kingnew.injection.component;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.ScopedProvider;

import com.example.kingnew.injection2.ActivityModule;
import com.example.kingnew.injection2.AssistantInfoFactory;
import com.example.kingnew.injection2.AssistantSalesDetailFactory;
import com.example.kingnew.injection2.AssistantSalesReturnFactory;
import com.example.kingnew.injection2.AssistantSalesTotalFactory;
import com.example.kingnew.injection2.BisnessReportFactory;
import com.example.kingnew.injection2.CreateNewUserFactory;
import com.example.kingnew.injection2.FragmentActivityFactory;
import com.example.kingnew.injection2.GoodsItemSelectFactory;
import com.example.kingnew.injection2.GoodsoutorderFactory;
import com.example.kingnew.injection2.InsiderFactory;
import com.example.kingnew.injection2.InviteInsiderFactory;
import com.example.kingnew.injection2.MainFactory;
import com.example.kingnew.injection2.MyStoreFactory;
import com.example.kingnew.injection2.MyStoreVipFactory;
import com.example.kingnew.injection2.NewStoreVipFactory;
import com.example.kingnew.injection2.ResetPasswordFactory;
import com.example.kingnew.injection2.SetUserNameFactory;
import com.example.kingnew.injection2.SplashFactory;
import com.example.kingnew.injection2.StoreMemberEditFactory;
import com.example.kingnew.injection2.UserLoginFactory;
import com.example.kingnew.network.ApiConfig;
import com.example.kingnew.presenter.AssistantInfoPresenter;
import com.example.kingnew.presenter.AssistantInfoPresenterFactory;
import com.example.kingnew.presenter.AssistantSalesDetailPresenter;
import com.example.kingnew.presenter.AssistantSalesDetailPresenterFactory;
import com.example.kingnew.presenter.AssistantSalesReturnPresenter;
import com.example.kingnew.presenter.AssistantSalesReturnPresenterFactory;
import com.example.kingnew.presenter.AssistantSalesTotalPresenter;
import com.example.kingnew.presenter.AssistantSalesTotalPresenterFactory;
import com.example.kingnew.presenter.BusinessReportPresenter;
import com.example.kingnew.presenter.BusinessReportPresenterFactory;
import com.example.kingnew.presenter.CreateUserPresenter;
import com.example.kingnew.presenter.CreateUserPresenterFactory;
import com.example.kingnew.presenter.GoodsItemSelectPresenter;
import com.example.kingnew.presenter.GoodsItemSelectPresenter_Factory;
import com.example.kingnew.presenter.GoodsOutOrderPresenter;
import com.example.kingnew.presenter.GoodsOutOrderPresenter_Factory;
import com.example.kingnew.presenter.InsiderPresenter;
import com.example.kingnew.presenter.InsiderPresenter_Factory;
import com.example.kingnew.presenter.InviteInsiderPresenter;
import com.example.kingnew.presenter.InviteInsiderPresenter_Factory;
import com.example.kingnew.presenter.MainPresenterFactory;
import com.example.kingnew.presenter.MainPresenterImpl;
import com.example.kingnew.presenter.MyStorePresenter;
import com.example.kingnew.presenter.MyStorePresenterFactory;
import com.example.kingnew.presenter.MyStoreVipPresenter;
import com.example.kingnew.presenter.MyStoreVipPresenterFactory;
import com.example.kingnew.presenter.NewStoreVipPresenter;
import com.example.kingnew.presenter.NewStoreVipPresenterFactory;
import com.example.kingnew.presenter.ResetPasswordPresenter;
import com.example.kingnew.presenter.ResetPasswordPresenterFactory;
import com.example.kingnew.presenter.SetUserNamePresenter;
import com.example.kingnew.presenter.SetUserNamePresenterFactory;
import com.example.kingnew.presenter.SplashPresenter;
import com.example.kingnew.presenter.SplashPresenterFactory;
import com.example.kingnew.presenter.StoreMemberEditPresenter;
import com.example.kingnew.presenter.StoreMemberEditPresenterFactory;
import com.example.kingnew.presenter.UserLoginPresenter;
import com.example.kingnew.presenter.UserLoginPresenterFactory;
import com.example.kingnew.present.PresenterAssistantInfo;
import com.example.kingnew.present.PresenterAssistantSalesDetail;
import com.example.kingnew.present.PresenterAssistantSalesReturn;
import com.example.kingnew.present.PresenterAssistantSalesTotal;
import com.example.kingnew.present.PresenterBisnessReport;
import com.example.kingnew.present.PresenterCreateNewUser;
import com.example.kingnew.present.PresenterGoodsItemSelect;
import com.example.kingnew.present.PresenterGoodsoutorder;
import com.example.kingnew.present.PresenterInsider;
import com.example.kingnew.present.PresenterInviteInsider;
import com.example.kingnew.present.PresenterMain;
import com.example.kingnew.present.PresenterMyStore;
import com.example.kingnew.present.PresenterMyStoreVip;
import com.example.kingnew.present.PresenterNewStoreVip;
import com.example.kingnew.present.PresenterResetPassword;
import com.example.kingnew.present.PresenterSetUserName;
import com.example.kingnew.present.PresenterSplash;
import com.example.kingnew.present.PresenterStoreMemberEdit;
import com.example.kingnew.present.PresenterUserLogin;
import com.example.kingnew.util.AppHelper;

import javax.inject.Provider;

/**
 * Activity-level component. Each presenter interface is served by a provider wrapped with ScopedProvider, so
 * repeated getter calls on one instance share the same wrapped provider; the raw presenter
 * factories are not wrapped.
 */
public final class ActivityComponentImpl implements ActivityComponent {
    /**
     * Built from the ActivityModule alone, with no input from the parent component; getActivity
     * reads it.
     */
    private Provider<FragmentActivity> activityProvider;

    /**
     * Raw provider read only by the MainFactory chain below; callers never see MainPresenterImpl
     * directly, only the PresenterMain built from it.
     */
    private Provider<MainPresenterImpl> mainPresenterImplProvider;

    private Provider<PresenterMain> presenterMainProvider;

    private Provider<InsiderPresenter> insiderPresenterProvider;

    private Provider<PresenterInsider> presenterInsiderProvider;

    private Provider<InviteInsiderPresenter> inviteInsiderPresenterProvider;

    private Provider<PresenterInviteInsider> presenterInviteInsiderProvider;

    private Provider<MyStorePresenter> myStorePresenterProvider;

    private Provider<PresenterMyStore> presenterMyStoreProvider;

    private Provider<UserLoginPresenter> userLoginPresenterProvider;

    private Provider<PresenterUserLogin> presenterUserLoginProvider;

    private Provider<CreateUserPresenter> createUserPresenterProvider;

    private Provider<PresenterCreateNewUser> presenterCreateNewUserProvider;

    private Provider<AssistantInfoPresenter> assistantInfoPresenterProvider;

    private Provider<PresenterAssistantInfo> presenterAssistantInfoProvider;

    private Provider<ResetPasswordPresenter> resetPasswordPresenterProvider;

    private Provider<PresenterResetPassword> presenterResetPasswordProvider;

    private Provider<StoreMemberEditPresenter> storeMemberEditPresenterProvider;

    private Provider<PresenterStoreMemberEdit> presenterStoreMemberEditProvider;

    private Provider<NewStoreVipPresenter> newStoreVipPresenterProvider;

    private Provider<PresenterNewStoreVip> presenterNewStoreVipProvider;

    /**
     * The names of this pair are reversed from every other pair. This Impl-named field holds the
     * raw MyStoreVipPresenter provider, while myStoreVipPresenterProvider holds the scoped
     * PresenterMyStoreVip.
     */
    private Provider<MyStoreVipPresenter> myStoreVipPresenterImplProvider;

    private Provider<PresenterMyStoreVip> myStoreVipPresenterProvider;

    private Provider<BusinessReportPresenter> businessReportPresenterProvider;

    private Provider<PresenterBisnessReport> presenterBisnessReportProvider;

    private Provider<AssistantSalesTotalPresenter> assistantSalesTotalPresenterProvider;

    private Provider<PresenterAssistantSalesTotal> presenterAssistantSalesTotalProvider;

    private Provider<AssistantSalesDetailPresenter> assistantSalesDetailPresenterProvider;

    private Provider<PresenterAssistantSalesDetail> presenterAssistantSalesDetailProvider;

    private Provider<AssistantSalesReturnPresenter> assistantSalesReturnPresenterProvider;

    private Provider<PresenterAssistantSalesReturn> presenterAssistantSalesReturnProvider;

    private Provider<SetUserNamePresenter> setUserNamePresenterProvider;

    private Provider<PresenterSetUserName> presenterSetUserNameProvider;

    private Provider<SplashPresenter> splashPresenterProvider;

    private Provider<PresenterSplash> presenterSplashProvider;

    private Provider<GoodsItemSelectPresenter> goodsItemSelectPresenterProvider;

    private Provider<PresenterGoodsItemSelect> presenterGoodsItemSelectProvider;

    private Provider<GoodsOutOrderPresenter> goodsOutOrderPresenterProvider;

    private Provider<PresenterGoodsoutorder> presenterGoodsoutorderProvider;

    /**
     * Together with utilsProvider and contextProvider, these adapters are the only route from the
     * parent ApplicationComponent into this component's presenters.
     */
    private Provider< ApiConfig > apiServiceProvider;

    private Provider<AppHelper> utilsProvider;

    /**
     * This is the application Context obtained from the parent component, not the activity from
     * activityProvider; every raw presenter factory receives this one.
     */
    private Provider<Context> contextProvider;

    /**
     * Private, so instances come only through Builder.build, which has already checked both
     * inputs. The assert repeats the check only when JVM assertions are enabled.
     */
    private ActivityComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * Each call returns a fresh Builder. Each component built from it gets its own set of
     * ScopedProviders, so presenters are never shared between two components.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Assignment order matters. The three adapter providers must be set before any presenter
     * factory is created, because each factory receives the field's value at that moment and would
     * capture null otherwise. Likewise, each raw presenter provider is assigned just before the
     * scoped provider that wraps it.
     */
    private void initialize(final Builder builder) {
        // The activity provider is wrapped with ScopedProvider like the presenter providers, so getActivity
        // serves it through that same wrapped provider.
        this.activityProvider = ScopedProvider.create(FragmentActivityFactory.create(builder.activityModule));

        // Not wrapped in ScopedProvider, so each get calls back into the parent's getApiService.
        // When the parent is DaggerApplicationComponent, that getter is itself scoped and returns
        // the same ApiConfig each time.
        this.apiServiceProvider = new Factory(){

            public ApiConfig get() {
                ApiConfig provided = builder.applicationComponent.getApiService();
                // Enforces the non-null contract of the parent getter. A parent that returns null
                // fails here with a NullPointerException when get is called, instead of passing
                // null into a presenter.
                if (provided == null) {
                    throw new NullPointerException(
                            "Cannot return null from a non-@Nullable component method");
                }
                return provided;
            }
        };

        // Same adapter pattern for AppHelper. Only the presenters that take three arguments below
        // are given it.
        this.utilsProvider = new Factory(){

            public AppHelper get() {
                AppHelper provided = builder.applicationComponent.getUtils();
                if (provided == null) {
                    throw new NullPointerException(
                            "Cannot return null from a non-@Nullable component method");
                }
                return provided;
            }
        };

        // Context adapter. Every raw presenter factory in this class receives both this provider
        // and apiServiceProvider; AppHelper is the only input that varies.
        this.contextProvider = new Factory(){

            public Context get() {
                Context provided = builder.applicationComponent.getContext();
                if (provided == null) {
                    throw new NullPointerException(
                            "Cannot return null from a non-@Nullable component method");
                }
                return provided;
            }
        };



        // Raw factory, not wrapped; only the PresenterMain provider built from it is wrapped with
        // ScopedProvider.
        this.mainPresenterImplProvider = MainPresenterFactory.create(
                apiServiceProvider, utilsProvider, contextProvider);


        // This is the chain every presenter getter relies on. The first getPresenterMain call
        // makes ScopedProvider ask the MainFactory provider for a PresenterMain, and later calls
        // on this component return that stored object.
        this.presenterMainProvider =ScopedProvider.create(MainFactory.create(builder.activityModule, mainPresenterImplProvider));

        // The Insider and InviteInsider presenters take ApiConfig, AppHelper and Context, in that
        // order, matching the three adapter fields.
        this.insiderPresenterProvider = InsiderPresenter_Factory.create(
                apiServiceProvider, utilsProvider, contextProvider);


        this.presenterInsiderProvider = ScopedProvider.create(
                InsiderFactory.create(builder.activityModule, insiderPresenterProvider));

        this.inviteInsiderPresenterProvider =
                InviteInsiderPresenter_Factory.create(
                        apiServiceProvider, utilsProvider, contextProvider);


        this.presenterInviteInsiderProvider = ScopedProvider.create(
                InviteInsiderFactory.create(
                        builder.activityModule, inviteInsiderPresenterProvider));
        this.myStorePresenterProvider = MyStorePresenterFactory.create(
                apiServiceProvider, utilsProvider, contextProvider);


        this.presenterMyStoreProvider = ScopedProvider.create(
                MyStoreFactory.create(builder.activityModule, myStorePresenterProvider));

        // The login presenter takes only ApiConfig and Context; it is not given AppHelper.
        this.userLoginPresenterProvider = UserLoginPresenterFactory.create(
                apiServiceProvider, contextProvider);


        this.presenterUserLoginProvider = ScopedProvider.create(
                UserLoginFactory.create(builder.activityModule, userLoginPresenterProvider));

        // Uses the same two-argument form (ApiConfig, Context) as the login presenter.
        this.createUserPresenterProvider = CreateUserPresenterFactory.create(
                apiServiceProvider, contextProvider);


        this.presenterCreateNewUserProvider = ScopedProvider.create(
                CreateNewUserFactory.create(builder.activityModule, createUserPresenterProvider));

        this.assistantInfoPresenterProvider = AssistantInfoPresenterFactory.create(
                apiServiceProvider, utilsProvider, contextProvider);


        this.presenterAssistantInfoProvider = ScopedProvider.create(
                AssistantInfoFactory.create(builder.activityModule, assistantInfoPresenterProvider));

        // Although built with newInstance rather than create, the result is assigned to a Provider
        // field, so ResetPasswordFactory below can call get on it just like the create-based
        // providers.
        this.resetPasswordPresenterProvider = ResetPasswordPresenterFactory.newInstance(
                apiServiceProvider, contextProvider);


        this.presenterResetPasswordProvider = ScopedProvider.create(
                ResetPasswordFactory.create(builder.activityModule, resetPasswordPresenterProvider));

        // Uses the three-argument form (ApiConfig, AppHelper, Context) even though it is built
        // with newInstance.
        this.storeMemberEditPresenterProvider =
                StoreMemberEditPresenterFactory.newInstance(
                        apiServiceProvider, utilsProvider, contextProvider);


        this.presenterStoreMemberEditProvider = ScopedProvider.create(
                StoreMemberEditFactory.create(
                        builder.activityModule, storeMemberEditPresenterProvider));

        this.newStoreVipPresenterProvider = NewStoreVipPresenterFactory.newInstance(
                apiServiceProvider, contextProvider);


        this.presenterNewStoreVipProvider = ScopedProvider.create(
                NewStoreVipFactory.create(builder.activityModule, newStoreVipPresenterProvider));

        this.myStoreVipPresenterImplProvider =
                MyStoreVipPresenterFactory.create(apiServiceProvider, contextProvider);


        // getPresenterMyStoreVip reads this scoped field; the raw provider it wraps is the one
        // stored under the Impl-suffixed name.
        this.myStoreVipPresenterProvider =ScopedProvider.create(
                MyStoreVipFactory.create(builder.activityModule, myStoreVipPresenterImplProvider));

        // The business report presenter and the three assistant-sales presenters below all take
        // ApiConfig, AppHelper and Context.
        this.businessReportPresenterProvider = BusinessReportPresenterFactory.create(
                apiServiceProvider, utilsProvider, contextProvider);


        this.presenterBisnessReportProvider = ScopedProvider.create(
                BisnessReportFactory.create(builder.activityModule, businessReportPresenterProvider));

        this.assistantSalesTotalPresenterProvider =
                AssistantSalesTotalPresenterFactory.create(
                        apiServiceProvider, utilsProvider, contextProvider);


        this.presenterAssistantSalesTotalProvider = ScopedProvider.create(
                AssistantSalesTotalFactory.create(
                        builder.activityModule, assistantSalesTotalPresenterProvider));

        this.assistantSalesDetailPresenterProvider =
                AssistantSalesDetailPresenterFactory.create(
                        apiServiceProvider, utilsProvider, contextProvider);


        this.presenterAssistantSalesDetailProvider = ScopedProvider.create(
                AssistantSalesDetailFactory.create(
                        builder.activityModule, assistantSalesDetailPresenterProvider));

        this.assistantSalesReturnPresenterProvider =AssistantSalesReturnPresenterFactory.create(
                apiServiceProvider, utilsProvider, contextProvider);


        this.presenterAssistantSalesReturnProvider = ScopedProvider.create(
                AssistantSalesReturnFactory.create(
                        builder.activityModule, assistantSalesReturnPresenterProvider));

        // Like NewStoreVip, SetUserName takes only ApiConfig and Context.
        this.setUserNamePresenterProvider =
                SetUserNamePresenterFactory.newInstance(apiServiceProvider, contextProvider);


        this.presenterSetUserNameProvider =ScopedProvider.create(
                SetUserNameFactory.create(builder.activityModule, setUserNamePresenterProvider));

        // Splash receives all three parent objects: ApiConfig, AppHelper and Context.
        this.splashPresenterProvider = SplashPresenterFactory.newInstance(
                apiServiceProvider, utilsProvider, contextProvider);


        this.presenterSplashProvider =ScopedProvider.create(
                SplashFactory.create(builder.activityModule, splashPresenterProvider));

        // The goods selection and outbound order presenters take only ApiConfig and Context and
        // are built through their _Factory classes.
        this.goodsItemSelectPresenterProvider =
                GoodsItemSelectPresenter_Factory.create(apiServiceProvider, contextProvider);


        this.presenterGoodsItemSelectProvider = ScopedProvider.create(
                GoodsItemSelectFactory.create(builder.activityModule, goodsItemSelectPresenterProvider));

        this.goodsOutOrderPresenterProvider = GoodsOutOrderPresenter_Factory.create(
                apiServiceProvider, contextProvider);


        // Last wiring step. After it every field has been assigned, and the getters rely on this
        // because none of them checks for null.
        this.presenterGoodsoutorderProvider = ScopedProvider.create(
                GoodsoutorderFactory.create(builder.activityModule, goodsOutOrderPresenterProvider));
    }

    /**
     * The value comes from ActivityModule through FragmentActivityFactory. ScopedProvider keeps
     * the first value, so later calls on this component return the same activity.
     */
    @Override
    public FragmentActivity getActivity() {

        return activityProvider.get() ;
    }


    /**
     * Example: p1 = getPresenterMain() followed by p2 = getPresenterMain() gives p1 == p2 on one
     * component. A component from a second builder() call creates its own PresenterMain.
     */
    @Override
    public PresenterMain getPresenterMain() {
        return presenterMainProvider.get();
    }

    @Override
    public PresenterInsider getPresenterInsider() {
        return presenterInsiderProvider.get();
    }

    @Override
    public PresenterInviteInsider getPresenterInviteInsider() {
        return presenterInviteInsiderProvider.get();
    }

    @Override
    public PresenterMyStore getPresenterMyStore() {
        return presenterMyStoreProvider.get();
    }

    @Override
    public PresenterUserLogin getPresenterUserLogin() {
        return presenterUserLoginProvider.get();
    }

    @Override
    public PresenterCreateNewUser getPresenterCreateNewUser() {
        return presenterCreateNewUserProvider.get();
    }

    @Override
    public PresenterAssistantInfo getPresenterAssistantInfo() {
        return presenterAssistantInfoProvider.get();
    }

    @Override
    public PresenterResetPassword getPresenterResetPassword() {
        return presenterResetPasswordProvider.get();
    }

    @Override
    public PresenterStoreMemberEdit getPresenterStoreMemberEdit() {
        return presenterStoreMemberEditProvider.get();
    }

    @Override
    public PresenterNewStoreVip getPresenterNewStoreVip() {
        return presenterNewStoreVipProvider.get();
    }

    /**
     * Reads myStoreVipPresenterProvider, the scoped PresenterMyStoreVip provider, rather than the
     * Impl-named raw one.
     */
    @Override
    public PresenterMyStoreVip getPresenterMyStoreVip() {
        return myStoreVipPresenterProvider.get();
    }

    @Override
    public PresenterBisnessReport getPresenterBisnessReport() {
        return presenterBisnessReportProvider.get();
    }

    @Override
    public PresenterAssistantSalesTotal getPresenterAssistantSalesTotal() {
        return presenterAssistantSalesTotalProvider.get();
    }

    @Override
    public PresenterAssistantSalesDetail getPresenterAssistantSalesDetail() {
        return presenterAssistantSalesDetailProvider.get();
    }

    @Override
    public PresenterAssistantSalesReturn getPresenterAssistantSalesReturn() {
        return presenterAssistantSalesReturnProvider.get();
    }

    @Override
    public PresenterSetUserName getPresenterSetUserName() {
        return presenterSetUserNameProvider.get();
    }

    @Override
    public PresenterSplash getPresenterSplash() {
        return presenterSplashProvider.get();
    }

    @Override
    public PresenterGoodsItemSelect getPresenterGoodsItemSelect() {
        return  presenterGoodsItemSelectProvider.get();
    }

    @Override
    public PresenterGoodsoutorder getPresenterGoodsoutorder() {
        return presenterGoodsoutorderProvider.get();
    }


    /**
     * Collects the two required inputs. The setters reject null at once with NullPointerException,
     * while build rejects a missing input with IllegalStateException.
     */
    public static final class Builder {
        private ApplicationComponent applicationComponent;

        private ActivityModule activityModule;

        private Builder() {
        }

        /**
         * The return type is the interface. If neither input was set, the error names
         * activityModule, because that check runs first.
         */
        public ActivityComponent build() {
            if (activityModule == null) {
                throw new IllegalStateException("activityModule must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException("applicationComponent must be set");
            }
            return new ActivityComponentImpl(this);
        }

        /**
         * Returns this for chaining. The setter may be called more than once, and the last
         * non-null value is the one used.
         */
        public Builder activityModule(ActivityModule activityModule) {
            if (activityModule == null) {
                throw new NullPointerException("activityModule");
            }
            this.activityModule = activityModule;
            return this;
        }

        /**
         * Any ApplicationComponent implementation is accepted. The adapters in initialize call its
         * getContext, getUtils and getApiService from their own get methods, not while they are
         * being constructed.
         */
        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            if (applicationComponent == null) {
                throw new NullPointerException("applicationComponent");
            }
            this.applicationComponent = applicationComponent;
            return this;
        }
    }

}
