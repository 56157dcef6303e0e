/*
 * Declares a final class with no members; it carries no fields, methods or behavior of its own.
 */
package cmj.baselibrary.common;

public final class BaseCommonUtils {}
