/*
 * Draws one tile per equalizer mode code from 0 to 5, each with its own name string, icon and
 * background. Each bind first applies the plain look for the item's code. When the code equals
 * selectedPosition, a second switch then overwrites the same three views with the highlighted
 * look: white text, the click icon and the click background. selectedPosition is compared with the
 * item value, not with the row index. For example, with the list [3, 0, 1] and selectedPosition 3,
 * the first row is the highlighted one. A tap reports the tile's mode code to the listener.
 */
package com.lanremex.podsFine.function.podsFine.device.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.podsFine.R;

import java.util.List;

public class EqModeAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    private OnEqModeClickListener onEqModeClickListener;
    /**
     * Starts at 0, so mode 0 is highlighted until setSelectedPosition is called, even if that mode
     * is not in the list.
     */
    private int selectedPosition = 0;

    public EqModeAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {

        TextView mTvName = helper.getView(R.id.tv_eq_mode_name);
        ImageView mIvName = helper.getView(R.id.iv_eq_mode);
        LinearLayout mll = helper.getView(R.id.ll_eq_mode);

        // The item is unboxed here and in the comparison below, so a null entry would throw. Every
        // case from 0 to 5 sets the text, the color, the icon and the background. A reused holder
        // therefore carries over nothing from its previous row.
        switch (item) {
            case 0:
                mTvName.setText(R.string.eq_normal_text);
                mTvName.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                mIvName.setImageResource(R.mipmap.icon_pods_eq_normal_unclick);
                mll.setBackgroundResource(R.mipmap.icon_pods_eq_set_select_unclick);
                break;
            case 1:
                mTvName.setText(R.string.eq_pop_text);
                mTvName.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                mIvName.setImageResource(R.mipmap.icon_pods_eq_pop_unclick);
                mll.setBackgroundResource(R.mipmap.icon_pods_eq_set_select_unclick);
                break;
            case 2:
                mTvName.setText(R.string.eq_jazz_text);
                mTvName.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                mIvName.setImageResource(R.mipmap.icon_pods_eq_jazz_unclick);
                mll.setBackgroundResource(R.mipmap.icon_pods_eq_set_select_unclick);
                break;
            case 3:
                mTvName.setText(R.string.eq_rock_text);
                mTvName.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                mIvName.setImageResource(R.mipmap.icon_pods_eq_rock_unclick);
                mll.setBackgroundResource(R.mipmap.icon_pods_eq_set_select_unclick);
                break;
            case 4:
                mTvName.setText(R.string.eq_classical_text);
                mTvName.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                mIvName.setImageResource(R.mipmap.icon_pods_eq_classical_unclick);
                mll.setBackgroundResource(R.mipmap.icon_pods_eq_set_select_unclick);
                break;
            case 5:
                mTvName.setText(R.string.eq_country_text);
                mTvName.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                mIvName.setImageResource(R.mipmap.icon_pods_eq_country_unclick);
                mll.setBackgroundResource(R.mipmap.icon_pods_eq_set_select_unclick);
                break;
            // A code outside 0 to 5 changes no view. A reused holder then keeps whatever the
            // previous row set, and the tile has no name or icon of its own.
            default:
                break;
        }

        // Runs after the plain styling so that it overwrites it. For item 2 with selectedPosition
        // 2, the jazz tile first gets black text and the unclick icon, then white text and the
        // click icon.
        if (selectedPosition == item) {
            switch (selectedPosition) {
                case 0:
                    mTvName.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    mTvName.setText(R.string.eq_normal_text);
                    mIvName.setImageResource(R.mipmap.icon_pods_eq_normal_click);
                    mll.setBackgroundResource(R.mipmap.icon_pods_eq_set_select_click);
                    break;
                case 1:
                    mTvName.setText(R.string.eq_pop_text);
                    mTvName.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    mIvName.setImageResource(R.mipmap.icon_pods_eq_pop_click);
                    mll.setBackgroundResource(R.mipmap.icon_pods_eq_set_select_click);
                    break;
                case 2:
                    mTvName.setText(R.string.eq_jazz_text);
                    mTvName.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    mIvName.setImageResource(R.mipmap.icon_pods_eq_jazz_click);
                    mll.setBackgroundResource(R.mipmap.icon_pods_eq_set_select_click);
                    break;
                case 3:
                    mTvName.setText(R.string.eq_rock_text);
                    mTvName.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    mIvName.setImageResource(R.mipmap.icon_pods_eq_rock_click);
                    mll.setBackgroundResource(R.mipmap.icon_pods_eq_set_select_click);
                    break;
                case 4:
                    mTvName.setText(R.string.eq_classical_text);
                    mTvName.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    mIvName.setImageResource(R.mipmap.icon_pods_eq_classical_click);
                    mll.setBackgroundResource(R.mipmap.icon_pods_eq_set_select_click);
                    break;
                case 5:
                    mTvName.setText(R.string.eq_country_text);
                    mTvName.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    mIvName.setImageResource(R.mipmap.icon_pods_eq_country_click);
                    mll.setBackgroundResource(R.mipmap.icon_pods_eq_set_select_click);
                    break;
                default:
                    break;
            }
        }



        // The lambda captures this row's mode code, so the listener receives a code between 0 and
        // 5, not an adapter position.
        mll.setOnClickListener(v -> {

            if (onEqModeClickListener != null) {
                onEqModeClickListener.onEqModeClick(item);
            }
        });

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Redraws every row, not just two. The old highlighted tile falls back to the plain look and
     * the new one gets the highlight in the same pass.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }


    /**
     * Replaces the contents of the adapter's own data list in place and redraws all rows. Callers
     * keep ownership of the list they pass.
     */
    public void updateList(List<Integer> list) {
        getData().clear();
        getData().addAll(list);
        notifyDataSetChanged();
    }

    public void setOnEqModeClickListener(OnEqModeClickListener onEqModeClickListener) {
        this.onEqModeClickListener = onEqModeClickListener;
    }


    public interface OnEqModeClickListener {
        /**
         * Receives the tapped tile's mode code.
         */
        void onEqModeClick(int pos);
    }


}
