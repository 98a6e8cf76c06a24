/*
 * One exam name, shown by ExamNameListAdapter as a row's text.
 */
package com.app.EdugorillaTest1.Modals;

import java.io.Serializable;

public class ExamNameListModal implements Serializable {
    private String text;

    public String getText() {
        return text;
    }
}
