package com.lanremex.podsFine.function.home.fragment.newHistory.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.fragment.BaseFragment;
import com.lanremex.podsFine.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A history page: the user picks day, week, month or year; the calendar of the hosting screen
 * moves the period by onCalendarSelect(offset), offset as the host computes it (days from today;
 * for a week the days between this week's Sunday and the picked week's; months; years; in the
 * past below 0). The page lists the period's records and sums them up.
 */
public abstract class HistoryPageFragment extends BaseFragment {
    /** 0 day, 1 week, 2 month, 3 year. */
    protected int kind;
    private int offset;
    private final boolean withYear;
    private TextView periodTv;
    private TextView summaryTv;
    private ListView listView;

    protected HistoryPageFragment(boolean withYear) {
        this.withYear = withYear;
    }

    /** Adds a row for each record with start <= time < end and returns the summary of them. */
    protected abstract String records(long start, long end, boolean sameDay, List<String> rows);

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_history_page;
    }

    @Override
    protected void init() {
        // the views are set up in onViewCreated, which gets the inflated view
    }

    @Override
    public void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        periodTv = root.findViewById(R.id.history_period_tv);
        summaryTv = root.findViewById(R.id.history_summary_tv);
        listView = root.findViewById(R.id.history_list_lv);
        listView.setEmptyView(root.findViewById(R.id.history_empty_tv));
        root.findViewById(R.id.history_year_rb).setVisibility(withYear ? View.VISIBLE : View.GONE);
        RadioGroup modeRg = root.findViewById(R.id.history_mode_rg);
        modeRg.setOnCheckedChangeListener(null);
        modeRg.check(modeRg.getChildAt(kind).getId());
        modeRg.setOnCheckedChangeListener((group, checkedId) -> {
            kind = group.indexOfChild(group.findViewById(checkedId));
            offset = 0;
            show();
        });
        show();
    }

    public void onCalendarSelect(int offset) {
        this.offset = offset;
        if (periodTv != null) {
            show();
        }
    }

    private void show() {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        String period;
        if (kind == 0) {
            start.add(Calendar.DAY_OF_MONTH, offset);
            end.setTime(start.getTime());
            end.add(Calendar.DAY_OF_MONTH, 1);
            period = DateUtil.yyyy_MM_dd.format(start.getTime());
        } else if (kind == 1) {
            start.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - start.get(Calendar.DAY_OF_WEEK) + offset);
            end.setTime(start.getTime());
            end.add(Calendar.DAY_OF_MONTH, 6);
            period = DateUtil.yyyy_MM_dd.format(start.getTime()) + " ~ " + DateUtil.yyyy_MM_dd.format(end.getTime());
            end.add(Calendar.DAY_OF_MONTH, 1);
        } else if (kind == 2) {
            start.set(Calendar.DAY_OF_MONTH, 1);
            start.add(Calendar.MONTH, offset);
            end.setTime(start.getTime());
            end.add(Calendar.MONTH, 1);
            period = DateUtil.yyyyMMSmp.format(start.getTime());
        } else {
            start.set(Calendar.DAY_OF_YEAR, 1);
            start.add(Calendar.YEAR, offset);
            end.setTime(start.getTime());
            end.add(Calendar.YEAR, 1);
            period = DateUtil.yyyySmp.format(start.getTime());
        }
        periodTv.setText(period);
        List<String> rows = new ArrayList<>();
        summaryTv.setText(records(start.getTimeInMillis(), end.getTimeInMillis(), kind == 0, rows));
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
    }

    /** The time of a row: the hour on a day page, else the date and hour. */
    protected static String rowTime(long time, boolean sameDay) {
        return new SimpleDateFormat(sameDay ? "HH:mm" : "MM-dd HH:mm", Locale.US).format(time);
    }
}
