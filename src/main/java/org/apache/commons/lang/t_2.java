package org.apache.commons.lang;

import java.util.Random;

public class t_2 {

    public static final Random a = new Random();

    public static String a(int count) {
        return f(count, false, false);
    }

    /* ==================== Core generation ==================== */

    public static String b(int count, int start, int end, boolean letters, boolean numbers) {
        return d(count, start, end, letters, numbers, null, a);
    }

    public static String c(int count, int start, int end, boolean letters, boolean numbers,
            char[] chars) {
        return d(count, start, end, letters, numbers, chars, a);
    }

    public static String d(int count, int start, int end, boolean letters,
            boolean numbers, char[] chars, Random random) {
        if (count == 0) {
            return "";
        }
        if (count < 0) {
            throw new IllegalArgumentException("Requested random string length " + count
                    + " is less than 0.");
        }
        if (start == 0 && end == 0) {
            if (letters || numbers) {
                end = 'z' + 1;
                start = ' ';
            } else {
                end = Integer.MAX_VALUE;
                start = 0;
            }
        }

        char[] buffer = new char[count];
        int gap = end - start;

        while (count-- != 0) {
            char ch;
            if (chars == null) {
                ch = (char) (random.nextInt(gap) + start);
            } else {
                ch = chars[random.nextInt(gap) + start];
            }
            if ((letters && Character.isLetter(ch))
                    || (numbers && Character.isDigit(ch))
                    || (!letters && !numbers)) {
                if (ch >= 56320 && ch <= 57343) { // low surrogate range
                    if (count == 0) {
                        count++;
                    } else {
                        // avoid outputting a low surrogate first
                        buffer[count] = ch;
                        count--;
                        buffer[count] = (char) (55296 + random.nextInt(128)); // pick
                        // random
                        // high
                        // surrogate
                    }
                } else if (ch >= 55296 && ch <= 56191) { // high surrogate range
                    if (count == 0) {
                        count++;
                    } else {
                        // output matching low surrogate
                        buffer[count] = (char) (56320 + random.nextInt(128));
                        count--;
                        buffer[count] = ch;
                    }
                } else if (ch >= 56192 && ch <= 56319) {
                    // private high surrogate, so skip it
                    count++;
                } else {
                    buffer[count] = ch;
                }
            } else {
                count++;
            }
        }
        return new String(buffer);
    }

    /* ==================== Filtered ==================== */

    public static String e(int count, String chars) {
        if (chars == null) {
            return d(count, 0, 0, false, false, null, a);
        }
        return g(count, chars.toCharArray());
    }

    public static String f(int count, boolean letters, boolean numbers) {
        return b(count, 0, 0, letters, numbers);
    }

    /* ==================== Filtered ==================== */

    public static String g(int count, char[] chars) {
        if (chars == null) {
            return d(count, 0, 0, false, false, null, a);
        }
        return d(count, 0, chars.length, false, false, chars, a);
    }

    /* ==================== Specific ==================== */

    /**
     * <p>
     * Creates a random string whose length is the number of characters
     * specified.
     * </p>
     * 
     * <p>
     * Characters will be chosen from the set of alphabetic characters.
     * </p>
     * 
     * @param count the length of random string to create
     * @return the random string
     */
    public static String h(int count) {
        return f(count, true, false);
    }

    /**
     * <p>
     * Creates a random string whose length is the number of characters
     * specified.
     * </p>
     * 
     * <p>
     * Characters will be chosen from the set of alphabetic characters and
     * numbers.
     * </p>
     * 
     * @param count the length of random string to create
     * @return the random string
     */
    public static String i(int count) {
        return f(count, true, true);
    }

    /**
     * <p>
     * Creates a random string whose length is the number of characters
     * specified.
     * </p>
     * 
     * <p>
     * Characters will be chosen from the set of characters whose ASCII value is
     * between <code>32</code> and <code>126</code> (inclusive).
     * </p>
     * 
     * @param count the length of random string to create
     * @return the random string
     */
    public static String j(int count) {
        return b(count, 32, 127, false, false);
    }

    /**
     * <p>
     * Creates a random string whose length is the number of characters
     * specified.
     * </p>
     * 
     * <p>
     * Characters will be chosen from the set of numeric characters.
     * </p>
     * 
     * @param count the length of random string to create
     * @return the random string
     */
    public static String k(int count) {
        return f(count, false, true);
    }

}
