package com.app.EdugorillaTest1.Modals;

/**
 * One offer: type 1 opens target_url, any other type is a coupon for a package.
 */
public class Offer_Pack_Details extends SliderModal {
    /**
     * Type 1 uses target_url. Any other type uses coupan_code and package_id.
     */
    private int offer_type;
    private String target_url;
    private String coupan_code;
    private String package_id;

    /**
     * Image_url comes from SliderModal, so every offer also carries a slide image.
     */
    public int getOffer_type() {
        return offer_type;
    }

    public String getTarget_url() {
        return target_url;
    }

    public String getCoupan_code() {
        return coupan_code;
    }

    public String getPackage_id() {
        return package_id;
    }
}
