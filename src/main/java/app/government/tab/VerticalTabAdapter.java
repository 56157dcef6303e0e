/*
 * Supplies tab data for a vertical tab layout from a list of title strings: the count is the list
 * size, and each position gets a text-only title in size 14 with two app colors, and no icon,
 * badge or background.
 */
package app.government.tab;

import android.content.Context;

import androidx.core.content.ContextCompat;

import cmj.app_government.R;
import cmj.app_government.weight.verticaltablayout.QTabView;
import cmj.app_government.weight.verticaltablayout.TabAdapter;

import java.util.List;

public class VerticalTabAdapter implements TabAdapter {
    public List<String> titles;
    public Context context;

    public VerticalTabAdapter(List<String> titles, Context context) {
        this.titles = titles;
        this.context = context;
    }

    @Override
    public QTabView.TabTitle getTitle(int position) {
        // Each call builds a new title object, passing base_blue then base_title_lightGray as the
        // two colors; position must be from 0 to titles.size() - 1, the range getCount implies.
        return new QTabView.TabTitle.Builder(context).setContent(titles.get(position)).setTextColor(ContextCompat.getColor(context, R.color.base_blue), ContextCompat.getColor(context, R.color.base_title_lightGray)).setTextSize(14).build();
    }

    @Override
    public QTabView.TabIcon getIcon(int position) {
        return null;
    }

    @Override
    public int getBadge(int position) {
        return 0;
    }

    @Override
    public int getBackground(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return titles.size();
    }
}
