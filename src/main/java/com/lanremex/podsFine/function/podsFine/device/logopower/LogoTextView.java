/*
 * Two-line text entry for the logo. Both EditTexts share one filter that caps each line at 16
 * width units, counting characters below 128 as 1 and all others as 2. Callers attach watchers or
 * set text for each line separately. Text set through setText also passes the filter, so longer
 * text is cut.
 */
package com.lanremex.podsFine.function.podsFine.device.logopower;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lanremex.podsFine.R;

public class LogoTextView extends LinearLayout {

    private EditText oneEditView;
    private EditText  twoEditView;

    /**
     * The filter holds only a constant, so one instance serves both fields.
     */
    private CusInputFliter fliter;

    public LogoTextView(Context context) {
        super(context);
        initVIew(context);
    }

    public LogoTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initVIew(context);
    }

    public LogoTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVIew(context);
    }
    private void initVIew(Context context) {
        inflate(context, R.layout.custom_switch_text_view, this);
        oneEditView= (EditText) findViewById(R.id.edit_one_View);
        twoEditView = (EditText) findViewById(R.id.edit_two_View);
        fliter=new CusInputFliter();
        oneEditView.setFilters(new InputFilter[]{fliter});
        twoEditView.setFilters(new InputFilter[]{fliter});
    }

    /***
     * 监听文字变化
     * @param changedListener
     */
    public void setOneTextChangedListener(TextWatcher changedListener){
        oneEditView.addTextChangedListener(changedListener);
    }
    public void setTwoTextChangedListener(TextWatcher changedListener){
        twoEditView.addTextChangedListener(changedListener);
    }

    public EditText getOneEditView() {
        return oneEditView;
    }
    public EditText getTwoEditView() {
        return twoEditView;
    }

    public void setOneText(String oneText) {
         oneEditView.setText(oneText);
    }

    public void setTwoText(String twoText) {
         twoEditView.setText(twoText);
    }

    private static class CusInputFliter implements InputFilter{
        private final int maxLen = 16;
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // First counts the text that will remain: characters of dest at indexes dstart up to
            // dend-1 are being replaced and are skipped.
            int dindex = 0;
            int count = 0;
            while (count <= maxLen && dindex < dest.length()) {
                char c = dest.charAt(dindex++);
                // dindex has already been incremented, so this tests whether index dindex-1 lies
                // in [dstart, dend).
                if (dindex > dstart && dindex <= dend) {
                    continue;
                }
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 2;
                }
            }
            // When the kept text alone passes 16 units, the first dindex-1 characters of dest are
            // returned as the replacement text.
            if (count > maxLen) {
                return dest.subSequence(0, dindex - 1);
            }
            int sindex = 0;
            // Source characters are then added until the total passes 16, e.g. with 14 units kept
            // and source "ab中": a gives 15, b gives 16, 中 gives 18. sindex then steps back to 2,
            // so only "ab" is inserted.
            while (count <= maxLen && sindex < source.length()) {
                char c = source.charAt(sindex++);
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 2;
                }
            }
            if (count > maxLen) {
                sindex--;
            }
            // When everything fits, sindex reaches the end and the whole source is accepted.
            return source.subSequence(0, sindex);
        }
    }
}
