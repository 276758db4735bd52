/*
 * Shows a searchable, alphabetically indexed list of cities, each paired with a time zone, and
 * returns the tapped city to the caller. init wires the title bar, adapter, side letter bar,
 * search box and keyboard handling. It then calls getCityListView, which builds the fixed city
 * list; initListView gives each city a one-letter sort key; and refresh sorts the list and pushes
 * it to the adapter, filtered by any text already in the search box. cityList always stays whole,
 * and onQueryTextChange and searchItem hand the adapter filtered copies of it.
 */
package com.lanremex.podsFine.function.podsFine.device.timeZone;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.function.podsFine.device.timeZone.adapter.CityAdapter;
import com.lanremex.podsFine.function.podsFine.device.timeZone.bean.TimeZoneCity;
import com.lanremex.podsFine.function.podsFine.device.timeZone.bean.TimeZoneCityBean;
import com.lanremex.podsFine.utils.JsonUtils;
import com.lanremex.podsFine.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class CityActivity extends BaseActivity implements SearchView.OnQueryTextListener {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.contact_sidebar)
    SideBar sideBar;
    @BindView(R.id.city_list)
    ListView cityListView;
    @BindView(R.id.city_search_view)
    SearchView searchView;
    /**
     * Created in init before any listener that uses it is attached, so the side bar, search and
     * click callbacks all share this one adapter.
     */
    private CityAdapter adapter;
    /**
     * Full, unfiltered city list. refresh sorts it in place and searchItem filters from it, so it
     * must hold every city before a query is applied.
     */
    private List<TimeZoneCityBean> cityList = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_city;
    }

    @Override
    protected void init() {
        titleBar.setTitle(getString(R.string.time_zone_text), ContextCompat.getColor(this, R.color.black));
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        adapter = new CityAdapter(this);
        cityListView.setAdapter(adapter);
        // 右侧的快速索引
        sideBar.setOnTouchingLetterChangedListener(s -> {
            // 根据字母索引
            // 获取字母索引的位置
            int position = adapter.getPositionForSection(s);
            // A position of -1 is skipped, so touching a letter with no matching entry leaves the
            // list where it is.
            if (position != -1) {
                cityListView.setSelection(position);
            }
        });
        searchView.setOnQueryTextListener(this);
        // Tapping a city turns its bean into JSON under the "City" extra, returns it with
        // RESULT_OK and closes the screen, so the caller reads the choice from its activity
        // result.
        adapter.setOnItemTimeZoneCityClickListener(bean -> {
            Intent intent = new Intent();
            intent.putExtra("City", JsonUtils.toJson(bean));
            setResult(RESULT_OK, intent);
            finish();
        });
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CityActivity.this.showSoftInput(searchView);
            }
        });
        // Runs on every layout pass of the content root, and hides the keyboard again whenever
        // isKeyboardShown judges it open.
        View rootView = findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isKeyboardShown(rootView)) {
                    hideSoftInput(rootView);
                }
            }
        });
        // Runs last, after the adapter and search listener are set up, because refresh reads the
        // search query and feeds the adapter.
        getCityListView();
    }

    /**
     * Treats the keyboard as open when the visible window frame ends more than 100 dp above the
     * bottom of the root view. For example, density 3.0 gives a 300 px threshold, and a root
     * bottom of 2000 with a visible bottom of 1400 gives a gap of 600, so the result is true.
     */
    private boolean isKeyboardShown(View rootView) {
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        // The threshold is scaled by density so it stands for the same physical height on every
        // screen.
        return heightDiff > softKeyboardHeight * dm.density;
    }

    /**
     * Does nothing if the input method service is unavailable; flag 0 hides the keyboard with no
     * extra conditions.
     */
    public void hideSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void showSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        /*
          第一个参数，指要获取焦点的View
          第二个参数，提供了flag参数，可以控制软键盘如何隐藏(显示)
         */
        if (imm != null) {
            // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline.
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Appends 34 fixed entries, each pairing a localized city name from resources with a
     * TimeZoneCity constant. Their order here does not matter because refresh sorts the list
     * afterwards.
     */
    private void getCityListView() {
        cityList.add(new TimeZoneCityBean(getString(R.string.city_amsterdam_text), TimeZoneCity.TIMEZONE_AMSTERDAM));
        cityList.add(new TimeZoneCityBean(getString(R.string.city_baghdad_text), TimeZoneCity.TIMEZONE_BAGHDAD));
        cityList.add(new TimeZoneCityBean(getString(R.string.city_beijing_text), TimeZoneCity.TIMEZONE_BEIJING));
        cityList.add(new TimeZoneCityBean(getString(R.string.city_berlin_text), TimeZoneCity.TIMEZONE_BERLIN));
        cityList.add(new TimeZoneCityBean(getString(R.string.city_brasilia_text), TimeZoneCity.TIMEZONE_BRASILIA));
        cityList.add(new TimeZoneCityBean(getString(R.string.city_buenos_aires_text), TimeZoneCity.TIMEZONE_BUENOS_AIRES));
        cityList.add(new TimeZoneCityBean(getString(R.string.city_panama_text), TimeZoneCity.TIMEZONE_PANAMA));
        cityList.add(new TimeZoneCityBean(getString(R.string.city_paris_text), TimeZoneCity.TIMEZONE_PARIS));
        cityList.add(new TimeZoneCityBean(getString(R.string.city_damascus_text), TimeZoneCity.TIMEZONE_DAMASCUS));
        cityList.add(new TimeZoneCityBean(getString(R.string.city_dubai_text), TimeZoneCity.TIMEZONE_DUBAI));
        cityList.add(new TimeZoneCityBean(getString(R.string.city_tehran_text), TimeZoneCity.TIMEZONE_TEHRAN));
        cityList.add(new TimeZoneCityBean(getString(R.string.city_tokyo_text), TimeZoneCity.TIMEZONE_TOKYO));
        cityList.add(new TimeZoneCityBean(getString(R.string.city_toronto_text), TimeZoneCity.TIMEZONE_TORONTO));
        cityList.add(new TimeZoneCityBean(getString(R.string.city_warsaw_text), TimeZoneCity.TIMEZONE_WARSAW));
        cityList.add(new TimeZoneCityBean(getString(R.string.city_ho_chi_minh_text), TimeZoneCity.TIMEZONE_HO_CHI_MINH));
        cityList.add(new TimeZoneCityBean(getString(R.string.city_kiev_text), TimeZoneCity.TIMEZONE_KIEV));
        cityList.add(new TimeZoneCityBean(getString(R.string.city_qatar_text), TimeZoneCity.TIMEZONE_QATAR));
        cityList.add(new TimeZoneCityBean(getString(R.string.city_london_text), TimeZoneCity.TIMEZONE_LONDON));
        cityList.add(new TimeZoneCityBean(getString(R.string.city_rome_text), TimeZoneCity.TIMEZONE_ROME));
        cityList.add(new TimeZoneCityBean(getString(R.string.city_lisbon_text), TimeZoneCity.TIMEZONE_LISBON));
        cityList.add(new TimeZoneCityBean(getString(R.string.city_madrid_text), TimeZoneCity.TIMEZONE_MADRID));
        cityList.add(new TimeZoneCityBean(getString(R.string.city_bangkok_text), TimeZoneCity.TIMEZONE_BANGKOK));
        cityList.add(new TimeZoneCityBean(getString(R.string.city_new_york_text), TimeZoneCity.TIMEZONE_NEW_YORK));
        cityList.add(new TimeZoneCityBean(getString(R.string.city_pyongyang_text), TimeZoneCity.TIMEZONE_PYONGYANG));
        cityList.add(new TimeZoneCityBean(getString(R.string.city_geneva_text), TimeZoneCity.TIMEZONE_GENEVA));
        cityList.add(new TimeZoneCityBean(getString(R.string.city_stockholm_text), TimeZoneCity.TIMEZONE_STOCKHOLM));
        cityList.add(new TimeZoneCityBean(getString(R.string.city_seoul_text), TimeZoneCity.TIMEZONE_SEOUL));
        cityList.add(new TimeZoneCityBean(getString(R.string.city_taipei_text), TimeZoneCity.TIMEZONE_TAIPEI));
        cityList.add(new TimeZoneCityBean(getString(R.string.city_ulaanbaatar_text), TimeZoneCity.TIMEZONE_ULAANBAATAR));
        cityList.add(new TimeZoneCityBean(getString(R.string.city_sydney_text), TimeZoneCity.TIMEZONE_SYDNEY));
        cityList.add(new TimeZoneCityBean(getString(R.string.city_athens_text), TimeZoneCity.TIMEZONE_ATHENS));
        cityList.add(new TimeZoneCityBean(getString(R.string.city_yangon_text), TimeZoneCity.TIMEZONE_YANGON));
        cityList.add(new TimeZoneCityBean(getString(R.string.city_islamabad_text), TimeZoneCity.TIMEZONE_ISLAMABAD));
        cityList.add(new TimeZoneCityBean(getString(R.string.city_istanbul_text), TimeZoneCity.TIMEZONE_ISTANBUL));
        // Sort keys are assigned before the list is sorted and handed to the adapter.
        initListView();
        refresh();
    }

    /**
     * Sorts cityList in place by city name with PinyinComparator. It then shows either the whole
     * list or, if the search box already holds text, only the matches, so a typed query survives a
     * reload.
     */
    private void refresh() {
        Collections.sort(cityList, new PinyinComparator());
        if (!TextUtils.isEmpty(searchView.getQuery().toString())) {
            adapter.updateData(searchItem(searchView.getQuery().toString()));
        } else {
            adapter.updateData(cityList);
        }
    }

    private void initListView() {
        // 为每个城市设置首字母索引
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        //设置大小写格式
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        //设置音调格式
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        //设置v的显示格式,在此我们设置为显示 v
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        // Only the first character of each name decides its key. A CJK ideograph gives the first
        // letter of its toneless lowercase pinyin, a Latin letter gives itself with its case kept,
        // and anything else gives "#". For example, "北" gives "b", "Paris" gives "P" and "1st"
        // gives "#".
        for (TimeZoneCityBean timeZoneCityBean : cityList) {
            char pinyinChar = timeZoneCityBean.getCity().charAt(0);
            // The range U+4E00 to U+9FA5 covers the common CJK Unified Ideographs.
            if (Character.toString(pinyinChar).matches("[\\u4E00-\\u9FA5]+")) {
                String[] array = new String[0];
                try {
                    array = PinyinHelper.toHanyuPinyinStringArray(pinyinChar, defaultFormat);
                } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                    badHanyuPinyinOutputFormatCombination.printStackTrace();
                }
                // A character with several readings returns several strings; only the first letter
                // of the first reading is used.
                timeZoneCityBean.setSortKey(array[0].substring(0, 1));
            } else if (Character.toString(pinyinChar).matches("[a-zA-Z]")) {
                timeZoneCityBean.setSortKey(Character.toString(pinyinChar));
            } else {
                timeZoneCityBean.setSortKey("#");
            }
        }
    }

    /**
     * Returning false leaves submit handling to the SearchView's default action; filtering happens
     * on each text change instead.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // An empty query restores the full list instead of filtering with an empty string.
        if (!TextUtils.isEmpty(s)) {
            adapter.updateData(searchItem(s));
        } else {
            adapter.updateData(cityList);
        }
        return false;
    }

    /**
     * Returns, in cityList order, every city whose name contains the given text. The match is
     * case-sensitive, so "par" does not match "Paris". Callers pass only non-empty text.
     */
    public List<TimeZoneCityBean> searchItem(String name) {
        List<TimeZoneCityBean> persons = new ArrayList<>();
        for (int i = 0; i < cityList.size(); i++) {
            if (cityList.get(i).getCity().contains(name)) {
                persons.add(cityList.get(i));
            }
        }
        return persons;
    }
}
