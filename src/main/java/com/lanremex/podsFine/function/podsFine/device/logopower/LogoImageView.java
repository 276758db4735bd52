/*
 * Horizontal picker for the logo picture: a RecyclerView of three built-in animations plus one
 * album-picture item, with a radio button marking the album choice. The current choice is kept in
 * seletLogoBean. Adapter taps store the adapter's item, while album taps build a new item from the
 * path held in the album view's tag. Either path clears the other's selection mark and forwards
 * the item and position to one outside listener, with -1 meaning the album picture. The
 * constructors only build views; iniData fills the list, attaches the adapter and wires the
 * clicks, so it must run before the selection methods.
 */
package com.lanremex.podsFine.function.podsFine.device.logopower;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.function.home.fragment.dial.adapter.CustomSwitchAnimAdapter;

import java.util.ArrayList;
import java.util.List;

public class LogoImageView extends LinearLayout {

    private RadioButton pictureRbtn;
    private ImageView pictureView;
    private ImageView addAlbumVIew;
    private View albumItemView;
    private CustomSwitchAnimAdapter animAdapter;
    private RecyclerView animsRecyler;
    private List<WallpaperUIItem> imagesData;
    private CustomSwitchAnimAdapter.OnItemSelectListener onItemSelectListener;
    //当前选择的数据
    private WallpaperUIItem seletLogoBean;

    public LogoImageView(Context context) {
        super(context);
        initVIew(context);
    }

    public LogoImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initVIew(context);
    }

    public LogoImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVIew(context);
    }

    private void initVIew(Context context) {
        inflate(context, R.layout.custom_switch_img_view, this);
        animsRecyler = (RecyclerView) findViewById(R.id.anims_list_view);
        addAlbumVIew = (ImageView) findViewById(R.id.add_album_img);
        albumItemView = findViewById(R.id.album_item_view);
        pictureView = (ImageView) findViewById(R.id.album_selet_img);
        pictureRbtn = (RadioButton) findViewById(R.id.album_selet_rbtn);

        // An empty tag lets an album click made before any picture is set still produce a path
        // string, rather than calling toString on null.
        albumItemView.setTag("");
        animsRecyler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        animsRecyler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                final int spasing = getResources().getDimensionPixelSize(R.dimen.pod_anim_img_space);
                final int position = parent.getChildAdapterPosition(view);
                //下面这个方法就是控制 子View之间的间隔
                outRect.left = position == 0 ? 0 : spasing / 2;
                outRect.right = parent.getAdapter().getItemCount() - 1 == position ? 0 : spasing / 2;
            }
        });
        animAdapter = new CustomSwitchAnimAdapter();
        imagesData = new ArrayList<>();
    }

    /**
     * Entries are appended to the existing list, which is not cleared here.
     */
    public void iniData() {

        pictureRbtn.setChecked(false);
        // The default animation is also stored as the initial choice, so getSelectPicture returns
        // it before any click.
        imagesData.add(seletLogoBean = new WallpaperUIItem(R.raw.anim_logo_gif, getResources().getString(R.string.pod_switch_animation_img_def), 0));
        imagesData.add(new WallpaperUIItem(R.mipmap.pod_wallpaper_anim1, getResources().getString(R.string.pod_switch_animation_img1), 1));
        imagesData.add(new WallpaperUIItem(R.mipmap.pod_wallpaper_anim2, getResources().getString(R.string.pod_switch_animation_img2), 2));
        animAdapter.setList(imagesData);
        animsRecyler.setAdapter(animAdapter);
        //默认显示第一张
        animAdapter.setSelectItem(0);
        albumItemView.setOnClickListener((v) -> {
            animAdapter.clearSelect();
            pictureRbtn.setChecked(true);
            if (onItemSelectListener != null) {
                // Position -1 tells the listener the album picture was chosen; the item is rebuilt
                // from the current tag on each click.
                onItemSelectListener.onClickItemListener(seletLogoBean = new WallpaperUIItem(albumItemView.getTag().toString(), pictureRbtn.getText().toString()), -1);
            }
        });
        animAdapter.setOnItemSelectListener((data, position) -> {
            onPerformAdapterClick(data, position);
        });
    }

    /***
     * 适配器选择点击
     *
     * @param data
     * @param position
     */
    private void onPerformAdapterClick(WallpaperUIItem data, int position) {
        // The album radio is unchecked even with no listener, but seletLogoBean is only updated
        // when a listener exists.
        pictureRbtn.setChecked(false);
        if (onItemSelectListener != null) {
            seletLogoBean = data;
            onItemSelectListener.onClickItemListener(data, position);
        }
    }

    /***
     * 设置选择
     *
     * @param position
     */
    public void setSelectItem(int position) {
        // Any negative position selects the album item through a simulated click, matching the -1
        // used when reporting it.
        if (position < 0) {
            albumItemView.performClick();
            return;
        }
        animAdapter.setSelectItem(position);
        WallpaperUIItem data = animAdapter.getItem(position);
        onPerformAdapterClick(data, position);
    }

    /***
     * 设置相册图片
     *
     * @param imgPath
     */
    public void setAlbumPicture(String imgPath) {
        albumItemView.setVisibility(VISIBLE);
        // The tag must be set before performClick, because the click handler reads the path from
        // it.
        albumItemView.setTag(imgPath);
        Glide.with(pictureView).load(imgPath).into(pictureView);
        // The simulated click selects the new picture and notifies the listener as if the user had
        // tapped it.
        albumItemView.performClick();
    }

    /***
     * 设置相册按钮点击
     *
     * @param listener
     */
    public void setOnAddAlbumPictureListener(OnClickListener listener) {
        addAlbumVIew.setOnClickListener(listener);
    }

    /***
     * 设置选择
     *
     * @param listener
     */
    public void setOnItemSelectListener(CustomSwitchAnimAdapter.OnItemSelectListener listener) {
        onItemSelectListener = listener;
    }

    /***
     * 设置当前选择的数据
     *
     * @param logoBean
     */
    public void setSelectItem(WallpaperUIItem logoBean) {
        // Replaces only the stored choice; no view is refreshed and no listener is called.
        seletLogoBean = logoBean;
    }

    public WallpaperUIItem getSelectPicture() {
        return seletLogoBean;
    }
}
