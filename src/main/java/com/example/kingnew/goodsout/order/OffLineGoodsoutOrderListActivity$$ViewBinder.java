/*
 * Connects the annotated view fields of OffLineGoodsoutOrderListActivity to the views in its
 * layout. For each id, bind calls findRequiredView, which reports a missing view using the quoted
 * field description, then casts the view to the field's type. unbind clears the same eight fields
 * so the activity no longer holds the views. The ids here must stay in step with the activity's
 * @Bind fields and its layout.
 */
package com.example.kingnew.goodsout.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.myview.OffLineExplanView;
import com.example.kingnew.myview.ProgressButton;

public class OffLineGoodsoutOrderListActivity$$ViewBinder<T extends OffLineGoodsoutOrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // A single scratch variable is reused for each lookup before the view is cast into its typed
    // field.
    View view;
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.add_btn, "field 'addBtn'");
    target.addBtn = finder.castView(view, R.id.add_btn, "field 'addBtn'");
    view = finder.findRequiredView(source, R.id.order_rv, "field 'orderRv'");
    target.orderRv = finder.castView(view, R.id.order_rv, "field 'orderRv'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
    view = finder.findRequiredView(source, R.id.explain_space_up, "field 'explainSpaceUp'");
    target.explainSpaceUp = finder.castView(view, R.id.explain_space_up, "field 'explainSpaceUp'");
    view = finder.findRequiredView(source, R.id.explan_view, "field 'explanView'");
    target.explanView = finder.castView(view, R.id.explan_view, "field 'explanView'");
    view = finder.findRequiredView(source, R.id.explain_space_down, "field 'explainSpaceDown'");
    target.explainSpaceDown = finder.castView(view, R.id.explain_space_down, "field 'explainSpaceDown'");
    view = finder.findRequiredView(source, R.id.progress_btn, "field 'progressBtn'");
    target.progressBtn = finder.castView(view, R.id.progress_btn, "field 'progressBtn'");
  }

  @Override
  public void unbind(T target) {
    // These lines mirror bind one for one. A field set in bind but left out here would keep its
    // view referenced after unbinding.
    target.idBtnback = null;
    target.addBtn = null;
    target.orderRv = null;
    target.noDataIv = null;
    target.explainSpaceUp = null;
    target.explanView = null;
    target.explainSpaceDown = null;
    target.progressBtn = null;
  }
}
