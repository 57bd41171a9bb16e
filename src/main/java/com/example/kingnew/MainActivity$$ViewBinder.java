/*
 * Copies the views of MainActivity's inflated layout into its fields and clears them again. bind
 * looks up each view by resource id in the source through the ButterKnife Finder. For fields typed
 * more narrowly than View it casts the view to the field's type. unbind sets each of the same 36
 * fields back to null. Every field here needs a matching id in the layout, since each lookup is a
 * required one.
 */
package com.example.kingnew;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.myview.CircleImageView;
import com.example.kingnew.myview.SlideShowView;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception naming the field given in the description string when
   * the id is absent, so binding stops at that point and later fields stay unset. castView uses
   * the same text when the found view is not of the field's type. Each lookup reuses the local
   * view variable, and the order of the lookups does not change the result.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.slideshowView, "field 'slideshowView'");
    target.slideshowView = finder.castView(view, R.id.slideshowView, "field 'slideshowView'");
    // buttongroupll is the container MainActivity empties and refills with rows of shortcut
    // buttons on every resume.
    view = finder.findRequiredView(source, R.id.buttongroup, "field 'buttongroupll'");
    target.buttongroupll = finder.castView(view, R.id.buttongroup, "field 'buttongroupll'");
    view = finder.findRequiredView(source, R.id.experience_account_tip_tv, "field 'experienceAccountTipTv'");
    target.experienceAccountTipTv = finder.castView(view, R.id.experience_account_tip_tv, "field 'experienceAccountTipTv'");
    view = finder.findRequiredView(source, R.id.user_portrait_iv, "field 'userPortraitIv'");
    target.userPortraitIv = finder.castView(view, R.id.user_portrait_iv, "field 'userPortraitIv'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.left_touxiang_image, "field 'leftTouxiangIv'");
    target.leftTouxiangIv = finder.castView(view, R.id.left_touxiang_image, "field 'leftTouxiangIv'");
    view = finder.findRequiredView(source, R.id.left_storename, "field 'leftStoreName'");
    target.leftStoreName = finder.castView(view, R.id.left_storename, "field 'leftStoreName'");
    view = finder.findRequiredView(source, R.id.left_phonenum, "field 'leftPhoneNum'");
    target.leftPhoneNum = finder.castView(view, R.id.left_phonenum, "field 'leftPhoneNum'");
    view = finder.findRequiredView(source, R.id.vip_img, "field 'vipImg'");
    target.vipImg = finder.castView(view, R.id.vip_img, "field 'vipImg'");
    view = finder.findRequiredView(source, R.id.usermesll, "field 'usermesll'");
    target.usermesll = finder.castView(view, R.id.usermesll, "field 'usermesll'");
    view = finder.findRequiredView(source, R.id.mynongzill, "field 'mynongzill'");
    target.mynongzill = finder.castView(view, R.id.mynongzill, "field 'mynongzill'");
    // managerinsidersView is declared as a plain View, so the found view is assigned without
    // castView. The same holds for myshopvipView, sharedemoView and fundsAccountView.
    view = finder.findRequiredView(source, R.id.managerinsiders_view, "field 'managerinsidersView'");
    target.managerinsidersView = view;
    view = finder.findRequiredView(source, R.id.managerinsiders, "field 'managerinsiders'");
    target.managerinsiders = finder.castView(view, R.id.managerinsiders, "field 'managerinsiders'");
    view = finder.findRequiredView(source, R.id.myshopvip_view, "field 'myshopvipView'");
    target.myshopvipView = view;
    view = finder.findRequiredView(source, R.id.textView3, "field 'textView3'");
    target.textView3 = finder.castView(view, R.id.textView3, "field 'textView3'");
    view = finder.findRequiredView(source, R.id.myshopvip, "field 'myshopvip'");
    target.myshopvip = finder.castView(view, R.id.myshopvip, "field 'myshopvip'");
    view = finder.findRequiredView(source, R.id.shezhill, "field 'shezhill'");
    target.shezhill = finder.castView(view, R.id.shezhill, "field 'shezhill'");
    view = finder.findRequiredView(source, R.id.printll, "field 'printll'");
    target.printll = finder.castView(view, R.id.printll, "field 'printll'");
    view = finder.findRequiredView(source, R.id.aboutll, "field 'aboutll'");
    target.aboutll = finder.castView(view, R.id.aboutll, "field 'aboutll'");
    view = finder.findRequiredView(source, R.id.shuoming, "field 'shuoming'");
    target.shuoming = finder.castView(view, R.id.shuoming, "field 'shuoming'");
    view = finder.findRequiredView(source, R.id.sharedemo, "field 'sharedemo'");
    target.sharedemo = finder.castView(view, R.id.sharedemo, "field 'sharedemo'");
    view = finder.findRequiredView(source, R.id.feedback, "field 'feedback'");
    target.feedback = finder.castView(view, R.id.feedback, "field 'feedback'");
    // drawerSv is the ScrollView whose width MainActivity.onPostCreate sets from the screen width,
    // and dl is the DrawerLayout its click handlers open and close. Both must be bound before
    // those run.
    view = finder.findRequiredView(source, R.id.id_drawer, "field 'drawerSv'");
    target.drawerSv = finder.castView(view, R.id.id_drawer, "field 'drawerSv'");
    view = finder.findRequiredView(source, R.id.id_drawerlayout, "field 'dl'");
    target.dl = finder.castView(view, R.id.id_drawerlayout, "field 'dl'");
    view = finder.findRequiredView(source, R.id.more_btn_id, "field 'mMoreButton'");
    target.mMoreButton = finder.castView(view, R.id.more_btn_id, "field 'mMoreButton'");
    view = finder.findRequiredView(source, R.id.msg_iv, "field 'msgIv'");
    target.msgIv = finder.castView(view, R.id.msg_iv, "field 'msgIv'");
    view = finder.findRequiredView(source, R.id.yindao_side_id, "field 'yindaoSideId'");
    target.yindaoSideId = finder.castView(view, R.id.yindao_side_id, "field 'yindaoSideId'");
    view = finder.findRequiredView(source, R.id.yindao_id, "field 'yindaoId'");
    target.yindaoId = finder.castView(view, R.id.yindao_id, "field 'yindaoId'");
    // yindaoBtn is bound once, but both guide overlays in MainActivity attach their own click
    // listener to it.
    view = finder.findRequiredView(source, R.id.button_yindao, "field 'yindaoBtn'");
    target.yindaoBtn = finder.castView(view, R.id.button_yindao, "field 'yindaoBtn'");
    // msgRedDotIv is shown or hidden by MainActivity.updateMsgRedDot when the unread-message event
    // arrives.
    view = finder.findRequiredView(source, R.id.msg_red_dot_iv, "field 'msgRedDotIv'");
    target.msgRedDotIv = finder.castView(view, R.id.msg_red_dot_iv, "field 'msgRedDotIv'");
    view = finder.findRequiredView(source, R.id.store_change_iv, "field 'storeChangeIv'");
    target.storeChangeIv = finder.castView(view, R.id.store_change_iv, "field 'storeChangeIv'");
    view = finder.findRequiredView(source, R.id.funds_account_ll, "field 'fundsAccountLl'");
    target.fundsAccountLl = finder.castView(view, R.id.funds_account_ll, "field 'fundsAccountLl'");
    view = finder.findRequiredView(source, R.id.banquan_tv, "field 'banquanTv'");
    target.banquanTv = finder.castView(view, R.id.banquan_tv, "field 'banquanTv'");
    view = finder.findRequiredView(source, R.id.sharedemo_view, "field 'sharedemoView'");
    target.sharedemoView = view;
    view = finder.findRequiredView(source, R.id.funds_account_View, "field 'fundsAccountView'");
    target.fundsAccountView = view;
  }

  /**
   * Releases every reference taken in bind, in the same order, so the activity no longer holds
   * views of a layout it is done with. After this call, any code reading these fields gets null.
   */
  @Override public void unbind(T target) {
    target.slideshowView = null;
    target.buttongroupll = null;
    target.experienceAccountTipTv = null;
    target.userPortraitIv = null;
    target.actionbarTitle = null;
    target.content = null;
    target.leftTouxiangIv = null;
    target.leftStoreName = null;
    target.leftPhoneNum = null;
    target.vipImg = null;
    target.usermesll = null;
    target.mynongzill = null;
    target.managerinsidersView = null;
    target.managerinsiders = null;
    target.myshopvipView = null;
    target.textView3 = null;
    target.myshopvip = null;
    target.shezhill = null;
    target.printll = null;
    target.aboutll = null;
    target.shuoming = null;
    target.sharedemo = null;
    target.feedback = null;
    target.drawerSv = null;
    target.dl = null;
    target.mMoreButton = null;
    target.msgIv = null;
    target.yindaoSideId = null;
    target.yindaoId = null;
    target.yindaoBtn = null;
    target.msgRedDotIv = null;
    target.storeChangeIv = null;
    target.fundsAccountLl = null;
    target.banquanTv = null;
    target.sharedemoView = null;
    target.fundsAccountView = null;
  }
}
