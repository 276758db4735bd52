/*
 * Shows one card per PodsFunBean with an icon, a name and a status icon: a delete icon when the
 * item's isShow flag is set, an add icon otherwise. Tapping the status icon passes the card's
 * current position and the item found at that position to the one registered listener. Without a
 * listener, taps do nothing.
 */
package com.lanremex.podsFine.function.podsFine.device.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.function.podsFine.home.adapter.PodsFunBean;

public class DevEditCardAdapter extends BaseQuickAdapter<PodsFunBean, BaseViewHolder> {

    /**
     * Holds at most one listener, replaced by each setter call. Null means taps on the status icon
     * are ignored.
     */
    private OnClickItemStateListener onClickItemStateListener;

    public DevEditCardAdapter(int layoutResId) {
        super(layoutResId);

    }


    @Override
    protected void convert(BaseViewHolder helper, PodsFunBean item) {

        ImageView status_iv = helper.getView(R.id.edit_card_status_iv);

        // -1 means no resource; in that case the view is cleared.
        ImageView funImg = helper.getView(R.id.device_function_img);
        if (item.getFunIcon() != -1) {
            funImg.setImageResource(item.getFunIcon());
        } else {
            funImg.setImageDrawable(null);
        }
        TextView funTv = helper.getView(R.id.device_function_tv);
        // The name uses the same -1 marker. Setting empty text matters because holders are reused,
        // and a recycled card would otherwise keep the previous card's name.
        if (item.getStrFunName() != -1) {
            funTv.setText(item.getStrFunName());
        } else {
            funTv.setText("");
        }


        // Both branches set an image, so a reused holder never keeps the status icon of the card
        // it showed before.
        if (item.isShow()) {
            status_iv.setImageResource(R.mipmap.icon_dev_edit_delete);
        } else {
            status_iv.setImageResource(R.mipmap.icon_dev_edit_add);
        }

        // The position is read when the icon is tapped: a drag moves the row without binding it
        // again.
        status_iv.setOnClickListener(v -> {
            int position = getItemPosition(item);
            if (onClickItemStateListener != null)
                onClickItemStateListener.onClickItemState(position, getItem(position));

        });


    }

    /**
     * Replaces any earlier listener. Passing null stops taps from being reported.
     */
    public void setOnClickItemStateListener(OnClickItemStateListener onClickItemStateListener) {
        this.onClickItemStateListener = onClickItemStateListener;
    }

    /**
     * Called with the tapped card's position and the card.
     */
    public interface OnClickItemStateListener {
        void onClickItemState(int pos, PodsFunBean podsFunBean);
    }


}
