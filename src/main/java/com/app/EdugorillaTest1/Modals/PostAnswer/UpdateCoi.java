package com.app.EdugorillaTest1.Modals.PostAnswer;

import java.util.ArrayList;

/**
 * The body of a COI update, {"coi":[ids]}.
 */
public class UpdateCoi {
    /**
     * Gson writes private fields by name, so renaming this changes the JSON key. A null list is
     * left out, giving {}.
     */
    private ArrayList<Integer> coi;

    public void setCoi(ArrayList<Integer> coi) {
        this.coi = coi;
    }
}
