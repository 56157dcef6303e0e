/*
 * Checks each t_2 generator by the length of its result and by a regex character class for its
 * alphabet, and checks that a negative length throws IllegalArgumentException.
 */
package org.apache.commons.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/** Random strings of the asked length and alphabet (t_2). */
public class RandomStringTest {

    private static void assertAll(String s, int length, String pattern) {
        assertEquals(length, s.length());
        assertTrue(s, s.matches(pattern));
    }

    @Test
    public void eachAlphabetGivesStringsOfItsCharacters() {
        assertAll(t_2.h(40), 40, "[\\p{L}]*");
        assertAll(t_2.i(40), 40, "[\\p{L}\\p{Nd}]*");
        assertAll(t_2.k(40), 40, "[\\p{Nd}]*");
        // [ -~] is the printable ASCII range, from space to tilde.
        assertAll(t_2.j(40), 40, "[ -~]*");
        assertAll(t_2.e(40, "ab"), 40, "[ab]*");
        // Only indexes 1 and 2 of abcd may be used, since the end index 3 is excluded, so b and c
        // are the only characters allowed.
        assertAll(t_2.c(40, 1, 3, false, false, "abcd".toCharArray()), 40, "[bc]*");
        assertEquals(40, t_2.a(40).length());
        // A length of 0 gives the empty string, not an error; only a negative length is refused.
        assertEquals("", t_2.i(0));
    }

    @Test
    public void negativeLengthIsRefused() {
        try {
            t_2.i(-1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
