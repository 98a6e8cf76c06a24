/*
 * Lets the user choose an exam either from two tabs, popular exams and all categories, paged by a
 * ViewPager, or through a keyword search sent to the server. Submitting a query, or typing three
 * or more characters, calls searchTheExam. Its callback refills the shared list and builds a new
 * SearchExamAdapter, which also receives the start-preparing button. That button registers the
 * adapter's active exam and opens the dashboard. onCreate also asks the in-app update API whether
 * an immediate update is available, and the back key first collapses an open search view.
 */
package com.app.EdugorillaTest1.Views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.AllExamsAdapter;
import com.app.EdugorillaTest1.Adapter.SearchExamAdapter;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Modals.SearchItems;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import timber.log.Timber;

public class AllExamsPopularExamsForNewDesign extends AppCompatActivity {

  private ProgressDialog progressDialog;
  private AllExamsAdapter allExamsAdapter;
  SearchExamAdapter searchExamAdapter;
  /**
   * This list is handed to each SearchExamAdapter, and it is cleared and refilled in place both on
   * each accepted response and when the query is cleared.
   */
  private ArrayList<SearchItems> list = new ArrayList<>();

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.sv_search_exam)
  SearchView searchView_exam;

  @BindView(R.id.rv_exams_search)
  RecyclerView rv_Exam_Search;

  @BindView(R.id.tab_layout_courses)
  TabLayout tabLayout;

  @BindView(R.id.viewPager)
  ViewPager viewPager;

  @BindView(R.id.start_preparing_btn_search)
  Button btn_search_start_preparing;

  @BindView(R.id.choose_your_exam)
  TextView choose_your_exam;

  @BindView(R.id.cl_search_exam)
  ConstraintLayout constraintLayout_exam_search;

  @BindView(R.id.ll_search_exam)
  LinearLayout linearLayout_exam_search;

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_all_exams_popular_exams_for_new_design);

    // Binding must follow setContentView so the @BindView fields are set before the listeners
    // below use them.
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);

    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage(getString(R.string.loading_please_wait));

    allExamsAdapter = new AllExamsAdapter(getSupportFragmentManager());

    tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.popular_exam)));
    tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.all_exams_category)));
    // Swiping pages updates the tab selection through this listener, and the tab listener
    // registered further down moves the page, so the two stay in step.
    viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    viewPager.setAdapter(allExamsAdapter);


    // Walks the TabLayout's view tree: child 0 holds one view per tab, and child 1 of each tab
    // view is cast to its TextView. The first tab starts bold and the second normal, matching page
    // 0 being selected initially.
    TextView txtName = (TextView)((LinearLayout) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(0)).getChildAt(1);
    Typeface regularType = Typeface.createFromAsset(getAssets(), "fonts/poppins_regular.ttf");
    txtName.setTypeface(regularType, Typeface.BOLD);
    TextView txtName1 = (TextView)((LinearLayout) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(1)).getChildAt(1);
    txtName1.setTypeface(regularType, Typeface.NORMAL);

    rv_Exam_Search.setLayoutManager(new LinearLayoutManager(this));

    // Opening the search hides the heading and the search container and shows the results list.
    searchView_exam.setOnSearchClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        choose_your_exam.setVisibility(View.INVISIBLE);
        linearLayout_exam_search.setVisibility(View.INVISIBLE);
        rv_Exam_Search.setVisibility(View.VISIBLE);
      }
    });

    // Closing restores the heading and the search container and hides the results and the button.
    // Returning false lets SearchView carry out its default collapse.
    searchView_exam.setOnCloseListener(new SearchView.OnCloseListener() {
      @Override
      public boolean onClose() {
        rv_Exam_Search.setVisibility(View.GONE);
        btn_search_start_preparing.setVisibility(View.GONE);
        choose_your_exam.setVisibility(View.VISIBLE);
        constraintLayout_exam_search.setVisibility(View.GONE);
        linearLayout_exam_search.setVisibility(View.VISIBLE);
        return false;
      }
    });

    searchView_exam.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {

        // Queries of up to two characters only get the toast; for example, "ab" is rejected and
        // "abc" is searched.
        if(query.length()<=2){
          Toast.makeText(getApplicationContext(),"Please input at least 3 characters",Toast.LENGTH_SHORT).show();
        } else{
          searchTheExam(query);
        }
        return false;
      }

      @Override
      public boolean onQueryTextChange(String newText) {

        // Clearing the text empties the backing list, tells the adapter, and hides the list.
        if (TextUtils.isEmpty(newText)) {
          btn_search_start_preparing.setVisibility(View.GONE);
          list.clear();
          if (searchExamAdapter != null) searchExamAdapter.notifyDataSetChanged();
          rv_Exam_Search.setVisibility(View.GONE);
        } else if (newText.length() >= 3) {
          // Every keystroke from three characters on sends a new request; shorter input is only
          // answered with the toast on submit. An answer for an older query is dropped.
          searchTheExam(newText);
        }

        return false;
      }
    });

    btn_search_start_preparing.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        progressDialog.show();
        // Both calls read the active exam from the adapter built by the most recently accepted
        // search response.
        CommonMethods.addExamToCoi(searchExamAdapter.getActiveExamId(), getApplicationContext());
        CommonMethods.setNewExam(getApplicationContext(), searchExamAdapter.getActiveExamId(), searchExamAdapter.getActiveExamName());
        startActivity(new Intent(AllExamsPopularExamsForNewDesign.this,
            MainDashboard.class));
        progressDialog.dismiss();
      }
    });

    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
        // The same view-tree walk as above bolds the newly selected tab's label, and
        // onTabUnselected resets the old tab's label to normal.
        TextView txtName = (TextView)((LinearLayout) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
        Typeface regularType = Typeface.createFromAsset(getAssets(), "fonts/poppins_regular.ttf");
        txtName.setTypeface(regularType, Typeface.BOLD);
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        TextView txtName = (TextView)((LinearLayout) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
        Typeface regularType = Typeface.createFromAsset(getAssets(), "fonts/poppins_regular.ttf");
        txtName.setTypeface(regularType, Typeface.NORMAL);
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });

    inAppUpdateController();
  }

  /**
   * The three-character minimum is checked again here, so any caller with shorter text gets the
   * toast instead of a request.
   */
  private void searchTheExam(String newText) {

    if (newText.length() >= 3) {
      JSONObject paramObject = new JSONObject();
      try {
        paramObject.put("keyword", newText);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // The body is a JSON object with a single keyword field, for example {"keyword":"bank"}.
      RequestBody body = RequestBody.create(MediaType.parse("application/json"), paramObject.toString());
      ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
      apiInterface.SearchAction(body).enqueue(new Callback<String>() {
        @Override
        public void onResponse(Call<String> call, Response<String> response) {
          // The callback keeps the text it was sent with. If the search box now holds different
          // text, this answer belongs to an older query and is ignored, so a late answer cannot
          // replace newer results.
          if (!newText.contentEquals(searchView_exam.getQuery())) return;

          list.clear();
          Timber.d("response: %s", response.body());
          // The result data in the parsed model is itself a JSON array string, which is parsed
          // again below.
          com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
          JSONArray s_data = null;
          try {
            s_data = new JSONArray(responseModal.getResult().getData());
            for (int i=0; i < s_data.length(); i++){
              // Only items whose url has "tests" in its second slash-separated segment are kept.
              // For example, "/tests/ssc" splits into "", "tests" and "ssc", so it is kept.
              String[] urlSplit = s_data.getJSONObject(i).getString("url").split("/");
              String secondString = urlSplit[1];
              if(secondString.contains("tests")){
                SearchItems searchItems = new SearchItems();
                searchItems.setName(s_data.getJSONObject(i).getString("name"));
                searchItems.setUrl(s_data.getJSONObject(i).getString("url"));
                searchItems.setImageUrl(s_data.getJSONObject(i).getString("image_url"));
                list.add(searchItems);
              }
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
          // The branch depends on the raw array length rather than on the filtered list. A
          // response whose items are all filtered out therefore still shows the panel, with an
          // empty list.
          if(s_data != null && s_data.length()>0){
            rv_Exam_Search.setVisibility(View.VISIBLE);
            constraintLayout_exam_search.setVisibility(View.VISIBLE);
            linearLayout_exam_search.setVisibility(View.GONE);
            // Each accepted response gets a fresh adapter with the list, the RecyclerView and the
            // button. It replaces the previous adapter, so the start button reads from the latest
            // results.
            searchExamAdapter = new SearchExamAdapter(AllExamsPopularExamsForNewDesign.this, list, rv_Exam_Search,
                btn_search_start_preparing);
            rv_Exam_Search.setAdapter(searchExamAdapter);
            searchExamAdapter.notifyDataSetChanged();

          } else {
            // The list was already cleared above, so notifying the old adapter empties the rows it
            // still shows.
            if (searchExamAdapter != null) searchExamAdapter.notifyDataSetChanged();
            constraintLayout_exam_search.setVisibility(View.GONE);
          }
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
          // A failed request hides the results but leaves the list and adapter as they were.
          rv_Exam_Search.setVisibility(View.GONE);
          Timber.e(t.getLocalizedMessage());
        }
      });
    } else {
      Toast.makeText(getApplicationContext(),"Please input at least 3 characters",Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Asks the in-app update API for update info and ignores any failure. When an update is
   * available and the immediate type is allowed, it starts the blocking update flow from this
   * activity with request code 1212.
   */
  public void inAppUpdateController() {
    AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
    Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

    appUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
      @Override
      public void onFailure(Exception e) {

      }
    });

    appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
      if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
        try {
          appUpdateManager.startUpdateFlowForResult(
                  appUpdateInfo,AppUpdateType.IMMEDIATE,AllExamsPopularExamsForNewDesign.this,1212);
        } catch (IntentSender.SendIntentException e) {
          e.printStackTrace();
        }
      }
    });
  }

  @Override
  public void onBackPressed() {
    // While the search view is expanded, back only collapses it; the activity is left only when
    // the search is already iconified.
    if(!searchView_exam.isIconified()){
      searchView_exam.setIconified(true);
    } else {
      super.onBackPressed();
    }
  }
}
