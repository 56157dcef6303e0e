/*
 * Binds a list of columns to an expandable list: each column is a group whose header shows the
 * column name, and each news item in that column is a child row. getChildView picks one of three
 * row layouts by the item type (big image, three-image atlas, or small image). It reuses a
 * recycled row only when the row's tag holds the matching holder, then fills in the title, time
 * and category, read count and article type, and makes a click open the item through openNews.
 * setColumn replaces the data with one column and refreshes the list, and groupVisibility, read on
 * each group bind, can hide the headers.
 */
package app.news.ui;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetSpecialDetailsResult;
import cmj.baselibrary.gowhere.ChoiceSkip;

import java.util.ArrayList;
import java.util.List;

import app.util.DateUtils;
import app.util.ImageLoader;

public class NewsExpandableAdapter extends BaseExpandableListAdapter {
	/**
	 * getGroupView applies this to header rows, and only values other than VISIBLE take effect
	 * there.
	 */
	public int groupVisibility = View.VISIBLE;
	/**
	 * The group index selects a column and the child index selects a news item within it;
	 * setColumn replaces this list with a one-element list.
	 */
	public List<GetSpecialDetailsResult.ColumnBean> columns = new ArrayList<>();

	public NewsExpandableAdapter() {
	}


	@Override
	public GetNewsListResult getChild(int groupPosition, int childPosition) {
		// Positions come from getGroupCount and getChildrenCount, so both indexes match the
		// current columns as long as the list was notified after any change.
		GetNewsListResult item = columns.get(groupPosition).getNews().get(childPosition);
		return item;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every child reports id 0, and hasStableIds returns false, so the list does not rely on
		// these ids to tell rows apart.
		return 0;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		// The list pools recycled child rows by this value, which is taken from the item's
		// linktype.
		return getChild(groupPosition, childPosition).linktype;
	}

	@Override
	public int getChildTypeCount() {
		// Each value getChildType returns must fall in 0 to 13 for the list's per-type row
		// recycling.
		return 14;
	}

	@Override
	@SuppressLint("SetTextI18n")
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// The three holders start null; the first switch fills only the one that matches the item
		// type, and the second switch reads it.
		GetNewsListResult item = getChild(groupPosition, childPosition);
		SmallImageHolder smallHolder = null;
		BigImageHolder bigHolder = null;
		AtlasHolder atlasHolder = null;
		// item type 1: big image, 3: atlas, anything else: small image
		switch (item.getItemType()) {
			case 1:
				// A recycled row is reused only if its tag is a BigImageHolder; a row from another
				// layout, such as a small-image row reaching a type 1 item, is replaced by a fresh
				// inflation.
				if (convertView != null && convertView.getTag() instanceof BigImageHolder)
					bigHolder = (BigImageHolder) convertView.getTag();
				else {
					// Inflating with attachToRoot false lets the list add the row itself; the
					// holder caches each child view so later binds skip findViewById, and setTag
					// ties the holder to the row.
					convertView = LayoutInflater.from(parent.getContext()).inflate(
							R.layout.news_layout_news_big_image_item, parent, false);
					bigHolder = new BigImageHolder();
					bigHolder.setImage((ImageView) convertView.findViewById(R.id.image));
					bigHolder.setPlayButton((ImageView) convertView.findViewById(R.id.mPlayBtn));
					bigHolder.setTitle((TextView) convertView.findViewById(R.id.title));
					bigHolder.setType((TextView) convertView.findViewById(R.id.type));
					bigHolder.setNum((TextView) convertView.findViewById(R.id.num));
					bigHolder.setArticleType((TextView) convertView.findViewById(R.id.articletype));
					bigHolder.setArticleTypeIcon((View) convertView.findViewById(R.id.articletypeIV));
					convertView.setTag(bigHolder);
				}
				break;
			// Although it is written before case 3, default only catches types other than 1 and 3,
			// because a switch tries every case label first, wherever it sits.
			default:
				if (convertView != null && convertView.getTag() instanceof SmallImageHolder)
					smallHolder = (SmallImageHolder) convertView.getTag();
				else {
					convertView = LayoutInflater.from(parent.getContext()).inflate(
							R.layout.news_layout_news_small_image_item, parent, false);
					smallHolder = new SmallImageHolder();
					smallHolder.setImage((ImageView) convertView.findViewById(R.id.image));
					smallHolder.setPlayButton((ImageView) convertView.findViewById(R.id.mPlayBtn));
					smallHolder.setTitle((TextView) convertView.findViewById(R.id.title));
					smallHolder.setType((TextView) convertView.findViewById(R.id.type));
					smallHolder.setNum((TextView) convertView.findViewById(R.id.num));
					smallHolder.setArticleType((TextView) convertView.findViewById(R.id.articletype));
					smallHolder.setArticleTypeIcon((View) convertView.findViewById(R.id.articletypeIV));
					convertView.setTag(smallHolder);
				}
				break;
			case 3:
				if (convertView != null && convertView.getTag() instanceof AtlasHolder)
					atlasHolder = (AtlasHolder) convertView.getTag();
				else {
					convertView = LayoutInflater.from(parent.getContext()).inflate(
							R.layout.news_layout_news_atlas_item, parent, false);
					atlasHolder = new AtlasHolder();
					atlasHolder.setImage0((ImageView) convertView.findViewById(R.id.image0));
					atlasHolder.setImage1((ImageView) convertView.findViewById(R.id.image1));
					atlasHolder.setImage2((ImageView) convertView.findViewById(R.id.image2));
					atlasHolder.setTitle((TextView) convertView.findViewById(R.id.title));
					atlasHolder.setType((TextView) convertView.findViewById(R.id.type));
					atlasHolder.setNum((TextView) convertView.findViewById(R.id.num));
					atlasHolder.setArticleType((TextView) convertView.findViewById(R.id.articletype));
					atlasHolder.setArticleTypeIcon((View) convertView.findViewById(R.id.articletypeIV));
					convertView.setTag(atlasHolder);
				}
				break;
		}

		// Both switches branch on the same item type, so the holder filled above is the one read
		// here.
		switch (item.getItemType()) {
			case 1:
				if (null == bigHolder) return convertView;
				// Within case 1 the type is 1, so the placeholder is always XINWENDATU and the
				// play button below is always GONE.
				ImageLoader.loadWithType(parent.getContext(), item.breviaryimges, bigHolder.getImage(), item.getItemType() == 0 ? ImageLoader.PlaceholderType.XINWENLIEBIAO : ImageLoader.PlaceholderType.XINWENDATU);
				bigHolder.getPlayButton().setVisibility(item.getItemType() == 4 ? View.VISIBLE : View.GONE);
				bigHolder.getTitle().setText(item.title);
				// Shows the relative time, followed by " | " and the category only when catename
				// is non-null and non-empty; a null or empty catename leaves just the time.
				bigHolder.getType().setText(DateUtils.getRelativeTime(item.releasetime) + (item.catename != null ? (item.catename.length() > 0 ? " | " + item.catename : "") : ""));
				// A count of 120 shows "120阅"; zero or less hides the count with INVISIBLE, which
				// keeps its space in the layout.
				if (item.clicknum > 0) {
					bigHolder.getNum().setVisibility(View.VISIBLE);
					bigHolder.getNum().setText(item.clicknum + "阅");
				} else {
					bigHolder.getNum().setVisibility(View.INVISIBLE);
				}
				// A null or empty articletype hides both the label and its icon; any other value
				// shows both, with the text.
				if (item.articletype == null || item.articletype.length() <= 0) {
					bigHolder.getArticleTypeIcon().setVisibility(View.INVISIBLE);
					bigHolder.getArticleType().setVisibility(View.INVISIBLE);

				} else {
					bigHolder.getArticleTypeIcon().setVisibility(View.VISIBLE);
					bigHolder.getArticleType().setVisibility(View.VISIBLE);
					bigHolder.getArticleType().setText(item.articletype);
				}
				break;
			default:
				if (smallHolder == null) return convertView;
				// Here the type can be 0, which gives the XINWENLIEBIAO placeholder, or 4, which
				// also shows the play button; other types get XINWENDATU and no play button.
				ImageLoader.loadWithType(parent.getContext(), item.breviaryimges, smallHolder.getImage(), item.getItemType() == 0 ? ImageLoader.PlaceholderType.XINWENLIEBIAO : ImageLoader.PlaceholderType.XINWENDATU);
				smallHolder.getPlayButton().setVisibility(item.getItemType() == 4 ? View.VISIBLE : View.GONE);
				smallHolder.getTitle().setText(item.title);
				smallHolder.getType().setText(DateUtils.getRelativeTime(item.releasetime) + (item.catename != null ? (item.catename.length() > 0 ? " | " + item.catename : "") : ""));
				if (item.clicknum > 0) {
					smallHolder.getNum().setVisibility(View.VISIBLE);
					smallHolder.getNum().setText(item.clicknum + "阅");
				} else {
					smallHolder.getNum().setVisibility(View.INVISIBLE);
				}
				if (item.articletype == null || item.articletype.length() <= 0) {
					smallHolder.getArticleTypeIcon().setVisibility(View.INVISIBLE);
					smallHolder.getArticleType().setVisibility(View.INVISIBLE);

				} else {
					smallHolder.getArticleTypeIcon().setVisibility(View.VISIBLE);
					smallHolder.getArticleType().setVisibility(View.VISIBLE);
					smallHolder.getArticleType().setText(item.articletype);
				}
				break;
			case 3:
				// Without a comma, none of the three image slots is loaded during this bind.
				if (item.breviaryimges.contains(",")) {
					// Fewer than three comma-separated parts throw on the missing index, and the
					// exception is caught. For "a.jpg,b.jpg", image0 and image1 are loaded and
					// image2 is cleared.
					try {
						String[] imgs = item.breviaryimges.split(",");
						if (imgs.length < 3) atlasHolder.getImage2().setImageDrawable(null);
						ImageLoader.loadWithType(parent.getContext(), imgs[0], atlasHolder.getImage0(), ImageLoader.PlaceholderType.TUJI);
						ImageLoader.loadWithType(parent.getContext(), imgs[1], atlasHolder.getImage1(), ImageLoader.PlaceholderType.TUJI);
						ImageLoader.loadWithType(parent.getContext(), imgs[2], atlasHolder.getImage2(), ImageLoader.PlaceholderType.TUJI);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The text fields are filled the same way as in the other two layouts.
				atlasHolder.getTitle().setText(item.title);
				atlasHolder.getType().setText(DateUtils.getRelativeTime(item.releasetime) + (item.catename != null ? (item.catename.length() > 0 ? " | " + item.catename : "") : ""));
				if (item.clicknum > 0) {
					atlasHolder.getNum().setVisibility(View.VISIBLE);
					atlasHolder.getNum().setText(item.clicknum + "阅");
				} else {
					atlasHolder.getNum().setVisibility(View.INVISIBLE);
				}
				if (item.articletype == null || item.articletype.length() <= 0) {
					atlasHolder.getArticleTypeIcon().setVisibility(View.INVISIBLE);
					atlasHolder.getArticleType().setVisibility(View.INVISIBLE);
				} else {
					atlasHolder.getArticleTypeIcon().setVisibility(View.VISIBLE);
					atlasHolder.getArticleType().setVisibility(View.VISIBLE);
					atlasHolder.getArticleType().setText(item.articletype);
				}
				break;
		}

		// The listener is set on every bind, so a recycled row opens the item it now shows rather
		// than the one it showed before.
		convertView.setOnClickListener(v -> openNews(parent, item, v));
		return convertView;
	}

	/**
	 * Opening is delegated to ChoiceSkip.routeNewsItem with the parent list's context; the method
	 * is static, so it needs no adapter instance.
	 */
	public static void openNews(ViewGroup parent, GetNewsListResult item, View view) {
		ChoiceSkip.routeNewsItem(parent.getContext(), item);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group's child count is the size of its column's news list.
		return columns.get(groupPosition).getNews().size();
	}

	@Override
	public GetSpecialDetailsResult.ColumnBean getGroup(int groupPosition) {
		return columns.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return columns.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder holder = null;
		// Only a null convertView is inflated; a non-null one is cast on the assumption that it is
		// a group row whose tag is a GroupHolder.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_layout_project_list_group_item, parent, false);
			holder = new GroupHolder();
			holder.setTopicTag((TextView) convertView.findViewById(R.id.mTopicTag));
			convertView.setTag(holder);
		} else holder = (GroupHolder) convertView.getTag();

		holder.getTopicTag().setText(getGroup(groupPosition).getColumnname());
		// Only a non-VISIBLE value is applied, so GONE, for example, hides the header, while the
		// default VISIBLE sets nothing.
		if (groupVisibility != View.VISIBLE) convertView.setVisibility(groupVisibility);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row reports itself as selectable.
		return true;
	}

	/**
	 * Replaces all data with a one-element list, so the adapter then shows exactly one group, and
	 * notifies the list to rebind; the anonymous ArrayList subclass adds the column in its
	 * instance initializer.
	 */
	public void setColumn(GetSpecialDetailsResult.ColumnBean columns) {
		this.columns = new ArrayList<GetSpecialDetailsResult.ColumnBean>() {{
			add(columns);
		}};

		notifyDataSetChanged();
	}

	/**
	 * The list is not notified here, so a new value shows only when group views are next bound.
	 */
	public void setGroupVisibility(int groupVisibility) {
		this.groupVisibility = groupVisibility;
	}

	/**
	 * Caches the child views of a small-image row; stored as the row's tag, it lets getChildView
	 * reuse the lookups and tell this layout apart with instanceof.
	 */
	private class SmallImageHolder {
		private ImageView image, playButton;
		private TextView type;
		private TextView title;
		private TextView num;
		private TextView articleType;
		private View articleTypeIcon;

		public ImageView getImage() {
			return image;
		}

		public void setImage(ImageView image) {
			this.image = image;
		}

		public ImageView getPlayButton() {
			return playButton;
		}

		public void setPlayButton(ImageView playButton) {
			this.playButton = playButton;
		}

		public TextView getType() {
			return type;
		}

		public void setType(TextView type) {
			this.type = type;
		}

		public TextView getTitle() {
			return title;
		}

		public void setTitle(TextView title) {
			this.title = title;
		}

		public TextView getNum() {
			return num;
		}

		public void setNum(TextView num) {
			this.num = num;
		}

		public TextView getArticleType() {
			return articleType;
		}

		public void setArticleType(TextView articleType) {
			this.articleType = articleType;
		}

		public View getArticleTypeIcon() {
			return articleTypeIcon;
		}

		public void setArticleTypeIcon(View articleTypeIcon) {
			this.articleTypeIcon = articleTypeIcon;
		}
	}

	/**
	 * Holds the same views as SmallImageHolder but for the big-image layout; its separate type
	 * lets the instanceof check keep big and small rows apart on reuse.
	 */
	private class BigImageHolder {
		private ImageView image, playButton;
		private TextView type;
		private TextView title;
		private TextView num;
		private TextView articleType;
		private View articleTypeIcon;

		public ImageView getImage() {
			return image;
		}

		public void setImage(ImageView image) {
			this.image = image;
		}

		public ImageView getPlayButton() {
			return playButton;
		}

		public void setPlayButton(ImageView playButton) {
			this.playButton = playButton;
		}

		public TextView getType() {
			return type;
		}

		public void setType(TextView type) {
			this.type = type;
		}

		public TextView getTitle() {
			return title;
		}

		public void setTitle(TextView title) {
			this.title = title;
		}

		public TextView getNum() {
			return num;
		}

		public void setNum(TextView num) {
			this.num = num;
		}

		public TextView getArticleType() {
			return articleType;
		}

		public void setArticleType(TextView articleType) {
			this.articleType = articleType;
		}

		public View getArticleTypeIcon() {
			return articleTypeIcon;
		}

		public void setArticleTypeIcon(View articleTypeIcon) {
			this.articleTypeIcon = articleTypeIcon;
		}
	}

	/**
	 * Caches an atlas row's three image slots and its text views.
	 */
	private class AtlasHolder {
		private ImageView image0;
		private ImageView image1;
		private ImageView image2;

		private TextView type;
		private TextView title;
		private TextView num;
		private TextView articleType;
		private View articleTypeIcon;

		public ImageView getImage0() {
			return image0;
		}

		public void setImage0(ImageView image0) {
			this.image0 = image0;
		}

		public ImageView getImage1() {
			return image1;
		}

		public void setImage1(ImageView image1) {
			this.image1 = image1;
		}

		public ImageView getImage2() {
			return image2;
		}

		public void setImage2(ImageView image2) {
			this.image2 = image2;
		}

		public TextView getType() {
			return type;
		}

		public void setType(TextView type) {
			this.type = type;
		}

		public TextView getTitle() {
			return title;
		}

		public void setTitle(TextView title) {
			this.title = title;
		}

		public TextView getNum() {
			return num;
		}

		public void setNum(TextView num) {
			this.num = num;
		}

		public TextView getArticleType() {
			return articleType;
		}

		public void setArticleType(TextView articleType) {
			this.articleType = articleType;
		}

		public View getArticleTypeIcon() {
			return articleTypeIcon;
		}

		public void setArticleTypeIcon(View articleTypeIcon) {
			this.articleTypeIcon = articleTypeIcon;
		}
	}

	/**
	 * Caches the header's text view that shows the column name.
	 */
	private class GroupHolder {
		private TextView topicTag;

		public TextView getTopicTag() {
			return topicTag;
		}

		public void setTopicTag(TextView topicTag) {
			this.topicTag = topicTag;
		}
	}
}
