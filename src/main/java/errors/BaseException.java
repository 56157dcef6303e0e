/*
 * Unchecked exception base whose four constructors pass message and cause straight to
 * RuntimeException, so methods that throw it need not declare it.
 */
package errors;

/**
 * 运行时异常的基类，可带说明文字和起因。
 */
public class BaseException extends RuntimeException {

    public BaseException() {
        super();
    }

    public BaseException(String message) {
        super(message);
    }

    public BaseException(Throwable cause) {
        super(cause);
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
