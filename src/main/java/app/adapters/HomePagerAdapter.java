/*
 * Supplies ViewPager pages for the home banners. instantiateItem inflates a banner page, fills in
 * its title, description and image, attaches a BannerClickListener holding its position, adds the
 * page to the container and returns the page itself as its key. isViewFromObject then matches by
 * identity, and destroyItem removes that same view. context and clickHandler are package-visible
 * so the listener can reach them at tap time.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.ApiClient;

import app.models.Banner;

import java.util.ArrayList;

/**
 * One page per home banner (image, title, description); a tap on a page goes through the home
 * click handler with the banner type.
 */
public class HomePagerAdapter extends PagerAdapter {

    /**
     * Package-visible so BannerClickListener can resolve the banner type string when tapped.
     */
    Context context;
    private ArrayList<Banner> banners;
    /**
     * Receives every banner tap as a position plus the banner type.
     */
    ApiClient clickHandler;

    public HomePagerAdapter(Context context, ArrayList<Banner> banners, ApiClient clickHandler) {
        this.context = context;
        this.banners = banners;
        this.clickHandler = clickHandler;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.layout_home_banner, container, false);
        ((TextView) page.findViewById(R.id.tv_banner_title)).setText(banners.get(position).getName());
        ((TextView) page.findViewById(R.id.tv_banner_desc)).setText(banners.get(position).getDescription());
        Picasso.get().load(banners.get(position).getImage()).placeholder(R.drawable.placeholder_song)
                .into((ImageView) page.findViewById(R.id.iv_banner));
        page.setOnClickListener(new BannerClickListener(this, position));
        // The pager expects the adapter to add the page itself; a page returned without being
        // added would never appear.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }
}
