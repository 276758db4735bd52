/*
 * Lets the user choose which home cards are shown, reorder the shown ones by dragging and move
 * cards between a shown grid and a hidden grid by tapping. init reads the card list saved under
 * "home_pod_card_order", splits it by each card's show flag and gives copies of the two parts to
 * two adapters. MyItemTouchHelper gets this activity as its OnItemTouchListener, so drags in the
 * shown grid come back through onMove. A tap flips a card's show flag and moves it to the other
 * grid. onPause writes the shown cards and then the hidden ones back under the same key.
 */
package com.lanremex.podsFine.function.podsFine.device;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.function.home.activity.adapter.MyItemTouchHelper;
import com.lanremex.podsFine.function.home.activity.listener.OnItemTouchListener;
import com.lanremex.podsFine.function.podsFine.device.adapter.DevEditCardAdapter;
import com.lanremex.podsFine.function.podsFine.home.adapter.PodsFunBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DevEditCardActivity extends BaseActivity implements OnItemTouchListener {
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.rv_card_list)
    RecyclerView rvCardList;
    @BindView(R.id.tv_add_info)
    TextView tv_add_info;
    @BindView(R.id.rv_card_add_list)
    RecyclerView rvCardAddList;
    private DevEditCardAdapter showAdapter;
    private DevEditCardAdapter hidAdapter;
    /**
     * Filled only while init splits the saved list; the adapters get copies, so after init the
     * adapters' data is the working state.
     */
    private List<PodsFunBean> showCards = new ArrayList<>();
    private List<PodsFunBean> hidCards = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_dev_edit_card;
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.text_edit_card, ContextCompat.getColor(this,R.color.black));
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        showAdapter = new DevEditCardAdapter(R.layout.item_device_card);
        hidAdapter = new DevEditCardAdapter(R.layout.item_device_card);
        rvCardList.setAdapter(showAdapter);
        rvCardAddList.setAdapter(hidAdapter);
        rvCardList.setLayoutManager(new GridLayoutManager(this,2));
        rvCardAddList.setLayoutManager(new GridLayoutManager(this,2));

        MyItemTouchHelper myItemTouchHelper = new MyItemTouchHelper(this);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(myItemTouchHelper);
        // Only the shown grid gets drag support, so hidden cards keep their order and can't be
        // dragged.
        itemTouchHelper.attachToRecyclerView(rvCardList);

        //点击删除
        showAdapter.setOnClickItemStateListener((position, podsFunBean) -> {
            // The card leaves the shown grid, is flagged hidden and is added to the end of the
            // hidden grid, so the hidden section is made visible because it now holds at least one
            // card.
            showAdapter.remove(podsFunBean);
            showAdapter.notifyDataSetChanged();
            podsFunBean.setShow(false);
            hidAdapter.addData(podsFunBean);
            hidAdapter.notifyDataSetChanged();
            rvCardAddList.setVisibility(View.VISIBLE);
            tv_add_info.setVisibility(View.VISIBLE);
        });
        //点击添加
        hidAdapter.setOnClickItemStateListener((position, podsFunBean) -> {
            hidAdapter.remove(podsFunBean);
            hidAdapter.notifyDataSetChanged();
            podsFunBean.setShow(true);
            showAdapter.addData(podsFunBean);
            showAdapter.notifyDataSetChanged();
            // Once the last hidden card is moved back, the hidden grid and its label are hidden
            // again.
            if (hidAdapter.getData().size() == 0) {
                rvCardAddList.setVisibility(View.GONE);
                tv_add_info.setVisibility(View.GONE);
            }
        });
        // The cast is unchecked; when nothing has been saved the result is null and both grids
        // stay empty.
        List<PodsFunBean> data = (List<PodsFunBean>) SpUtils.getShareData("home_pod_card_order", new TypeToken<List<PodsFunBean>>() {
        }.getType());
        showCards.clear();
        hidCards.clear();
        if (data != null) {
            getHidCard(data);
            showAdapter.setList(new ArrayList<>(showCards));
            if (hidCards.size() > 0) {
                rvCardAddList.setVisibility(View.VISIBLE);
                tv_add_info.setVisibility(View.VISIBLE);
                hidAdapter.setList(new ArrayList<>(hidCards));
            }
        }
    }

    /**
     * Splits the list in stored order, e.g. [A shown, B hidden, C shown] gives showCards [A, C]
     * and hidCards [B].
     */
    private void getHidCard(List<PodsFunBean> podsFunBeanList) {
        for (int i = 0; i < podsFunBeanList.size(); i++) {
            PodsFunBean podsFunBean = podsFunBeanList.get(i);
            if (!podsFunBean.isShow()) {
                hidCards.add(podsFunBean);
            }else {
                showCards.add(podsFunBean);
            }
        }
    }

    @Override
    public boolean onMove(int srcPosition, int targetPosition) {
        // Swapping neighbours one step at a time shifts the cards in between, e.g. moving 0 to 2
        // in [A, B, C] gives [B, A, C] and then [B, C, A], which matches notifyItemMoved.
        if (srcPosition < targetPosition) {
            for (int i = srcPosition; i < targetPosition; i++) {
                Collections.swap(showAdapter.getData(), i, i + 1);
            }
        } else {
            for (int i = srcPosition; i > targetPosition; i--) {
                Collections.swap(showAdapter.getData(), i, i - 1);
            }
        }
        showAdapter.notifyItemMoved(srcPosition, targetPosition);
        return true;
    }

    @Override
    public void onSwiped(int position) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Shown cards go first, so on the next load the split keeps the dragged order within each
        // group.
        List<PodsFunBean> saveCard = new ArrayList<>();
        saveCard.addAll(showAdapter.getData());
        saveCard.addAll(hidAdapter.getData());
        SpUtils.saveJsonData("home_pod_card_order", saveCard);
        super.onPause();
    }
}
