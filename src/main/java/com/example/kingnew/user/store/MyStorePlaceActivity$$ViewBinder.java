package com.example.kingnew.user.store;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class MyStorePlaceActivity$$ViewBinder<T extends com.example.kingnew.user.store.MyStorePlaceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.store_name_tv, "field 'storeNameTv'");
    target.storeNameTv = finder.castView(view, R.id.store_name_tv, "field 'storeNameTv'");
    view = finder.findRequiredView(source, R.id.city_name_tv, "field 'cityNameTv'");
    target.cityNameTv = finder.castView(view, R.id.city_name_tv, "field 'cityNameTv'");
    view = finder.findRequiredView(source, R.id.district_name_tv, "field 'districtNameTv'");
    target.districtNameTv = finder.castView(view, R.id.district_name_tv, "field 'districtNameTv'");
    view = finder.findRequiredView(source, R.id.street1_name_tv, "field 'street1NameTv'");
    target.street1NameTv = finder.castView(view, R.id.street1_name_tv, "field 'street1NameTv'");
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view = finder.findRequiredView(source, R.id.contact_info_tv, "field 'contactInfoTv'");
    target.contactInfoTv = finder.castView(view, R.id.contact_info_tv, "field 'contactInfoTv'");
    view = finder.findRequiredView(source, R.id.select_place_ll, "field 'selectPlaceLl'");
    target.selectPlaceLl = finder.castView(view, R.id.select_place_ll, "field 'selectPlaceLl'");
    view = finder.findRequiredView(source, R.id.select_district_ll, "field 'selectDistrictLl'");
    target.selectDistrictLl = finder.castView(view, R.id.select_district_ll, "field 'selectDistrictLl'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
  }

  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.storeNameTv = null;
    target.cityNameTv = null;
    target.districtNameTv = null;
    target.street1NameTv = null;
    target.confirmBtn = null;
    target.contactInfoTv = null;
    target.selectPlaceLl = null;
    target.selectDistrictLl = null;
    target.actionbarTitle = null;
  }
}
