/*
 * Keeps the current exam's id and name in the private current_exam preferences and adds an exam to
 * the user's course-of-interest list on the server. The COI change is read, append, write: the
 * list is fetched, the id appended and the whole list posted back, with both requests in the
 * background and failures only logged.
 */
package com.app.EdugorillaTest1.Helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.EdugorillaTest1.Modals.PostAnswer.UpdateCoi;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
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

public class CommonMethods {

    private static SharedPreferences currentExam(Context context) {
        return context.getSharedPreferences("current_exam", Context.MODE_PRIVATE);
    }

    /** Stores the exam that the dashboard, about exam and plans screens open on. */
    public static void setNewExam(Context context, int examId, String examName) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new exam.
        currentExam(context).edit().putInt("exam_id", examId).putString("exam_name", examName).apply();
    }

    public static int getExamId(Context context) {
        // Returns 0 when no exam has been stored.
        return currentExam(context).getInt("exam_id", 0);
    }

    public static String getExamName(Context context) {
        return currentExam(context).getString("exam_name", "");
    }

    /** Reads the user's COI list from the server and posts it back with the exam appended. */
    public static void addExamToCoi(int examId, Context context) {
        // The uncached client makes the read reflect the server's current list, since the post
        // below replaces the list with whatever was read.
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        apiInterface.getCoi().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // The envelope's data is an object whose "coi" field is an array of arrays,
                    // each with an exam id first; [[12,…],[40,…]] yields 12 and 40.
                    JSONArray coiArray = new JSONObject(ApiClient.getResponseModal(response.body()).getResult().getData())
                            .getJSONArray("coi");
                    ArrayList<Integer> examIds = new ArrayList<>();
                    for (int i = 0; i < coiArray.length(); i++) {
                        examIds.add(coiArray.getJSONArray(i).getInt(0));
                    }
                    // Appended without a check, so an exam already in the list is sent twice. With
                    // 7 and the list above, the body is {"coi":[12,40,7]}.
                    examIds.add(examId);
                    UpdateCoi coi = new UpdateCoi();
                    coi.setCoi(examIds);
                    apiInterface.updateCoi(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(coi)))
                            .enqueue(new Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {
                                    Timber.d("coi updated: %s", response.body());
                                }

                                @Override
                                public void onFailure(Call<String> call, Throwable t) {
                                    Timber.e(t);
                                }
                            });
                } catch (Exception e) {
                    Timber.e(e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Timber.e(t);
            }
        });
    }
}
