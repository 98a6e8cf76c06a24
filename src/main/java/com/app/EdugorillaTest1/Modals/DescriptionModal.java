/*
 * Serializable list of exam-name entries; it starts empty, so a new instance returns an empty
 * list, not null.
 */
package com.app.EdugorillaTest1.Modals;

import java.io.Serializable;
import java.util.ArrayList;

public class DescriptionModal implements Serializable {
    private ArrayList<ExamNameListModal> list = new ArrayList<>();

    public ArrayList<ExamNameListModal> getList() {
        return list;
    }
}
