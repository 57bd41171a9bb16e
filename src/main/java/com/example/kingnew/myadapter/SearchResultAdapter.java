/*
 * Lists search results showing the registration number, product name and manufacturer, and opens a
 * detail screen when a row is tapped. The tap sends the item id to ApiManager.getChaDetail and
 * disables the row until the request answers, so repeated taps can't start parallel requests for
 * the same row. On a response with status "0", the listener is told first, then ChaMessageActivity
 * is started with the detail type and the raw response text. Any other status, or an error,
 * re-enables the row and shows a toast.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.R;
import com.example.kingnew.javabean.SearchDetailBean;
import com.example.kingnew.javabean.SearchResponseBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.ApiManager;
import com.example.kingnew.other.cha.ChaMessageActivity;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class SearchResultAdapter extends BaseRecyclerAdapter<SearchResponseBean.DataBean.ListBean> {

    /**
     * Supplied in the constructor and called without a null check, so a non-null listener is
     * required.
     */
    private OnAddSuccessListener listener;
    private Context context;



    public SearchResultAdapter(Context context, OnAddSuccessListener listener) {
        this.context = context;
        this.listener=listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
        return new SearchResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position, final SearchResponseBean.DataBean.ListBean item) {
        if (holder1 instanceof SearchResultViewHolder) {
            final SearchResultViewHolder holder = (SearchResultViewHolder)holder1;
            holder.registrationView.setText(item.getRegistry());
            holder.productionView.setText(item.getName());
            holder.manufacturerView.setText(item.getCompany_name());
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestDetail(item.getId(), holder.itemLayout);
                    // The row is disabled right after the request is sent, and every callback path
                    // in requestDetail re-enables the same layout.
                    holder.itemLayout.setEnabled(false);
                }
            });
        }
    }

    class SearchResultViewHolder extends BaseViewHolder {
        TextView registrationView;
        TextView productionView;
        TextView manufacturerView;
        LinearLayout itemLayout;

        public SearchResultViewHolder(View itemView) {
            super(itemView);
            registrationView = (TextView)itemView.findViewById(R.id.tv_registration);
            productionView = (TextView)itemView.findViewById(R.id.tv_production);
            manufacturerView = (TextView)itemView.findViewById(R.id.tv_manufacturer);
            itemLayout = (LinearLayout)itemView.findViewById(R.id.item_recycler);
        }
    }

    private void requestDetail(String id, final LinearLayout itemLayout) {
        ApiManager.getChaDetail(id, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String mes) {
                // The whole response is parsed with Gson; status, and data on the success path,
                // are dereferenced without null checks, so the response must contain them.
                SearchDetailBean searchDetailBean=new Gson().fromJson(mes,new TypeToken<SearchDetailBean>(){}.getType());
                if (searchDetailBean.getStatus().equals("0")){
                    listener.onAddSuccess();
                    Intent intent=new Intent(context,ChaMessageActivity.class);
                    intent.putExtra("type",searchDetailBean.getData().getType());
                    // The unparsed response string is passed along too, so the opened screen
                    // receives the full detail and not only the type.
                    intent.putExtra("response",mes);
                    context.startActivity(intent);
                    // Re-enabled after the activity starts so the row is usable again on return.
                    itemLayout.setEnabled(true);
                }else {
                    itemLayout.setEnabled(true);
                    // Shows the server's own message instead of a fixed text.
                    ToastUtil.showToast(context,searchDetailBean.getMsg());
                }
            }

            @Override
            public void onError(String mes) {
                // On a network or request failure, the row is re-enabled and a fixed failure toast
                // is shown.
                Log.i("cj", "onRequestDetail onError: mes = " + mes);
                itemLayout.setEnabled(true);
                ToastUtil.showToast(context, "获取失败");
            }
        });
    }

    public interface OnAddSuccessListener{
        public void onAddSuccess();
    }
}
