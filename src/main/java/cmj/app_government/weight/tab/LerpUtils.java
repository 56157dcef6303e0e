package cmj.app_government.weight.tab;

/**
 * Values between two ends at a fraction of the way (0 gives the start, 1 the end), for the tab
 * animators.
 */
public final class LerpUtils {

    private LerpUtils() {
    }

    public static float lerpFloat(float start, float end, float fraction) {
        return start + fraction * (end - start);
    }

    public static int lerpInt(int start, int end, float fraction) {
        return start + Math.round(fraction * (end - start));
    }
}
