package cmj.app_government.weight.verticaltablayout;

/**
 * What VerticalTabLayout shows: one tab per position, with its title and, where given, an icon,
 * a badge number and a background resource (0 for none).
 */
public interface TabAdapter {

    int getCount();

    int getBadge(int position);

    QTabView.TabIcon getIcon(int position);

    QTabView.TabTitle getTitle(int position);

    int getBackground(int position);
}
