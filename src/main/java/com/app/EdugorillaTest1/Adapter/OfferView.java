/*
 * Fills each slide of an auto-scrolling infinite list with an offer from the list it is given. The
 * offer's banner image is loaded with Glide from a path appended to the BASE_URL string resource.
 * Tapping the image either opens the offer's target URL in an in-app web view or opens the cart
 * with the offer's coupon and pack id. The cart route first logs a banner_click event to Facebook
 * and MoEngage. The parent adapter supplies the layout from onSetView and calls onBindView with a
 * position that indexes the same list.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.anonymousx.infiniteautolist.InfiniteAutoListAdapter;
import com.app.EdugorillaTest1.Application.AppController;
import com.app.EdugorillaTest1.Modals.Offer_Pack_Details;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.AppWebView;
import com.app.EdugorillaTest1.Views.CartActivity;
import com.bumptech.glide.Glide;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;

import java.util.ArrayList;

public class OfferView extends InfiniteAutoListAdapter {

    private Context context;
    /**
     * This is the same list handed to the superclass, so every position the parent binds must have
     * an entry here.
     */
    private ArrayList<Offer_Pack_Details> offer_pack_details;

    public OfferView(Context context, ArrayList<Offer_Pack_Details> imagesArray, Boolean isAutoScroll) {
        super(context, imagesArray, isAutoScroll);
        this.offer_pack_details = imagesArray;
        this.context = context;
    }

    @Override
    public void onBindView(final Holder holder, final int actual_position) {
        Resources resources = context.getResources();
        Drawable gradientOrange = resources.getDrawable(R.drawable.offer_back1);
        Drawable gradientPurple = resources.getDrawable(R.drawable.offer_back2);
        Drawable gradientBlue = resources.getDrawable(R.drawable.offer_back3);
        // The rv_main container is made visible on every bind, so a recycled slide never stays
        // hidden.
        RelativeLayout relativeLayout = holder.itemView.findViewById(R.id.rv_main);
        try {
            relativeLayout.setVisibility(View.VISIBLE);
            ImageView view = holder.itemView.findViewById(R.id.blur_back2);
            // A null image path leaves the ImageView without a new image, and the Glide load is
            // skipped.
            if (offer_pack_details.get(actual_position).getImage_url() != null) {

                view.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(context.getResources().getString(R.string.BASE_URL) + offer_pack_details.get(actual_position).getImage_url())
                        .into(view);
                // FIT_XY stretches the banner to fill the view in both directions, ignoring its
                // aspect ratio.
                view.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                GradientDrawable gd_mockTest1 = new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{0xFFF57C00, 0xFF673AB7});

                GradientDrawable gd_mockTest2 = new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{0xFF00838F, 0x007CB342});

                GradientDrawable gd_mockTest3 = new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{0xFF00838F, 0xFF673AB7});
                GradientDrawable gd_mockTest4 = new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{0xFF7CB342, 0xFFF57C00});
            }


            // The listener is set again on each bind, replacing the one from an earlier binding of
            // a recycled holder. The final actual_position it captures therefore always matches
            // the offer now shown.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offer type 1 opens a web page, and every other type value goes to the cart.
                    if (offer_pack_details.get(actual_position).getOffer_type() == 1) {
                        // Nothing happens on tap when the target URL is empty or is the text
                        // "null" in any letter case.
                        if (!offer_pack_details.get(actual_position).getTarget_url().equalsIgnoreCase("null") && !offer_pack_details.get(actual_position).getTarget_url().equalsIgnoreCase("")) {
                            Intent intent = new Intent(context, AppWebView.class);
                            intent.putExtra("url", offer_pack_details.get(actual_position).getTarget_url());
                            intent.putExtra("title", "Welcome");
                            context.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(context, CartActivity.class);
                        intent.putExtra("coupon", offer_pack_details.get(actual_position).getCoupan_code());
                        // The pack id is turned into a String for the Intent extra with
                        // String.valueOf.
                        intent.putExtra("pack_id", String.valueOf(offer_pack_details.get(actual_position).getPackage_id()));

                        Bundle bundle = new Bundle();
                        bundle.putString("pack_id", offer_pack_details.get(actual_position).getPackage_id());
                        bundle.putString("offer_image", offer_pack_details.get(actual_position).getImage_url());
                        bundle.putString("coupon", offer_pack_details.get(actual_position).getCoupan_code());
                        // logFacebookEvent adds platform, app name, package and the current date
                        // to this bundle before sending it.
                        AppController.logFacebookEvent(bundle, "banner_click");//Sending Event to Facebook
                        Properties packageTypeProperties = new Properties();
                        packageTypeProperties.addAttribute("pack_id", offer_pack_details.get(actual_position).getPackage_id());
                        packageTypeProperties.addAttribute("offer_image", offer_pack_details.get(actual_position).getImage_url());
                        packageTypeProperties.addAttribute("coupon", offer_pack_details.get(actual_position).getCoupan_code());
                        packageTypeProperties.addAttribute("app_name", context.getString(R.string.app_name));
                        packageTypeProperties.addAttribute("app_package", context.getPackageName());
                        MoEHelper.getInstance(context.getApplicationContext()).trackEvent("banner_click", packageTypeProperties); // sending event to MoEngage for Analytics

                        // The cart opens only after both analytics events have been sent.
                        context.startActivity(intent);
                    }
                }
            });

        } catch (Exception e) {
            // This catch covers only the binding code. If a view lookup or list access fails, the
            // error is printed and the slide stays partly bound, possibly without a click
            // listener.
            e.printStackTrace();
        }


    }

    @Override
    public int onSetView() {
        // The parent inflates this layout for each slide, and onBindView expects it to contain
        // rv_main and blur_back2.
        return R.layout.slide2;
    }
}
