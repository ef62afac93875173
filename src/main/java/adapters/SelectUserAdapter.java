/*
 * Lists the student's shops in item_select_user rows by merchant name, colouring each name by the
 * shop's check flag.
 */
package adapters;

import android.content.Context;

import com.obmelor.alading.R;

import java.util.List;

import bean.MerchantResponse.ShopEntity;
import viewholder.BaseItemAdapter;
import viewholder.CommonViewHolder;

/**
 * 门店选择弹窗的门店，选中项用主题色
 */
public class SelectUserAdapter extends BaseItemAdapter<ShopEntity> {

    public SelectUserAdapter(Context context, List<ShopEntity> data, int layoutType) {
        super(context, R.layout.item_select_user, data);
    }

    @Override
    protected void convert(CommonViewHolder holder, ShopEntity item, int position) {
        holder.setText2(R.id.tv_name, item.getMerchantName())
                .setTextColor2(R.id.tv_name, context.getResources().getColor(item.isCheck() ? R.color._428a6f : R.color._a29d9d));
    }
}
