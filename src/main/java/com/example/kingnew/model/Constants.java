/*
 * Holds the app's shared switches, preference names and the home-screen menu data. fillMenus must
 * run once with a Context before any screen reads ONLIST or ONLIST_POINT, because both lists start
 * empty; it clears them, builds seven groups of TubiaoMes entries, each tied to an activity class
 * and a number, adds all seven to ONLIST, and then adds six copies made by point to ONLIST_POINT.
 * The lists are public, static and mutable, so every screen shares the same objects.
 */
package com.example.kingnew.model;

import android.content.Context;

import com.example.kingnew.basis.customer.CustomerAddActivity;
import com.example.kingnew.basis.customer.CustomerListActivity;
import com.example.kingnew.basis.goodsitem.GoodsitemAddActivity;
import com.example.kingnew.basis.goodsitem.GoodsitemListActivity;
import com.example.kingnew.basis.supplier.SupplierAddActivity;
import com.example.kingnew.basis.supplier.SupplierListActivity;
import com.example.kingnew.goodsin.order.GoodsInListActivity;
import com.example.kingnew.goodsin.order.GoodsInorderActivity;
import com.example.kingnew.goodsin.orderreturn.GoodsInOrderReturnActivity;
import com.example.kingnew.goodsout.order.GoodsoutListActivity;
import com.example.kingnew.goodsout.order.GoodsoutorderActivity;
import com.example.kingnew.goodsout.order.OffLineGoodsoutOrderListActivity;
import com.example.kingnew.goodsout.orderreturn.GoodsoutorderreturnActivity;
import com.example.kingnew.other.balance.BalanceOfPaymentsActivity;
import com.example.kingnew.other.barcode.GenerateBarcodeActivity;
import com.example.kingnew.other.capital.FastScanReceiptActivity;
import com.example.kingnew.other.cha.ChaActivity;
import com.example.kingnew.other.message.MessageChargeActivity;
import com.example.kingnew.other.message.MessageSendActivity;
import com.example.kingnew.report.business.BusinessReportActivity;
import com.example.kingnew.report.operationstate.OperationStatementActivity;
import com.example.kingnew.report.status.ProfileAndProfitActivity;
import com.example.kingnew.repertory.StockListActivity;
import com.example.kingnew.repertory.reportedloss.GoodsfrmlossListActivity;
import com.example.kingnew.repertory.stocktake.GoodsstocktakeAddActivity;
import com.example.kingnew.repertory.stocktake.GoodsstocktakeListActivity;
import com.example.kingnew.user.videoweb.UserShuoming;

import java.util.ArrayList;
import java.util.List;

import app.resource.AppIds.DrawableIds;
import app.resource.AppIds.StringIds;

/** Names and switches shared by the screens. */
public class Constants {

    /** This build is the dian build (video tutorial button on the home screen). */
    public static final boolean APP_IS_DIAN = true;

    /** Preferences of the session: company and user ids, store, lock and reminder values. */
    public static final String SP_NAME_COMPANY = "company";
    /** Printer settings ("isprint", "printsize"). */
    public static final String PRINTPREFERENCES = "print";
    /** The paired printer ("deviceAddress"). */
    public static final String DEVICEADDRESSPREFERENCES = "device_address";
    public static final String SP_KEY_JPUSHID = "jpushId";

    /** Account name and password of the experience login (the sign-in screen's 体验账号). */
    public static final String ExperienceZH = "18800000000";
    public static final String ExperienceMM = "888888";

    /** "type" of the SMS-code login reply: an existing user logged in, or a new one registered. */
    public static final String SMS_TYPE_LOGIN = "login";
    /**
     * Plain string literals, so a reply's type must be compared to them with equals rather than
     * ==.
     */
    public static final String SMS_TYPE_REGISTER = "register";

    /** Groups of the home-screen menu, for the quick buttons and the menu editor. */
    public static final List<OneTubiao> ONLIST = new ArrayList<OneTubiao>();
    /** Groups of the menu drop-down (MyLinearLayout). */
    public static final List<OneTubiao> ONLIST_POINT = new ArrayList<OneTubiao>();

    /**
     * Fills ONLIST (groups of the menu editor and the quick buttons) and ONLIST_POINT (the
     * drop-down's six groups, in the order of OptionsActivity's icons) at the application's start.
     */
    public static void fillMenus(Context context) {
        // Clearing first keeps a repeated call from appending a second set of groups; each call
        // builds fresh objects, so groups taken from an earlier fill are no longer the ones in the
        // lists.
        ONLIST.clear();
        ONLIST_POINT.clear();
        // Each group's string is read from resources once and shared by all of its entries; the
        // Context must hold these resources, or getString throws Resources.NotFoundException.
        String sales = context.getString(StringIds.color_add_more_xiaoshou);
        String goodsIn = context.getString(StringIds.color_add_more_jinhuo);
        String stock = context.getString(StringIds.color_add_more_kucun);
        String report = context.getString(StringIds.color_add_more_baobiao);
        String tools = context.getString(StringIds.color_add_more_faduanxin);

        // Each group is built from a name, tag and icon, and each entry from a name, tag, icon,
        // the group's string, an activity class and a number; entries stay in insertion order.
        OneTubiao xiaoshou = new OneTubiao("销售", "xiaoshou", DrawableIds.add_more_xiaoshou);
        xiaoshou.getTwolist().add(new TubiaoMes("开单", "kaidan", DrawableIds.s1011, sales, GoodsoutorderActivity.class, 1011));
        // This entry and 销售退货流水 below use the same activity class, GoodsoutListActivity, and
        // differ only in name, tag, icon and final number.
        xiaoshou.getTwolist().add(new TubiaoMes("销售流水", "xiaoshouliushui", DrawableIds.s1014, sales, GoodsoutListActivity.class, 1014));
        xiaoshou.getTwolist().add(new TubiaoMes("销售退货", "xiaoshoutuihuo", DrawableIds.s1015, sales, GoodsoutorderreturnActivity.class, 1015));
        xiaoshou.getTwolist().add(new TubiaoMes("销售退货流水", "xiaoshoutuihuoliushui", DrawableIds.s1016, sales, GoodsoutListActivity.class, 1016));
        xiaoshou.getTwolist().add(new TubiaoMes("离线销售", "lixianxiaoshou", DrawableIds.s1017, sales, OffLineGoodsoutOrderListActivity.class, 1017));

        OneTubiao jinhuo = new OneTubiao("进货", "jinhuo", DrawableIds.add_more_jinhuo);
        jinhuo.getTwolist().add(new TubiaoMes("进货", "jinhuo", DrawableIds.s1021, goodsIn, GoodsInorderActivity.class, 1021));
        jinhuo.getTwolist().add(new TubiaoMes("进货流水", "jinhuoliushui", DrawableIds.s1024, goodsIn, GoodsInListActivity.class, 1024));
        jinhuo.getTwolist().add(new TubiaoMes("进货退货", "jinhuotuihuo", DrawableIds.s1025, goodsIn, GoodsInOrderReturnActivity.class, 1025));
        // SupplierListActivity appears again under 基础管理 as 商家管理 with its own number, so the same
        // class is reached from two groups.
        jinhuo.getTwolist().add(new TubiaoMes("供应商账款", "gongyingshangzhangkuan", DrawableIds.s1026, goodsIn, SupplierListActivity.class, 1026));

        OneTubiao kucun = new OneTubiao("库存", "kucun", DrawableIds.add_more_kucun);
        kucun.getTwolist().add(new TubiaoMes("查库存", "chakucun", DrawableIds.s1031, stock, StockListActivity.class, 1031));
        kucun.getTwolist().add(new TubiaoMes("盘点", "pandian", DrawableIds.s1035, stock, GoodsstocktakeAddActivity.class, 1035));
        kucun.getTwolist().add(new TubiaoMes("报损", "baosunliushui", DrawableIds.s1032, stock, GoodsfrmlossListActivity.class, 1033));
        kucun.getTwolist().add(new TubiaoMes("盘点记录", "pandianliushui", DrawableIds.s1034, stock, GoodsstocktakeListActivity.class, 1034));

        OneTubiao baobiao = new OneTubiao("报表", "baobiao", DrawableIds.add_more_baobiao);
        baobiao.getTwolist().add(new TubiaoMes("经营概况", "jingyinggaikuang", DrawableIds.s1046, report, BusinessReportActivity.class, 1046));
        baobiao.getTwolist().add(new TubiaoMes("利润状况", "lirunzhuangkuang", DrawableIds.s1047, report, ProfileAndProfitActivity.class, 1047));
        baobiao.getTwolist().add(new TubiaoMes("经营报表", "jingyingbaobiao", DrawableIds.s1048, report, OperationStatementActivity.class, 1048));

        OneTubiao jichuguanli = new OneTubiao("基础管理", "jichuguanli", DrawableIds.add_more_jichuguanli);
        // These three strings are read only for 基础管理, whose entries come in customer, supplier and
        // goods pairs that each share one string.
        String customer = context.getString(StringIds.color_add_more_kehu);
        String supplier = context.getString(StringIds.color_add_more_shangjia);
        String goods = context.getString(StringIds.color_add_more_shangpin);
        jichuguanli.getTwolist().add(new TubiaoMes("新增客户", "xinzengkehu", DrawableIds.s1051, customer, CustomerAddActivity.class, 1051));
        jichuguanli.getTwolist().add(new TubiaoMes("客户管理", "kehuguanli", DrawableIds.s1054, customer, CustomerListActivity.class, 1054));
        jichuguanli.getTwolist().add(new TubiaoMes("新增商家", "xinzengshangjia", DrawableIds.s1053, supplier, SupplierAddActivity.class, 1053));
        jichuguanli.getTwolist().add(new TubiaoMes("商家管理", "shangjiaguanli", DrawableIds.s1056, supplier, SupplierListActivity.class, 1056));
        jichuguanli.getTwolist().add(new TubiaoMes("新增商品", "xinzengshangpin", DrawableIds.s1052, goods, GoodsitemAddActivity.class, 1052));
        jichuguanli.getTwolist().add(new TubiaoMes("商品管理", "shangpinguanli", DrawableIds.s1055, goods, GoodsitemListActivity.class, 1055));

        // Entries keep the order in which they are added here, which is not the order of their
        // numbers (1071, 1073, 1072 and so on).
        OneTubiao gongju = new OneTubiao("工具", "gongju", DrawableIds.add_more_gongju);
        gongju.getTwolist().add(new TubiaoMes("发短信", "faduanxin", DrawableIds.s1071, tools, MessageSendActivity.class, 1071));
        gongju.getTwolist().add(new TubiaoMes("查农资", "chanongzi", DrawableIds.s1073, tools, ChaActivity.class, 1073));
        gongju.getTwolist().add(new TubiaoMes("快速充值", "kuaisuchongzhi", DrawableIds.s1072, tools, MessageChargeActivity.class, 1072));
        gongju.getTwolist().add(new TubiaoMes("收支管理", "shouzhiguanli", DrawableIds.s1074, tools, BalanceOfPaymentsActivity.class, 1074));
        gongju.getTwolist().add(new TubiaoMes("快速收款", "fastscancode", DrawableIds.s1075, tools, FastScanReceiptActivity.class, 1075));
        gongju.getTwolist().add(new TubiaoMes("条码打印", "tiaomadayin", DrawableIds.s1076, tools, GenerateBarcodeActivity.class, 1076));

        OneTubiao shiyongshuoming = new OneTubiao("使用说明", "shiyongshuoming", DrawableIds.add_more_shuominshu);
        // The only group with a single entry; it is added to ONLIST but gets no drop-down copy in
        // ONLIST_POINT.
        shiyongshuoming.getTwolist().add(new TubiaoMes("视频教程", "shipinjiaocheng", DrawableIds.s1061,
                context.getString(StringIds.color_add_more_shipinjiaocheng), UserShuoming.class, 1061));

        // Seven groups in this fixed order; indexes into ONLIST follow it.
        ONLIST.add(xiaoshou);
        ONLIST.add(jinhuo);
        ONLIST.add(kucun);
        ONLIST.add(baobiao);
        ONLIST.add(jichuguanli);
        ONLIST.add(gongju);
        ONLIST.add(shiyongshuoming);

        // The drop-down gets six copies, with 工具 placed before 基础管理 and tagged "others" instead of
        // "gongju", each with its own point_more icon; reordering these lines changes which group
        // sits at each position.
        ONLIST_POINT.add(point(xiaoshou, DrawableIds.point_more_xiaoshou, "xiaoshou"));
        ONLIST_POINT.add(point(jinhuo, DrawableIds.point_more_jinhuo, "jinhuo"));
        ONLIST_POINT.add(point(kucun, DrawableIds.point_more_kucun, "kucun"));
        ONLIST_POINT.add(point(baobiao, DrawableIds.point_more_baobiao, "baobiao"));
        ONLIST_POINT.add(point(gongju, DrawableIds.point_more_others, "others"));
        ONLIST_POINT.add(point(jichuguanli, DrawableIds.point_more_jichuguanli, "jichuguanli"));
    }

    /**
     * Builds a new group with the source group's name but the given tag and icon, then copies the
     * entry references across; the TubiaoMes objects are shared, not cloned, so changing an entry
     * reached through ONLIST_POINT also changes it in ONLIST.
     */
    private static OneTubiao point(OneTubiao group, int icon, String tag) {
        OneTubiao one = new OneTubiao(group.getName(), tag, icon);
        one.getTwolist().addAll(group.getTwolist());
        return one;
    }
}
