package com.example.torravel.injection2;

import android.support.v4.app.FragmentActivity;

import com.example.torravel.injection.ActivityScope;
import com.example.torravel.present.PresenterAssistantInfo;
import com.example.torravel.present.PresenterAssistantSalesDetail;
import com.example.torravel.present.PresenterAssistantSalesReturn;
import com.example.torravel.present.PresenterAssistantSalesTotal;
import com.example.torravel.present.PresenterBisnessReport;
import com.example.torravel.present.PresenterCreateNewUser;
import com.example.torravel.present.PresenterGoodsItemSelect;
import com.example.torravel.present.PresenterGoodsoutorder;
import com.example.torravel.present.PresenterInsider;
import com.example.torravel.present.PresenterInviteInsider;
import com.example.torravel.present.PresenterMain;
import com.example.torravel.present.PresenterMyStore;
import com.example.torravel.present.PresenterMyStoreVip;
import com.example.torravel.present.PresenterNewStoreVip;
import com.example.torravel.present.PresenterResetPassword;
import com.example.torravel.present.PresenterSetUserName;
import com.example.torravel.present.PresenterSplash;
import com.example.torravel.present.PresenterStoreMemberEdit;
import com.example.torravel.present.PresenterUserLogin;
import com.example.torravel.presenter.AssistantInfoPresenter;
import com.example.torravel.presenter.AssistantSalesDetailPresenter;
import com.example.torravel.presenter.AssistantSalesReturnPresenter;
import com.example.torravel.presenter.AssistantSalesTotalPresenter;
import com.example.torravel.presenter.BusinessReportPresenter;
import com.example.torravel.presenter.CreateUserPresenter;
import com.example.torravel.presenter.GoodsItemSelectPresenter;
import com.example.torravel.presenter.GoodsOutOrderPresenter;
import com.example.torravel.presenter.InsiderPresenter;
import com.example.torravel.presenter.InviteInsiderPresenter;
import com.example.torravel.presenter.MainPresenterImpl;
import com.example.torravel.presenter.MyStorePresenter;
import com.example.torravel.presenter.MyStoreVipPresenter;
import com.example.torravel.presenter.NewStoreVipPresenter;
import com.example.torravel.presenter.ResetPasswordPresenter;
import com.example.torravel.presenter.SetUserNamePresenter;
import com.example.torravel.presenter.SplashPresenter;
import com.example.torravel.presenter.StoreMemberEditPresenter;
import com.example.torravel.presenter.UserLoginPresenter;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the activity and presenters with Activity scope
 */
@Module
public class ActivityModule {
    /**
     * Held for the module's whole life and handed out unchanged by getActivity; the module never
     * checks it for null, so a null activity only fails when a factory asks for it.
     */
    private final FragmentActivity activity;

    public ActivityModule(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Exposes the activity given to the constructor, so presenters that depend on FragmentActivity
     * get this exact instance.
     */
    @Provides @ActivityScope FragmentActivity getActivity() {
        return activity;
    }

    /**
     * Each provider below binds a presenter interface to its concrete class; Dagger builds the
     * concrete class itself, so it needs an injectable constructor, and the method just narrows
     * the type.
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
     * The interface name keeps its spelling "Bisness" while the concrete class is
     * BusinessReportPresenter; both names are referenced by BisnessReportFactory, so renaming one
     * means updating it there too.
     */
    @Provides @ActivityScope PresenterBisnessReport provideBisnessReport(BusinessReportPresenter presenter) {
        return presenter;
    }

    @Provides @ActivityScope PresenterAssistantSalesTotal provideAssistantSalesTotal (AssistantSalesTotalPresenter presenter) {
        return presenter;
    }

    /**
     * The parameter name differs from the others but the binding is the same pass-through.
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
     * The interface is PresenterGoodsoutorder and the class GoodsOutOrderPresenter;
     * GoodsoutorderFactory calls this method by name.
     */
    @Provides @ActivityScope PresenterGoodsoutorder provideGoodsoutorder(GoodsOutOrderPresenter presenter) {
        return presenter;
    }
}
