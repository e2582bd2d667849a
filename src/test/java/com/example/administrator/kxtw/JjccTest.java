/*
 * Checks with zero tolerance that Jjcc's add, sub, mul and div return exact decimal results, where
 * plain doubles give 0.1 + 0.2 = 0.30000000000000004.
 */
package com.example.administrator.kxtw;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class JjccTest {

    @Test
    public void decimalArithmeticIsExact() {
        assertEquals(0.3, Jjcc.add(0.1, 0.2), 0);
        assertEquals(0.1, Jjcc.sub(0.3, 0.2), 0);
        assertEquals(0.06, Jjcc.mul(0.2, 0.3), 0);
        // Two thirds is expected rounded to ten decimal places.
        assertEquals(0.6666666667, Jjcc.div(2, 3), 0);
        assertThrows(ArithmeticException.class, () -> Jjcc.div(1, 0));
    }
}
