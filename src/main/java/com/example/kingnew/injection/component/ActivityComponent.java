/*
 * Declares the activity-scoped Dagger component whose getters hand one presenter interface, or the
 * host FragmentActivity, to activity code. It lists ApplicationComponent as a dependency, so it
 * can only use the application-wide objects that component exposes through its getters: Context,
 * AppHelper and ApiConfig. ActivityComponentImpl fulfils it by building every presenter from an
 * ActivityModule plus those three parent objects. Its Builder needs both an ActivityModule and an
 * ApplicationComponent before build succeeds.
 */
package com.example.kingnew.injection.component;

import android.support.v4.app.FragmentActivity;

import com.example.kingnew.injection.ActivityScope;
import com.example.kingnew.injection2.ActivityModule;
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

/**
 * description:activity级别的注入组件，依赖应用级别的组件
 */
@ActivityScope
@dagger.Component(
        modules = ActivityModule.class,
        dependencies = ApplicationComponent.class
)
public interface ActivityComponent {

    /**
     * Backed by the ActivityModule. In ActivityComponentImpl the value is held by a
     * ScopedProvider, so one component keeps returning the same activity.
     */
    FragmentActivity getActivity();


    /**
     * ActivityComponentImpl wraps this getter and every other presenter getter in ScopedProvider,
     * so repeated calls on one component return the same presenter object.
     */
    PresenterMain getPresenterMain();

    PresenterInsider getPresenterInsider();

    PresenterInviteInsider getPresenterInviteInsider();

    PresenterMyStore getPresenterMyStore();

    PresenterUserLogin getPresenterUserLogin();

    PresenterCreateNewUser getPresenterCreateNewUser();

    /**
     * 获取助理信息
     */
    PresenterAssistantInfo getPresenterAssistantInfo();

    PresenterResetPassword getPresenterResetPassword();

    PresenterStoreMemberEdit getPresenterStoreMemberEdit();

    PresenterNewStoreVip getPresenterNewStoreVip();

    PresenterMyStoreVip getPresenterMyStoreVip();

    PresenterBisnessReport getPresenterBisnessReport();

    PresenterAssistantSalesTotal getPresenterAssistantSalesTotal();

    PresenterAssistantSalesDetail getPresenterAssistantSalesDetail();

    PresenterAssistantSalesReturn getPresenterAssistantSalesReturn();

    PresenterSetUserName getPresenterSetUserName();

    PresenterSplash getPresenterSplash();

    PresenterGoodsItemSelect getPresenterGoodsItemSelect();

    PresenterGoodsoutorder getPresenterGoodsoutorder();

}
