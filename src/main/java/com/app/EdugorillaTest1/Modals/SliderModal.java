/*
 * An image path for one slider page; Offer_Pack_Details builds on it.
 */
package com.app.EdugorillaTest1.Modals;

public class SliderModal {
    private String image_url;

    public String getImage_url() {
        return image_url;
    }
}
