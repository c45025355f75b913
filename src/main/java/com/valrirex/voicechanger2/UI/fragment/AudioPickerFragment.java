/*
 * Base for the audio picker's track lists. It reads the shared media library's state to pick one
 * of three screens, and feeds tracks mixed with ad slots into a subclass adapter. When the view is
 * created it registers on EventBus, hands itself to the picker activity and calls refreshContent.
 * Every SealedEvent repeats that refresh. Ad-load changes either drop ad slots for premium users,
 * redraw existing slots, or rebuild the list so slots appear. The mode and state fields steer what
 * the back and cancel-search actions do.
 */
package com.valrirex.voicechanger2.UI.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valrirex.voicechanger2.UI.activity.audio_picker.AudioPickerActivity;
import com.valrirex.voicechanger2.UI.activity.audio_picker.Playable;
import com.valrirex.voicechanger2.base.base_adapter.AdItem;
import com.valrirex.voicechanger2.base.base_adapter.AdapterItem;
import com.valrirex.voicechanger2.base.base_adapter.BaseAdapter;
import com.valrirex.voicechanger2.base.base_adapter.NativeAdAdapter;
import com.valrirex.voicechanger2.ads.native2.NativeAdManager;
import com.valrirex.voicechanger2.event.SealedEvent;
import com.valrirex.voicechanger2.provider.MediaLibrary;
import com.valrirex.voicechanger2.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AudioPickerFragment<T> extends Fragment implements Playable {

    // 1 for browsing, 2 for the search screen
    protected int mode = 1;
    // 0 when idle, 1 while a search query is shown
    int state = 0;
    /**
     * The last search text; cancelSearch shows it again as the title while state is 1.
     */
    String query = "";

    /**
     * Subclasses return the track list to display; refreshContent calls it only once the library
     * reports STATE_READY.
     */
    abstract List<T> loadItems();

    /**
     * Called when the library is neither loading nor ready; both subclasses here just load the
     * items and show them at once.
     */
    abstract void loadData();

    abstract void showResults(List<T> items);

    abstract void showLoading();

    /**
     * May return null before the subclass builds its adapter, so callers here check for null.
     */
    protected abstract NativeAdAdapter getAdapter();

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this);
        getPickerActivity().forwardItem(this);
        refreshContent();
        // The observer is tied to the view lifecycle, so it stops with the view and needs no
        // manual removal.
        NativeAdManager.Companion.getLoadedLiveData().observe(getViewLifecycleOwner(), this::onAdStateChanged);
    }


    /**
     * Loading shows the spinner; ready tells the activity and shows loadItems; any other state
     * falls through to loadData.
     */
    private void refreshContent(){

        if (MediaLibrary.getInstance().getState() == MediaLibrary.STATE_LOADING) {
            showLoading();
        } else {
            if (MediaLibrary.getInstance().getState() == MediaLibrary.STATE_READY) {
                getPickerActivity().onLibraryReady();
                showResults(loadItems());
            } else {
                loadData();
            }
        }

    }


    /**
     * The Boolean from the ad LiveData is ignored; only premium status and whether ad slots exist
     * decide the action. Going through refreshContent is what inserts slots into a list that was
     * built without them.
     */
    private void onAdStateChanged(Boolean aBoolean) {
        NativeAdAdapter adapter = getAdapter();
        if (adapter == null) return;
        if (isAdFree()) {
            if (adapter.hasAdItems()) {
                adapter.removeAdItems();
            }
        } else {
            if (adapter.hasAdItems()) {
                adapter.notifyDataSetChanged();
            } else {
                refreshContent();
            }
        }
    }

    /**
     * requireContext throws when the fragment is detached; the catch treats that, and any error in
     * the check, as not premium, so ads stay on.
     */
    private boolean isAdFree() {
        try {
            return AppUtils.isPremium(requireContext());
        } catch (Exception e) {
            return false;
        }
    }

    public AudioPickerActivity getPickerActivity() {
        return (AudioPickerActivity) getActivity();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        getPickerActivity().addTrackToFragment(this);
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Ad slots go before the first and the eleventh track unless ads are removed
    protected void submitItems(List<T> trackList) {

        ArrayList<AdapterItem> newList = new ArrayList<>();

        // Example with ads on and 12 tracks: slot, tracks 0 to 9, slot, tracks 10 and 11, for 14
        // items. With 5 tracks only one slot comes first. An empty list still gets a single slot
        // so an ad can show. Each track is cast to AdapterItem.
        if (!trackList.isEmpty()) {
            for (int i = 0; i < trackList.size(); i++) {
                if (!isAdFree()) {
                    if (i == 0 || i == 10) {
                        newList.add(new AdItem());
                    }
                }
                newList.add((AdapterItem) trackList.get(i));
            }
        } else {
            if (!isAdFree()) {
                newList.add(new AdItem());
            }
        }

        submitAdapterItems(newList);
    }

    /**
     * In state 1 a nested search page is open, so back returns to state 0, resets the title and
     * pops the child back stack. In state 0 the activity's superBackPressed handles it.
     */
    public void handleBack() {

        if (getPickerActivity() == null)
            return;

        if (state == 0) {
            getPickerActivity().superBackPressed();
        } else if (state == 1) {
            state = 0;
            getPickerActivity().resetTitle();
            getChildFragmentManager().popBackStack();
        }
    }

    /**
     * With no query active the title is reset, and outside the search screen (mode 2) the search
     * bar collapses. With a query active the title shows that query again.
     */
    public void cancelSearch() {

        if (getPickerActivity() == null)
            return;

        if (state == 0) {
            getPickerActivity().resetTitle();
            if (mode != 2) {
                getPickerActivity().collapseSearch();
            }
        } else {
            getPickerActivity().setScreenTitle(query);
        }
    }

    protected void submitAdapterItems(ArrayList<AdapterItem> items) {
        BaseAdapter adapter = getAdapter();
        if(adapter != null)
            adapter.setItems(items);
    }

    /**
     * Any SealedEvent re-reads the library; MAIN thread mode lets refreshContent touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackEvent(SealedEvent event) {
        refreshContent();
    }

}
