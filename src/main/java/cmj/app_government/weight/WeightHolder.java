/*
 * Declares an empty final class with no fields or methods.
 */
package cmj.app_government.weight;

public final class WeightHolder {
}
