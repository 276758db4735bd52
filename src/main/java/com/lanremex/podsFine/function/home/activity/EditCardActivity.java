/*
 * Lets the user reorder the home-screen cards by dragging rows in a list. On start it reads saved
 * integer codes under "home_card_order" and turns each into a card title, keeping only cards the
 * device reports it supports; if nothing was saved it builds a default list instead. The titles go
 * to the adapter. Drags reach onMove, which reorders the adapter's list, and onPause turns the
 * titles back into codes 0 to 6 and saves them under the same key. The code-to-title mapping in
 * init and the title-to-code mapping in onPause must stay exact inverses.
 */
package com.lanremex.podsFine.function.home.activity;

import android.os.Build;
import android.os.Vibrator;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.event.DeviceFunEvent;
import com.lanremex.podsFine.function.home.activity.adapter.EditCardRecyclerAdapter;
import com.lanremex.podsFine.function.home.activity.adapter.MyItemTouchHelper;
import com.lanremex.podsFine.function.home.activity.listener.OnItemTouchListener;
import com.lanremex.podsFine.sharedpreferences.SpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tab标签编辑
 */

public class EditCardActivity extends BaseActivity implements OnItemTouchListener {
    @BindView(R.id.edit_card_recycler)
    RecyclerView recyclerView;
    private EditCardRecyclerAdapter adapter;
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    /**
     * Skin chosen once per screen: 0 selects the dark theme, 1 the light theme, light status-bar
     * icons and grey title colours.
     */
    private int skinType = 0;
    Vibrator vibrator;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // Read here because the theme has to be set before views are inflated; init reuses the
        // cached value.
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {//深色皮肤
            this.setTheme(R.style.NoTitleTheme_CardDark);
        } else {//浅色皮肤
            this.setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_edit_card;
    }

    @Override
    protected void init() {

        // Only the light skin changes the status bar, and only on API 23 or higher, where the
        // light-status-bar flag exists.
        if (skinType == 1) {
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        titleBar.setTitle(R.string.text_edit_card, skinType == 0 ? -1
                : getResources().getColor(R.color.title_textColor_light));

        titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(R.color.trans);
        view.setBackgroundResource(skinType == 0 ? R.color.bg_status_view : R.color.bg_status_view_light);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        adapter = new EditCardRecyclerAdapter(this);
        // A tap only buzzes for 50 ms; it does not select, reorder or remove the card.
        adapter.setOnItemClickListener((view, vh, position) -> {
            vibrator.vibrate(50);

        });
        recyclerView.setLayoutManager(new LinearLayoutManager(EditCardActivity.this));
        recyclerView.setAdapter(adapter);
        // The helper is given this activity, whose onMove reorders the data while the row is
        // dragged.
        MyItemTouchHelper myItemTouchHelper = new MyItemTouchHelper(EditCardActivity.this);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(myItemTouchHelper);
        itemTouchHelper.attachToRecyclerView(recyclerView);


        // The cast is unchecked; the TypeToken tells the JSON library to rebuild a list of
        // integers, the codes onPause wrote.
        List<Integer> orderList = (List<Integer>) SpUtils.getShareData("home_card_order", new TypeToken<List<Integer>>() {
        }.getType());
        List<String> homeCardList = new ArrayList<String>();

        DeviceFunEvent deviceFunEvent = AppConfig.getInstance().getDeviceFun();

        // A missing or empty list is ignored and the default order is
        // rebuilt from the device's features.
        if (orderList == null || orderList.isEmpty()) {
            // Sleep and the second card always come first. hrFun then adds cards: 1 adds heart
            // rate, 2 adds heart rate and blood, 3 adds heart rate and oxygen, 4 adds all three,
            // and any other value adds none. Glucose and record follow if supported. Example:
            // hrFun 2 with glucose but no sport upload gives sleep, two_text, hr, blood, glu. With
            // no device info, only the first two cards appear.
            homeCardList.add(getString(R.string.home_tab_sleep));
            homeCardList.add(getString(R.string.home_tab_two_text));
            if (deviceFunEvent != null) {
                if (deviceFunEvent.getHrFun() == 1) {
                    homeCardList.add(getString(R.string.home_tab_hr));
                } else if (deviceFunEvent.getHrFun() == 2) {
                    homeCardList.add(getString(R.string.home_tab_hr));
                    homeCardList.add(getString(R.string.home_tab_blood));
                } else if (deviceFunEvent.getHrFun() == 3) {
                    homeCardList.add(getString(R.string.home_tab_hr));
                    homeCardList.add(getString(R.string.ox_text));
                } else if (deviceFunEvent.getHrFun() == 4) {
                    homeCardList.add(getString(R.string.home_tab_hr));
                    homeCardList.add(getString(R.string.home_tab_blood));
                    homeCardList.add(getString(R.string.ox_text));
                }


                if (AppConfig.getInstance().getDeviceFun().isGluRecord()) {
                    homeCardList.add(getString(R.string.glu_text));
                }

                if (deviceFunEvent.isSupportSportDataUpload()) {
                    homeCardList.add(getString(R.string.record));
                }
            }

        } else {
            // Saved codes are decoded in saved order, and a code is kept only if the current
            // device still supports that card. Only saved codes appear, and a null device yields
            // an empty list. Example: saved [3,1,0,2] with hrFun 3 drops 3, because blood needs
            // hrFun 2 or 4, and gives sleep, hr, two_text.
            for (int i = 0; i < orderList.size(); i++) {
                if (deviceFunEvent != null) {
                    if (deviceFunEvent.getHrFun() == 0) {
                        if (orderList.get(i) == 1) {
                            homeCardList.add(getString(R.string.home_tab_sleep));
                        } else if (orderList.get(i) == 2) {
                            homeCardList.add(getString(R.string.home_tab_two_text));
                        }
                    } else {
                        if (orderList.get(i) == 0) {
                            homeCardList.add(getString(R.string.home_tab_hr));
                        } else if (orderList.get(i) == 1) {
                            homeCardList.add(getString(R.string.home_tab_sleep));
                        } else if (orderList.get(i) == 2) {
                            homeCardList.add(getString(R.string.home_tab_two_text));
                        } else if (deviceFunEvent != null && (deviceFunEvent.getHrFun() == 2 || deviceFunEvent.getHrFun() == 4) && orderList.get(i) == 3) {
                            homeCardList.add(getString(R.string.home_tab_blood));
                        } else if (deviceFunEvent != null && (deviceFunEvent.getHrFun() == 3 || deviceFunEvent.getHrFun() == 4) && orderList.get(i) == 4) {
                            homeCardList.add(getString(R.string.ox_text));
                        }
                    }

                    // Codes 5 and 6 are checked outside the hrFun branches, so glucose and record
                    // survive even when hrFun is 0.
                    if (AppConfig.getInstance().getDeviceFun().isGluRecord()&&orderList.get(i) ==5) {
                        homeCardList.add(getString(R.string.glu_text));
                    }

                    if (deviceFunEvent.isSupportSportDataUpload() && orderList.get(i) == 6) {
                        homeCardList.add(getString(R.string.record));
                    }
                }

            }
        }


        adapter.updateData(homeCardList);
    }

    /**
     * Rebuilds the codes from the titles as displayed and overwrites the saved order. A title
     * matching none of the seven strings yields no code. Example: sleep, hr, blood saves [1,0,3].
     * Matching uses the current localized strings.
     */
    @Override
    protected void onPause() {
        super.onPause();
        adapter.notifyDataSetChanged();
        List<Integer> orderList = new ArrayList<>();
        List<String> homeCardList=adapter.getDataList();
        for (int i = 0; i < homeCardList.size(); i++) {
            if (homeCardList.get(i).equals(getString(R.string.home_tab_hr))) {
                orderList.add(0);
            }else if (homeCardList.get(i).equals(getString(R.string.home_tab_sleep))) {
                orderList.add(1);
            } else if (homeCardList.get(i).equals(getString(R.string.home_tab_two_text))) {
                orderList.add(2);
            } else if (homeCardList.get(i).equals(getString(R.string.home_tab_blood))) {
                orderList.add(3);
            } else if (homeCardList.get(i).equals(getString(R.string.ox_text))) {
                orderList.add(4);
            }else if (homeCardList.get(i).equals(getString(R.string.glu_text))) {
                orderList.add(5);
            }else if (homeCardList.get(i).equals(getString(R.string.record))) {
                orderList.add(6);
            }

        }

        SpUtils.saveJsonData("home_card_order", orderList);
    }

    /**
     * Moves the item by swapping adjacent entries, so the items in between shift by one place
     * rather than the two ends trading places. Example: [A,B,C] from 0 to 2 becomes [B,A,C], then
     * [B,C,A]. notifyItemMoved then animates the same single move, and returning true accepts the
     * drag.
     */
    @Override
    public boolean onMove(int initial, int target) {
        if (initial < target) {//向下拖动
            for (int i = initial; i < target; i++) {
                Collections.swap(adapter.getDataList(), i, i + 1);
            }

        } else {
            for (int i = initial; i > target; i--) {
                Collections.swap(adapter.getDataList(), i, i - 1);
            }
        }
        adapter.notifyItemMoved(initial, target);
        return true;
    }

    @Override
    public void onSwiped(int position) {
        //滑走一个条目的操作 待实现
    }
}
