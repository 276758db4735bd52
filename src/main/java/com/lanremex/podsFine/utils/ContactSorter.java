package com.lanremex.podsFine.utils;

import com.lanremex.podsFine.function.contact.bean.ContactBean;

import java.text.Collator;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ContactSorter {

    /**
     * Sorts in place by sort key (A to Z, case-insensitive, "#" and other non-letters last), then
     * by name in Chinese collation, so contacts of one letter stay together.
     */
    public static void sortContactsByPinyin(List<ContactBean> list) {
        Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(list, (o1, o2) -> {
            String k1 = key(o1.getSortKey());
            String k2 = key(o2.getSortKey());
            int c = k1.compareTo(k2);
            if (c != 0) return c;
            String n1 = o1.getName() == null ? "" : o1.getName();
            String n2 = o2.getName() == null ? "" : o2.getName();
            return collator.compare(n1, n2);
        });
    }

    private static String key(String sortKey) {
        if (sortKey == null || !sortKey.matches("[a-zA-Z]")) return "\uFFFF";
        return sortKey.toUpperCase(Locale.US);
    }
}
