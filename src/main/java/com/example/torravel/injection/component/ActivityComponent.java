package com.example.torravel.injection.component;

import android.support.v4.app.FragmentActivity;

import com.example.torravel.injection.ActivityScope;
import com.example.torravel.injection2.ActivityModule;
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

/**
 * description:activity级别的注入组件，依赖应用级别的组件
 */
@ActivityScope
@b.a_2(
        a = ActivityModule.class,
        b = ApplicationComponent.class
)
public interface ActivityComponent {

    FragmentActivity getActivity();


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
