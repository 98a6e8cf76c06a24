/*
 * One plan as PlansAdapter shows it: days fills the plan_days text, price_normal follows a rupee
 * sign as given, and show_popular_ribbon decides the ribbon's visibility; its setter can mark a
 * plan popular.
 */
package com.app.EdugorillaTest1.Modals.TestModals;

import java.io.Serializable;

public class PlansModal implements Serializable {
    private String meta_url;
    private int days;
    private String price_normal;
    private String url;
    private boolean show_popular_ribbon;

    public String getMeta_url() {
        return meta_url;
    }

    public int getDays() {
        return days;
    }

    public String getPrice_normal() {
        return price_normal;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShow_popular_ribbon() {
        return show_popular_ribbon;
    }

    public void setShow_popular_ribbon(boolean show_popular_ribbon) {
        this.show_popular_ribbon = show_popular_ribbon;
    }
}
