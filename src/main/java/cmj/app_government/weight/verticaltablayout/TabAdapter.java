package cmj.app_government.weight.verticaltablayout;

/**
 * What VerticalTabLayout shows: one tab per position, with its title and a background resource
 * (0 for none). The layout shows no icon or badge; the app's adapter gives none.
 */
public interface TabAdapter {

    int getCount();

    int getBadge(int position);

    QTabView.TabIcon getIcon(int position);

    QTabView.TabTitle getTitle(int position);

    int getBackground(int position);
}
