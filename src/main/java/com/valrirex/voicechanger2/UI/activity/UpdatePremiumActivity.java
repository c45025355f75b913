/*
 * Runs the premium purchase screen, built around a ViewPager of cards that repeat in groups of
 * four. Position modulo 4 selects monthly, yearly, trial (3) or lifetime. BillingRepository
 * LiveData pushes product details, purchase events and premium status into the activity. Product
 * details are cached in fields that the buy buttons later pass to launchPurchaseFlow. Purchase
 * events write preference flags and show a result dialog. RewardedAdManager reports through the
 * RewardedAdListener callbacks, and a shown rewarded ad stores a trial timestamp. onPageSelected
 * controls which buttons are visible, reading the shared isBillingUnavailable flag. isPaused
 * blocks dialogs once instance state has been saved.
 */
package com.valrirex.voicechanger2.UI.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.ProductDetails;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.ads.RewardedAdListener;
import com.valrirex.voicechanger2.ads.RewardedAdManager;
import com.valrirex.voicechanger2.billing.repositories.BillingEvent;
import com.valrirex.voicechanger2.billing.repositories.BillingRepository;
import com.valrirex.voicechanger2.billing.repositories.ErrorState;
import com.valrirex.voicechanger2.billing.repositories.PendingState;
import com.valrirex.voicechanger2.billing.repositories.PurchaseEvent;
import com.valrirex.voicechanger2.billing.repositories.PurchasedState;
import com.valrirex.voicechanger2.billing.repositories.RestoredState;
import com.valrirex.voicechanger2.databinding.ActivityUpdatePremiumBinding;
import com.valrirex.voicechanger2.event.RecordEvent;
import com.valrirex.voicechanger2.UI.dialog.FreeTrialDialog;
import com.valrirex.voicechanger2.UI.dialog.PremiumResultDialog;
import com.valrirex.voicechanger2.utils.AppPreferences;
import com.valrirex.voicechanger2.utils.AppUtils;
import com.valrirex.voicechanger2.utils.ToastUtils;
import com.valrirex.voicechanger2.viewpagercards.CardPageListener;
import com.valrirex.voicechanger2.viewpagercards.CardPagerAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdatePremiumActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, RewardedAdListener {

    private CardPagerAdapter cardAdapter;
    private CardPageListener cardTransformer;
    private ActivityUpdatePremiumBinding binding;
    private BillingRepository billingRepository;
    private ProgressDialog loadingDialog;
    public boolean adsEnabled = false;
    public boolean isAdShown = false;
    private boolean adLoading = false;
    private boolean isBillingReady = false;
    private boolean isRewardShown = false;
    private boolean isPurchasing = false;
    private boolean isPaused = false;
    /**
     * Holds the raw pager position, such as 1002, not the 0 to 3 card index. Callers reduce it
     * modulo 4.
     */
    public int currentPage = 0;
    /**
     * Set when a PendingState event arrives. Nothing in this class sets it back to false, so the
     * purchase buttons stay hidden on later page changes.
     */
    public boolean isBillingUnavailable = false;
    private long lastTouchTime = 0;
    /**
     * The three product details stay null until onProductDetails matches their ids. Until then,
     * the matching buy button does nothing.
     */
    public ProductDetails monthlyDetails;
    public ProductDetails yearlyDetails;
    public ProductDetails lifetimeDetails;

    private void buyLifetime() {
        if (lifetimeDetails != null) {
            billingRepository.launchPurchaseFlow(UpdatePremiumActivity.this, lifetimeDetails);
        }
    }

    private void buyMonthly() {
        if (monthlyDetails != null) {
            billingRepository.launchPurchaseFlow(UpdatePremiumActivity.this, monthlyDetails);
        }
    }

    private void buyYearly() {
        if (yearlyDetails != null) {
            billingRepository.launchPurchaseFlow(UpdatePremiumActivity.this, yearlyDetails);
        }
    }


    /**
     * A dialog fragment shown after onSaveInstanceState would fail with a state-loss exception, so
     * isPaused guards against that along with finishing.
     */
    private boolean canShowDialog() {
        return !isPaused && !isFinishing();
    }

    /**
     * Multiplies by display density. For example, 16 dp at density 2.0 gives 32 px.
     */
    public static float dpToPx(int dp, Context context) {
        float densityDpi = (float) context.getResources().getDisplayMetrics().density;
        return dp * densityDpi;
    }

    private void observeBilling() {
        // Each change re-checks premium status through AppUtils instead of using the delivered
        // Boolean.
        billingRepository.getPremium().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (AppUtils.isPremium(UpdatePremiumActivity.this))
                    showPremiumDialog();

            }
        });
        billingRepository.getPurchaseState().observe(this, UpdatePremiumActivity.this::handlePurchaseResult);

        billingRepository.getProductDetails().observe(this, beans -> UpdatePremiumActivity.this.onProductDetails(beans));
    }


    /**
     * For a 1080 px wide screen, the card margin is 1080 / 16 = 67 px and the side padding is 1080
     * * 3 / 10 = 324 px, which lets the neighbouring cards show at the edges.
     */
    private void setupViewPager() {
        RewardedAdManager.INSTANCE.createFullScreenCallback();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int pageCardMargin = metrics.widthPixels / 16;
        int overlap = metrics.widthPixels * 3 / 10;

        cardAdapter = new CardPagerAdapter(this, pageCardMargin);

        binding.viewPager.setPadding(overlap, 0, overlap, 0);

        cardTransformer = new CardPageListener(pageCardMargin, binding.viewPager, cardAdapter);

        binding.viewPager.setAdapter(cardAdapter);
        binding.viewPager.setPageTransformer(false, cardTransformer);
        binding.viewPager.setOffscreenPageLimit(4);
        // 1000 % 4 == 0, so the pager opens on the monthly card. The page listeners are added
        // later in setupListeners, so this jump does not call onPageSelected, and currentPage
        // keeps its initial 0, which maps to the same card.
        binding.viewPager.setCurrentItem(1000);
        cardTransformer.animateCards(true);


        setTitle(R.string.settings);

        binding.pageIndicatorView.setCount(4);
        binding.pageIndicatorView.setSelection(0);
    }


    private void setupListeners() {
        RewardedAdManager.INSTANCE.setListener(this);
        binding.backButton.setOnClickListener(v -> onBackPressed());
        binding.viewPager.addOnPageChangeListener(this);
        binding.viewPager.addOnPageChangeListener(cardTransformer);
        binding.btnWatchAds.setOnClickListener(v -> showRewardedAd());
        binding.btnPurchaseMonthly.setOnClickListener(v -> buyMonthly());
        binding.btnPurchaseYearly.setOnClickListener(v -> buyYearly());
        binding.btnPurchaseLifetime.setOnClickListener(v -> buyLifetime());
        binding.btnAlreadyUse.setOnClickListener(v -> ToastUtils.showLongToastRes(UpdatePremiumActivity.this, R.string.msg_premium_version_trial));

        // A short tap (under 700 ms) moves the pager one card to the left
        binding.btnLeft.setOnTouchListener((v, event) -> {
            // Consuming ACTION_DOWN is what makes the view receive the matching ACTION_UP. A press
            // of 700 ms or longer returns false and does not move the pager.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastTouchTime = System.currentTimeMillis();
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                long pressDuration = System.currentTimeMillis() - lastTouchTime;
                if (pressDuration < 700) {
                    int current = binding.viewPager.getCurrentItem();
                    // Stops at position 0 rather than wrapping.
                    if (current > 0) {
                        binding.viewPager.setCurrentItem(current - 1);
                    }
                    return true;
                }
            }
            return false;
        });
        // A short tap (under 700 ms) moves the pager one card to the right
        binding.btnRight.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastTouchTime = System.currentTimeMillis();
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                long pressDuration = System.currentTimeMillis() - lastTouchTime;
                if (pressDuration < 700) {
                    int current = binding.viewPager.getCurrentItem();
                    // Stops at the adapter's last position.
                    if (current < cardAdapter.getCount() - 1) {
                        binding.viewPager.setCurrentItem(current + 1);
                    }
                    return true;
                }
            }
            return false;
        });
    }


    private void initSettings() {
    }

    /**
     * A PendingState event marks billing as unavailable, refreshes the cards, hides all three
     * purchase buttons and returns. Any other event first shows the buttons, then calls
     * onPageSelected, which hides the ones that don't belong to the current card. That order is
     * why the final visibility matches the page.
     */
    private void handlePurchaseResult(BillingEvent event) {
        boolean isConnectError = event instanceof PendingState;
        Log.d("logdata", "initObserver is ConnectError: " + isConnectError);
        boolean isDisconnected = event instanceof ErrorState;
        Log.d("logdata", "initObserver is Disconnected: " + isDisconnected);
        boolean isUserCancel = event instanceof RestoredState;
        Log.d("logdata", "initObserver is UserCancel: " + isUserCancel);
        boolean isBillingError = event instanceof PurchasedState;
        Log.d("logdata", "initObserver is BillingError: " + isBillingError);
        boolean isBillingOk = event instanceof PurchaseEvent;
        Log.d("logdata", "initObserver is BillingOk: " + isBillingOk);
        if (isConnectError) {
            isBillingUnavailable = true;
            cardAdapter.notifyDataSetChanged();
            binding.btnPurchaseMonthly.setVisibility(View.GONE);
            binding.btnPurchaseYearly.setVisibility(View.GONE);
            binding.btnPurchaseLifetime.setVisibility(View.GONE);
            return;
        } else {
            binding.btnPurchaseMonthly.setVisibility(View.VISIBLE);
            binding.btnPurchaseYearly.setVisibility(View.VISIBLE);
            binding.btnPurchaseLifetime.setVisibility(View.VISIBLE);
            onPageSelected(currentPage);
        }

        if (isBillingOk) {
            Log.d("logdata", "initObserver OK");
            // Each product id in the purchase sets its own preference flag and shows the result
            // dialog. Ids outside the three known ones are ignored.
            for (String id : ((PurchaseEvent) event).getPurchase().getProducts()) {
                switch (id) {
                    case "premium_lifetime":
                        Log.d("logdata", "initObserver PREMIUM_LIFE_TIME");
                        new AppPreferences(this).putFlag("premium", true);
                        showPremiumDialog();
                        break;
                    case "premium_yearly":
                        Log.d("logdata", "initObserver PREMIUM_YEARLY");
                        new AppPreferences(this).putFlag("premium_yearly", true);
                        showPremiumDialog();
                        break;

                    case "premium_monthly1":
                        Log.d("logdata", "initObserver PREMIUM_MONTHLY");
                        new AppPreferences(this).putFlag("premium_monthly", true);
                        showPremiumDialog();
                        break;
                }
            }
        }

    }


    /**
     * Caches the details of each recognised product id, and a later entry with the same id
     * overwrites an earlier one. The cards and buttons are refreshed only when at least one of the
     * three ids appeared, so an empty list changes nothing.
     */
    private void onProductDetails(List<ProductDetails> beans) {
        boolean hasError = false;

        for (ProductDetails bean : beans) {
            if (bean.getProductId().equals("premium_lifetime")) {
                lifetimeDetails = bean;
                hasError = true;
            }
            if (bean.getProductId().equals("premium_monthly1")) {
                monthlyDetails = bean;
                hasError = true;
            }
            if (bean.getProductId().equals("premium_yearly")) {
                yearlyDetails = bean;
                hasError = true;
            }
        }
        if (hasError) {
            cardAdapter.notifyDataSetChanged();
            onPageSelected(currentPage);
        }
    }

    private void showPremiumDialog() {
        if (canShowDialog()) {
            new PremiumResultDialog().show(getSupportFragmentManager(), "dialog");
        }
    }

    private void showTrialDialog() {
        if (canShowDialog()) {
            new FreeTrialDialog().show(getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * While adLoading is true, another tap only shows the loading toast. Otherwise it asks
     * RewardedAdManager to load, and the result comes back through the listener callbacks below.
     */
    private void showRewardedAd() {
        if (!adLoading) {
            RewardedAdManager.INSTANCE.loadRewardedAd(this);

        } else {
            Toast.makeText(this, R.string.msg_loading_ads, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * When the ad was shown, the current time is stored under premium_trial and the trial dialog
     * opens. Otherwise the user gets the not-watched toast.
     */
    @Override
    public void onAdShowStateChanged(boolean isShowed) {
        if (isShowed) {
            new AppPreferences(UpdatePremiumActivity.this).putLong("premium_trial", System.currentTimeMillis());
            showTrialDialog();
        } else {
            ToastUtils.showLongToastRes(UpdatePremiumActivity.this, R.string.msg_not_watch_ads);
        }
    }

    public ActivityUpdatePremiumBinding getBinding() {
        return binding;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Clears adLoading so the watch button can request again, and closes the progress dialog if
     * one was opened.
     */
    @Override
    public void onAdClosed() {
        adLoading = false;
        if (canShowDialog()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
        ToastUtils.showShortToastRes(UpdatePremiumActivity.this, R.string.msg_loading_ads_fail);
    }

    /**
     * Sets adLoading and opens a non-cancellable-style progress dialog. onAdLoaded or onAdClosed
     * clears both.
     */
    @Override
    public void onAdFailedToLoad() {
        adLoading = true;
        if (canShowDialog()) {
            loadingDialog = ProgressDialog.show(this, "", getString(R.string.msg_loading_ads), true);
            loadingDialog.show();
        }
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    /**
     * Shows the ad as soon as it is ready, after closing the progress dialog.
     */
    @Override
    public void onAdLoaded() {
        adLoading = false;
        if (canShowDialog()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        RewardedAdManager.INSTANCE.showRewardedAd(this);

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        isPaused = false;

        binding = ActivityUpdatePremiumBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The repository has to exist before observeBilling subscribes to its LiveData.
        billingRepository = new BillingRepository(this, getLifecycle());
        initSettings();

        binding.tvTitle.setSelected(true);

        // setupViewPager creates cardTransformer, which setupListeners then registers as a page
        // listener. Reversing these two calls would register null.
        setupViewPager();

        observeBilling();
        setupListeners();

        EventBus.getDefault().register(this);
        // Hides every control except the monthly button, which matches the monthly card the pager
        // opens on.
        binding.btnWatchAds.setVisibility(View.GONE);
        binding.btnPurchaseYearly.setVisibility(View.GONE);
        binding.btnPurchaseLifetime.setVisibility(View.GONE);
        binding.layoutAdsNotice.setVisibility(View.GONE);
        binding.btnAlreadyUse.setVisibility(View.GONE);
        binding.layoutMoreInfoInapp.setVisibility(View.GONE);

        binding.btnLinkToGoogleAccount.setMovementMethod(LinkMovementMethod.getInstance());
        binding.btnPremiumLink.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    protected void onDestroy() {
        // Clears the reference held by the singleton ad manager so it stops calling back into this
        // destroyed activity.
        RewardedAdManager.INSTANCE.setListener(null);
        super.onDestroy();
        binding.viewPager.removeOnPageChangeListener(cardTransformer);
        binding.viewPager.removeOnPageChangeListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQualityChange(RecordEvent event) {
    }

    @Override
    protected void onResume() {
        Log.d("debugads", "onResume1");
        super.onResume();
        Log.d("debugads", "onResume");
        isPaused = false;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // From this point until the next onStart or onResume, showPremiumDialog and
        // showTrialDialog do nothing.
        isPaused = true;
    }

    @Override
    protected void onStart() {
        Log.d("debugads", "onStart1");
        super.onStart();
        Log.d("debugads", "onStart");
        isPaused = false;

        // Already-premium users see the result dialog every time the screen becomes visible.
        if (AppUtils.isPremium(this))
            showPremiumDialog();

        // When the user returns to the trial card, the trial button is refreshed, since the trial
        // may have started while the screen was hidden.
        if (currentPage % 4 == 3) {
            if (AppUtils.isPremiumTrial(this)) {
                binding.btnAlreadyUse.setVisibility(View.VISIBLE);
            } else {
                binding.btnWatchAds.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onUserEarnedReward(@NonNull RewardItem item) {
    }


    /**
     * Maps the raw position to a card. For example, position 1002 gives 1002 % 4 = 2, which falls
     * to the default lifetime branch. The trial card ignores isBillingUnavailable, while the other
     * three cards show nothing when it is set.
     */
    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        int index = position % 4;
        binding.pageIndicatorView.setSelection(index);

        // Mặc định ẩn tất cả
        binding.btnWatchAds.setVisibility(View.GONE);
        binding.btnPurchaseMonthly.setVisibility(View.GONE);
        binding.btnPurchaseYearly.setVisibility(View.GONE);
        binding.btnPurchaseLifetime.setVisibility(View.GONE);
        binding.layoutAdsNotice.setVisibility(View.GONE);
        binding.layoutRemoveAds.setVisibility(View.GONE);
        binding.btnAlreadyUse.setVisibility(View.GONE);
        binding.layoutMoreInfoSub.setVisibility(View.GONE);
        binding.layoutMoreInfoInapp.setVisibility(View.GONE);

        switch (index) {
            case 0: // monthly
                if (!isBillingUnavailable) {
                    binding.btnPurchaseMonthly.setVisibility(View.VISIBLE);
                    binding.layoutRemoveAds.setVisibility(View.VISIBLE);
                    binding.layoutMoreInfoSub.setVisibility(View.VISIBLE);
                }
                break;

            case 1: // yearly
                if (!isBillingUnavailable) {
                    binding.btnPurchaseYearly.setVisibility(View.VISIBLE);
                    binding.layoutRemoveAds.setVisibility(View.VISIBLE);
                    binding.layoutMoreInfoSub.setVisibility(View.VISIBLE);
                }
                break;

            case 3: // trial
                if (AppUtils.isPremiumTrial(this)) {
                    binding.btnAlreadyUse.setVisibility(View.VISIBLE);
                } else {
                    binding.btnWatchAds.setVisibility(View.VISIBLE);
                }
                binding.layoutAdsNotice.setVisibility(View.VISIBLE);
                break;


            default: // lifetime
                if (!isBillingUnavailable) {
                    binding.btnPurchaseLifetime.setVisibility(View.VISIBLE);
                    binding.layoutMoreInfoInapp.setVisibility(View.VISIBLE);
                    binding.layoutRemoveAds.setVisibility(View.VISIBLE);
                }
                break;
        }

        Log.d("debugtran", "onpage:" + index);
    }


}
