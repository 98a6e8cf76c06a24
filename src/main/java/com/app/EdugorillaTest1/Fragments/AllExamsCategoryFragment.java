/*
 * Fetches a JSON array of exams through the cached client, groups the entries by their category
 * field in first-seen order and appends rows to a LinearLayout: a bold header per category, then a
 * clickable row per exam. The chosen row, id and name sit in fields that the start button's
 * handler reads.
 */
package com.app.EdugorillaTest1.Fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.app.EdugorillaTest1.Views.MainDashboard;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * The whole exam catalogue under its category names. Choosing an exam and pressing start adds it
 * to the user's courses of interest and opens the dashboard on it.
 */
public class AllExamsCategoryFragment extends Fragment {
    private LinearLayout categories;
    private Button startButton;
    /**
     * The highlighted row, kept so that choosing another exam can clear it; null before the first
     * choice.
     */
    private View chosenRow;
    private int chosenExamId;
    private String chosenExamName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_exams, container, false);
        categories = view.findViewById(R.id.ll_categories);
        startButton = view.findViewById(R.id.btn_start_preparing);
        startButton.setOnClickListener(v -> {
            // The COI update runs in the background and is not awaited, so the dashboard opens
            // before the server has answered.
            CommonMethods.addExamToCoi(chosenExamId, getContext());
            CommonMethods.setNewExam(getContext(), chosenExamId, chosenExamName);
            startActivity(new Intent(getContext(), MainDashboard.class));
        });
        loadAllExams();
        return view;
    }

    private void loadAllExams() {
        // The cached client is used, so a repeat visit can be served from the HTTP cache.
        ApiInterface apiInterface = ApiClient.getInstance().getClient(true).create(ApiInterface.class);
        // A path starting with "/" is resolved against the host of BASE_URL, replacing any path
        // that BASE_URL has.
        apiInterface.makeGetRequest("/static/json/exams.json").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONArray exams = new JSONArray(response.body());
                    // LinkedHashMap keeps categories in the order they first appear: exams in
                    // categories A, B, A yield header A with two exams, then header B.
                    Map<String, ArrayList<JSONObject>> byCategory = new LinkedHashMap<>();
                    for (int i = 0; i < exams.length(); i++) {
                        JSONObject exam = exams.getJSONObject(i);
                        if (!byCategory.containsKey(exam.getString("category"))) {
                            byCategory.put(exam.getString("category"), new ArrayList<>());
                        }
                        byCategory.get(exam.getString("category")).add(exam);
                    }
                    for (Map.Entry<String, ArrayList<JSONObject>> category : byCategory.entrySet()) {
                        TextView header = addRow(category.getKey());
                        // Headers get no click listener, so only exam rows can be chosen.
                        header.setTypeface(header.getTypeface(), Typeface.BOLD);
                        for (JSONObject exam : category.getValue()) {
                            int examId = Integer.parseInt(exam.getString("url").split("/")[2]);
                            String examName = exam.getString("name");
                            addRow(examName).setOnClickListener(v -> choose(v, examId, examName));
                        }
                    }
                } catch (JSONException | NullPointerException e) {
                    Timber.e(e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Timber.e(t);
            }
        });
    }

    private TextView addRow(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        // Padding is in pixels, not dp.
        row.setPadding(24, 24, 24, 24);
        row.setBackgroundResource(R.drawable.exam_cell_bg);
        categories.addView(row);
        return row;
    }

    /**
     * Keeps one chosen row: the previous row is deselected before the new one is highlighted, and
     * its id and name are stored for the start button.
     */
    private void choose(View row, int examId, String examName) {
        if (chosenRow != null) {
            chosenRow.setSelected(false);
        }
        row.setSelected(true);
        chosenRow = row;
        chosenExamId = examId;
        chosenExamName = examName;
        startButton.setVisibility(View.VISIBLE);
    }
}
