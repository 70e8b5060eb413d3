/*
 * Pager adapter for the home banner carousel: it creates one ImageView per page, loads the image
 * into it with Picasso, and removes the view when the pager drops the page.
 */
package com.garbelor.wft.home;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/** Banner images from their URLs; the carousel runs on past the last banner, page p showing banner p % size. */
public class HomeVpAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<String> list;

    public HomeVpAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The endless count lets the carousel keep advancing without wrapping the pager itself.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, since instantiateItem returns the ImageView it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // The list must hold at least one URL, because an empty list makes position % 0 throw
        // here.
        Picasso.with(context).load(list.get(position % list.size())).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
