/*
 * Feeds a two-page pager: page 0 is the popular-exams fragment and page 1 the category list, each
 * built fresh the first time the pager asks for that position.
 */
package com.app.EdugorillaTest1.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.EdugorillaTest1.Fragments.AllExamsCategoryFragment;
import com.app.EdugorillaTest1.Fragments.PopularExamForNewDesign;

/**
 * The exam picker's two pages: popular exams, then all exams by category.
 */
public class AllExamsAdapter extends FragmentPagerAdapter {

    public AllExamsAdapter(FragmentManager fm) {
        // Only the page on screen is resumed; the other stays started, so work tied to onResume
        // runs for the visible page alone.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new PopularExamForNewDesign() : new AllExamsCategoryFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
