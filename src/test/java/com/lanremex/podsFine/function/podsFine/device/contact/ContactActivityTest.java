package com.lanremex.podsFine.function.podsFine.device.contact;

import static com.lanremex.podsFine.TestHost.bindEarbud;
import static com.lanremex.podsFine.TestHost.earbud;
import static com.lanremex.podsFine.TestHost.findText;
import static com.lanremex.podsFine.TestHost.idleUntil;
import static com.lanremex.podsFine.TestHost.openCard;
import static com.lanremex.podsFine.TestHost.tapTitleAction;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.TestHost;
import com.lanremex.podsFine.function.contact.bean.ContactBean;
import com.lanremex.podsFine.function.home.activity.MainActivity;
import com.lanremex.podsFine.sharedpreferences.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInEarbud;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    /** The phone's contacts, sorted by pinyin, are picked, one made the SOS contact and synced as a file. */
    @Test
    public void pickSosAndSyncPhoneContacts() throws Exception {
        Robolectric.setupContentProvider(TestHost.PhoneContacts.class, ContactsContract.AUTHORITY)
                .add("Zoe", "555 0101").add("王芳", "13800000002").add("Bob", "555 0100").add("李雷", "13800000001", "13900000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        StandInEarbud earbud = earbud();
        earbud.features[9] |= 0x01; // SOS
        MainActivity main = bindEarbud(earbud);
        ContactActivity contacts = openCard(main, R.string.contact_title, ContactActivity.class).get();
        contacts.findViewById(R.id.contact_add_tv).performClick();
        Intent addIntent = shadowOf(contacts).getNextStartedActivity();
        AddContactActivity add = (AddContactActivity) TestHost.open(addIntent);
        ListView list = add.findViewById(R.id.contact_list);
        idleUntil("phone contacts listed", () -> list.getAdapter().getCount() == 4);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            names.add(((ContactBean) list.getAdapter().getItem(i)).getName());
        }
        assertEquals(List.of("Bob", "李雷", "王芳", "Zoe"), names);
        for (int i : new int[]{0, 1}) {
            list.getAdapter().getView(i, null, list).findViewById(R.id.item_select_contact_cb).performClick();
        }
        tapTitleAction(add);
        shadowOf(contacts).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());

        RecyclerView rows = contacts.findViewById(R.id.contact_recycler_view);
        idleUntil("two contacts", () -> rows.getChildCount() == 2);
        View bob = row(rows, "Bob");
        bob.findViewById(R.id.tv_pods_sos).performClick();
        idleUntil("SOS contact set", () -> contacts.getString(R.string.setting_success_text).equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals("\u0003Bob\u00075550100".getBytes(StandardCharsets.UTF_8), earbud.last(2, 20).payload);
        assertEquals(Color.RED, ((TextView) row(rows, "Bob").findViewById(R.id.tv_pods_sos)).getCurrentTextColor());

        contacts.findViewById(R.id.contact_finish_tv).performClick();
        idleUntil("contacts synced", () -> contacts.getString(R.string.contact_synchronize_success).equals(ShadowToast.getTextOfLatestToast()));
        StandInEarbud.Transfer file = earbud.files.get(0);
        assertEquals(4, file.proc);
        assertEquals(1, file.cmd);
        assertEquals(2, file.data[16]);
        String text = new String(file.data, StandardCharsets.UTF_8);
        assertTrue(text, text.contains("Bob5550100") && text.contains("李雷13800000001"));
        assertEquals(View.GONE, contacts.findViewById(R.id.contact_finish_tv).getVisibility());
    }

    /** More contacts than the earbud holds: the limit message, and nothing is sent. */
    @Test
    public void tooManyContactsAreRefused() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        StandInEarbud earbud = earbud();
        MainActivity main = bindEarbud(earbud);
        Map<String, ContactBean> saved = new HashMap<>();
        for (int i = 0; i < 51; i++) {
            ContactBean bean = new ContactBean();
            bean.setName("C" + i);
            bean.setNumList(new ArrayList<>(Collections.singletonList("555" + i)));
            saved.put(bean.getName() + "555" + i, bean);
        }
        SpUtils.saveJsonData("key_select_contact", saved);
        SpUtils.saveData("key_sync_contact", false);
        ContactActivity contacts = openCard(main, R.string.contact_title, ContactActivity.class).get();
        contacts.findViewById(R.id.contact_finish_tv).performClick();
        assertEquals(contacts.getString(R.string.contact_too_more), ShadowToast.getTextOfLatestToast());
        assertTrue(earbud.files.isEmpty());
    }

    private static View row(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (findText(rows.getChildAt(i), name) != null) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }
}
