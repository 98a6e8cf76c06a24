/*
 * Shows the current exam's name, links the About exam and Plans buttons to their activities, and
 * then fetches the offer list in the background. Retrofit delivers the response on the main
 * thread. There, one parsed list of Offer_Pack_Details feeds both the ViewPager2 slider and a
 * horizontal banner list. A failed, null or empty result leaves both views without an adapter.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.app.EdugorillaTest1.Adapter.OfferView;
import com.app.EdugorillaTest1.Adapter.OffersSliderAdapter;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Modals.Offer_Pack_Details;
import com.app.EdugorillaTest1.Modals.SliderModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * The current exam's dashboard: its name, the offers slider and banner carousel, and the way to
 * About exam and Plans.
 */
public class MainDashboard extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dashboard);

        ((TextView) findViewById(R.id.tv_exam_name)).setText(CommonMethods.getExamName(this));
        findViewById(R.id.btn_about_exam).setOnClickListener(v -> startActivity(new Intent(this, AboutExamActivity.class)));
        findViewById(R.id.btn_plans).setOnClickListener(v -> startActivity(new Intent(this, PackagePlanActivity.class)));
        loadOffers();
    }

    private void loadOffers() {
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        apiInterface.makeGetRequest("/static/json/offers.json").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A missing body, as on an error status, reaches Gson as null and comes back as
                // null, which the check below turns into an early return.
                ArrayList<Offer_Pack_Details> offers = new Gson().fromJson(response.body(),
                        new TypeToken<ArrayList<Offer_Pack_Details>>() {}.getType());
                if (offers == null || offers.isEmpty()) {
                    return;
                }
                ViewPager2 slider = findViewById(R.id.vp_offers);
                // The slider adapter takes SliderModal items, so the offers are copied into a list
                // of that type. The slider and the banners then hold the same offer objects in
                // separate lists.
                slider.setAdapter(new OffersSliderAdapter(MainDashboard.this, new ArrayList<SliderModal>(offers)));
                RecyclerView banners = findViewById(R.id.rv_offers);
                // Horizontal and not reversed, so the banners run left to right in response order.
                banners.setLayoutManager(new LinearLayoutManager(MainDashboard.this, RecyclerView.HORIZONTAL, false));
                banners.setAdapter(new OfferView(MainDashboard.this, offers, true));
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Failures are only logged; the screen keeps its name and buttons and shows no
                // offers.
                Timber.e(t);
            }
        });
    }
}
