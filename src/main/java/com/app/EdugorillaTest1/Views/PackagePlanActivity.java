/*
 * Loads the current exam's plans page from the backend and turns it into tabs. The JSON object's
 * plan_metas array gives one tab per meta, and its plans array goes whole to every tab's
 * PlansFragment together with that tab's meta. The pager adapter is built only inside the response
 * callback. Until the response arrives the pager and tabs stay empty, and a failure or a missing
 * body keeps them that way.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.EdugorillaTest1.Fragments.PlansFragment;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Modals.PlanMeta;
import com.app.EdugorillaTest1.Modals.TestModals.PlansModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * The current exam's plans, one tab per plan meta.
 */
public class PackagePlanActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_plan);

        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        // The file name is the stored exam id, so exam 101 requests /static/json/plans/101.json.
        apiInterface.makeGetRequest("/static/json/plans/" + CommonMethods.getExamId(this) + ".json").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() == null) {
                    return;
                }
                // The top level must be a JSON object that holds both arrays; Gson then reads each
                // member separately.
                JsonObject plansPage = JsonParser.parseString(response.body()).getAsJsonObject();
                Gson gson = new Gson();
                PlanMeta[] planMetas = gson.fromJson(plansPage.get("plan_metas"), PlanMeta[].class);
                ArrayList<PlansModal> plans = gson.fromJson(plansPage.get("plans"), new TypeToken<ArrayList<PlansModal>>() {}.getType());

                ViewPager viewPager = findViewById(R.id.vp_plans);
                // Each fragment is kept under a tag made from the pager's id and its position, so
                // getItem runs only for a position that has no fragment yet. Pages off screen are
                // held at STARTED, and only the shown page is resumed.
                viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                    @NonNull
                    @Override
                    public Fragment getItem(int position) {
                        return PlansFragment.newInstance(plans, planMetas[position]);
                    }

                    @Override
                    public int getCount() {
                        // Two metas give two tabs and two pages.
                        return planMetas.length;
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        return planMetas[position].getTitle();
                    }
                });
                ((TabLayout) findViewById(R.id.tab_plans)).setupWithViewPager(viewPager);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Timber.e(t);
            }
        });
    }
}
