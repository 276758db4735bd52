/*
 * Finds the two image views of a TimeStyleAdapter row under the given root and stores them on the
 * holder, throwing if either id is missing or is not an ImageView. unbind clears both fields and
 * may be called once; a second call throws because target is already null.
 */
package com.lanremex.podsFine.function.podsFine.device.dial.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;

public class TimeStyleAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TimeStyleAdapter.ViewHolder target;

    public TimeStyleAdapter$ViewHolder_ViewBinding(TimeStyleAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivTimeStyle = Utils.findRequiredViewAsType(source, R.id.iv_time_style, "field 'ivTimeStyle'", ImageView.class);
        target.ivTimeSelect = Utils.findRequiredViewAsType(source, R.id.iv_time_style_select, "field 'ivTimeSelect'", ImageView.class);
    }

    @Override
    public void unbind() {
        TimeStyleAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTimeStyle = null;
        target.ivTimeSelect = null;
    }
}
