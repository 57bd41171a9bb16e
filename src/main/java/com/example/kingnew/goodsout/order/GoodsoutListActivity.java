/*
 * Lists sales orders or sales returns from the server, grouped into date sections, and opens or
 * picks one on tap. onCreate reads flag and finishAfterChoose, binds views and subscribes to
 * EventBus. loadData then fetches up to 100 orders for the group, and showOrders rebuilds both the
 * adapter's sections and the parallel orders list. A tap maps its row back to the JSON order
 * through the stored index. Depending on flag, it then opens the return detail or the order
 * detail, or fetches the full order and returns it as the result. The list reloads after an OK
 * result from a detail screen or an update event.
 */
package com.example.kingnew.goodsout.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.goodsout.orderreturn.GoodsoutorderreturnmesActivity;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.model.ServiceInterface;
import com.example.kingnew.myadapter.OrderListAdapter;
import com.example.kingnew.myadapter.TableData;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.timearea.DateTimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The sales order list (flag 1014), the sales-return list (flag 1016), and the choice of the sales
 * order to return (flag 1015 with "finishAfterChoose": the chosen order goes back in "goodsoutmes").
 * Orders are grouped by date, as in the purchase list.
 */
public class GoodsoutListActivity extends BaseActivity implements View.OnClickListener {

  /**
   * These fields are filled by ButterKnife.bind in onCreate and must not be used before it.
   */
  @Bind(R.id.id_btnback)
  Button backBtn;

  @Bind(R.id.actionbar_title)
  TextView actionbartitle;

  @Bind(R.id.account_num_tv)
  TextView accountNumTv;

  @Bind(R.id.goods_out_wushuju)
  TextView noDataTv;

  @Bind(R.id.goods_out_lv)
  ListView listView;

  private static final int REQUEST_DETAIL = 1;

  /**
   * Defaults to 1014, the plain sales list, when the extra is absent.
   */
  private int flag;
  private boolean finishAfterChoose;
  private OrderListAdapter adapter;
  /** The orders shown; each row holds its order's index here. */
  private List<JSONObject> orders = new ArrayList<>();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_goodsout_list);
    ButterKnife.bind(this);
    // Registered here and unregistered in onDestroy, so update events reach only a live screen.
    // The two calls must stay paired, or EventBus keeps a reference to the destroyed activity.
    EventBus.getDefault().register(this);
    flag = getIntent().getIntExtra("flag", 1014);
    finishAfterChoose = getIntent().getBooleanExtra("finishAfterChoose", false);
    actionbartitle.setText(flag == 1016 ? "销售退货单" : (flag == 1015 ? "选择销售单" : "销售单"));
    backBtn.setOnClickListener(this);
    // Starts empty; showOrders replaces its sections after each load.
    adapter = new OrderListAdapter(context, new ArrayList<TableData>());
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items that are not Maps are ignored on tap. For a Map row, its index entry points into
        // orders.
        Object row = adapter.getItem(position);
        if (row instanceof Map) {
          // The index is the order's position in the reply, which matches its position in orders,
          // because both are filled in the same loop.
          openOrder(orders.get((Integer) ((Map<?, ?>) row).get("index")));
        }
      }
    });
    loadData();
  }

  @Override public void onClick(View v) {
    if (v.getId() == R.id.id_btnback) {
      // Going back finishes without setting a result, so a caller that is picking an order sees a
      // cancel.
      onBackPressed();
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only an OK result from a detail screen reloads; any other result keeps the current list.
    if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK) {
      loadData();
    }
  }

  @Override protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  /**
   * With no thread mode given, EventBus calls this on the posting thread. Because loadData shows a
   * dialog, these events must be posted from the main thread.
   */
  @Subscribe public void onEventMainThread(MessageEvent event) {
    // Either update message reloads, whichever list this screen is showing.
    if (event.getMsg().equals(MessageCollectUtil.UPDATE_GOODSOUT_LIST)
        || event.getMsg().equals(MessageCollectUtil.UPDATE_GOODSOUT_RETURN_LIST)) {
      loadData();
    }
  }

  /** Sales orders (1014, 1015: normal ones only, as a return needs one) or sales returns (1016). */
  private void loadData() {
    Map<String, Object> params = new HashMap<>();
    // One page from position 0 with a page size of 100 is fetched; orders beyond that are not
    // loaded.
    params.put("groupId", AppState.groupId);
    params.put("start", 0);
    params.put("pageSize", 100);
    // Status is 1 only when picking an order; both list modes send 0.
    params.put("status", flag == 1015 ? 1 : 0);
    params.put("keyWords", "");
    showLoading2();
    // Module and method both switch on 1016, so the return list calls the return service, and the
    // other two flags share the sales-order call.
    String module = flag == 1016 ? ServiceInterface.PUBLIC_GOODSOUTORDERRETURN_URL : ServiceInterface.PUBLIC_GOODSOUTORDER_URL;
    String method = flag == 1016 ? ServiceInterface.GET_GOODS_OUT_ORDER_RETURN_VIEW_OWN_SUBURL
        : ServiceInterface.GET_OUT_ORDERS_WITH_FILTER_SEARCH_BY_PAGE_SUBURL;
    ApiClient.sendRequest(module, method, params, new CommonOkhttpReqListener() {
      @Override public void onSuccess(String response) {
        // The dialog is hidden before parsing, so a parse failure still leaves the screen usable.
        hideLoading2();
        try {
          // An ApiException from checkResponse is toasted with its own message. Any other
          // exception, such as a JSON error inside showOrders, gets the generic failure toast.
          ApiException.checkResponse(response, context);
          showOrders(new JSONArray(response));
        } catch (ApiException e) {
          ToastUtil.showToast(context, e.getMessage());
        } catch (Exception e) {
          ToastUtil.showToast(context, ToastUtil.requestFailed);
        }
      }

      @Override public void onError(String msg) {
        hideLoading2();
        ToastUtil.showToast(context, ToastUtil.getErrorMessage(msg, context));
      }
    });
  }

  /** The reply is [{"totalAmount"}, [orders]], as in the purchase list. */
  @SuppressLint("SetTextI18n")
  private void showOrders(JSONArray array) throws Exception {
    // Element 0 carries the total for the whole reply. It is formatted and the yuan unit is
    // appended.
    accountNumTv.setText("开单总金额：" + MoneyFormatter.formatAmount(array.getJSONObject(0).getString("totalAmount")) + " 元");
    JSONArray list = array.getJSONArray(1);
    ArrayList<TableData> sections = new ArrayList<>();
    // orders is rebuilt together with the sections, so each row's index keeps pointing at its own
    // order.
    orders.clear();
    TableData section = null;
    for (int i = 0; i < list.length(); i++) {
      JSONObject order = list.getJSONObject(i);
      // The substrings below take the date from the first ten characters and the hour and minute
      // from positions 11 to 16, which is where a yyyy-MM-dd HH:mm pattern puts them.
      String dateTime = DateTimeUtil.dateTimeMinuteFormat.format(order.getLong("billDate"));
      String goodsInfo = "";
      JSONArray goods = order.getJSONArray("goods");
      for (int g = 0; g < goods.length(); g++) {
        // Goods names are joined with the Chinese list separator, with none before the first, so
        // goods A and B give A、B. A missing name adds an empty string.
        goodsInfo += (g > 0 ? "、" : "") + goods.getJSONObject(g).optString("goodsName");
      }
      Map<String, Object> row = new HashMap<>();
      row.put("orderDate", dateTime.substring(11, 16));
      row.put("Name", order.optString("customerName"));
      row.put("totalAmount", MoneyFormatter.formatAmount(order.getString("totalAmount")) + " 元");
      row.put("goodsInfo", goodsInfo);
      // orderStatus 2 gets the yichexiao drawable, and every other status gets the blank one.
      row.put("show_pic", order.optInt("orderStatus") == 2 ? R.drawable.yichexiao : R.drawable.kongbai);
      row.put("index", i);
      // A new section starts whenever an order's date differs from the previous order's date.
      // Orders of one date therefore share a section only when they arrive next to each other; a
      // date that reappears later opens a second section with the same title.
      if (section == null || !section.getTitle().equals(dateTime.substring(0, 10))) {
        section = new TableData(dateTime.substring(0, 10));
        sections.add(section);
      }
      section.addRow(row);
      orders.add(order);
    }
    // The empty-state text shows when the reply holds no orders.
    noDataTv.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
    adapter.setItems(sections);
    adapter.notifyDataSetChanged();
  }

  private void openOrder(JSONObject order) {
    String orderId = order.optString("orderId");
    // 1016 opens the return detail. 1015 picks an order only when finishAfterChoose is set;
    // otherwise it opens the sales order detail, just as 1014 does.
    if (flag == 1016) {
      Intent intent = new Intent(context, GoodsoutorderreturnmesActivity.class);
      intent.putExtra("goodsOutOrderReturnId", orderId);
      startActivityForResult(intent, REQUEST_DETAIL);
    } else if (flag == 1015 && finishAfterChoose) {
      chooseOrder(orderId);
    } else {
      Intent intent = new Intent(context, GoodsoutmessageActivity.class);
      intent.putExtra("orderId", orderId);
      startActivityForResult(intent, REQUEST_DETAIL);
    }
  }

  /** The whole order, with the customer's account, goes back to the return screen. */
  private void chooseOrder(String orderId) {
    // The order is fetched again by its id, so the whole reply is handed back rather than the list
    // row.
    Map<String, Object> params = new HashMap<>();
    params.put("orderId", orderId);
    showLoading2();
    ApiClient.sendRequest(ServiceInterface.PUBLIC_GOODSOUTORDER_URL, ServiceInterface.GET_OUT_ORDERS_BY_ORDER_ID_SUBURL, params, new CommonOkhttpReqListener() {
      @Override public void onSuccess(String response) {
        hideLoading2();
        try {
          ApiException.checkResponse(response, context);
          Intent intent = new Intent();
          // The reply is returned unparsed as the JSON string in goodsoutmes.
          intent.putExtra("goodsoutmes", response);
          setResult(RESULT_OK, intent);
          finish();
        } catch (ApiException e) {
          ToastUtil.showToast(context, e.getMessage());
        } catch (Exception e) {
          ToastUtil.showToast(context, ToastUtil.requestFailed);
        }
      }

      @Override public void onError(String msg) {
        hideLoading2();
        ToastUtil.showToast(context, ToastUtil.getErrorMessage(msg, context));
      }
    });
  }
}
