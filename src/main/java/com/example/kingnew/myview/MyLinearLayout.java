/*
 * Builds a six-button menu row and binds it to one group of Constants.ONLIST_POINT. The
 * constructor inflates the row and caches its six TextViews. bindItems(index) places the group's
 * items in chosen slots, and each bound button keeps its TubiaoMes as the view tag for onClick to
 * read. Which slots are used depends on AppState.flagK. After a launch the row broadcasts
 * "stoptheoptions" so the options screen can close.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.R;
import com.example.kingnew.dao.AnalyticsHelper;
import com.example.kingnew.model.Constants;
import com.example.kingnew.model.OneTubiao;
import com.example.kingnew.model.TubiaoMes;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.NetworkUtil;
import com.example.kingnew.util.ToastUtil;

public class MyLinearLayout extends LinearLayout implements View.OnClickListener{
	private LinearLayout subLine;
	private TextView[] tvItems;
	private Context context;
	/**
	 * itemIds and tvItems share slot indexes 0–5, but itemBackgrounds is indexed by group, so
	 * every button in one row gets the same colour.
	 */
	private int[] itemIds = new int[]{R.id.item_tv0,R.id.item_tv1,R.id.item_tv2,R.id.item_tv3,R.id.item_tv4,R.id.item_tv5};
	private int[] itemBackgrounds = new int[]{R.drawable.menu_btnshape_blue,R.drawable.menu_btnshape_orange,R.drawable.menu_btnshape_pink,R.drawable.menu_btnshape_blue_deep,R.drawable.menu_btnshape_purple_deep,R.drawable.menu_btnshape_green};
	public MyLinearLayout(Context context) {
		this(context,null);
	}

	public MyLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   
        // Inflation into this must come before initViews, because findViewById only finds children
        // already attached.
        mInflater.inflate(R.layout.mylinearlayout, this);   
		initViews();
	}

	private void initViews() {
		subLine = (LinearLayout) findViewById(R.id.sub_line2);
		tvItems = new TextView[6];
		for (int i = 0; i < 6; i++) {
			tvItems[i] = (TextView) findViewById(itemIds[i]);
			tvItems[i].setOnClickListener(this);
		}
	}
	
	@Override
	public void onClick(View v) {
		// The tag is the TubiaoMes set in bindItems, and only buttons bound there carry one.
		TubiaoMes mes = (TubiaoMes) v.getTag();
		AnalyticsHelper.logSecondaryEvent(context, mes.getNumber());
		boolean isOffline = !NetworkUtil.isNetworkAvailable(context);
		// When offline, item number 1017 is the only one let through. Any other item shows the
		// toast and opens nothing, so no broadcast is sent.
		if (isOffline && mes.getNumber() != 1017) {// 离线状态下并且不是离线销售功能，提示只能离线销售
			ToastUtil.showToast(context, "当前无网络，只能使用离线销售功能");
		} else {
			Intent intent = new Intent(context, mes.getActivity());
			intent.putExtra("flag", mes.getNumber());
			context.startActivity(intent);
			// 关闭 点单上面的 弹出对话框
			Intent stopDio = new Intent("stoptheoptions");
			context.sendBroadcast(stopDio);
		}
	}
	

	/**
	 * @param index <=5
	 */
	public void bindItems(int index) {
		// With flagK set, index is the group position itself; otherwise it is remapped below.
		// Every computed slot must lie in 0–5, or ArrayIndexOutOfBoundsException is thrown. Slots
		// that are not bound keep their previous text and visibility.
		if(AppState.flagK) {
			OneTubiao one = Constants.ONLIST_POINT.get(index); // 菜单项目分组
			int size = one.getTwolist().size();
			if ("xiaoshou".equals(one.getTag())) {
				// 销售分组：最后一个按钮设为不可见
				for (int i = 0; i < size; i++) {
					TubiaoMes mes = one.getTwolist().get(i);
					tvItems[i].setText(mes.getTubiaoname());
					tvItems[i].setTag(mes);
					tvItems[i].setBackgroundResource(itemBackgrounds[index]);
					tvItems[i].setVisibility(View.VISIBLE);
				}
				// Slot 5 is hidden after the loop, whatever the group size.
				tvItems[5].setVisibility(View.INVISIBLE);
			}
			if ("jinhuo".equals(one.getTag())) {
				// Items 0 and 1 go to slots 1 and 2, item 2 to slot 4 and item 3 to slot 5. Slots
				// 0 and 3 are left untouched.
				for (int i = 0; i < size; i++) {
					TubiaoMes mes = one.getTwolist().get(i);
					if (i < 2) {
						tvItems[i + 1].setText(mes.getTubiaoname());
						tvItems[i + 1].setTag(mes);
						tvItems[i + 1].setBackgroundResource(itemBackgrounds[index]);
						tvItems[i + 1].setVisibility(View.VISIBLE);
					} else {
						tvItems[i + 2].setText(mes.getTubiaoname());
						tvItems[i + 2].setTag(mes);
						tvItems[i + 2].setBackgroundResource(itemBackgrounds[index]);
						tvItems[i + 2].setVisibility(View.VISIBLE);
					}
				}
			} else if ("kucun".equals(one.getTag()) || "baobiao".equals(one.getTag())) {
				// Items 0–2 fill slots 0–2 and item 3 jumps to slot 5, so slots 3 and 4 are
				// untouched.
				for (int i = 0; i < size; i++) {
					TubiaoMes mes = one.getTwolist().get(i);
					if (i < 3) {
						tvItems[i].setText(mes.getTubiaoname());
						tvItems[i].setTag(mes);
						tvItems[i].setBackgroundResource(itemBackgrounds[index]);
						tvItems[i].setVisibility(View.VISIBLE);
					} else {
						tvItems[i + 2].setText(mes.getTubiaoname());
						tvItems[i + 2].setTag(mes);
						tvItems[i + 2].setBackgroundResource(itemBackgrounds[index]);
						tvItems[i + 2].setVisibility(View.VISIBLE);
					}
				}
			} else {
				for (int i = 0; i < size; i++) {
					TubiaoMes mes = one.getTwolist().get(i);
					tvItems[i].setText(mes.getTubiaoname());
					tvItems[i].setTag(mes);
					tvItems[i].setBackgroundResource(itemBackgrounds[index]);
					tvItems[i].setVisibility(View.VISIBLE);
				}
			}
		}else{
			// 在完整分组列表中跳过不显示的分组
			if(index > 0){
				index +=1;
			}
			if(index > 2){
				index +=1;
			}
			OneTubiao one = Constants.ONLIST_POINT.get(index); // 菜单项目分组
			int size = one.getTwolist().size();
			if ("xiaoshou".equals(one.getTag())) {
				for (int i = 0; i < size; i++) {
					TubiaoMes mes = one.getTwolist().get(i);
					tvItems[i].setText(mes.getTubiaoname());
					tvItems[i].setTag(mes);
					tvItems[i].setBackgroundResource(itemBackgrounds[index]);
					tvItems[i].setVisibility(View.VISIBLE);
				}
				tvItems[5].setVisibility(View.INVISIBLE);
			} else if ("jichuguanli".equals(one.getTag())){//不显示 1053 和 1056 两项
				// em counts only the items that are kept, so the skipped numbers leave no gap.
				// Kept items fill slots 1, 2, 4 and 5 in order.
				int em = 0;
				for (int i = 0; i < size; i++) {
					TubiaoMes mes = one.getTwolist().get(i);
					if(mes.getNumber() == 1053 || mes.getNumber() == 1056){
						continue;
					}else{
						if (em < 2) {
							tvItems[em + 1].setText(mes.getTubiaoname());
							tvItems[em + 1].setTag(mes);
							tvItems[em + 1].setBackgroundResource(itemBackgrounds[index]);
							tvItems[em + 1].setVisibility(View.VISIBLE);
						} else {
							tvItems[em + 2].setText(mes.getTubiaoname());
							tvItems[em + 2].setTag(mes);
							tvItems[em + 2].setBackgroundResource(itemBackgrounds[index]);
							tvItems[em + 2].setVisibility(View.VISIBLE);
						}
						em++;
					}
				}
			} else if("kucun".equals(one.getTag())){
				// Slots here depend on the item number, not on list position: 1031→1, 1033→2,
				// 1034→5. Any other number is not shown.
				for (int i = 0; i < size; i++) {
					TubiaoMes mes = one.getTwolist().get(i);
					if (mes.getNumber() == 1031) {
						tvItems[1].setText(mes.getTubiaoname());
						tvItems[1].setTag(mes);
						tvItems[1].setBackgroundResource(itemBackgrounds[index]);
						tvItems[1].setVisibility(View.VISIBLE);
					} else if (mes.getNumber() == 1033) {
						tvItems[2].setText(mes.getTubiaoname());
						tvItems[2].setTag(mes);
						tvItems[2].setBackgroundResource(itemBackgrounds[index]);
						tvItems[2].setVisibility(View.VISIBLE);
					} else if(mes.getNumber() == 1034){
						tvItems[5].setText(mes.getTubiaoname());
						tvItems[5].setTag(mes);
						tvItems[5].setBackgroundResource(itemBackgrounds[index]);
						tvItems[5].setVisibility(View.VISIBLE);
					}
				}
			} else if("others".equals(one.getTag())){
				// Items fill slots from 0 in list order. A group with any other tag binds nothing.
				for (int i = 0; i < size; i++) {
					TubiaoMes mes = one.getTwolist().get(i);
					tvItems[i].setText(mes.getTubiaoname());
					tvItems[i].setTag(mes);
					tvItems[i].setBackgroundResource(itemBackgrounds[index]);
					tvItems[i].setVisibility(View.VISIBLE);
				}
			}
		}
	}

}
