package com.example.kingnew.util;

import android.graphics.Bitmap;

import com.example.kingnew.enums.VipHelper;
import com.example.kingnew.javabean.ActivityBean;
import com.example.kingnew.javabean.BannerBean;
import com.example.kingnew.javabean.UpdateVersionBean;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.network.JsonRpcClient;

import java.util.ArrayList;

/**
 * Process-wide mutable state held in static fields, with no synchronization; values are lost when
 * the process dies.
 */
public class AppState {

    public static String languageTag = "";

    public static String fieldFString = "";
    public static String fieldGString = "";
    public static String fieldHString = "";
    public static String fieldIString = "";

    public static String userId;

    public static String token;

    public static JsonRpcClient apiClient = null;

    public static Bitmap defaultAvatar = null;

    public static boolean isDebug = false;

    /***
     * 是否允许在service中写保活
     */
    public static boolean isEnabled = true;

    public static UserLoginBean.StoresBean currentStore;

    /***
     * 版本更新信息
     */
    public static UpdateVersionBean updateVersionInfo;

    /***
     * 注册返回的手机号
     */
    public static String phoneNumber;

    /**
     * 渠道
     */
    public static String channelName;

    /**
     * Width used by AppUtils.setListViewHeightByChildren when measuring list items; it must be set
     * before that is called.
     */
    public static int measureWidth;
    public static int measureHeight;

    public static boolean flagM = false;

    public static boolean flagN = false;

    /***
     * 设备id
     */
    public static String deviceId;

    public static String stringO = "";

    /***
     * app key
     */
    public static String stringP = "";

    /***
     * 版本号
     */
    public static int intQ = 1;

    public static boolean flagV = false;


    public static int intW = 1;

    public static int sizeY = 40;
    public static int sizeZ = 32;
    public static int sizeA = 48;
    public static String stringB = "";
    public static String stringC = "";
    public static String stringD = "";
    public static String stringE = "";

    public static String stringF;

    public static String stringG = "";
    public static String stringH = "";


    public static boolean flagK = true;
    /**
     * 是否开启手势密码
     */
    public static int intL = 1;

    public static boolean flagM2 = false;
    public static boolean flagN2 = false;

    /***
     * vip的等级
     */
    public static int vipLevel = VipHelper.NOTVIP;

    /***
     * 这两个首页中保存的状态
     */
    public static int intP = 0;
    public static int intQ2 = 3;
    /***
     * 此处记录最远的一次通知的id
     */
    public static int intR = 1;
    /***
     * 记录上次看过的id
     */
    public static int intS = 2;

    /**
     * 未读消息数量
     */
    public static long longT = 0;

    /**
     * 首页是否显示绩效按钮
     */
    public static boolean flagU = true;

    public static boolean flagV2 = true;
    public static boolean flagW = true;
    public static boolean flagX = true;
    /**
     * 首页是否显示储值按钮
     */
    public static boolean flagY = true;

    /**
     * 每日推荐文案显示与否
     */
    public static String stringZ = "";

    /**
     * 储值账户，待收货账户，会员，积分
     */
    public static long longAa = 0;

    /**
     * 是否有礼金帖
     */
    public static String stringAb = "";

    /**
     * 弹窗提示信息
     */
    public static String stringAc = "";

    /**
     * 精灵图图片网址
     */
    public static String stringAd = "";

    /***
     * 是否允许没有储值进货
     */
    public static boolean flagAe = false;

    /**
     * 是否开启分销
     */
    public static boolean flagAf = false;
    /***
     * 店铺模式是否开启了ls分单
     */
    public static boolean flagAg = false;
    /***
     * 是否没相关或代理
     */
    public static boolean flagAh = false;

    /***
     * 如此人相关，是否允许销售赊销
     */
    public static boolean flagAi = false;
    /***
     * 是否允许为代理分单，需要在相关的前提下
     */
    public static boolean flagAj = false;

    public static boolean flagAk = true;

    /***
     * 进销宝充值金额变化时的timestamp
     */
    public static long longAm = 0;

    /**
     * 轮播数据
     */
    public static ArrayList<BannerBean> bannerList = new ArrayList<>();

    /**
     * 启动页数据
     */
    public static ActivityBean startPageInfo;

    /***
     * 最后确认的keycoe
     */
    public static String stringAo = "";

    public static long longAp = 1;
    public static long longAq = 1;

    /***
     * 存储那个最低毛利率
     */
    public static String stringAr = "";

    /***
     * 是店长
     */
    public static boolean flagAs = false;
    /***
     * 是导购
     */
    public static boolean flagAt = false;
    /***
     * 是订货商
     */
    public static boolean flagAu = false;

    public static ArrayList<UserLoginBean.StoresBean> storeList;
}
