package cn.bingoogolapple.badgeview;

/**
 * Stand-in for BGABadgeView's BGABadgeable: a view that shows a badge (a red point or a short
 * text) at its top end corner, which the user may drag away.
 */
public interface BGABadgeable {

    void showCirclePointBadge();

    void showTextBadge(String badgeText);

    void hiddenBadge();

    /**
     * Dragging the badge away is allowed once a delegate is set; it is told when the badge goes.
     */
    void setDragDismissDelegage(BGADragDismissDelegate delegate);
}
