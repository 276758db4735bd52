/*
 * Turns views into bitmaps, resizes bitmaps by centring them on a new canvas, composites several
 * views into one screenshot, and writes a bitmap to the shared image collection as JPEG. The
 * scaled drawing path goes through one static Canvas that callers lock, while the other paths
 * create their own canvases. When memory runs out, the view-drawing path collects garbage and
 * tries once more, returning null if allocation still fails.
 */
package com.lanremex.podsFine.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.OutputStream;

public class ViewScreenshotUtil {
    // 共享的静态画布（使用时加锁），用来把View绘制到Bitmap中
    private static final Canvas sCanvas = new Canvas();

    /**
     * 将一个View不带透明背景的绘制到一个Bitmap对象
     *
     * @param view            待绘制对象
     * @param backgroundColor 背景颜色
     * @return 绘制结果
     */
    public static Bitmap createBitmapFromView(View view, int backgroundColor) {
        return createBitmapFromView(view, 1.0f, backgroundColor);
    }

    /**
     * 将一个View不带透明背景的绘制到一个Bitmap对象
     *
     * @param view 待绘制对象
     * @return 绘制结果
     */
    public static Bitmap createBitmapFromView(View view) {
        return createBitmapFromView(view, 1.0f, Color.BLACK);
    }

    /**
     * 将一个View绘制到一个Bitmap对象中去
     *
     * @param view            待绘制对象
     * @param backgroundColor 背景颜色
     * @param scale           当前画布的放大比例
     * @return 绘制结果
     */
    public static Bitmap createBitmapFromView(View view, float scale, int backgroundColor) {
        /*优化加载图片快一点*/
        if (view instanceof ImageView) {
            // For an ImageView holding a BitmapDrawable, the drawable's own bitmap is returned:
            // scale and background color are ignored, and the caller gets the bitmap the view
            // displays, so changing or recycling it affects the view.
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        view.clearFocus();
        // Size is the laid-out size times scale, truncated to int; a view not yet laid out has
        // size 0, which Bitmap.createBitmap does not accept.
        Bitmap bitmap = createBitmapSafely((int) (view.getWidth() * scale),
                (int) (view.getHeight() * scale), Bitmap.Config.ARGB_8888, 1);
        if (bitmap != null) {
            synchronized (sCanvas) {
                Canvas canvas = sCanvas;
                canvas.setBitmap(bitmap);
                // save and restore undo the scale so the shared canvas starts clean next time, and
                // setBitmap(null) below detaches it so it holds no reference to the returned
                // bitmap.
                canvas.save();
                // Filled before drawing, so transparent parts of the view show backgroundColor.
                canvas.drawColor(backgroundColor);
                canvas.scale(scale, scale);
                view.draw(canvas);
                canvas.restore();
                canvas.setBitmap(null);
            }
        }
        return bitmap;
    }

    /**
     * 内存不足时先GC再以相同尺寸重试
     *
     * @param retryCount 重试次数
     * @return 返回创建的Bitmap对象，失败时为null
     */
    public static Bitmap createBitmapSafely(int width, int height, Bitmap.Config config, int retryCount) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // Each retry lowers the count by one, so retryCount 1 allows at most two attempts and
            // 0 allows one.
            if (retryCount > 0) {
                System.gc();
                return createBitmapSafely(width, height, config, retryCount - 1);
            }
            return null;
        }
    }

    /**
     * 将指定的view生成位图，裁剪的到宽高
     */
    public static Bitmap createBitmapFromView(View view, int width, int height) {
        Bitmap bitmap = createBitmapFromView(view, 1.0f, Color.BLACK);
        if (bitmap == null) {
            // Null only when allocation failed after the retry.
            return null;
        }
        return creatSizeBitmap(bitmap, width, height);
    }

    /**
     * 根据指定的宽和高裁剪bitmap
     *
     * @param w            修改的目标宽
     * @param h            修改的目标高
     */
    public static Bitmap creatSizeBitmap(Bitmap originbitmap, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, originbitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        Rect src = new Rect(0, 0, originbitmap.getWidth(), originbitmap.getHeight());
        Rect dest = new Rect();
        // Centres the source on the target. Example: a 200 by 100 source in a 100 by 100 target
        // gives dest.left -50, so the middle 100 columns show and the rest is cut off; a smaller
        // source leaves an empty border.
        dest.left = (w - originbitmap.getWidth()) / 2;
        dest.top = (h - originbitmap.getHeight()) / 2;
        dest.right = dest.left + originbitmap.getWidth();
        dest.bottom = dest.top + originbitmap.getHeight();
        canvas.drawBitmap(originbitmap, src, dest, paint);
        return bitmap;
    }

    public static void saveSysAlbum(Context context, Bitmap bitmap) {
        // The default name is the current time in milliseconds followed by "_image".
        saveSysAlbum(context, bitmap, System.currentTimeMillis() + "_image");
    }

    /**
     * 保存到系统image
     */
    public static void saveSysAlbum(Context context, Bitmap bitmap, String fileName) {
// 插入图像信息
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, fileName);
        values.put(MediaStore.Images.Media.DESCRIPTION, "Image saved by app");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);

// 保存图片到 MediaStore
        ContentResolver resolver = context.getContentResolver();
        // insert returns null when the row cannot be created, and then nothing is written.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return;
        }

        try (OutputStream os = resolver.openOutputStream(uri)) {
            // Quality 100 is the highest JPEG quality; try-with-resources closes the stream
            // afterwards.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Bitmap getViewScreenShot(ViewGroup viewGroup, View... imageViews) {
        // Only the given views are drawn, over a black bitmap the size of viewGroup; each is
        // placed at its left and top, which are relative to its own parent, so they line up only
        // for direct children of viewGroup.
        Bitmap bitmap = Bitmap.createBitmap(viewGroup.getWidth(), viewGroup.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);

        for (View view : imageViews) {
            // Invisible and gone views are skipped; later views in the list are drawn over earlier
            // ones.
            if (view.getVisibility() != View.VISIBLE) {
                continue;
            }
            view.setDrawingCacheEnabled(true);
            Bitmap cache = view.getDrawingCache();
            // The cache is copied before caching is turned off, since disabling it releases the
            // cache.
            Bitmap drawingCache = cache != null ? Bitmap.createBitmap(cache) : null;
            view.setDrawingCacheEnabled(false);
            if (drawingCache != null) {
                canvas.drawBitmap(drawingCache, view.getLeft(), view.getTop(), null);
            }
        }
        return bitmap;
    }

}
