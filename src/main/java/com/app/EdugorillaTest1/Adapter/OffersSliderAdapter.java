package com.app.EdugorillaTest1.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.app.EdugorillaTest1.Fragments.OffersFragment;
import com.app.EdugorillaTest1.Modals.SliderModal;

import java.util.ArrayList;

/**
 * Pager adapter for offer slides. It reports one more page than there are items and wraps the
 * extra page back to the first item.
 */
public class OffersSliderAdapter  extends FragmentStateAdapter {

    private ArrayList<SliderModal> sliderItemModels;

    public OffersSliderAdapter(

            @NonNull FragmentActivity fragmentActivity,ArrayList<SliderModal> sliderItemModels) {
        super(fragmentActivity);
        this.sliderItemModels=sliderItemModels;

    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        // The modulo maps the extra last position onto item 0. For example, with 3 items, position
        // 3 shows item 0. An empty list has no pages, so this is not called for it.
        return OffersFragment.newInstance(sliderItemModels.get(position % sliderItemModels.size()).getImage_url(),position);

    }

    @Override
    public int getItemCount() {
        // The +1 adds a duplicate of the first slide at the end; an empty list has no pages.
        return sliderItemModels.isEmpty() ? 0 : sliderItemModels.size()+1;
    }
}
