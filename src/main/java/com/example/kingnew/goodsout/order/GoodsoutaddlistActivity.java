/*
 * Shows the goods picked for an outbound order, lets the user open a separate screen to edit each
 * item, keeps the total amount current and hands the list back to the caller. onCreate binds
 * views, wires the close handlers, then reads the intent extras into selectedGoods, which the
 * adapter setup, the edit results and the total all work from. An edit starts
 * GoodsOutItemEditActivity under REQUEST_EDIT_ITEM, and the bean it returns replaces any entries
 * with the same itemId. Back, commit, the bottom bar, a touch on the empty area and the adapter
 * reporting an empty list all leave through finishWithResult.
 */
package com.example.kingnew.goodsout.order;

import com.example.kingnew.util.MoneyFormatter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.javabean.SelectedGoodsItemBean;
import com.example.kingnew.myadapter.GoodsOutAddListAdapter;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.FormatUtil;
import com.example.kingnew.util.dialog.GoodsOutItemEditActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("SetTextI18n")
public class GoodsoutaddlistActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.addgoodslist_rv)
    RecyclerView addgoodslistRv;
    @Bind(R.id.selected_num_tv)
    TextView selectedNumTv;
    @Bind(R.id.total_tv)
    TextView totalTv;
    @Bind(R.id.gotoListBtn)
    RelativeLayout gotoListBtn;
    @Bind(R.id.commit_btn)
    Button commitBtn;
    @Bind(R.id.empty_area)
    View emptyArea;
    @Bind(R.id.iv_down)
    ImageView ivDown;
    @Bind(R.id.tv_total_hint)
    TextView tvTotalHint;
    @Bind(R.id.select_item_bottom)
    LinearLayout selectItemBottom;

    /**
     * Request code for the item-edit screen, matched in onActivityResult.
     */
    public static final int REQUEST_EDIT_ITEM = 1;

    /**
     * textPaint and textPadding let showTotal measure whether the total string fits in totalTv.
     */
    private Paint textPaint;
    private int textPadding;
    /**
     * Only the commit button sets this, and it is returned to the caller as "isBack".
     */
    private boolean isCommitted = false;

    private Context context2;
    private GoodsOutAddListAdapter adapter;
    private List<SelectedGoodsItemBean> selectedGoods;
    /**
     * Read from the "flag" extra (default 0) and passed to the adapter; 1011 adds an analytics
     * event on edit and 1017 changes the commit button colour.
     */
    private int sourceFlag = 0;
    private boolean comeFromGoodsIn;//入库
    private boolean comeFromGoodsInReturn;//入库退货

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_out_add_list);
        // Binding must come first because initInjector and the setup method both dereference the
        // bound views.
        ButterKnife.bind(this);
        initInjector();
        showUpdateDialogIfNeeded();
    }

    @Override
    @SuppressLint("ObsoleteSdkInt")
    protected void initStatusBar() {
        setTranslucentFlags();
    }

    /**
     * Performs the screen's data and list setup: it reads the intent, builds the adapter and shows
     * the first total.
     */
    private void showUpdateDialogIfNeeded() {
        textPaint = new Paint();
        textPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        // The paint copies totalTv's text size so measureText matches the width the view will
        // draw.
        textPaint.setTextSize(totalTv.getTextSize());
        context2 = this;
        Intent i = getIntent();
        selectedGoods = (List<SelectedGoodsItemBean>) i.getSerializableExtra("selectedGoodsItemBeanList");
        comeFromGoodsIn = i.getBooleanExtra("comefromgoodsin", false);
        comeFromGoodsInReturn = i.getBooleanExtra("comefromgoodsinReturn", false);
        sourceFlag = i.getIntExtra("flag", 0);
        // When CollectionUtils reports the list empty, it is replaced with a new ArrayList, so
        // later add, iteration and the Serializable extra work on a real list.
        if (CollectionUtils.isEmptyCollection(selectedGoods)) {
            selectedGoods = new ArrayList<>();
        }
        adapter = new GoodsOutAddListAdapter(context2, sourceFlag);
        // On each size change the count label, the visibility and possible close, and the total
        // are all refreshed.
        adapter.setSizeChangedListener(new GoodsOutAddListAdapter.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int size, boolean isEmpty) {
                String s = size + " 种";
                selectedNumTv.setText(s);
                // Can finish the activity when the count reaches 0 and the adapter reports the
                // list empty.
                updateSelectedCount(size, isEmpty);
                showTotal(calculateTotal(selectedGoods));
            }
        });

        adapter.setEditListener(new GoodsOutAddListAdapter.OnItemEditListener() {
            @Override
            public void onEdit(SelectedGoodsItemBean itemBean) {
                if (sourceFlag == 1011) {
                    MobclickAgent.onEvent(context2, "040401");
                }
                Intent intent = new Intent(context2, GoodsOutItemEditActivity.class);
                intent.putExtra("selectedGoodsItemBean", itemBean);
                intent.putExtra("comefromgoodsin", comeFromGoodsIn);
                intent.putExtra("comefromgoodsinReturn", comeFromGoodsInReturn);
                // The edited bean comes back in onActivityResult.
                startActivityForResult(intent, REQUEST_EDIT_ITEM);
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(context2);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        addgoodslistRv.setLayoutManager(llm);

        addgoodslistRv.setAdapter(adapter);
        addgoodslistRv.setItemAnimator(new DefaultItemAnimator());
        adapter.setItems(selectedGoods);
        // Shows the total of the incoming list before any edit happens.
        String s = calculateTotal(selectedGoods);
        showTotal(s);

        if (sourceFlag == 1017) {
            commitBtn.setBackgroundResource(R.color.color_yellow_deep);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled edit leaves the list and total untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_EDIT_ITEM:
                    SelectedGoodsItemBean itemBean = (SelectedGoodsItemBean) intent.getSerializableExtra("selectedGoodsItemBean");
                    if (itemBean != null) {
                        if (!CollectionUtils.isEmptyCollection(selectedGoods)) {
                            //移除相同itemId的旧条目后再添加编辑后的条目
                            Iterator<SelectedGoodsItemBean> iterator = selectedGoods.iterator();
                            // Removes every entry with the edited itemId, including duplicates,
                            // then appends the new bean, so editing A in [A, B, C] gives [B, C,
                            // A'].
                            while (iterator.hasNext()) {
                                SelectedGoodsItemBean selectedItem = iterator.next();
                                if (selectedItem != null && selectedItem.getItemId().equals(itemBean.getItemId())) {
                                    iterator.remove();
                                }
                            }
                            selectedGoods.add(itemBean);
                        }
                        adapter.notifyDataSetChanged();
                        showTotal(calculateTotal(selectedGoods));
                    }
                    break;
            }
        }
    }

    private void initInjector() {


        commitBtn.setOnClickListener(this);
        selectItemBottom.setOnClickListener(this);
        // Any touch on the area outside the panel closes the screen; returning true consumes the
        // event.
        emptyArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                finishWithResult();
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_item_bottom:
                finishWithResult();
                break;
            case R.id.commit_btn:
                isCommitted = true;
                finishWithResult();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * The result is always RESULT_OK, even without a commit; the caller tells the two apart by
     * "isBack".
     */
    private void finishWithResult() {
        Intent i = new Intent();
        i.putExtra("selectedGoodsItemBeanList", (Serializable) selectedGoods);
        i.putExtra("isBack", isCommitted);
        setResult(RESULT_OK, i);
        finish();
        // Zero animations make the screen close without a transition.
        overridePendingTransition(0, 0);
    }

    /**
     * The count label hides at 0, and the screen closes only if the adapter also passes isEmpty.
     */
    private void updateSelectedCount(int size, boolean isEmpty) {
        if (size > 0) {
            selectedNumTv.setVisibility(View.VISIBLE);
        } else {
            selectedNumTv.setVisibility(View.GONE);
            if (isEmpty) {
                finishWithResult();
            }
        }
    }

    /**
     * Each line is price times quantity in BigDecimal, formatted by MoneyFormatter and parsed back
     * to double, so the sum adds the formatted line amounts: price 2.5 and quantity 3 contribute
     * the formatted 7.5.
     */
    private String calculateTotal(List<SelectedGoodsItemBean> selectedGoods) {
        double total = 0;
        if (!CollectionUtils.isEmptyCollection(selectedGoods)) {
            for (SelectedGoodsItemBean selectedGoodsItemBean : selectedGoods) {
                total += Double.parseDouble(MoneyFormatter.formatAmount(new BigDecimal(selectedGoodsItemBean.getPrice())
                        .multiply(new BigDecimal(selectedGoodsItemBean.getQuantity())).toString()));
            }
        }
        // The double sum is formatted again for display.
        return MoneyFormatter.formatAmount("" + total);
    }

    private void showTotal(final String total) {
        // Posting defers the work until the view's queued layout has run, so getMeasuredWidth
        // reflects its laid-out size.
        totalTv.post(new Runnable() {
            @Override
            public void run() {
                // Example: a 300px view with 10dp padding at density 2 leaves 280px, so a 290px
                // string is aligned left.
                int width = totalTv.getMeasuredWidth() - textPadding;
                float textWidth = textPaint.measureText(total);
                //金额文字放不下时靠左显示
                if (textWidth >= width) {
                    totalTv.setGravity(Gravity.LEFT | Gravity.BOTTOM);
                } else {
                    totalTv.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
                }
                totalTv.setText(total);
            }
        });
    }
}
