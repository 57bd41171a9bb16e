/*
 * Lets the user pick a province, city and district on three linked wheels and returns the names
 * and region ids to the caller. On creation it fills a local SQLite region table from a bundled
 * CSV when needed, reads the level-1 rows as provinces and keeps an id-to-name map for the first
 * three levels. Cities and districts are found by appending two digits to the parent id and
 * checking that map. Turning a wheel rebuilds the wheels below it, and values in the starting
 * intent preselect each wheel once.
 */
package com.example.kingnew.util.timearea;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.util.MoneyFormatter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapter.ArrayWheelAdapter;
import kankan.wheel.widget.OnWheelChangedListener;

/**
 * 选择城市
 *
 */
public class CitySelect extends BaseActivity {
    /**
     * Each map goes from a wheel position to the region id shown at that position, e.g. position 0
     * maps to the id of the first entry on that wheel.
     */
    protected Map<Integer, Integer> provinceCodes = new HashMap<>();  //存放省份id的集合
    protected Map<Integer, Integer> cityCodes = new HashMap<>();     //存放城市id的集合
    protected Map<Integer, Integer> districtCodes = new HashMap<>();  //存放区县id的集合

    protected String provinceName;   //省份名字
    protected int provinceId;    //省份code

    protected String cityName;   //城市名字
    protected int cityId;   //城市code

    /**
     * Starts as "" so the empty check in the confirm handler works before any district is picked.
     */
    protected String districtName = "";  //区县名字
    protected int districtId;    //区县code

    protected String[] provinceNames;   //省
    protected String[] cityNames;   //城市
    protected String[] districtNames;   //区县

    private ProgressDialog progressDialog;
    private Intent initialIntent;
	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView districtWheel;

    /**
     * These flags let the city and district from the intent be restored on the first rebuild only;
     * later rebuilds after a wheel turn start at the first entry.
     */
    private boolean cityRestorePending = true;
    private boolean districtRestorePending = true;
    /**
     * Holds every region below level 4, keyed by region id; updateCities and updateDistricts look
     * up candidate ids here.
     */
    private Map<Integer, String> regionNames = new HashMap<>();  //区域id与名称的集合
    protected String[] townNames;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_cityselect);
        provinceWheel = (WheelView) findViewById(R.id.id_province);
        cityWheel = (WheelView) findViewById(R.id.id_city);
        districtWheel = (WheelView) findViewById(R.id.id_district);
        try {
            initialIntent = getIntent();
            // initInjector runs before initListeners, so the wheel positions set during setup do
            // not go through wheelChangeListener.
            initInjector();
        	initListeners();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Button btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The result string is built before the "_" replacements below, so an empty city
                // or district adds nothing to it; e.g. province "A" with no city gives result "A"
                // but CurrentCityName "_".
                intent.putExtra("result", provinceName + cityName + districtName); //省、市、区县
                intent.putExtra("CurrentProviceName", provinceName);  //省
                intent.putExtra("CurrentProviceNameId", provinceId);

                // Empty city and district names are sent as "_" rather than "".
                if (cityName.equals("")){
                    cityName  = "_";
                }
                intent.putExtra("CurrentCityName", cityName);  //市
                intent.putExtra("CurrentCityNameId", cityId);

                if (districtName.equals("")){
                    districtName = "_";
                }
                intent.putExtra("CurrentDistrictName",districtName);  //区县
                intent.putExtra("CurrentDistrictId", districtId);
                // Street values are not chosen on this screen; they are copied from the starting
                // intent only when present.
                if (initialIntent.hasExtra("CurrentZhenName")){
                    intent.putExtra("CurrentZhenName", initialIntent.getStringExtra("CurrentZhenName"));  //街道
                }
                if (initialIntent.hasExtra("CurrentZhenNameId")){
                    intent.putExtra("CurrentZhenNameId", initialIntent.getIntExtra("CurrentZhenNameId",0));
                }
                setResult(RESULT_OK,intent);
               // onBackPressed only finishes, so the result set just above is what the caller
               // receives.
               onBackPressed();
            }
        });

        Button btn_cancel = (Button) findViewById(R.id.btn_back);
        btn_cancel.setOnClickListener(backClickListener);
        RelativeLayout llbigtitle = (RelativeLayout) findViewById(R.id.lltitle);   //点击标题退出
        llbigtitle.setOnClickListener(backClickListener);
	}

    /**
     * Shared by the cancel button and the title bar; closing this way sets no result.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    @Override
    protected void initStatusBar() {
        setTranslucentFlags();
    }

    /**
     *  注册省市区县滚轮的变化监听
     */
	private void initListeners() {
		provinceWheel.addChangingListener(wheelChangeListener);
		cityWheel.addChangingListener(wheelChangeListener);
		districtWheel.addChangingListener(wheelChangeListener);
	}

    private OnWheelChangedListener wheelChangeListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // 更新省市区
            if (wheel == provinceWheel) {
                // updateCities reads the province from the wheel position itself, so it does not
                // depend on provinceId, which is set after it.
                updateCities();
                provinceId = provinceCodes.get(newValue);
            } else if (wheel == cityWheel) {
                // updateDistricts also reads the city from the wheel position, not from cityId.
                updateDistricts();
                cityId = cityCodes.get(newValue);
            } else if (wheel == districtWheel) {
                districtName = districtNames[newValue];
                districtId = districtCodes.get(newValue);
            }
        }
    };

    /**
     * 初始化省
     */
	private void initInjector() throws IOException {
		Cursor provinceIds = null;
		Cursor allCitys = null;
		Cursor county = null;
		Cursor rs = null;
		SQLiteDatabase db = null;
		try {

			db = openOrCreateDatabase("torravelTest", SQLiteDatabase.OPEN_READWRITE,
                    null);

			// If the row count differs from the fixed value checked here, the table is emptied and
			// refilled from the CSV before it is read.
			rs = db.rawQuery("select count(*) from wheelcity", null);
			while (rs.moveToNext()) {
				if (rs.getInt(0) != 47495) {
					// 执行删除旧数据
					db.execSQL("delete from wheelcity");
					InputStream is = getAssets().open("citydata.csv");
					BufferedReader br = new BufferedReader(new InputStreamReader(
							is));
					String readline = "";

					// 读取第一行
					br.readLine();
					// The first CSV line is skipped as a header. All inserts run in one
					// transaction, which commits only when setTransactionSuccessful is reached.
					db.beginTransaction(); // 手动设置开始事务
					// 逐行读取分隔
					while ((readline = br.readLine()) != null) {
						// Each row needs at least five fields. Fields 0, 1, 3 and 4 go into the
						// SQL text as written, and field 2, the name, is bound as a parameter.
						String[] str = readline.split(",");
						if (str.length != 0) {
							// 插入
							db.execSQL("INSERT INTO wheelcity (regionid,higherid,cityname,lvl,thelast) VALUES ("
									+ str[0]
									+ ","
									+ str[1]
									+ ",?,"
									+ str[3]
									+ ","
									+ str[4] + ")", new Object[]{str[2]});
						}

					}
					db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
					db.endTransaction(); // 处理完成
				}
			}

			// provinceNames is sized from the count of level-1 rows before those rows are read, so
			// the fill loop below relies on both queries seeing the same rows.
			provinceIds = db
					.rawQuery("select count(*) from wheelcity where lvl = 1",
							null);
			while (provinceIds.moveToNext()) {
				provinceNames = new String[provinceIds.getInt(0)];
			}

			// 查询所有数据
			allCitys = db.rawQuery("select * from wheelcity where lvl = 1",
					null); // 省
			int i = 0;
			while (allCitys.moveToNext()) {
				provinceNames[i] = allCitys.getString(2);
				// Wheel position i maps to the region id in column 0, and column 2 gives the name
				// shown on the wheel.
				provinceCodes.put(i, allCitys.getInt(0));
				i++;
			}

			// 查询市区
			county = db.rawQuery(
					"select * from wheelcity where lvl < 4", null);

			while (county.moveToNext()) {
				regionNames.put(county.getInt(0), county.getString(2));
			}

		} catch (Exception e) {
		} finally {
			// Each cursor and the database are closed in their own try, so one failing close does
			// not stop the others.
			if (county != null) {
				try {
					county.close();
				} catch (Exception e) {
				}
			}
			if (allCitys != null) {
				try {
					allCitys.close();
				} catch (Exception e) {
				}
			}
			if (provinceIds != null) {
				try {
					provinceIds.close();
				} catch (Exception e) {
				}
			}
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception e) {
				}
			}
			if (db != null) {
				try {
					db.close();
				} catch (Exception e) {
				}
			}
		}
		if (provinceNames.length > 0) {

			provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(this,
					provinceNames));
            // The province is restored only when both the name and the id extras are present; the
            // wheel is placed by looking the name up in provinceNames.
            if (initialIntent.hasExtra("CurrentProviceName") && initialIntent.hasExtra("CurrentProviceNameId")) {
                provinceName = initialIntent.getStringExtra("CurrentProviceName");
                provinceId = initialIntent.getIntExtra("CurrentProviceNameId", 0);
                provinceWheel.setCurrentItem(MoneyFormatter.indexOf(provinceNames, provinceName));
            } else {
                // Without those extras the first province is selected.
                provinceName = provinceNames[0];
                provinceId = provinceCodes.get(0);
                provinceWheel.setCurrentItem(0);
            }
		}
		provinceWheel.setVisibleItems(7);
		cityWheel.setVisibleItems(7);
		districtWheel.setVisibleItems(7);
		// This also fills the district wheel, because updateCities calls updateDistricts whenever
		// the province has cities.
		updateCities();// 更新市
	}

    /**
     * 更新市
     */
	private void updateCities() {
		int currentItem = provinceWheel.getCurrentItem();
		Map<Integer, String> allFitCity = new LinkedHashMap<Integer, String>();

		// 查询市
		for (int i = 1; i < 99; i++) {
			String s;
			// Values of i below 10 are padded with a 0 so every candidate has two digits after the
			// parent id, e.g. province 11 with i 5 gives 1105 and with i 12 gives 1112.
			if (i < 10) {
				s = provinceCodes.get(currentItem) + "" + "0" + i;//市的ID是省的ID后接两位数
			} else {
				s = provinceCodes.get(currentItem) + "" + i;
			}

			// A missing province code makes the string contain "null", and such a string is
			// skipped. Only ids found in regionNames are kept, in ascending order, because the
			// loop counts up and the LinkedHashMap keeps insertion order.
			if (!s.contains("null") && regionNames.containsKey(Integer.parseInt(s))) {
				allFitCity.put(Integer.parseInt(s), regionNames.get(Integer.parseInt(s)));
			}
		}

		// 遍历赋值市级城市的数组
		cityNames = new String[allFitCity.size()];
		int j = 0;
		// Positions 0 to size-1 of cityCodes are overwritten to match the new cityNames.
		for (int regionid : allFitCity.keySet()) {
			cityNames[j] = allFitCity.get(regionid);
			cityCodes.put(j, regionid);
			j++;
		}
        // provinceName follows the wheel position and replaces any name restored from the intent.
        provinceName = provinceNames[currentItem];

		// A province without cities gets one blank city and one blank district, and the city and
		// district ids are reset to 0.
		if (cityNames == null || cityNames.length == 0) { // 市可以为空
			cityNames = new String[] { "" };
			districtNames = new String[] { "" };
			districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(this,
					districtNames));
            districtName = "";
            cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(
					this, cityNames));
            cityName = "";
            cityId = 0;
            districtId = 0;
		} else {
			cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(
					this, cityNames));
			cityWheel.setVisibleItems(7);

            // cityId keeps the value from the extras, while cityName is later replaced in
            // updateDistricts by the entry at the wheel position.
            if (initialIntent.hasExtra("CurrentCityName") && initialIntent.hasExtra("CurrentCityNameId") && cityRestorePending) {
                cityName = initialIntent.getStringExtra("CurrentCityName");
                cityId = initialIntent.getIntExtra("CurrentCityNameId", 0);
                // A name holding "-" is not looked up. The restore is tried on the first rebuild
                // only.
                if (!cityName.contains("-")) {
                    cityWheel.setCurrentItem(MoneyFormatter.indexOf(cityNames, cityName));
                }
                cityRestorePending = false;
            } else {
                cityWheel.setCurrentItem(0);
                cityId = cityCodes.get(0);
                cityName = cityNames[0];
            }
			// Districts are rebuilt only here and when the city wheel turns.
			updateDistricts();
		}

	}

    /**
     * 更新区县
     */
	private void updateDistricts() {
		int currentItem = cityWheel.getCurrentItem();

		Map<Integer, String> allFitCity = new LinkedHashMap<Integer, String>();

		// 查询区县
		for (int i = 1; i < 99; i++) {
			// Districts are found the same way, e.g. city 1101 gives candidates 110101 to 110198.
			String s;
			if (i < 10) {
				//区县的ID是市的ID后接两位数
				s = cityCodes.get(currentItem) + "" + "0" + i;
			} else {
				s = cityCodes.get(currentItem) + "" + i;
			}

			if (!s.contains("null") && regionNames.containsKey(Integer.parseInt(s))){
				allFitCity.put(Integer.parseInt(s), regionNames.get(Integer.parseInt(s)));
			}

		}

		// 遍历赋值区县的数组
		districtNames = new String[allFitCity.size()];
		int j = 0;
		for (int regionid : allFitCity.keySet()) {
			districtNames[j] = allFitCity.get(regionid);
			districtCodes.put(j, regionid);
			j++;
		}

        // cityName is taken from the wheel position here, which replaces a city name restored from
        // the intent.
        cityName = cityNames[currentItem];

		// A city without districts gets one blank entry with id 0.
		if (districtNames == null || districtNames.length == 0) { // 区县可以为空
			districtNames = new String[] { "" };
            districtName = "";
			districtId = 0;
			districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(this,
					districtNames));

		} else {

			districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(this,
					districtNames));
             districtWheel.setVisibleItems(7);

            // As with the city, the district from the intent is restored only once, but here the
            // name lookup always runs.
            if (initialIntent.hasExtra("CurrentDistrictName") && initialIntent.hasExtra("CurrentDistrictId") && districtRestorePending) {
                districtName = initialIntent.getStringExtra("CurrentDistrictName");
                districtId = initialIntent.getIntExtra("CurrentDistrictId", 0);
                districtWheel.setCurrentItem(MoneyFormatter.indexOf(districtNames, districtName));
                districtRestorePending = false;
            } else  {
                districtWheel.setCurrentItem(0);
                districtName = districtNames[0];
                districtId = districtCodes.get(0);
            }
		}

	}

    @Override
    public void onBackPressed() {
        // Closes with no transition animation; if confirm has not run, no result has been set.
        finish();
        overridePendingTransition(0,0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that the views do not consume closes the picker, and returning true marks the
        // event as handled.
        onBackPressed();
        return true;
    }


}
