/*
 * Shows one goods-out (sales) order fetched by its orderId extra, and lets the user revoke it,
 * copy a revoked order into a new one, print a receipt over Bluetooth, and turn a collection
 * reminder on or off. onCreate binds the views, then loadOrder sends the fetch and fills every
 * view from the GoodsOutMesBean in its success callback. Revoke, copy, print and reminder requests
 * all read orderBean and orderStatus, so they depend on that load having finished. The reminder
 * toggle's tag ("true" or "false") decides whether a checked change sends a request, which lets
 * the load callback restore the saved state without one. resultChanged records a revoke or a
 * reminder change and becomes RESULT_OK when the user goes back.
 */
package com.example.kingnew.goodsout.order;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.dao.PayErrorCodes;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.GoodsOutMesBean;
import com.example.kingnew.myview.PayRecordView;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.service.PrintIntentService;
import com.example.kingnew.user.printer.BluetoothPrinter;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.AppUtils;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.timearea.DataTimeSelect;
import com.example.kingnew.util.timearea.DateTimeUtil;
import com.example.kingnew.util.timearea.TimeAreaUtils;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsoutmessageActivity extends BaseActivity implements View.OnClickListener {
	@Bind(R.id.goodsitemselect)  TextView goodsitemselect;
	@Bind(R.id.billTypell)  LinearLayout billTypell;
	@Bind(R.id.id_btnback)  Button backBtn;
	@Bind(R.id.printgoodsoutbtn)  Button printgoodsoutBtn;
	@Bind(R.id.customeruser)  TextView customeruserTv;
	@Bind(R.id.goodsitemlistview)  ListView goodsitemLv;
	@Bind(R.id.totalAmount)  TextView totalAmountTv;
	@Bind(R.id.discountAmount)  TextView discountAmountTv;
	@Bind(R.id.billAmount)  TextView billAmountTv;
	@Bind(R.id.offsetAmountBalance)  TextView offsetAmountBalanceTv;
	@Bind(R.id.AmountBalance_Layout)  LinearLayout amountBalanceLl;
	@Bind(R.id.topayAmount)  TextView topayAmountTv;
	@Bind(R.id.spinnerbillType)  TextView spinnerbillTypeTv;
	@Bind(R.id.actualAmount)  TextView actualAmountTv;
	@Bind(R.id.actualAmountll)  LinearLayout actualAmountLl;
	@Bind(R.id.giveChangeAmount)  TextView giveChangeAmountTv;
	@Bind(R.id.giveChangeAmountll)  LinearLayout giveChangeAmountLl;
	@Bind(R.id.creditAmount)  TextView creditAmountTv;
	@Bind(R.id.creditAmountll)  LinearLayout creditAmountLl;
	@Bind(R.id.description)  TextView descriptionTv;
	@Bind(R.id.outorderpeople)  TextView outorderpeopleTv;
	@Bind(R.id.outorderbilldate)  TextView outorderbilldateTv;
	@Bind(R.id.testchexiaoimg)  ImageView revokeIv;
	@Bind(R.id.scroll_view)  ScrollView scrollView;
	@Bind(R.id.goodsitemchexiao) Button revokeBtn;
	@Bind(R.id.collection_remind_tv)  TextView collectionRemindTv;
	@Bind(R.id.collection_remind_date_tv)  TextView collectionRemindDateTv;
	@Bind(R.id.collection_remind_tb)  ToggleButton collectionRemindTb;
	@Bind(R.id.collection_remind_ll)  LinearLayout collectionRemindLl;
	@Bind(R.id.revoke_space)  Space revokeSpace;
	@Bind(R.id.revoke_user)  TextView revokeUser;
	@Bind(R.id.revoke_date)  TextView revokeDate;
	@Bind(R.id.revoke_user_ll)  LinearLayout revokeUserLl;
	@Bind(R.id.revoke_date_ll)  LinearLayout revokeDateLl;
	@Bind(R.id.means_of_payment_list_ll)  LinearLayout meansOfPaymentListLl;
	@Bind(R.id.customer_integral_tv)  TextView customerIntegralTv;
	@Bind(R.id.customer_integral_ll)  LinearLayout customerIntegralLl;
	@Bind(R.id.description_ll)  LinearLayout descriptionLl;


	/**
	 * Read from the extras in loadOrder; sent with the fetch, with the revoke request, and with
	 * reminder deletion.
	 */
	private String orderId;
	/**
	 * "1" leads to the revoke path and "2" to the copy path. It is set from the loaded bean and
	 * switched to "2" after a revoke on this screen, while orderBean keeps the status it was
	 * loaded with.
	 */
	private String orderStatus;
	private GoodsOutMesBean orderBean;
	/**
	 * Adapter rows, each mapping the keys name, outUnit and price to display text; filled by the
	 * goods loop in the load callback.
	 */
	private List<Map<String, String>> goodsItems = new ArrayList<>();
	private SimpleAdapter goodsAdapter;
	private CommonDialog revokeDialog;
	/**
	 * Set by a successful revoke and by any reminder request; onBackPressed turns it into
	 * RESULT_OK so the calling screen can refresh.
	 */
	private boolean resultChanged = false;
	private static final int REQUEST_COPY_ORDER = 1;
	private static final int REQUEST_SELECT_DATE = 2;
	/**
	 * Default reminder is the start of the day 30 days from now. The 30L keeps the product in
	 * long: 30*24*60*60*1000 is 2,592,000,000 ms, which is above the int maximum of 2,147,483,647.
	 */
	private long remindDate = TimeAreaUtils.getDayStart(System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000);
	/**
	 * Set only when a scan-paid order has exactly one payment record. A nonzero value makes the
	 * receipt print that payment's label instead of the settlement text.
	 */
	private int payWay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsoutmessage);
		// Must run before loadOrder and initListeners, since both touch the bound fields at once.
		ButterKnife.bind(this);
		// Sets up the reminder views and starts the async load before the listeners are attached.
		// The listener is added later in initListeners, so the early setTag does not trigger a
		// request.
		loadOrder();
		initListeners();
	}

	@Override
	public void onClick(View v) {
		// Back, revoke/copy, print and reminder date are the four views registered in
		// initListeners.
		switch (v.getId()){
            case R.id.id_btnback:
                onBackPressed();
                break;
            //撤销按钮
            case R.id.goodsitemchexiao:
                onRevokeOrCopyClick();
                break;
            //打印小票
            case R.id.printgoodsoutbtn :
            	MobclickAgent.onEvent(context, "041101");
                requestPrintPermission();
                break;
			case R.id.collection_remind_date_tv:
				// The date can only be changed while the reminder is on. The picker receives the
				// current date and a todayLimit flag.
				if (collectionRemindTb.isChecked()) {
					Intent intent = new Intent(context, DataTimeSelect.class);
					intent.putExtra("dateTime", remindDate);
					intent.putExtra("todayLimit", true);
					startActivityForResult(intent, REQUEST_SELECT_DATE);
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result is ignored for both request codes.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_COPY_ORDER:
					// A copy saved in the order screen closes this detail screen as well.
					finish();
					break;
				case REQUEST_SELECT_DATE:
					// Keeps the previous date if the picker's result has no timelong extra.
					remindDate = data.getLongExtra("timelong", remindDate);
					collectionRemindDateTv.setText(DateTimeUtil.dateFormat.format(remindDate));
					// With the reminder on, the new date takes effect at once by creating the
					// notification again. With it off, the date is only stored for a later
					// switch-on.
					if (collectionRemindTb.isChecked()) {
						setRemindNotification(true);
					}
					break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Without a revoke or reminder change the caller gets the default result, so it has
		// nothing to refresh.
		if (resultChanged) {
			setResult(RESULT_OK);
		}
		super.onBackPressed();
	}

	private void initListeners() {
		backBtn.setOnClickListener(this);
		revokeBtn.setOnClickListener(this);
		printgoodsoutBtn.setOnClickListener(this);
		collectionRemindDateTv.setOnClickListener(this);
		collectionRemindTb.setOnCheckedChangeListener(remindCheckedListener);
	}

    @SuppressLint("SetTextI18n")
    private void loadOrder() {
		//开关状态变化时同步提醒设置
		collectionRemindTb.setTag("true");

		// Anything thrown before the request is handed off lands in the outer catch, such as the
		// NullPointerException from getString when the intent has no extras.
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		// Reset before each load, so a later single scan payment is the only thing that sets
		// payWay.
		resultChanged = false;
		payWay = 0;
		try {
			showLoading2();
			orderId=bundle.getString("orderId");
			// A remindDateLong extra replaces the default date until the response supplies its
			// own.
			remindDate = intent.getLongExtra("remindDateLong", remindDate);
			collectionRemindDateTv.setText(DateTimeUtil.dateFormat.format(remindDate));
			Map<String, Object> objectMap = new HashMap<>();
			objectMap.put("orderId", orderId);
			ApiClient.sendRequest("goodsoutorder", "get-out-orders-by-order-id", objectMap, new CommonOkhttpReqListener() {
				@Override
				public void onSuccess(String data) {
					hideLoading2();
					try {
						// checkResponse throws ApiException for an error reply; the catch below
						// shows it as a toast and leaves the views unfilled.
						ApiException.checkResponse(data, context);
						orderBean = GsonUtils.fromJson3(data, GoodsOutMesBean.class);

						orderStatus = orderBean.getOrderStatus();
						//设置撤销和打印按钮是否显示和状态文字
						if("2".equals(orderStatus)){
							//已撤销状态
							revokeIv.setVisibility(View.VISIBLE);
							// Revoked orders turn the revoke button into the copy action and hide
							// printing and the reminder row.
							revokeBtn.setText(getString(R.string.copy_and_add_goods_out_order));
                            printgoodsoutBtn.setVisibility(View.GONE);
                            collectionRemindLl.setVisibility(View.GONE);
							revokeSpace.setVisibility(View.VISIBLE);
							revokeUserLl.setVisibility(View.VISIBLE);
							revokeDateLl.setVisibility(View.VISIBLE);
							revokeUser.setText(orderBean.getRevokeUser());
							revokeDate.setText(DateTimeUtil.dateTimeMinuteFormat.format(new Date(orderBean.getRevokeDate())));
                        }
						else {
							revokeSpace.setVisibility(View.GONE);
							revokeUserLl.setVisibility(View.GONE);
							revokeDateLl.setVisibility(View.GONE);
							// For status "1", the revoke label and the reminder row appear only
							// when the bill type is not 1. Other statuses leave the button text as
							// the layout sets it.
							if ("1".equals(orderStatus) && orderBean.getBillType() != 1) {
								revokeBtn.setText("撤销");
								collectionRemindLl.setVisibility(View.VISIBLE);
							}
						}
						customeruserTv.setText(orderBean.getCustomerName());
						totalAmountTv.setText(MoneyFormatter.formatMoney(orderBean.getTotalAmount()) + " 元");
						discountAmountTv.setText(MoneyFormatter.formatMoney(orderBean.getDiscountAmount()) + " 元");
						billAmountTv.setText(MoneyFormatter.formatMoney(orderBean.getBillAmount()) + " 元");

						// The offset, bill, credit and change amounts are parsed as numbers here,
						// so each must be a numeric string. With a nonzero offset the amount to
						// pay is bill minus offset; for example, bill 100 and offset 30 show 70.
						if(Double.parseDouble(orderBean.getOffsetAmount())==0){
							amountBalanceLl.setVisibility(View.GONE);
							topayAmountTv.setText(MoneyFormatter.formatMoney(orderBean.getBillAmount()) + " 元");
						}else{
							amountBalanceLl.setVisibility(View.VISIBLE);
							offsetAmountBalanceTv.setText(MoneyFormatter.formatMoney(orderBean.getOffsetAmount()) + " 元");
							topayAmountTv.setText(MoneyFormatter.formatMoney("" + (Double.parseDouble(orderBean.getBillAmount()) - Double.parseDouble(orderBean.getOffsetAmount()))) + " 元");
						}
						// Reads back the text just set, strips its formatting and tests the
						// number, so the check follows what the screen shows.
						if (MoneyFormatter.toDouble(MoneyFormatter.toPlainAmount(topayAmountTv.getText().toString())) > 0) {
                            // Each bill type hides the rows that do not apply: cash hides credit,
                            // partial credit hides change, full credit hides credit, received and
                            // change, and scan pay hides credit.
                            switch (orderBean.getBillType()) {
                                case 1://全部付現
									spinnerbillTypeTv.setText("现金结算");
									creditAmountLl.setVisibility(View.GONE);
                                    break;
                                case 2://部分赊账
									spinnerbillTypeTv.setText("部分赊账");
									giveChangeAmountLl.setVisibility(View.GONE);
                                    break;
                                case 3: //全部赊账
									spinnerbillTypeTv.setText("全部赊账");
									creditAmountLl.setVisibility(View.GONE);
									actualAmountLl.setVisibility(View.GONE);
									giveChangeAmountLl.setVisibility(View.GONE);
                                    break;
                                case 4: //扫码收款
									spinnerbillTypeTv.setText("扫码收款");
									creditAmountLl.setVisibility(View.GONE);
									// Each scan payment record becomes its own row; payWay is kept
									// only when there is exactly one record, because a single
									// label cannot describe several.
									if (!CollectionUtils.isEmptyCollection(orderBean.getPayList())) {
										for (GoodsOutMesBean.PayBean payBean : orderBean.getPayList()) {
											addPaymentRecord(payBean.getPayway(), payBean.getTradeNo(), payBean.getTotalAmount());
										}
										if (orderBean.getPayList().size() == 1) {
											payWay = orderBean.getPayList().get(0).getPayway();
										}
									}
                                    break;
                            }
                        } else {//待付金额为0时，隐藏结算相关的行
							// With nothing left to pay, the whole settlement block and the
							// reminder are hidden, whatever the bill type.
							billTypell.setVisibility(View.GONE);
							creditAmountLl.setVisibility(View.GONE);
							actualAmountLl.setVisibility(View.GONE);
							giveChangeAmountLl.setVisibility(View.GONE);
							collectionRemindLl.setVisibility(View.GONE);
                        }
						// Runs after the bill-type switch, so an order with no credit loses the
						// reminder row even if a branch above showed it.
						if (Double.parseDouble(orderBean.getCreditAmount()) <= 0) {
							collectionRemindLl.setVisibility(View.GONE);
						}

						actualAmountTv.setText(MoneyFormatter.formatMoney(orderBean.getActualAmount()) + " 元");
						//应找零大于0时，显示应找零
						if(Double.parseDouble(orderBean.getGiveChangeAmount())>0){
							giveChangeAmountTv.setText(MoneyFormatter.formatMoney(orderBean.getGiveChangeAmount()) + " 元");
						}
						else {
							giveChangeAmountTv.setText("0.00 元");
						}
						creditAmountTv.setText(MoneyFormatter.formatMoney(orderBean.getCreditAmount()) + " 元");
						outorderbilldateTv.setText(DateTimeUtil.dateTimeMinuteFormat.format(new Date(orderBean.getBillDate())));
						outorderpeopleTv.setText(orderBean.getUserName());
						if (!MoneyFormatter.isEmpty(orderBean.getDescription())) {// 描述信息为空隐藏
							descriptionLl.setVisibility(View.VISIBLE);
						} else {
							descriptionLl.setVisibility(View.GONE);
						}
						descriptionTv.setText(orderBean.getDescription());
						// Builds one row per goods entry. A filled packing quantity marks an order
						// using an auxiliary unit; the sold unit is the accessory unit for bag
						// sales and the primary unit otherwise, and the name shows the packing
						// ratio.
						for (GoodsOutMesBean.GoodsBean goodsBean : orderBean.getGoods()) {
							Map<String, String> itemMap = new HashMap<>();
							String goodsPrice = MoneyFormatter.formatAmount(goodsBean.getPrice());
							if (!TextUtils.isEmpty(goodsBean.getPackingQuantity())) { //开启启用辅助单位
								String goodsCount = MoneyFormatter.formatQuantity(goodsBean.getQuantity());
								String unit = goodsBean.isBagSale()?goodsBean.getAccessoryUnit():goodsBean.getPrimaryUnit();
								itemMap.put("outUnit", goodsPrice + " 元/" + unit + " × " + goodsCount + " " + unit);
								// The subtotal multiplies the formatted price and count as
								// BigDecimal. For example, "12.50" × "3" gives 37.50 with no
								// binary rounding; both strings must parse as decimals.
								itemMap.put("price", "小计: " + MoneyFormatter.formatMoney(new BigDecimal(goodsPrice).multiply(new BigDecimal(goodsCount)).toString()) + " 元");
								itemMap.put("name", goodsBean.getGoodsName() + "(" + MoneyFormatter.formatQuantity(goodsBean.getPackingQuantity()) + " " + goodsBean.getAccessoryUnit() + "/" + goodsBean.getPrimaryUnit() + ")");
							} else {
								String goodsCount = MoneyFormatter.formatQuantity(goodsBean.getQuantity());
								if (!TextUtils.isEmpty(goodsBean.getPrimaryUnit())) {
									itemMap.put("name", goodsBean.getGoodsName() + "(" + goodsBean.getPrimaryUnit() + ")");
								} else {
									itemMap.put("name", goodsBean.getGoodsName());
								}
								itemMap.put("outUnit", goodsPrice + " 元 × " + goodsCount);
								itemMap.put("price", "小计: " + MoneyFormatter.formatMoney(new BigDecimal(goodsPrice).multiply(new BigDecimal(goodsCount)).toString()) + " 元");
							}
							goodsItems.add(itemMap);
						}

						// Keys name, outUnit and price map in order onto the three text views of
						// the row layout.
						goodsAdapter=new SimpleAdapter(GoodsoutmessageActivity.this
								, goodsItems
								, R.layout.activity_goodsoutaddliststyle
								,new String[]{"name","outUnit","price"}
								,new int[]{R.id.goodsoutname,R.id.goodsoutUnit,R.id.goodsoutPrice});
						goodsitemLv.setAdapter(goodsAdapter);
						//解决ScrollView中嵌ListView显示不完整问题
						AppUtils.setListViewHeightByChildren(goodsitemLv);
						// Shows the number of distinct goods rows, not the total quantity.
						goodsitemselect.setText("(" + goodsItems.size() + " 种)");

						// An isNotify value of 1 means a reminder exists; any other value shows
						// the toggle off.
						boolean isNotify = orderBean.getIsNotify() == 1;
						remindDate = orderBean.getNotifyDate();
						// A missing or zero notify date falls back to 30 days ahead, the same as
						// the field default.
						if (remindDate <= 0) {
							remindDate = TimeAreaUtils.getDayStart(System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000);
						}
						collectionRemindDateTv.setText(DateTimeUtil.dateFormat.format(remindDate));
						//回显开关状态时不触发提醒设置请求
						collectionRemindTb.setTag("false");
						collectionRemindTb.setChecked(isNotify);
						// Restoring "true" straight away means only later user taps send reminder
						// requests.
						collectionRemindTb.setTag("true");
						scrollView.smoothScrollTo(0, 0);
						// Points are shown only when positive; zero or negative hides the row.
						if (orderBean.getPointAmount() > 0) {
							customerIntegralLl.setVisibility(View.VISIBLE);
							customerIntegralTv.setText(orderBean.getPointAmount() + " 积分");
						} else {
							customerIntegralLl.setVisibility(View.GONE);
						}
					} catch (ApiException e) {
						// The server's error message is mapped to display text, while a
						// JSONException goes through onError with the generic failure text.
						ToastUtil.showToast(context, ToastUtil.getErrorMessage(e.getMessage(), context));
					}catch (JSONException e) {
						onError(ToastUtil.requestFailed);
					}
				}
				@Override
				public void onError(String msg) {
					hideLoading2();
					ToastUtil.showToast(context, ToastUtil.getErrorMessage(msg, context));
				}
			});


		} catch (Exception e) {
			hideLoading2();
			ToastUtil.showToast(context,"获取列表失败");	//捕捉获取出库商品列表信息失败
		}
	}
	/**
	 * 显示撤销确定窗
	 */
	private void showRevokeDialog(){
		// The dialog and its listener are built on first use and reused afterwards; OK calls
		// revokeOrder and cancel does nothing.
		if (revokeDialog == null) {
			revokeDialog = new CommonDialog();
			revokeDialog.setMessage("确定撤销该销售单？");
			revokeDialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {
				@Override
				public void commonDialogBtnOkListener(int requestCode, int position) {
					revokeOrder();
				}

				@Override
				public void commonDialogBtnCancelListener(int requestCode, int position) {

				}
			});
		}
		DialogUtils.showFragmentDialog(getSupportFragmentManager(), revokeDialog, CommonDialog.TAG);
	}

	private void onRevokeOrCopyClick() {
		// Status "1" asks for confirmation to revoke and status "2" copies the order; any other
		// status ignores the tap.
		if ("1".equals(orderStatus)) {
			MobclickAgent.onEvent(context, "041102");
			showRevokeDialog();
		} else if ("2".equals(orderStatus)) { //已撤销，点击改为复制
			MobclickAgent.onEvent(context, "041103");
			// orderBean is null until the load succeeds, so a tap before that does nothing.
			if (orderBean != null) {
				try {
					String goodsOutAccount = orderBean.getGoodsOutAccount();
					// The statuses differ only after this screen revoked the order itself, while
					// the bean still holds the account from before. The code then subtracts the
					// offset and the order's outstanding amount. Example: account 500, offset 0,
					// bill type 2 with credit 100 gives 400; bill type 3 with bill 200 and offset
					// 50 gives 500 - 50 - 150 = 300.
					if (!orderStatus.equals(orderBean.getOrderStatus())) {
						goodsOutAccount = String.valueOf(Double.parseDouble(goodsOutAccount)
								- Double.parseDouble(orderBean.getOffsetAmount())
								- (orderBean.getBillType() == 3
								? ((Double.parseDouble(orderBean.getOffsetAmount()) > 0) ? MoneyFormatter.toDouble(orderBean.getBillAmount()) - MoneyFormatter.toDouble(orderBean.getOffsetAmount()) : MoneyFormatter.toDouble(orderBean.getBillAmount()))
								: MoneyFormatter.toDouble(orderBean.getCreditAmount())));
					}
					// The bean is serialized and marked status "1", so GoodsoutorderActivity
					// receives it as a live order carrying the adjusted account.
					JSONObject jsonObject = new JSONObject(GsonUtils.toJson2(orderBean));
					jsonObject.put("orderStatus", "1");
					jsonObject.put("goodsOutAccount", goodsOutAccount);

					Intent intent = new Intent(context, GoodsoutorderActivity.class);
					intent.putExtra("copyOrder", jsonObject.toString());
					intent.putExtra("isCopy", true);
					startActivityForResult(intent, REQUEST_COPY_ORDER);
				} catch (JSONException e) {
					ToastUtil.showToast(context, "拷贝数据失败 ");
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 商品出库撤销功能
	 * */
	private void revokeOrder(){
		try {
			showLoading2();
			Map<String,Object> objectMap = new HashMap<>();
			objectMap.put("groupId", AppState.groupId);
            objectMap.put("orderId", orderId);
            // Status 2 is the same value that this screen treats as revoked.
            objectMap.put("orderStatus", 2);
            objectMap.put("serviceContext","{}");
            ApiClient.sendRequest("goodsoutorder", "revoke-out-order-new-with-app", objectMap, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String data) {
					hideLoading2();
                    try {
                        ApiException.checkResponse(data, context);
                        // A reply that passes checkResponse but still contains "exception" is
                        // treated as a failure.
                        if (data.contains("exception")) {
                            onError(ToastUtil.requestFailed);
                        } else {
                            ToastUtil.showToast(GoodsoutmessageActivity.this, "撤销成功");
                            // Switches the screen to the revoked state without reloading: the
                            // revoker shown is the current user and the time shown is now.
                            revokeIv.setVisibility(View.VISIBLE);
							orderStatus = "2";
							revokeBtn.setText(getString(R.string.copy_and_add_goods_out_order));
                            printgoodsoutBtn.setVisibility(View.GONE);
							// revokeDialog is set here because only its OK button leads to this
							// request.
							revokeDialog.dismiss();
							resultChanged = true;
							collectionRemindLl.setVisibility(View.GONE);
							revokeSpace.setVisibility(View.VISIBLE);
							revokeUserLl.setVisibility(View.VISIBLE);
							revokeDateLl.setVisibility(View.VISIBLE);
							revokeUser.setText(AppState.firstName);
							revokeDate.setText(DateTimeUtil.dateTimeMinuteFormat.format(System.currentTimeMillis()));
                        }
                    } catch (ApiException e) {
                        ToastUtil.showToast(context, e.getMessage());
                    } catch (JSONException e) {
                        onError(ToastUtil.requestFailed);
                    }
                }

                @Override
                public void onError(String msg) {
					hideLoading2();
                    ToastUtil.showToast(context, ToastUtil.getErrorMessage(msg, context));
                }
            });
		}  catch (Exception e) {
			// Handles only exceptions raised while the request is built and sent. A known server
			// message is replaced with clearer text, and the generic failure text becomes a revoke
			// failure.
			hideLoading2();
			String errorMsg = ToastUtil.getErrorMessage(e.getMessage(), this);
			if ("已卖出商品，不能撤销".equals(errorMsg)) {
				errorMsg = "此商品已有退货交易记录，不能撤销";
			} else if (errorMsg.equals(ToastUtil.requestFailed)) {
				errorMsg = "撤销失败";
			}
			ToastUtil.showToast(context, errorMsg);
		}
	}

	/**
	 * 6.0以上运行时权限处理
	 * */
	private void requestPrintPermission(){
		// Coarse location must be granted before Bluetooth work starts; if it is refused, the flow
		// stops with a toast.
		requestPermissionsWithCallback(new String[]{"android.permission.ACCESS_COARSE_LOCATION"},
				new PermissionCallback() {
					@Override
					public void onGranted() {
						checkBluetoothAndPrint();
					}
					@Override
					public void onDenied(List<String> deniedPermissions) {
						ToastUtil.showToast(context, "权限被拒绝");
					}
				});
	}

	/**
	 * 检查蓝牙和打印机连接后打印
	 * */
	private void checkBluetoothAndPrint(){
		// A device with no Bluetooth adapter, or with Bluetooth off, is sent to printer settings;
		// so is a user with no saved printer id. The receipt is built only when both are in place.
		if (BluetoothAdapter.getDefaultAdapter() == null || !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
			ToastUtil.showToast(context, "您尚未连接蓝牙打印机");
			BluetoothPrinter.openPrinterSettings(this, false);
		} else {
			if (TextUtils.isEmpty(AppState.deviceId)) {
				ToastUtil.showToast(context, "请先在设置中连接打印机");
				BluetoothPrinter.openPrinterSettings(this, false);
			} else {
				showUpdateDialogIfNeeded();
			}
		}
	}

    //小票打印
    private PrintIntentService.PrintCommander printBuilder;

    /**
     * Builds the receipt as one PrintCommander chain and hands it to PrintIntentService. Sections
     * are appended in print order: title, dates, customer, goods, totals, settlement, signature,
     * account, remarks and store details.
     */
    public void showUpdateDialogIfNeeded() {
        try {
            printBuilder = new PrintIntentService.PrintCommander();

			// printSize 1 picks the other title form. The codes are passed to PrintCommander
			// exactly as written.
			if(AppState.printSize == 1)
			{
				printBuilder
						.addCode(14)
						.addCode(15)
						.appendOption(AppState.storeName + "销售单据", false)
						.flushText()
						.addCode(0);
			} else
			{
				printBuilder
						.addCode(4)
						.appendFlagged(AppState.storeName + "销售单据", false)
						.flushText()
						.addCode(0);
			}


				printBuilder.appendAlign(1);
				Date date = new Date(orderBean.getBillDate());
				printBuilder.appendLeft("开单日期:" + DateTimeUtil.dateTimeMinuteFormat.format(date))
						.appendLeft("开单人:" + AppState.firstName);
				printBuilder.appendFlagged("客户信息", true);
				//零散客户只打印客户类型
				if (!TextUtils.isEmpty(orderBean.getScreenName()) && orderBean.getScreenName().contains("ls")) {
					printBuilder.appendLeft("零散客户");
				} else {
					// When hasAmMarker is true, the phone column is left out and only the name
					// prints.
					if (AppUtils.hasAmMarker(orderBean.getScreenName())) {
						printBuilder.appendLeft("客户名:" + orderBean.getCustomerName());
					} else {
						printBuilder.appendPair("客户名:" + orderBean.getCustomerName(), "手机号:" + orderBean.getScreenName());
					}
					printBuilder.appendLeft("身份证号:" + orderBean.getIdCardNo());
					printBuilder.appendLeft("地址:" + orderBean.getAddress());
				}
				printBuilder
						.appendFlagged("商品信息", true)
						.appendBool(false)
						.appendBoolAligned(true)
						.appendCentered(GsonUtils.toJson2(orderBean.getGoods()), true)
						.appendBoolAligned(true)
						.appendRight("合计金额:" + MoneyFormatter.formatMoney(orderBean.getTotalAmount()) + " 元")
						.appendFlagged("结账信息", true);
				if (MoneyFormatter.toDouble(orderBean.getDiscountAmount()) > 0) {
					printBuilder.appendLeft("优惠金额:" + MoneyFormatter.formatMoney(orderBean.getDiscountAmount()) + " 元");
				}
				if (Double.parseDouble(orderBean.getOffsetAmount()) != 0) {
					printBuilder.appendLeft("用余额冲抵:" + MoneyFormatter.formatMoney(orderBean.getOffsetAmount()) + " 元");
				}
				// The to-pay line appears only when a discount or an offset is present; for
				// example, bill 90 and offset 20 print 70.
				if (MoneyFormatter.toDouble(orderBean.getDiscountAmount()) > 0 || MoneyFormatter.toDouble(orderBean.getOffsetAmount()) != 0) {
					printBuilder.appendLeft("待付金额:" + MoneyFormatter.formatMoney("" + (MoneyFormatter.toDouble(orderBean.getBillAmount()) - MoneyFormatter.toDouble(orderBean.getOffsetAmount()))) + " 元");
				}
				if (orderBean.getPointAmount() > 0) {
					printBuilder.appendLeft("客户积分:" + orderBean.getPointAmount() + " 积分");
				}
				if ((MoneyFormatter.toDouble(orderBean.getBillAmount()) - MoneyFormatter.toDouble(orderBean.getOffsetAmount())) > 0) {

					// Uses the single scan payment's label when there is one; otherwise it prints
					// the settlement text already shown on screen.
					if (payWay != 0) {
						String payWay = PayErrorCodes.getPayModeLabelByCode(this.payWay);
						printBuilder.appendLeft(payWay);
					} else {
						printBuilder.appendLeft("结算方式:" + spinnerbillTypeTv.getText());
					}
				}

				if ((MoneyFormatter.toDouble(orderBean.getBillAmount()) - MoneyFormatter.toDouble(orderBean.getOffsetAmount())) > 0) {
					// Cash prints received and change, partial credit prints received and credit,
					// and scan pay prints received with a note. Full credit (type 3) adds nothing.
					switch (orderBean.getBillType()) {
						case 1://全部付现
							printBuilder.appendPair("实收现金:" + MoneyFormatter.formatMoney(orderBean.getActualAmount()) + " 元", "找零:" + MoneyFormatter.formatMoney(orderBean.getGiveChangeAmount()) + " 元");
							break;
						case 2://部分赊账
							printBuilder.appendPair("实收现金:" + MoneyFormatter.formatMoney(orderBean.getActualAmount()) + " 元", "赊账:" + orderBean.getCreditAmount() + " 元");
							break;
						case 4:
							printBuilder.appendLeft("实收:" + MoneyFormatter.formatMoney(orderBean.getActualAmount()) + " 元");
							printBuilder.appendFlagged("(实收金额供参考，实际以扫码收款的支付信息为准)", false);
							break;
						default:
							break;
					}
				}
				printBuilder
						.appendBoolAligned(true)
						.appendLeft("上述商品清单所涉及的商品及数量，本人已提货签收")
						;
				// Any bill that is not cash gets a signature line: one line when printSize is
				// nonzero, two lines when it is 0.
				if (orderBean.getBillType() != 1) {
					printBuilder.appendBoolAligned(true);
					if (AppState.printSize != 0) {
						printBuilder.appendLeft("本人确认以上交易  客户签名:");
					} else {
						printBuilder.appendLeft("本人确认以上交易").appendLeft("客户签名:");
					}
				}

				// goodsOutAccount is the customer's running total. A positive value prints as
				// debt, a negative one prints as a balance with the sign dropped (-25 prints as
				// 25), and zero prints neither line.
				double goodsOutAccount = Double.parseDouble(orderBean.getGoodsOutAccount());
				long currentTimeMillis = System.currentTimeMillis();
                printBuilder.appendFlagged("", true)
                        .appendLeft("截止" + DateTimeUtil.dateTimeMinuteFormat.format(currentTimeMillis));
				if (goodsOutAccount > 0) {
					printBuilder.appendLeft("您累计欠款总金额为:" + MoneyFormatter.formatMoney("" + goodsOutAccount) + " 元");
				} else if (goodsOutAccount < 0) {
					printBuilder.appendLeft("您有余额:" + MoneyFormatter.formatMoney("" + (-goodsOutAccount)) + " 元"); //负数转为正数显示
				}
                if (!TextUtils.isEmpty(orderBean.getDescription())) {
                    printBuilder.appendFlagged("备注", true).appendLeft(orderBean.getDescription());
                }
				printBuilder
						.appendFlagged("店铺信息", true)
						.appendLeft("店名:" + AppState.storeName)
						.appendLeft("联系方式:" + AppState.contactInfo)
						.appendLeft("地址:" + AppState.storeAddress)
						.appendFlagged("谢谢惠顾！", false)
						.appendFlagged(getString(R.string.print_tips), false)
						.appendAlign(4)
						.flushText();
			PrintIntentService.startPrint(context, printBuilder);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * 扫码收款的记录
	 */
	private void addPaymentRecord(int payway, String tradeNo, double amount) {
		// Each call appends one more PayRecordView, so calling it once per pay record lists them
		// in the order given.
		meansOfPaymentListLl.setVisibility(View.VISIBLE);
		PayRecordView.builder(context)
				.setType(payway)
				.setOrderNo(tradeNo)
				.setAmount(amount)
				.setVisibility(0)
				.build()
				.attachTo(meansOfPaymentListLl);
	}

	/**
	 * 设置提醒收款
	 */
	private void setRemindNotification(boolean isNotify) {
		showLoading2();
		// Set before the reply arrives, so even a failed request makes going back return
		// RESULT_OK.
		resultChanged = true;
		Map<String, Object> objectMap = new HashMap<>();
		String api;
		// Turning the reminder on sends the order's context with the bill amount and remindDate.
		// Turning it off deletes by orderId alone.
		if (isNotify) {//设置提醒收款
			objectMap.put("groupId", AppState.groupId);
			objectMap.put("notifyDate", remindDate);
			objectMap.put("amount", MoneyFormatter.formatMoney(orderBean.getBillAmount()));
			objectMap.put("orgId", orderBean.getCustomerId());
			objectMap.put("orgType", 2);
			objectMap.put("orderId", orderBean.getOrderId());
			objectMap.put("orderType", 1);
			objectMap.put("orderDate", orderBean.getBillDate());
			api = "create-notification";
		} else {//取消提醒收款
			objectMap.put("orderId", orderId);
			api = "delete-notification-by-order-id";
		}

		ApiClient.sendRequest("notification", api, objectMap, new CommonOkhttpReqListener() {
			@Override
			public void onSuccess(String data) {
				hideLoading2();
				try {
					ApiException.checkResponse(data, context);
					// Success is judged by the reply containing "SUCCESS"; any other reply that
					// passes checkResponse shows the failure toast.
					if (!data.contains("SUCCESS")) {
						ToastUtil.showToast(context, "设置失败");
					} else {
						ToastUtil.showToast(context, "设置成功");
					}
				} catch (ApiException e) {
					ToastUtil.showToast(context, e.getMessage());
				} catch (JSONException e) {
					onError(e.getMessage());
				}
			}

			@Override
			public void onError(String msg) {
				hideLoading2();
				ToastUtil.showToast(context, ToastUtil.getErrorMessage(msg, context, "设置失败"));
			}
		});
	}

	private CompoundButton.OnCheckedChangeListener remindCheckedListener
			= new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			int txtColor;
			// Checked shows normal text colour and unchecked shows the hint colour, so the date
			// looks disabled while the reminder is off.
			if (isChecked) {
				txtColor = context.getResources().getColor(R.color.textcolor);
			} else {
				txtColor = context.getResources().getColor(R.color.common_hint_color);
			}
			collectionRemindTv.setTextColor(txtColor);
			collectionRemindDateTv.setTextColor(txtColor);

			int imgId = isChecked ? R.drawable.ic_customer_comment : R.drawable.ic_customer_default;
			Drawable drawableRight = getResources().getDrawable(imgId);
			// Converts 18dp to pixels for the current screen; for example, a density of 2.0 gives
			// 36 px.
			int dp18 = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics()));
			// setCompoundDrawables uses the drawable's bounds as given, so they must be set first
			// or the icon draws with no size.
			drawableRight.setBounds(0, 0, dp18, dp18);
			collectionRemindDateTv.setCompoundDrawables(null, null, drawableRight, null);

			// Only a "true" tag sends the request; the load callback sets "false" around its own
			// setChecked call.
			if ("true".equals(buttonView.getTag())) {
				setRemindNotification(isChecked);
			}
		}
	};

}
