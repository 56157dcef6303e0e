/*
 * An exception type extending BaseException whose four constructors pass the message and cause
 * straight to the superclass.
 */
package org.apache.commons.lang;

import errors.BaseException;

public class u_2 extends BaseException {

    public static final long d = 4029025366392702726L;

    public u_2() {
        super();
    }

    public u_2(String message) {
        super(message);
    }

    public u_2(Throwable cause) {
        super(cause);
    }

    public u_2(String message, Throwable cause) {
        super(message, cause);
    }

}
