/*
 * Lets the user pick phone contacts read from the device contacts provider, and returns the chosen
 * ones as JSON. init sets up the views and ends by calling initProgressDialog, which builds the
 * progress dialog and starts a background thread that runs getContacts. That thread reads each
 * named contact and its numbers into mDatas, posting progress through the main-thread handler. It
 * then assigns sort keys on the UI thread and calls refresh to fill the adapter. Typing in the
 * search view filters mDatas by name or number, the side bar jumps to a letter's first row, and
 * the title's right button finishes with the selection.
 */
package com.lanremex.podsFine.function.podsFine.device.contact;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.function.contact.bean.ContactBean;
import com.lanremex.podsFine.function.podsFine.device.contact.adapter.AddContactAdapter;
import com.lanremex.podsFine.utils.ContactSorter;
import com.lanremex.podsFine.utils.JsonUtils;
import com.lanremex.podsFine.view.SideBar;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * The activity is its own SearchView listener, so every change to the query filters the list
 * again.
 */
public class AddContactActivity extends BaseActivity implements SearchView.OnQueryTextListener {
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.select_contact_search_view)
    SearchView searchView;
    @BindView(R.id.contact_sidebar)
    SideBar sideBar;
    @BindView(R.id.contact_list)
    ListView contactList;
    private QMUIProgressBar progressBar;
    private TextView selectProgressTv;
    private AddContactAdapter adapter;
    private final int UPDATE_PROGRESS = 0;
    /**
     * contactIndex counts the named contacts read so far, including those later dropped for having
     * no number. contactCount is the cursor's row count. Both are written by the loader thread and
     * read by the handler.
     */
    private int contactIndex = 0;
    private int contactCount = 0;
    /**
     * The dialog's cancel button clears this flag. The loader checks it on each row, so a cancel
     * keeps the contacts already read and still shows them.
     */
    private boolean isContinue = true;
    private AlertDialog mProgressDialog;
    private List<ContactBean> mDatas = new ArrayList<>();
    /**
     * The handler is bound to the main looper, so progress messages sent from the loader thread
     * update the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == UPDATE_PROGRESS) {
                // For example, 1 contact of 3 gives 1 * 100.0 / 3 = 33.33, which the cast turns
                // into 33.
                progressBar.setProgress((int) (contactIndex * 100.0f / contactCount));
                selectProgressTv.setText(contactIndex + "/" + contactCount);
            }
        }
    };
    private QMUITipDialog qmuiTipDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_contact;
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.choose_contact_title, ContextCompat.getColor(this, R.color.black));
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        // Saves the adapter's current selection as JSON in the "selectContacts" extra, then closes
        // with RESULT_OK.
        titleBar.setRightCallback(v -> {
            String selectJson = JsonUtils.toJson(adapter.getSelectContacts());
            Intent intent = new Intent();
            intent.putExtra("selectContacts", selectJson);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        // A loading tip that cannot be cancelled covers the screen until getContacts finds out
        // whether there are any contacts. Both branches of getContacts dismiss it.
        qmuiTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        qmuiTipDialog.setCancelable(false);
        qmuiTipDialog.show();
        adapter = new AddContactAdapter(this);
        contactList.setAdapter(adapter);
        // The listener receives the selected count, so the right button reads the save text
        // followed by that count in parentheses, such as (3).
        adapter.setOnSelectionClickListener(number -> {
            titleBar.setRightBtnText(getString(R.string.save) + "(" + number + ")");
            titleBar.setRightBtnColor(ContextCompat.getColor(this, R.color.black));
        });
        searchView.setOnQueryTextListener(this);
        // This call has to come last. It starts the loader thread, which later uses qmuiTipDialog
        // and, through refresh, the adapter, and both are created above.
        initProgressDialog();
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s);
                // -1 means no row starts with that letter, and the list stays where it is.
                if (position != -1) {
                    contactList.setSelection(position);
                }
            }
        });
    }

    private void initProgressDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_select_contact_progress, null);
        selectProgressTv = view.findViewById(R.id.select_contact_num_tv);
        progressBar = view.findViewById(R.id.select_contact_progress);
        mProgressDialog = new AlertDialog.Builder(AddContactActivity.this)
                .setNegativeButton(R.string.cancenl, (dialogInterface, i) -> {
                    isContinue = false;
                    // Drops progress updates already queued, so the views stop changing once the
                    // dialog is closing.
                    handler.removeMessages(UPDATE_PROGRESS);
                    dialogInterface.dismiss();
                })
                .setCancelable(false)
                .setView(view)
                .create();
        // The thread starts only after mProgressDialog is assigned, because the loader shows it.
        new Thread(this::getContacts).start();
    }

    /**
     * Sets each contact's sort key from the first character of its name. A CJK character in U+4E00
     * to U+9FA5 gives the first letter of its lowercase toneless pinyin. A Latin letter is kept
     * with its case, so "Zoe" gives "Z". Anything else, such as a digit, an empty name or a CJK
     * character without pinyin, gives "#".
     */
    private void handleContactList(List<ContactBean> list) {
        HanyuPinyinOutputFormat hanyuPinyinOutputFormat = new HanyuPinyinOutputFormat();
        hanyuPinyinOutputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        hanyuPinyinOutputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        hanyuPinyinOutputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        for (ContactBean bean : list) {
            char ch = bean.getName().isEmpty() ? '#' : bean.getName().charAt(0);
            if (Character.toString(ch).matches("[\\u4E00-\\u9FA5]+")) {
                // If the format throws, result stays empty and the sort key falls back to "#".
                String[] result = new String[0];
                try {
                    result = PinyinHelper.toHanyuPinyinStringArray(ch, hanyuPinyinOutputFormat);
                } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                    badHanyuPinyinOutputFormatCombination.printStackTrace();
                }
                // A character with several readings uses the first one the library returns.
                bean.setSortKey(result != null && result.length > 0 ? result[0].substring(0, 1) : "#");
            } else if (Character.toString(ch).matches("[a-zA-Z]")) {
                bean.setSortKey(Character.toString(ch));
            } else {
                bean.setSortKey("#");
            }
        }
    }

    /**
     * 刷新列表
     */
    private void refresh() {
        // Sorts a copy, leaving mDatas in provider order. The copy is shown only when the query is
        // empty.
        List<ContactBean> mStringList = new ArrayList<>(mDatas);
        //根据首字母对集合进行排序
        ContactSorter.sortContactsByPinyin(mStringList);
        // With a query present, the filter is kept when loading finishes, and the matches are
        // shown in mDatas order.
        if (!TextUtils.isEmpty(searchView.getQuery().toString())) {
            adapter.updateData(searchItem(searchView.getQuery().toString()));
        } else {
            adapter.updateData(mStringList);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        try {
            // Non-empty text filters into a new list and sorts it. Empty text sorts mDatas in
            // place and shows the full list.
            if (!TextUtils.isEmpty(newText)) {
                List<ContactBean> list = searchItem(newText);
                ContactSorter.sortContactsByPinyin(list);
                adapter.updateData(list);
            } else {
                ContactSorter.sortContactsByPinyin(mDatas);
                adapter.updateData(mDatas);
            }
        } catch (Exception | Error error) {
            error.printStackTrace();
        }

        return false;
    }

    /**
     * 搜索实现
     *
     * @param key 搜索的关键字
     */
    public List<ContactBean> searchItem(String key) {
        // A name matches case-insensitively, so "ann" finds "Anna". Otherwise the key must appear
        // exactly within selectNum when that is set, or else within the first number. getContacts
        // adds only contacts that have at least one number.
        List<ContactBean> items = new ArrayList<>();
        for (int m = 0; m < mDatas.size(); m++) {
            if (mDatas.get(m).getName().toLowerCase().contains(key.toLowerCase())) {
                items.add(mDatas.get(m));
            } else {
                if (TextUtils.isEmpty(mDatas.get(m).getSelectNum())) {
                    if (mDatas.get(m).getNumList().get(0).contains(key)) {
                        items.add(mDatas.get(m));
                    }
                } else {
                    if (mDatas.get(m).getSelectNum().contains(key)) {
                        items.add(mDatas.get(m));
                    }
                }
            }

        }
        return items;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard when the screen loses focus, so it does not stay open over the next
        // screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.hideSoftInputFromWindow(searchView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Runs on the background thread. It makes one query for every contact's id and name, plus one
     * phone query for each named contact.
     */
    private void getContacts() {
        //联系人的Uri
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        //指定获取_id和display_name两列数据，display_name即为姓名
        String[] projection = new String[]{
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME
        };
        //根据Uri查询相应的ContentProvider，cursor为获取到的数据集
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        // A null or empty cursor goes to the else branch, where only the loading tip is dismissed.
        if (cursor != null && cursor.getCount() > 0) {
            contactCount = cursor.getCount();
            // The dialog swap is posted to the UI thread because this method runs on a worker
            // thread.
            runOnUiThread(() -> {
                qmuiTipDialog.dismiss();
                mProgressDialog.show();
                selectProgressTv.setText("0/" + contactCount);
                progressBar.setProgress(0);
            });
            mDatas.clear();
            try {
            // The loop ends at the last row or, after a cancel, before the next row is read.
            while (cursor.moveToNext() && isContinue) {
                ContactBean contact = new ContactBean();
                long contactId = cursor.getLong(0);//获取id
                String name = cursor.getString(1);//获取姓名
                // Rows without a name are skipped before contactIndex is incremented, so they
                // never count toward progress.
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                //指定获取NUMBER这一列的数据
                String[] phoneProjection = new String[]{
                        ContactsContract.CommonDataKinds.Phone.NUMBER
                };
                contact.setName(TextUtils.isEmpty(name) ? "" : name.trim());
                //根据联系人的ID获取此人的电话号码
                Cursor phonesCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        phoneProjection,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId,
                        null,
                        null);

                if (phonesCursor != null) {
                    List<String> numberList = new ArrayList<>();
                    while (phonesCursor.moveToNext()) {
                        //一个联系人可能有多个号码，需要遍历
                        String phoneNumber = phonesCursor.getString(0);
                        // Trims the ends and removes inner spaces, so " 138 0000 1111" becomes
                        // "13800001111".
                        numberList.add(phoneNumber.trim().replace(" ", ""));
                    }
                    contact.setNumList(numberList);
                    phonesCursor.close();
                }
                // Contacts without any number are never listed.
                if (contact.getNumList() != null && contact.getNumList().size() > 0) {
                    mDatas.add(contact);
                }
                contactIndex++;
                handler.sendEmptyMessage(UPDATE_PROGRESS);

            }
            } finally {
                // The contacts cursor is closed in finally, even if a phone query throws.
                cursor.close();
            }
        } else {
            if (cursor != null) {
                cursor.close();
            }
            runOnUiThread(() -> qmuiTipDialog.dismiss());
        }
        // Runs after both branches and after a cancel. It closes the progress dialog and sets the
        // sort keys before refresh sorts and shows the list.
        runOnUiThread(() -> {
            try {
                mProgressDialog.dismiss();
                handleContactList(mDatas);
                refresh();
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }
}
