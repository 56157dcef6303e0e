/*
 * ListView adapter for ad entries, where setAds replaces the list and refreshes the view. A new
 * row inflates one of two layouts, chosen by the first ad's adshowstyle (1 for the big-image
 * layout, anything else for the small one). It caches the title and image views in an AdViewHolder
 * tag, then sets the ad's name and loads its image. A click passes the row's ad to
 * OnItemClickListener, but only when a listener was set by the time the row was bound.
 */
package cmj.app_news.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ImageLoader;
import cmj.app_news.R;
import cmj.baselibrary.data.result.GetAdListResult;

import java.util.List;

public class NewsAdListAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    public List<GetAdListResult> ads;

    public NewsAdListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // Returns 0 until setAds supplies a list, so getView is not called before then.
        return ads != null ? ads.size() : 0;
    }

    @Override
    public GetAdListResult getItem(int position) {
        return ads.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GetAdListResult item = getItem(position);
        AdViewHolder holder;
        if (convertView == null) {
            holder = new AdViewHolder();
            // The style comes from the first ad, not the current one, so all freshly inflated rows
            // share one layout; a recycled convertView keeps whichever layout it was inflated
            // with.
            switch (getItem(0).getAdshowstyle()) {
                case 1: {
                    convertView = inflater.inflate(R.layout.news_layout_ad_big_imgs, parent, false);
                    break;
                }
                default: {
                    convertView = inflater.inflate(R.layout.news_layout_ad_small_img, parent, false);
                    break;
                }
            }
            // Both layouts must define the title and imgAd ids, since the holder assumes them.
            holder.title = convertView.findViewById(R.id.title);
            holder.image = convertView.findViewById(R.id.imgAd);
            convertView.setTag(holder);
        } else {
            holder = (AdViewHolder) convertView.getTag();
        }
        // The listener is attached at bind time, so rows bound before setOnItemClickListener get
        // it only when they are bound again.
        if (itemClickListener != null) {
            convertView.setOnClickListener(v -> onItemClick(item, v));
        }
        holder.title.setText(item.getPname());
        ImageLoader.loadCached(context, item.getImgurl(), holder.image);
        return convertView;
    }

    public void setAds(List<GetAdListResult> ads) {
        this.ads = ads;
        notifyDataSetChanged();
    }

    /**
     * Null until set; getView checks it before attaching click handlers.
     */
    public OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private void onItemClick(GetAdListResult model, View v) {
        itemClickListener.onClick(model);
    }

    public interface OnItemClickListener {
        void onClick(GetAdListResult model);
    }

    public class AdViewHolder {
        public ImageView image;
        public TextView title;
    }
}
