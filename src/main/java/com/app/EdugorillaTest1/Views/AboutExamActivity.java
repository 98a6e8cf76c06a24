/*
 * Shows a scrollable list of title and description cards for the currently selected exam. onCreate
 * wires the views and the close button, creates the dialog and the list, then calls
 * loadExamUpdates. That method shows the dialog, records an analytics event carrying the exam id,
 * and fetches a static JSON page keyed by that id. The callback fills the list field and attaches
 * a new adapter, using a single "updating soon" card when the body is null, while a network
 * failure only dismisses the dialog.
 */
package com.app.EdugorillaTest1.Views;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Adapter.ExamUpdatesAdapter;
import com.app.EdugorillaTest1.Application.AppController;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Modals.ExamupdatesModel;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutExamActivity extends AppCompatActivity {

  ProgressDialog progressDialog;
  RecyclerView exam_update_list;
  ArrayList<ExamupdatesModel> list;
  TextView title_page;
  ImageView iv_close;

  @Override
  protected void attachBaseContext(Context newBase) {
    // Wrapping the base context lets the ViewPump library intercept view inflation for this
    // screen.
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about_exam);

    exam_update_list = findViewById(R.id.exam_update_list);
    iv_close = findViewById(R.id.iv_close);
    title_page = findViewById(R.id.title_page);
    title_page.setText(getResources().getString(R.string.about_exam));

    iv_close.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });

    // The dialog and the list must exist before loadExamUpdates runs, since it shows the dialog at
    // once and its callback appends to the list.
    progressDialog = new ProgressDialog(this);
    list = new ArrayList<>();
    loadExamUpdates();
  }

  public void loadExamUpdates() {
    progressDialog.setMessage("Loading...");
    progressDialog.show();

    ApiClient apiClient = ApiClient.getInstance();
    ApiInterface apiInterface = apiClient.getClient(false).create(ApiInterface.class);
    // The same exam id builds the request path and fills the l2_id attribute of both analytics
    // events.
    int id = CommonMethods.getExamId(this);

    // The path is built from the id, so id 42 requests "/static/json/l2_single_pages/1/42.json".
    Call<String> call = apiInterface.makeGetRequest("/static/json/l2_single_pages/1/" + id + ".json");

    //Send about exam screen data to moengage
    Properties properties = new Properties();
    properties.addAttribute("l2_id", id);
    properties.addAttribute("app_name",getString(R.string.app_name));
    properties.addAttribute("app_package",getPackageName());
    //Send exam updates data to Facebook
    Bundle examUpdatesData = new Bundle();
    examUpdatesData.putString("l2_id",String.valueOf(id));
    // The events are logged before the request is enqueued, so they are recorded whether or not
    // the fetch succeeds.
    AppController.logFacebookEvent(examUpdatesData,"exam_updates");
    //Send this data to MoEngage
    MoEHelper.getInstance(getApplicationContext()).trackEvent("exam_updates",properties);

    call.enqueue(new Callback<String>() {
      @Override public void onResponse(Call<String> call, Response<String> response) {
        try {

          // Retrofit gives a null body for a non-success HTTP status, so that case shows one
          // placeholder card with an empty description.
          if(response.body() == null){
            ExamupdatesModel examUpdate = new ExamupdatesModel();

            examUpdate.setTitle(getString(R.string.about_exam_updating_soon));
            examUpdate.setDescription("");
            list.add(examUpdate);
          } else {

            JSONObject obj = new JSONObject(response.body());
            // Every element of page_data needs card_title and card_desc strings. A missing key
            // throws, and the catch below closes the dialog without attaching the adapter, so no
            // cards are shown.
            JSONArray jsonArray = obj.getJSONArray("page_data");

            for (int i = 0; i < jsonArray.length(); i++) {
              ExamupdatesModel examUpdate = new ExamupdatesModel();
              JSONObject jsonObject1 = jsonArray.getJSONObject(i);

              examUpdate.setTitle(jsonObject1.getString("card_title"));
              examUpdate.setDescription(jsonObject1.getString("card_desc"));
              list.add(examUpdate);
            }
          }


          // The layout manager and adapter are set only once data has arrived, and only this path
          // makes the list visible.
          LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AboutExamActivity.this);
          exam_update_list.setLayoutManager(linearLayoutManager);
          exam_update_list.setHasFixedSize(true);
          ExamUpdatesAdapter examUpdatesAdapter = new ExamUpdatesAdapter(AboutExamActivity.this, list);
          exam_update_list.setAdapter(examUpdatesAdapter);
          // A screen left before the answer came has no window left to dismiss the dialog from.
          if (!isDestroyed()) progressDialog.dismiss();
          exam_update_list.setVisibility(View.VISIBLE);
        } catch (Exception e) {
          e.printStackTrace();
          if (!isDestroyed()) progressDialog.dismiss();
        }
      }

      // On failure the list stays empty and hidden; only the dialog is closed, and only while the
      // activity is not finishing.
      @Override public void onFailure(Call<String> call, Throwable t) {
        if (!isFinishing()) {
          if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
          }
        }
      }
    });
  }
}
