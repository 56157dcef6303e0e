/*
 * Generic event wrapper carrying an integer code and a payload. of() builds one around a payload,
 * and getData() casts the payload to whatever type the caller assigns it to.
 */
package cmj.app_government.bus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Events<T> {

    public static final int CODE_DEFAULT = 1;
    public static final int CODE_SIGNAL = 21;
    public int code;
    public T data;

    public static <O> Events<O> of(O o) {
        Events<O> events = new Events<>();
        events.data = o;
        return events;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) data;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface EventCode {
    }
}
