/*
 * Shows the purchase plans of one package: plans whose meta URL equals the package title are kept,
 * sorted longest first, listed in a RecyclerView, and the chosen plan's URL is handed to
 * CartActivity. newInstance stores the full plan list and the PlanMeta as arguments, onCreate
 * reads them back, and onCreateView builds every view from them. A plan tap in PlansAdapter
 * reveals the pay bar and records that plan's URL in the url field, which the proceed button then
 * reads. The read-more link and the view-exam button open the same dialog listing the package's
 * exams.
 */
package com.app.EdugorillaTest1.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.ExamNameListAdapter;
import com.app.EdugorillaTest1.Adapter.PlansAdapter;
import com.app.EdugorillaTest1.Application.AppController;
import com.app.EdugorillaTest1.CustomDialogs.Dialogs;
import com.app.EdugorillaTest1.Modals.PlanMeta;
import com.app.EdugorillaTest1.Modals.TestModals.PlansModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.CartActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PlansFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PlansFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PLANS = "param1";
    private static final String ARG_PLAN_META = "param2";

    /**
     * Full, unfiltered plan list from the arguments; onCreateView keeps only the entries that
     * belong to planMeta.
     */
    private ArrayList<PlansModal> plansModalArrayList;
    private PlanMeta planMeta;
    private Context context;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.msg)
    TextView msg;
    @BindView(R.id.test_name)
    TextView test_name;
    @BindView(R.id.read_more)
    TextView read_more;
    @BindView(R.id.proceed_to_pay)
    RelativeLayout proceed_to_pay;
    @BindView(R.id.total_amount_to_pay)
    TextView total_amount_to_pay;
    @BindView(R.id.btn_proceed_to_payment)
    Button btn_proceed_to_payment;
    /**
     * URL of the last plan tapped; it stays null until a plan is picked, so the pay button does
     * nothing before then.
     */
    private String url;
    @BindView(R.id.view_exam)
    Button view_exam;


    public PlansFragment() {
        // Required empty public constructor
    }

    /**
     * Both values go into the argument bundle, so a fragment recreated by the system gets them
     * back in onCreate; PlanMeta must therefore be Serializable.
     */
    public static PlansFragment newInstance(ArrayList<PlansModal> plansModalList, PlanMeta planMeta) {
        PlansFragment fragment = new PlansFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PLANS, plansModalList);
        args.putSerializable(ARG_PLAN_META, planMeta);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here and reused for the adapter, the detail dialog, the cart intent and the
        // analytics cast below.
        context = getContext();
        if (getArguments() != null) {
            plansModalArrayList = (ArrayList<PlansModal>) getArguments().getSerializable(ARG_PLANS);
            planMeta = (PlanMeta) getArguments().getSerializable(ARG_PLAN_META);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_plans, container, false);
        ButterKnife.bind(this, view);
        msg.setText(planMeta.getDesc());
        ArrayList<PlansModal> newPlanModalArrayList = new ArrayList<>();
        // A plan belongs to this package when its meta URL string equals the package title
        // exactly.
        for (int i = 0; i < plansModalArrayList.size(); i++) {
            if (plansModalArrayList.get(i).getMeta_url().equals(planMeta.getTitle())) {
                newPlanModalArrayList.add(plansModalArrayList.get(i));
            }
        }
        // Sorts by days in descending order: for 365 and 30 days the comparator returns 30 - 365 <
        // 0, so the 365-day plan comes first.
        Collections.sort(newPlanModalArrayList, new Comparator<PlansModal>() {
            @Override
            public int compare(PlansModal o1, PlansModal o2) {
                return o2.getDays() - o1.getDays();
            }
        });
        // After the sort, index 0 is the plan with the most days, so that plan gets the popular
        // ribbon.
        newPlanModalArrayList.get(0).setShow_popular_ribbon(true);
        String name = "";
        // Joins the exam texts, each followed by a comma, so "SSC" and "Bank" give "SSC,Bank,".
        for (int i = 0; i < planMeta.getDescriptionModal().getList().size(); i++) {
            name = name + planMeta.getDescriptionModal().getList().get(i).getText() + ",";
        }
        SpannableString spannableString = new SpannableString(name);
        ForegroundColorSpan blueForegroundColorSpan = new ForegroundColorSpan(Color.BLUE);
        // Colours the last four characters blue; for "SSC,Bank," (length 9) the span runs from 5
        // to 9 and covers "ank,".
        spannableString.setSpan(blueForegroundColorSpan, name.length() - 4, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        test_name.setText(spannableString);

        read_more.setOnClickListener(view1 -> showPackageDetailDialog());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        //calling Recycler view
        PlansAdapter plansAdapter = new PlansAdapter(context, newPlanModalArrayList, pkg -> {
            // Runs when a plan is picked in the adapter: shows the pay bar with that plan's normal
            // price and keeps its URL for the proceed button.
            proceed_to_pay.setVisibility(View.VISIBLE);
            total_amount_to_pay.setText(context.getString(R.string.totalamounttopay) + " " + pkg.getPrice_normal());
            url = pkg.getUrl();
        });
        recyclerView.setAdapter(plansAdapter);

        btn_proceed_to_payment.setOnClickListener(view1 -> {
            // Tapping pay before any plan is chosen is ignored.
            if (url != null) {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                Intent intent = new Intent(context, CartActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Requires the host to be an AppCompatActivity whose application is AppController, or
        // these casts throw.
        AppController application = (AppController) ((AppCompatActivity) context).getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("PackagePlanActivity").setLabel(context.getPackageName()).build());


        view_exam.setOnClickListener(view12 -> showPackageDetailDialog());
        return view;
    }

    /**
     * Builds a title-less dialog that fills the screen width and lists the same description
     * entries used for the header text.
     */
    private void showPackageDetailDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.package_detail_dialog);
        // The transparent window background lets the layout's own background and shape show
        // through.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        RecyclerView recyclerView_examname = dialog.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView_examname.setLayoutManager(linearLayoutManager);
        recyclerView_examname.setAdapter(new ExamNameListAdapter(planMeta.getDescriptionModal().getList(), context, linearLayoutManager));
        recyclerView_examname.setHasFixedSize(true);

        Dialogs.showDialogWithExceptionHandling(dialog);
    }


}
