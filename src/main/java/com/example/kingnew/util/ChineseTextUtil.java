/*
 * Keeps the current user's store context in the shared AppState fields. handleLoginSuccess fills
 * the user fields from a login response, starts background work and picks the active store.
 * saveStoreInfo copies one store into AppState and saves its ids, name and addresses in
 * SharedPreferences, so a later login can restore it. The other helpers check a store's role
 * names, answer questions about AppState.storeList, build a local owner store, reset the session
 * or match text against a Chinese-character regex.
 */
package com.example.kingnew.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.enums.VipHelper;
import com.example.kingnew.javabean.CreateNewUserBean;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.model.Constants;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.other.message.SignPersistence;
import com.example.kingnew.other.message.SwitchSettingsHelper;
import com.example.kingnew.service.GetUnreadMsgService;
import com.example.kingnew.service.LoginService;
import com.example.kingnew.user.about.IntegralTasks;
import com.example.kingnew.util.picture.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class ChineseTextUtil {

    //是否为所有者店铺
    public static boolean isOrganizationOwner(UserLoginBean.StoresBean storesBean) {
        List<UserLoginBean.StoresBean.UserStoreRoleBean> userStoreRoleBeanList = storesBean.getUserStoreRole();
        boolean isOrganizationOwner = false;
        // A store counts as owned when any role name contains the substring Organization Owner; a
        // null or empty role list gives false.
        if (userStoreRoleBeanList != null && userStoreRoleBeanList.size() > 0)
            for (Iterator it = userStoreRoleBeanList.iterator(); it.hasNext(); ) {
                UserLoginBean.StoresBean.UserStoreRoleBean userStoreRoleBean = (UserLoginBean.StoresBean.UserStoreRoleBean) it.next();
                if (userStoreRoleBean.getRoleName().contains("Organization Owner")) {
                    isOrganizationOwner = true;
                    break;
                }
            }
        return isOrganizationOwner;
    }
    //判断storelist
    public static boolean hasMultipleStores() {
        // True only when the list holds two or more stores; a null or empty list gives false.
        return !CollectionUtils.isEmptyCollection(AppState.storeList) && AppState.storeList.size() > 1;
    }
    //是否拥有其他所有者店铺
    public static boolean hasOtherOwnedStore() {
        boolean hasOwnedStore = false;
        // Skips the store whose id equals AppState.storeId and stops at the first other store the
        // user owns; storeList is iterated without a null check, so it must already be set.
        for (UserLoginBean.StoresBean storesBean : AppState.storeList) {
            if (!storesBean.getStoreId().equals(AppState.storeId)) {
                hasOwnedStore = isOrganizationOwner(storesBean);
                if (hasOwnedStore)
                    break;
            }
        }
        return hasOwnedStore;
    }

    public static String getFullAddress(UserLoginBean.StoresBean match) {
        // Parts are joined with no separator; getDistrictAddress is the same join without province
        // and city.
        return match.getProvince() + match.getCity() + match.getCounty() + match.getTown() + match.getStreet1();
    }

    public static String getDistrictAddress(UserLoginBean.StoresBean match) {
        return match.getCounty() + match.getTown() + match.getStreet1();
    }

    //保存店铺信息
    public static void saveStoreInfo(Context context, UserLoginBean.StoresBean storesBean) {
        // Fields are assigned before the SharedPreferences write below, which reads them back from
        // AppState.
        AppState.currentStore = storesBean;
        AppState.storeName = storesBean.getName();
        AppState.storeId = storesBean.getStoreId();
        // Concatenating with an empty string turns the group id into the String form that
        // AppState.groupId holds.
        AppState.groupId = storesBean.getGroupId() + "";
        AppState.isStoreOwner = isOrganizationOwner(storesBean);  //判断是否为所有者店铺
        AppState.vipId = storesBean.getVipId();
        AppState.vipLevel = storesBean.getVipAuditStatus();
        AppState.storeAddress = getFullAddress(storesBean);
        AppState.storeDistrictAddress = getDistrictAddress(storesBean);
        AppState.viewOwn = storesBean.getViewOwn();

        AppState.contactInfo = storesBean.getContactInfo();  //联系方式
        AppState.shopKeeperNumber = storesBean.getOwnNumber();  //店铺联系方式

        SharedPreferences sharedPreferences02 = context.getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences02.edit();
        // handleLoginSuccess reads the oldStoreId key to restore this store on a later login with
        // several stores; apply writes asynchronously.
        editor.putString("oldGroupId", AppState.groupId);
        editor.putString("oldStoreId", AppState.storeId);
        editor.putString("oldStorename", AppState.storeName);
        editor.putString("storeaddress", AppState.storeAddress);//地址全
        editor.putString("storeaddress2", AppState.storeDistrictAddress);//地址小
        editor.putString("shopKeeperNumber", AppState.shopKeeperNumber);
        editor.apply();
        // Every call repeats these steps, including a new startService request for the
        // unread-count service.
        SignPersistence.loadSignFromDb(context);
        //开启服务->获取未读数
        Intent unreadMsgIntent = new Intent(context, GetUnreadMsgService.class);
        context.startService(unreadMsgIntent);

        IntegralTasks.loadIntegral(context);
    }


    //创建店铺
    public static UserLoginBean.StoresBean createOwnerStore(CreateNewUserBean createNewUserBean) {
        // Builds the store locally instead of taking it from a login response. The two roles make
        // isOrganizationOwner return true, addressId 0 makes hasCustomAddress return false, and
        // the empty address parts make getFullAddress return an empty string.
        UserLoginBean.StoresBean storesBean = new UserLoginBean.StoresBean();
        List<UserLoginBean.StoresBean.UserStoreRoleBean> userStoreRoleBeans = new ArrayList<>();
        UserLoginBean.StoresBean.UserStoreRoleBean userStoreRoleBean1 = new UserLoginBean.StoresBean.UserStoreRoleBean("Organization Administrator");

        UserLoginBean.StoresBean.UserStoreRoleBean userStoreRoleBean2 = new UserLoginBean.StoresBean.UserStoreRoleBean("Organization Owner");
        userStoreRoleBeans.add(userStoreRoleBean1);
        userStoreRoleBeans.add(userStoreRoleBean2);
        storesBean.setUserStoreRole(userStoreRoleBeans);
        storesBean.setStoreId(createNewUserBean.getStoreId());
        storesBean.setAddressId("0");
        storesBean.setProvince("");
        storesBean.setCity("");
        storesBean.setCounty("");
        storesBean.setTown("");
        storesBean.setStreet1("");
        storesBean.setViewOwn(100);
        storesBean.setStoreId(createNewUserBean.getStoreId());
        storesBean.setGroupId(createNewUserBean.getGroupId());
        // Both contact fields take the phone number (AppState.languageTag), set before this is called.
        storesBean.setName("");
        storesBean.setContactInfo(AppState.languageTag);
        storesBean.setOwnNumber(AppState.languageTag);
        return storesBean;
    }

    //清除User session
    public static void clearUserSession() {
        // Resets store fields to blank defaults. storeList becomes null, so hasMultipleStores and
        // hasStoreNamed return false until handleLoginSuccess sets it again; isStoreOwner is reset
        // to true.
        AppState.storeName = "";  //store name
        AppState.groupId = "";
        AppState.storeId = "";
        AppState.storeAddress = "";
        AppState.storeList = null;
        AppState.currentStore = null;
        AppState.isStoreOwner = true;
        AppState.shopKeeperNumber = "";
        AppState.contactInfo = "";   //电话号码之类的
        AppState.viewOwn = 1;
        AppState.vipLevel = VipHelper.NOTVIP;
        AppState.vipId = 0;
    }

    //存在同名的店铺
    public static boolean hasStoreNamed(String name) {
        // A null list gives false. Stores with empty names are skipped, so an empty name never
        // matches, and a null name matches nothing because equals(null) is false.
        if (AppState.storeList != null)
            for (UserLoginBean.StoresBean storesBean : AppState.storeList) {
                if (TextUtils.isEmpty(storesBean.getName()))
                    continue;
                if (storesBean.getName().equals(name)) {
                    return true;
                }
            }
        return false;
    }

    //判断是否为自定义地址
    public static boolean hasCustomAddress(UserLoginBean.StoresBean storesBean) {
        // Address id 0 is the default that createOwnerStore sets; a null store gives false.
        return storesBean != null && !storesBean.getAddressId().equals("0");
    }


    //正则判断是否为中文
    public static boolean isChineseText(String str) {
        // The whole string must be one or more characters in U+4E00 to U+9FA5: 中文 gives true,
        // while 中a and the empty string give false; a null argument makes matcher throw
        // NullPointerException.
        String regEx = "[\u4e00-\u9fa5]+";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    //登陆成功处理
    public static void handleLoginSuccess(Context context,DatabaseManager databaseManager,boolean fradCache,UserLoginBean userLoginBean) throws Exception{
        // Store id, group id and name are cleared first, so if the response lists no stores the
        // user is left with no active store.
        AppState.isDebug=true;
        AppState.storeId = "";
        AppState.groupId = "";
        AppState.storeName = "";

        //头像
        AppState.defaultAvatar = null;
        AppState.sessionText ="";
        String URL = userLoginBean.getPortraitURL().replaceAll("\\\\", "");
        if (!TextUtils.isEmpty(URL))
            ImageLoader.getInstance().loadImage(BitmapUtils.getImageUrl(URL), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    AppState.defaultAvatar = loadedImage;
                    EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.UPDATE_TOUXIANG_MESSAGE));
                }
            });

        AppState.firstName = userLoginBean.getFirstName();
        AppState.userId = userLoginBean.getUserId();

        SwitchSettingsHelper.loadSwitches(context);

        AppState.token = userLoginBean.getCompanyId();
        SharedPreferences company = context.getSharedPreferences("company", Context.MODE_PRIVATE);
        // The company preference is keyed by userId, so userId must be set before this read.
        if (company != null)
            AppState.companyPrefValue = company.getString(AppState.userId, "");
        // Only a non-cache login writes the user record to the local database.
        if (!fradCache) {//非缓存登录
            databaseManager.insertUser(AppState.userId, AppState.languageTag, AppState.password);
        }

        Intent intentLoginservice=new Intent(context, LoginService.class);
        context.startService(intentLoginservice);

        // A null or empty store list returns here before storeList is assigned, so AppState keeps
        // whatever list it held before.
        if(userLoginBean.getStores() == null || userLoginBean.getStores().size() <= 0)
            return;
        AppState.storeList=userLoginBean.getStores();
        // A single store is selected directly; with several, the store saved as oldStoreId by
        // saveStoreInfo is chosen first.
        if(AppState.storeList.size()==1){
            saveStoreInfo(context,AppState.storeList.get(0));
        }else{
            SharedPreferences sharedPreferences02 = context.getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE);
            String storeId = sharedPreferences02.getString("oldStoreId", "");
            //优先恢复上次选中的店铺
            boolean toNext = false;
            if (!TextUtils.isEmpty(storeId)) {
                for (UserLoginBean.StoresBean storesBean : AppState.storeList) {
                    if (storeId.equals(storesBean.getStoreId())) {
                        toNext = true;
                        saveStoreInfo(context, storesBean);
                        break;
                    }
                }
            }
            //两个店铺时选择非所有者店铺
            if (!toNext && AppState.storeList.size() == 2) {
                for (UserLoginBean.StoresBean storesBean : AppState.storeList) {
                    if (!isOrganizationOwner(storesBean)) {
                        saveStoreInfo(context, storesBean);
                        break;
                    }
                }
            }
        }

    }



}
