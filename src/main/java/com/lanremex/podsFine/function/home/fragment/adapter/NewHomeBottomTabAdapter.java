package com.lanremex.podsFine.function.home.fragment.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lhzl.database.bean.SportDataBean;
import com.lhzl.database.bean.health.HealthData;
import com.lhzl.database.manager.DataManagerFactory;
import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.function.home.fragment.newHistory.fragment.HealthHistoryFragment;
import com.lanremex.podsFine.utils.StringUtils;

import java.util.List;

/**
 * The home grid cards (0 heart rate, 1 sleep, 2 sport, 3 blood pressure, 4 blood oxygen,
 * 5 glucose): each shows its name and today's latest value ("--" when there is none); the sport
 * card shows the last ended session's distance.
 */
public class NewHomeBottomTabAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private static final int[] NAMES = {R.string.home_tab_hr, R.string.home_tab_sleep, R.string.home_tab_two_text,
            R.string.home_tab_blood, R.string.ox_text, R.string.glu_text};
    /** The health record type shown by each card (sport has none). */
    private static final int[] TYPES = {1, 4, 0, 2, 3, 5};

    public NewHomeBottomTabAdapter(int layoutResId, List<Integer> cards) {
        super(layoutResId, cards);
    }

    /**
     * Shows the latest stored values again.
     */
    public void refreshData() {
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Integer card) {
        holder.setText(R.id.item_tab_name_tv, NAMES[card]);
        holder.setText(R.id.item_tab_value_tv, card == 2 ? lastSport() : todayLast(TYPES[card]));
    }

    private String lastSport() {
        List<SportDataBean> list = DataManagerFactory.getInstance().getSportDataManager().queryAllEnd(AppConfig.getInstance().getLoginInfo().getUid());
        if (list.isEmpty()) {
            return "--";
        }
        double km = list.get(list.size() - 1).getDistance() / 1000d;
        return AppConfig.getInstance().isMetric() ? StringUtils.formatStr("%.2f", km) + " " + getContext().getString(R.string.text_km)
                : StringUtils.formatStr("%.2f", km * 0.621) + " " + getContext().getString(R.string.text_miles);
    }

    private String todayLast(int type) {
        HealthData last = HealthHistoryFragment.todayLast(type);
        return last == null ? "--" : HealthHistoryFragment.formatValue(getContext(), last);
    }
}
