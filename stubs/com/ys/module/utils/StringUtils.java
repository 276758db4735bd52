package com.ys.module.utils;

import java.util.regex.Pattern;

/** Stand-in for the maker's string helper (com.ys.module, not served). */
public class StringUtils {
    /**
     * Text allowed in feedback: letters, marks, digits, punctuation, spaces and currency/math/modifier
     * symbols, but no emoji or other pictographs. Matches "".
     */
    public static final Pattern textPattern = Pattern.compile("[\\p{L}\\p{M}\\p{N}\\p{P}\\p{Zs}\\p{Sc}\\p{Sm}\\p{Sk}\\s]*");
}
