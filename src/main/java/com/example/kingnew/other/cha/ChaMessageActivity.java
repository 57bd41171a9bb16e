/*
 * Makes no request: everything comes from the intent. The title takes the "type" extra, and the
 * "response" extra is parsed as JSON whose data object fills three text views and, through Gson,
 * the two lists. Both lists are set up before parsing, so they exist, empty, even when parsing
 * fails and only the toast appears.
 */
package com.example.kingnew.other.cha;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.javabean.SearchPesticidesDetailBean;
import com.example.kingnew.myadapter.DosageAdapter;
import com.example.kingnew.myadapter.IngredientAdapter;
import com.example.kingnew.util.GsonUtils;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * One product of the agricultural product look-up, opened by SearchResultAdapter with its detail
 * reply ("response") and the product type ("type"): name, registration and maker, then the active
 * ingredients and the dosages of the reply's data.
 */
public class ChaMessageActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cha_message);
        findViewById(R.id.id_btnback).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(getIntent().getStringExtra("type"));
        IngredientAdapter ingredientAdapter = new IngredientAdapter(context);
        DosageAdapter dosageAdapter = new DosageAdapter(context);
        showList((RecyclerView) findViewById(R.id.rv_ingredient), ingredientAdapter);
        showList((RecyclerView) findViewById(R.id.rv_dosage), dosageAdapter);
        try {
            // A missing "response" extra, or a reply without a data object, throws at this point
            // and ends in the toast, leaving the text views as the layout set them.
            JSONObject data = new JSONObject(getIntent().getStringExtra("response")).getJSONObject("data");
            ((TextView) findViewById(R.id.tv_production)).setText(data.optString("name"));
            ((TextView) findViewById(R.id.tv_registration)).setText(data.optString("registry"));
            ((TextView) findViewById(R.id.tv_manufacturer)).setText(data.optString("company_name"));
            // optString returns a JSON array's text, which Gson then parses. An absent key yields
            // "[]" and so an empty list.
            List<SearchPesticidesDetailBean.DataBean.IngredientBean> ingredients = GsonUtils.fromJson2(
                    data.optString("ingredient", "[]"),
                    new TypeToken<List<SearchPesticidesDetailBean.DataBean.IngredientBean>>() {
                    }.getType());
            List<SearchPesticidesDetailBean.DataBean.DosageBean> dosages = GsonUtils.fromJson2(
                    data.optString("dosage", "[]"),
                    new TypeToken<List<SearchPesticidesDetailBean.DataBean.DosageBean>>() {
                    }.getType());
            ingredientAdapter.setData(ingredients);
            dosageAdapter.setData(dosages);
        } catch (JSONException | RuntimeException e) {
            // RuntimeException is caught as well, so a Gson failure or a missing extra also ends
            // in this toast rather than a crash.
            showToast("获取失败");
        }
    }

    /**
     * Gives a list a vertical linear layout and its adapter.
     */
    private void showList(RecyclerView list, RecyclerView.Adapter adapter) {
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_btnback) {
            finish();
        }
    }
}
