/*
 * Serializable details of a plan: a title, a description text and a DescriptionModal with the
 * plan's exam names.
 */
package com.app.EdugorillaTest1.Modals;

import java.io.Serializable;

public class PlanMeta implements Serializable {
    private String title;
    private String desc;
    private DescriptionModal descriptionModal;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public DescriptionModal getDescriptionModal() {
        return descriptionModal;
    }
}
