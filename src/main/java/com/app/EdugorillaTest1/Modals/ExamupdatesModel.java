/*
 * A title and description pair, filled through its setters and read by ExamUpdatesAdapter as the
 * two lines of a row.
 */
package com.app.EdugorillaTest1.Modals;

public class ExamupdatesModel {
    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
