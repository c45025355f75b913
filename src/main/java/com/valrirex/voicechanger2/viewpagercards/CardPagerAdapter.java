/*
 * Supplies the pages of the premium carousel: a cycle of four card layouts repeated across a fixed
 * 2000 positions, so the pager can scroll a long way in either direction. Each page built in
 * instantiateItem is stored in views by position and cleared in destroyItem, which lets
 * CardPageListener reach live pages through getView. Price cards read product details and the
 * billing flag from the activity at build time. Returning POSITION_NONE from getItemPosition makes
 * every page rebuild on notifyDataSetChanged, which is how new prices reach the screen.
 */
package com.valrirex.voicechanger2.viewpagercards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.UpdatePremiumActivity;
import com.valrirex.voicechanger2.billing.repositories.ProductDetailsMapper;

public class CardPagerAdapter extends PagerAdapter implements CardSource {

    private int cardOffset;
    private UpdatePremiumActivity activity;

    /**
     * One slot per pager position, sized to match getCount; a slot is null while that page is not
     * attached.
     */
    private View[] views = new View[2000];

    public CardPagerAdapter(UpdatePremiumActivity activity, int cardOffset) {
        this.activity = activity;
        this.cardOffset = cardOffset;
    }

    @Override
    public View getView(int position) {
        return views[position] == null ? null : views[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing the slot keeps getView from handing out views the pager has removed.
        views[position] = null;
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces each page to be dropped and re-instantiated on notifyDataSetChanged, so cards
        // reflect the activity's current prices and billing state.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return 2000;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v;
        // Layout by position mod 4: 0 monthly, 1 yearly, 3 watch-ads, and 2 falls to default, the
        // lifetime card; position 6 gives 2, a lifetime card.
        int pos = position % 4;
        switch (pos) {
            case 0: {
                v = LayoutInflater.from(container.getContext())
                        .inflate(R.layout.item_premium_monthly, null);
                View tvTitle = v.findViewById(R.id.tv_title);
                TextView tvValue = v.findViewById(R.id.tv_money);

                View layoutProgress = v.findViewById(R.id.layout_progress);
                View tvNetworkError = v.findViewById(R.id.tv_network_error);

                // Three display states: with product details the title and price show; without
                // them, a network error if billing is unavailable, otherwise a progress indicator
                // until details arrive.
                if (activity.monthlyDetails != null) {
                    tvTitle.setVisibility(View.VISIBLE);
                    layoutProgress.setVisibility(View.GONE);
                    tvNetworkError.setVisibility(View.GONE);
                    tvValue.setVisibility(View.VISIBLE);
                    // The monthly price is wrapped in a per-month string; the yearly card uses a
                    // per-year string and the lifetime card shows the bare price.
                    tvValue.setText(activity.getString(R.string.msg_per_month, ProductDetailsMapper.INSTANCE.toProductItem(activity.monthlyDetails).getPrice()));
                } else {
                    if (activity.isBillingUnavailable) {
                        tvTitle.setVisibility(View.GONE);
                        layoutProgress.setVisibility(View.GONE);
                        tvNetworkError.setVisibility(View.VISIBLE);
                        tvValue.setVisibility(View.GONE);
                    } else {
                        tvTitle.setVisibility(View.GONE);
                        layoutProgress.setVisibility(View.VISIBLE);
                        tvNetworkError.setVisibility(View.GONE);
                        tvValue.setVisibility(View.GONE);
                    }
                }

                break;
            }
            case 1: {
                v = LayoutInflater.from(container.getContext())
                        .inflate(R.layout.item_premium_yearly, null);
                View tvTitle = v.findViewById(R.id.tv_title);
                TextView tvValue = v.findViewById(R.id.tv_money);

                View layoutProgress = v.findViewById(R.id.layout_progress);
                View tvNetworkError = v.findViewById(R.id.tv_network_error);

                if (activity.yearlyDetails != null) {
                    tvTitle.setVisibility(View.VISIBLE);
                    layoutProgress.setVisibility(View.GONE);
                    tvNetworkError.setVisibility(View.GONE);
                    tvValue.setVisibility(View.VISIBLE);
                    tvValue.setText(activity.getString(R.string.msg_per_year, ProductDetailsMapper.INSTANCE.toProductItem(activity.yearlyDetails).getPrice()));
                } else {
                    if (activity.isBillingUnavailable) {
                        tvTitle.setVisibility(View.GONE);
                        layoutProgress.setVisibility(View.GONE);
                        tvNetworkError.setVisibility(View.VISIBLE);
                        tvValue.setVisibility(View.GONE);
                    } else {
                        tvTitle.setVisibility(View.GONE);
                        layoutProgress.setVisibility(View.VISIBLE);
                        tvNetworkError.setVisibility(View.GONE);
                        tvValue.setVisibility(View.GONE);
                    }
                }
                break;
            }
            case 3: {
                v = LayoutInflater.from(container.getContext())
                        .inflate(R.layout.item_premium_watch_ads, null);
                // The watch-ads card has no price or loading state to bind.
                break;
            }
            default: {
                v = LayoutInflater.from(container.getContext())
                        .inflate(R.layout.item_premium_lifetime, null);
                View tvTitle = v.findViewById(R.id.tv_title);
                TextView tvValue = v.findViewById(R.id.tv_money);

                View layoutProgress = v.findViewById(R.id.layout_progress);
                View tvNetworkError = v.findViewById(R.id.tv_network_error);

                if (activity.lifetimeDetails != null) {
                    tvTitle.setVisibility(View.VISIBLE);
                    layoutProgress.setVisibility(View.GONE);
                    tvNetworkError.setVisibility(View.GONE);
                    tvValue.setVisibility(View.VISIBLE);
                    tvValue.setText(ProductDetailsMapper.INSTANCE.toProductItem(activity.lifetimeDetails).getPrice());
                } else {
                    if (activity.isBillingUnavailable) {
                        tvTitle.setVisibility(View.GONE);
                        layoutProgress.setVisibility(View.GONE);
                        tvNetworkError.setVisibility(View.VISIBLE);
                        tvValue.setVisibility(View.GONE);
                    } else {
                        tvTitle.setVisibility(View.GONE);
                        layoutProgress.setVisibility(View.VISIBLE);
                        tvNetworkError.setVisibility(View.GONE);
                        tvValue.setVisibility(View.GONE);
                    }
                }
                break;
            }
        }

        // Stored so CardPageListener can reach this page through getView.
        views[position] = v;
        container.addView(v);
        View backdrop = v.findViewById(R.id.layout_backdrop);
        // Every page starts at the 0.65 scale of a side card; the scroll listener grows the
        // current one as the user drags.
        v.setScaleX(0.65f);
        v.setScaleY(0.65f);
        backdrop.setAlpha(1f);

        // Pages left of the current item shift by +cardOffset and pages to its right by
        // -cardOffset, both with a clear backdrop; the current page keeps its full backdrop and no
        // shift.
        if (position < activity.getBinding().viewPager.getCurrentItem()) {
            v.setTranslationX(cardOffset);
            backdrop.setAlpha(0f);
        } else {
            if (position > activity.getBinding().viewPager.getCurrentItem()) {
                v.setTranslationX(-cardOffset);
                backdrop.setAlpha(0f);
            }
        }

        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's key object is its own View, as returned by instantiateItem.
        return view == object;
    }
}
