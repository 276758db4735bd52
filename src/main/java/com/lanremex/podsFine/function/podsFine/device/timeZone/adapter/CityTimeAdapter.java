/*
 * Binds CityTimeBean rows showing a city's name, its clock time, and how many whole hours it is
 * ahead of or behind the device, labelled as same day, previous day or next day. convert reads the
 * 24-hour setting from AppConfig on each bind, splits the bean's time string on spaces, and
 * compares its date part with the device's current date.
 */
package com.lanremex.podsFine.function.podsFine.device.timeZone.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.function.podsFine.device.timeZone.bean.CityTimeBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CityTimeAdapter extends BaseQuickAdapter<CityTimeBean, BaseViewHolder> {

    /**
     * A value of 1 selects 24-hour display; this is overwritten from the device settings in every
     * convert call.
     */
    public int isHour24 = 1;
    private Date currentTime;

    public CityTimeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CityTimeBean cityTimeBean) {
        isHour24 = AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour();
        ((TextView) baseViewHolder.getView(R.id.city_name_tv)).setText(cityTimeBean.getCity());
        // The time string must hold a date, a time and, in 12-hour mode, a third part, separated
        // by single spaces; with fewer parts the split index throws.
        if (isHour24 == 1) {
            ((TextView) baseViewHolder.getView(R.id.city_time_tv)).setText(cityTimeBean.getTime().split(" ")[1]);
        } else {
            ((TextView) baseViewHolder.getView(R.id.city_time_tv)).setText(cityTimeBean.getTime().split(" ")[1] + " " +
                    cityTimeBean.getTime().split(" ")[2]);
        }

        currentTime = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String determineDate = sdf.format(currentTime);

        String time = "";
        // For example, a device offset of +8 and a timeDiff of "-5" give utc -13 and the text
        // "-13"; timeDiff must be a whole-number string or parseInt throws.
        int currentId = printUtcOffsetForTimeZone(TimeZone.getDefault().getID());
        int newCityId = Integer.parseInt(cityTimeBean.getTimeDiff());
        int utc = newCityId - currentId;

        // Zero counts as non-negative, so a city in the device's own offset shows "+0".
        if (utc >= 0) {
            time = "+" + utc;
        }else {
            time = utc + "";
        }

        String cityTimeTime =  cityTimeBean.getTime().split(" ")[0];

        try {
            if (determineDate.equals(cityTimeTime)) {
                ((TextView) baseViewHolder.getView(R.id.city_utc_tv)).setText(String.format(getContext().getString(R.string.time_zone_diff_text), time));
            } else if (cityTimeTime.compareTo(determineDate) < 0) {
                // yyyy-MM-dd text sorts as the dates do, so an earlier text is the previous day.
                ((TextView) baseViewHolder.getView(R.id.city_utc_tv)).setText(String.format(getContext().getString(R.string.time_zone_yesterday_diff_text), time));
            } else {
                ((TextView) baseViewHolder.getView(R.id.city_utc_tv)).setText(String.format(getContext().getString(R.string.time_zone_tomorrow_diff_text), time));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The list must be non-null, because addAll throws on null; the adapter's data is replaced in
     * place and redrawn in full.
     */
    public void updateData(List<CityTimeBean> list) {
        getData().clear();
        getData().addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Takes the offset at the current instant, so daylight saving is included; integer division
     * truncates toward zero, so +5:30 gives 5 and -3:30 gives -3.
     */
    public int printUtcOffsetForTimeZone(String timeZoneStr) {
        TimeZone timeZone = TimeZone.getTimeZone(timeZoneStr);
        Calendar time = Calendar.getInstance(timeZone);
        long millis = time.getTimeInMillis();
        int offset = timeZone.getOffset(millis);
        return offset / (60 * 60 * 1000);
    }

}
