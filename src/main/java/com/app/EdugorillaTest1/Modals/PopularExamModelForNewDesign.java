/*
 * One exam in the popular grid. All fields but the selection flag are set at construction; the
 * flag starts false and PopularAdaterForNewDesign flips it on each tap, so selection stays with
 * the exam, not with its row.
 */
package com.app.EdugorillaTest1.Modals;

import android.app.Activity;

public class PopularExamModelForNewDesign {
    private String name;
    private String url;
    private String attempted;
    private String image;
    private Activity activity;
    private boolean isSelected;

    public PopularExamModelForNewDesign(String name, String url, String attempted, String image, Activity activity) {
        this.name = name;
        this.url = url;
        this.attempted = attempted;
        this.image = image;
        this.activity = activity;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getAttempted() {
        return attempted;
    }

    public String getImage() {
        return image;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
