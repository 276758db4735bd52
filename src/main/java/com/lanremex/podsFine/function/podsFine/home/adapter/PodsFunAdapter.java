/*
 * Binds each PodsFunBean to a list row inflated from the layout id given to the constructor.
 * convert fills the row's image and text from the bean's icon and label resource ids, and clears a
 * view when the id is -1.
 */
package com.lanremex.podsFine.function.podsFine.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.podsFine.R;

public class PodsFunAdapter extends BaseQuickAdapter<PodsFunBean, BaseViewHolder> {

    public PodsFunAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PodsFunBean item) {
        // -1 means no resource, so the view is cleared.
        if (item.getFunIcon() != -1) {
            ImageView funImg = helper.getView(R.id.device_function_img);
            funImg.setImageResource(item.getFunIcon());
        } else {
            ImageView funImg = helper.getView(R.id.device_function_img);
            funImg.setImageDrawable(null);
        }

        if (item.getStrFunName() != -1) {
            TextView funTv = helper.getView(R.id.device_function_tv);
            funTv.setText(item.getStrFunName());
        } else {
            TextView funTv = helper.getView(R.id.device_function_tv);
            funTv.setText("");
        }
    }
}
