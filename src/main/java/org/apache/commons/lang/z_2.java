package org.apache.commons.lang;

import errors.BaseException;

public class z_2 extends BaseException {

    public static final long d = 1832101364842773720L;

    /**
     * @param cause the cause
     */
    public z_2(Throwable cause) {
        super(cause);
    }

    /**
     * @param message the message
     * @param cause the cause
     */
    public z_2(String message, Throwable cause) {
        super(message, cause);
    }

}
