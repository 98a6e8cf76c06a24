/*
 * Lets the user pick one popular exam from a three-column grid and adds its id to the COI list
 * held on the server. loadPopularExams fills the shared list from the trending_l2s array and binds
 * the grid adapter, and the add button scans that list for selected entries. With exactly one
 * selection, getCoi fetches the current COI ids, appends the chosen id and hands the result to
 * updateCoi, which posts it as JSON and then opens another screen. The progress dialog and the
 * disabled add button span this chain of two network calls.
 */
package com.app.EdugorillaTest1.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.PopularAdaterForNewDesign;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Modals.PopularExamModelForNewDesign;
import com.app.EdugorillaTest1.Modals.PostAnswer.UpdateCoi;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.app.EdugorillaTest1.Views.CoiView;
import com.app.EdugorillaTest1.Views.MainDashboard;
import com.google.gson.Gson;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class PopularExamForNewDesign extends Fragment {

    @BindView(R.id.rv_view)
    RecyclerView rv_view;
    @BindView(R.id.ll_progress_layout)
    LinearLayout progress_layout;
    @BindView(R.id.add_more_exam_btn)
    LinearLayout ll_add_more_exam_btn;
    @BindView(R.id.add_exams)
    TextView tv_add_more_exam;
    ProgressDialog progressDialog;
    /**
     * Shared by the loader, the grid adapter and the add button; the button reads the selection
     * flags held on these items.
     */
    ArrayList<PopularExamModelForNewDesign> list = new ArrayList<>();

    /**
     * Chooses the screen after a successful update: 1 opens CoiView, any other value finishes the
     * host activity and opens MainDashboard.
     */
    private int flagForMainAppClientApp=0;



    public PopularExamForNewDesign() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_popular_exam_test, container, false);
        ButterKnife.bind(this, view);

        // One non-cancelable progress dialog covers the whole add-exam flow. It is dismissed in
        // the final update callback, on a network failure or on an unreadable COI answer.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.loading_please_wait));
        progressDialog.setCancelable(false);

        // Inline spinner for the first load; loadPopularExams hides it on success, failure or a
        // parse error.
        progress_layout.setVisibility(View.VISIBLE);

        loadPopularExams();

        ll_add_more_exam_btn.setOnClickListener(v -> {

            Integer selectCount = 0;
            String select_exam_name = "";
            Integer selected_exam_id = 0;
            // Only selected entries whose URL contains "tests" count, and the exam id is the third
            // "/"-separated part of that URL: "/tests/42/x" splits into "", "tests", "42", "x",
            // giving 42.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIsSelected() && list.get(i).getUrl().contains("tests")) {
                    selected_exam_id = Integer.parseInt(list.get(i).getUrl().split("/")[2]);
                    select_exam_name = list.get(i).getName();
                    selectCount++;
                }
            }
            // With exactly one selection the button is dimmed and made unclickable so a second tap
            // cannot start another update while the calls run.
            if (selectCount == 1) {
                progressDialog.show();

                ll_add_more_exam_btn.setClickable(false);
                ll_add_more_exam_btn.setAlpha(0.5f);
                getCoi(selected_exam_id, select_exam_name);
            } else if (selectCount > 1) {
                Toast.makeText(getContext(), "More than 1 exam selection is not allowed", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.exam_select), Toast.LENGTH_SHORT).show();
            }




        });

        return view;
    }
    /**
     * Fetches the current COI, rebuilds it as a list of ids with the chosen exam appended, and
     * passes it on; a parse failure restores the add button.
     */
    public void getCoi(final Integer user_selected_exam_id, final String user_selected_exam_name) {
        Call<String> call = ApiClient.getInstance().getClient(false).create(ApiInterface.class).getCoi();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null) {
                    String responseString = response.body();
                    ArrayList<Integer> arrayListExamId = new ArrayList<>();
                    try {
                        JSONObject responseObj = new JSONObject(responseString);
                        JSONObject resultObj = responseObj.getJSONObject("result");
                        JSONObject dataObj = resultObj.getJSONObject("data");
                        JSONArray coiArray = dataObj.getJSONArray("coi");

                        for (int i = 0; i < coiArray.length(); i++) {
                            // Each coi entry is itself an array whose first element is an exam id,
                            // so [[7],[9]] gives 7 and 9.
                            arrayListExamId.add(Integer.parseInt(coiArray.getJSONArray(i).get(0).toString()));
                        }

                        UpdateCoi coi = new UpdateCoi();
                        // The chosen id goes last without checking whether it is already there;
                        // continuing the example, the list sent is 7, 9, 42.
                        arrayListExamId.add(user_selected_exam_id);
                        coi.setCoi(arrayListExamId);

                        updateCoi(coi, user_selected_exam_id,user_selected_exam_name);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any missing key or bad number lands here, and re-enabling the button
                        // lets the user try again.
                        progressDialog.dismiss();
                        ll_add_more_exam_btn.setClickable(true);
                        ll_add_more_exam_btn.setAlpha(1);
                    }

                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }
    /**
     * Serialises the UpdateCoi with Gson into a JSON request body and, once the server answers,
     * moves to the next screen according to flagForMainAppClientApp.
     */
    public void updateCoi(UpdateCoi coi, final Integer user_selected_exam_id,final String user_selected_exam_name) {
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        Gson g = new Gson();
        Call<String> call = apiInterface.updateCoi(RequestBody.create(MediaType.parse("application/json"), g.toJson(coi)));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The body is parsed into the common response model and logged, but the branch
                // below runs whatever the server returned.
                ApiClient.getResponseModal(response.body());
                Timber.e(String.valueOf(response.body()));

                if (flagForMainAppClientApp == 1) {
                    Intent intent = new Intent(getContext(), CoiView.class);
                    intent.putExtra("flagForMainAppClientApp", flagForMainAppClientApp);
                    getContext().startActivity(intent);

                }else {

                    // Leaves the "CoiOpen" marker under "activity_killing" before the current
                    // activity is finished.
                    SharedPreferences sharedpreferences = getActivity().getSharedPreferences("activity_killing", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("activity_killing", "CoiOpen");
                    editor.apply();

                    getActivity().finish();
                    // Stores the chosen exam's id and name as the new exam before the dashboard
                    // starts.
                    CommonMethods.setNewExam(getContext(), user_selected_exam_id, user_selected_exam_name);
                    Intent intent = new Intent(getContext(), MainDashboard.class);
                    getContext().startActivity(intent);
                }
                // Reached after either branch, so the dialog closes once the next screen has been
                // started.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
            }
        });

    }
    public void loadPopularExams() {

        // Loads the trending exams for the grid; the UI is only changed in the callbacks.
        ApiInterface apiInterface = ApiClient.getInstance().getClient(true).create(ApiInterface.class);
        Call<String> call = apiInterface.getPopuler();

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                progress_layout.setVisibility(View.GONE);

                if (response != null) {
                    try {
                        JSONObject responseObject = new JSONObject(response.body());

                        // Each level is read as a string and parsed again, which works whether the
                        // field holds an object or JSON text.
                        JSONObject result = new JSONObject(responseObject.getString("result"));
                        JSONObject data = new JSONObject(result.getString("data"));
                        JSONArray examsArray = new JSONArray(data.getString("trending_l2s"));
                        // An empty array leaves the list and the grid exactly as they were.
                        if (examsArray.length() > 0) {

                            // A recreated view loads again, so the list starts over.
                            list.clear();

                            for (int i = 0; i < examsArray.length(); i++) {
                                JSONObject objects = examsArray.getJSONObject(i);
                                PopularExamModelForNewDesign popularExamModel = new PopularExamModelForNewDesign(
                                        objects.getString("name"),
                                        objects.getString("url"),
                                        objects.getString("attempted"),
                                        objects.getString("image"),
                                        getActivity()
                                );
                                list.add(popularExamModel);
                            }

                            PopularAdaterForNewDesign popularAdater = new PopularAdaterForNewDesign(list, rv_view, ll_add_more_exam_btn, tv_add_more_exam, getContext());
                            rv_view.setHasFixedSize(true);
                            // Three columns per row; the adapter is rebuilt on each successful
                            // load.
                            rv_view.setLayoutManager(new GridLayoutManager(getContext(), 3));
                            rv_view.setAdapter(popularAdater);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // On a malformed response the spinner is hidden and the grid stays empty
                        // or unchanged.
                        progress_layout.setVisibility(View.GONE);
                    }

                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progress_layout.setVisibility(View.GONE);
            }
        });

    }

}
