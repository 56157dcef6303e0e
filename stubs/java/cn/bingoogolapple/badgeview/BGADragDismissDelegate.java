package cn.bingoogolapple.badgeview;

/**
 * Stand-in for BGABadgeView's BGADragDismissDelegate: told when the user dragged a badge away
 * (the badge is hidden by then).
 */
public interface BGADragDismissDelegate {

    void onDismiss(BGABadgeable badgeable);
}
