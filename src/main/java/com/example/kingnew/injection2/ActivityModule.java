/*
 * Binds each presenter interface used by activities to its concrete presenter class, and exposes
 * the FragmentActivity the module was built with. Every presenter binding passes its argument
 * straight through: Dagger supplies the concrete presenter from its own binding, the method
 * returns that same object typed as the interface, and the matching factory in this package calls
 * the method and rejects null. Each binding carries @ActivityScope, so a component of that scope
 * keeps one instance of each for its lifetime.
 */
package com.example.kingnew.injection2;

import android.support.v4.app.FragmentActivity;

import com.example.kingnew.injection.ActivityScope;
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
import com.example.kingnew.presenter.AssistantInfoPresenter;
import com.example.kingnew.presenter.AssistantSalesDetailPresenter;
import com.example.kingnew.presenter.AssistantSalesReturnPresenter;
import com.example.kingnew.presenter.AssistantSalesTotalPresenter;
import com.example.kingnew.presenter.BusinessReportPresenter;
import com.example.kingnew.presenter.CreateUserPresenter;
import com.example.kingnew.presenter.GoodsItemSelectPresenter;
import com.example.kingnew.presenter.GoodsOutOrderPresenter;
import com.example.kingnew.presenter.InsiderPresenter;
import com.example.kingnew.presenter.InviteInsiderPresenter;
import com.example.kingnew.presenter.MainPresenterImpl;
import com.example.kingnew.presenter.MyStorePresenter;
import com.example.kingnew.presenter.MyStoreVipPresenter;
import com.example.kingnew.presenter.NewStoreVipPresenter;
import com.example.kingnew.presenter.ResetPasswordPresenter;
import com.example.kingnew.presenter.SetUserNamePresenter;
import com.example.kingnew.presenter.SplashPresenter;
import com.example.kingnew.presenter.StoreMemberEditPresenter;
import com.example.kingnew.presenter.UserLoginPresenter;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the activity and presenters with Activity scope
 */
@Module
public class ActivityModule {
    /**
     * Held for the module's whole lifetime and returned unchanged by getActivity; the module never
     * replaces it.
     */
    private final FragmentActivity activity;

    /**
     * No null check here, so a null activity is accepted and only fails later, when
     * FragmentActivityFactory.provide() rejects the null result.
     */
    public ActivityModule(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Lets anything in the activity-scoped graph ask for the FragmentActivity instead of having it
     * passed in by hand.
     */
    @Provides @ActivityScope FragmentActivity getActivity() {
        return activity;
    }

    /**
     * Callers asking for PresenterMain receive the MainPresenterImpl instance itself; changing the
     * implementation means changing this parameter type and the Provider type in MainFactory
     * together.
     */
    @Provides @ActivityScope PresenterMain provideMain(MainPresenterImpl presenter) {
        return presenter;
    }

    @Provides @ActivityScope PresenterInsider provideInsider(InsiderPresenter presenter) {
        return presenter;
    }

    @Provides @ActivityScope PresenterInviteInsider provideInviteInsider(InviteInsiderPresenter presenter) {
        return presenter;
    }

    @Provides @ActivityScope PresenterMyStore provideMyStore(MyStorePresenter presenter) {
        return presenter;
    }

    @Provides @ActivityScope PresenterUserLogin provideUserLogin(UserLoginPresenter presenter) {
        return presenter;
    }
    @Provides @ActivityScope PresenterAssistantInfo provideAssistantInfo(AssistantInfoPresenter presenter) {
        return presenter;
    }

    @Provides @ActivityScope PresenterResetPassword provideResetPassword(ResetPasswordPresenter presenter) {
        return presenter;
    }

    /**
     * The interface and class names differ here: PresenterCreateNewUser is backed by
     * CreateUserPresenter, which CreateNewUserFactory also requests.
     */
    @Provides @ActivityScope PresenterCreateNewUser provideCreateNewUser(CreateUserPresenter presenter) {
        return presenter;
    }

    @Provides @ActivityScope PresenterStoreMemberEdit provideStoreMemberEdit(StoreMemberEditPresenter presenter) {
        return presenter;
    }

    @Provides @ActivityScope PresenterNewStoreVip provideNewStoreVip(NewStoreVipPresenter presenter) {
        return presenter;
    }

    @Provides @ActivityScope PresenterMyStoreVip provideMyStoreVip(MyStoreVipPresenter presenter) {
        return presenter;
    }

    /**
     * PresenterBisnessReport, spelled as it stands, is backed by BusinessReportPresenter;
     * BisnessReportFactory calls this method by the same spelling.
     */
    @Provides @ActivityScope PresenterBisnessReport provideBisnessReport(BusinessReportPresenter presenter) {
        return presenter;
    }

    @Provides @ActivityScope PresenterAssistantSalesTotal provideAssistantSalesTotal (AssistantSalesTotalPresenter presenter) {
        return presenter;
    }

    /**
     * Same pass-through as the others; only the parameter name differs.
     */
    @Provides @ActivityScope PresenterAssistantSalesDetail provideAssistantSalesDetail (AssistantSalesDetailPresenter detailPresenter) {
        return detailPresenter;
    }

    @Provides @ActivityScope PresenterAssistantSalesReturn provideAssistantSalesReturn (AssistantSalesReturnPresenter presenter) {
        return presenter;
    }

    @Provides @ActivityScope PresenterSetUserName provideSetUserName (SetUserNamePresenter presenter) {
        return presenter;
    }

    @Provides @ActivityScope PresenterSplash provideSplash (SplashPresenter presenter) {
        return presenter;
    }

    @Provides @ActivityScope PresenterGoodsItemSelect provideGoodsItemSelect (GoodsItemSelectPresenter presenter) {
        return presenter;
    }

    /**
     * PresenterGoodsoutorder maps to GoodsOutOrderPresenter, while the method name keeps the
     * lowercase spelling that GoodsoutorderFactory calls.
     */
    @Provides @ActivityScope PresenterGoodsoutorder provideGoodsoutorder(GoodsOutOrderPresenter presenter) {
        return presenter;
    }
}
